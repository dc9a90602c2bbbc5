/*
 * Submits the refund-account check with the three typed fields. The repository's reply is posted
 * to the "checkBind" LiveData key on both success and failure, leaving the screen to decide what
 * to show.
 */
package com.sellario.PVehiclePay.viewmodel;

import com.sellario.AGUI.arch.BaseViewModel;
import com.sellario.AGUI.impl.RepositoryDataResultListener;
import com.sellario.AGUI.model.DResult;
import com.sellario.PVehiclePay.repository.RefundAccountBindingRepository;
import com.sellario.XlogLib.XjjLogManagerUtil;

import java.util.HashMap;
import java.util.Map;

public class RefundAccountBindingViewModel extends BaseViewModel {

    private static final String TAG = "RefundAccountBindingViewModel";

    /** 退款账号验证 */
    public void checkBind(String papers_code, String name, String contact) {
        Map<String, String> params = new HashMap<>();
        params.put("papers_code", papers_code);
        params.put("name", name);
        params.put("contact", contact);

        // Only the method name is logged; the field values are not.
        XjjLogManagerUtil.i(TAG, "checkBind");

        showLoadingDialog("正在验证...");

        // The raw Map is handed to the listener, where the other ViewModels pass a JSON string.
        // The fields are sent as given, with no empty checks or toasts here.
        RefundAccountBindingRepository.getInstance().checkBind(new RepositoryDataResultListener<DResult, DResult>(params){
            @Override
            public void onSuccess(DResult dResult) {
                hideLoadingDialog();
                getLiveData("checkBind").postValue(dResult);
            }

            @Override
            public void onError(DResult dResult) {
                hideLoadingDialog();
                getLiveData("checkBind").postValue(dResult);
            }
        });

    }

}
