/*
 * Loads one refunded vehicle's detail and deletes a vehicle by building a parameter map, passing
 * it with a listener to the shared RefundVehicleRepository instance, and publishing results
 * through keyed live data. Detail results go to "data" on both success and failure, so the
 * observer must tell them apart from the DResult itself. A delete posts to "deleteCar" only on
 * success, while a failed delete shows only a toast.
 */
package com.sellario.PVehiclePay.viewmodel;

import com.sellario.AGUI.arch.BaseViewModel;
import com.sellario.AGUI.impl.RepositoryDataResultListener;
import com.sellario.AGUI.model.DResult;
import com.sellario.PVehiclePay.repository.RefundVehicleRepository;

import java.util.HashMap;
import java.util.Map;

public class RefundVehicleDetailViewModel extends BaseViewModel {
    public void fetchCarDetail(String papers_code,int id){
        Map<String, Object> params = new HashMap<>();
        params.put("papers_code", papers_code);
        params.put("id", id);
        RefundVehicleRepository.getInstance().fetchCarDetail(new RepositoryDataResultListener<DResult, DResult>(params) {
            @Override
            public void onSuccess(DResult data) {
                getLiveData("data").postValue(data);
            }

            @Override
            public void onError(DResult data) {
                // The cast requires the error payload in data to be a String, and the same failed
                // result is then posted to "data" as well.
                showErrorToast((String )data.data);
                getLiveData("data").postValue(data);
            }
        });
    }


    public void deleteCar(int userId,int id,String name){
        Map<String, Object> params = new HashMap<>();
        params.put("id", id);
        params.put("user_id", userId);
        params.put("name", name);

        // Both callbacks hide this dialog, so every outcome of the request dismisses it.
        showLoadingDialog("正在删除...");
        RefundVehicleRepository.getInstance().deleteCar(new RepositoryDataResultListener<DResult, DResult>(params) {
            @Override
            public void onSuccess(DResult data) {
               hideLoadingDialog();
               getLiveData("deleteCar").postValue(data);
            }

            @Override
            public void onError(DResult data) {
                hideLoadingDialog();
                showErrorToast((String )data.data);
            }
        });
    }
}
