/*
 * Backs the refund vehicle list: it fetches the vehicles for the identity number held in
 * GlobalValue, deletes a vehicle, and asks the repository whether entry is allowed, each time
 * handing the repository a listener that publishes into keyed live data. The list fetch posts to
 * "data" on success and on failure, deletion posts to "deleteCar" only on success, and the entry
 * check posts a Boolean to "checkEnter" only on success.
 */
package com.sellario.PVehiclePay.viewmodel;

import com.sellario.AGUI.arch.BaseViewModel;
import com.sellario.AGUI.impl.RepositoryDataResultListener;
import com.sellario.AGUI.model.DResult;
import com.sellario.PVehiclePay.repository.RefundVehicleRepository;
import com.sellario.PVehiclePay.utils.GlobalValue;

import java.util.HashMap;
import java.util.Map;

public class RefundVehicleViewModel extends BaseViewModel {
    private static final String TAG = "RefundVehicleViewModel";

    public void fetchListCar(){
        Map<String,Object> params = new HashMap<>();
        // The identity number is read at call time, so it must be set in GlobalValue before
        // fetchListCar runs.
        params.put("papers_code", GlobalValue.identificationNumber);
        RefundVehicleRepository.getInstance().fetchListCar(new RepositoryDataResultListener<DResult,DResult>(params) {
            @Override
            public void onSuccess(DResult data) {
                hideLoadingDialog();
                getLiveData("data").postValue(data);
            }

            @Override
            public void onError(DResult data) {
                hideLoadingDialog();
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
        // Unlike the detail screen's delete, this request also carries client_type set to 3.
        params.put("client_type", 3);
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

    public void checkEnter(){
        RefundVehicleRepository.getInstance().checkEnter(new RepositoryDataResultListener<Boolean,String>() {
            @Override
            public void onSuccess(Boolean data) {
                getLiveData("checkEnter").postValue(data);
            }

            // A failed entry check posts nothing, so observers of "checkEnter" receive no update.
            @Override
            public void onError(String data) {

            }
        });
    }
}
