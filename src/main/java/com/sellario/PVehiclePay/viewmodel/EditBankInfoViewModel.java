/*
 * Sends an SMS verification code for a bank change and submits updated bank details. getSmsCode
 * builds a JSON request with type "tf_changeBank" and sends it through
 * RefundAccountBindingRepository, posting to "SmsCode" only when sending fails. updateBank passes
 * its map to RefundVehicleRepository and posts to "updateBank" only on success, after a success
 * toast. Both methods show a loading dialog for the request and hide it in either callback.
 */
package com.sellario.PVehiclePay.viewmodel;

import com.sellario.AGUI.arch.BaseViewModel;
import com.sellario.AGUI.impl.RepositoryDataResultListener;
import com.sellario.AGUI.model.DResult;
import com.sellario.CommonUtils.JsonUtils;
import com.sellario.PVehiclePay.repository.RefundAccountBindingRepository;
import com.sellario.PVehiclePay.repository.RefundVehicleRepository;
import com.sellario.XlogLib.XjjLogManagerUtil;

import java.util.HashMap;
import java.util.Map;

public class EditBankInfoViewModel extends BaseViewModel {
    private static final String TAG = "EditBankInfoViewModel";

    /**
     * This follows the same steps as CreateRefundAccountViewModel.getSmsCode and differs only in
     * the type value.
     */
    public void getSmsCode(String phone) {
//        "params":{
//                "PHONE":"手机号码",
//                "type":"短信类型"
//        }
        Map<String, String> params = new HashMap<>();
        params.put("PHONE", phone);
        params.put("type", "tf_changeBank");

        String param = JsonUtils.toJson(params);

        XjjLogManagerUtil.i(TAG, "getSmsCode"
                + " param[" + param
                + "]");

        showLoadingDialog("正在发送...");
        RefundAccountBindingRepository.getInstance().getSmsCode(new RepositoryDataResultListener<DResult, DResult>(param) {
            @Override
            public void onSuccess(DResult data) {
                hideLoadingDialog();
                // The toast echoes the phone argument captured by the listener, that is, the
                // number the code was requested for.
                showNormalToast("已经向手机号[" + phone + "]发送了一条短信，请注意查收，谢谢~~");
            }

            @Override
            public void onError(DResult data) {
                hideLoadingDialog();
                showErrorToast((String) data.data);

                // Posting only on failure lets the screen react, for example by resetting a send
                // button, while success needs no observer.
                getLiveData("SmsCode").postValue(data);
            }
        });
    }

    /**
     * The key name "updateBank" is also used by BankInfoViewModel, but each ViewModel instance
     * keeps its own LiveData, and this one calls a different repository method.
     */
    public void updateBank(Map<String, Object> params) {
        XjjLogManagerUtil.i(TAG, "updateBank");

        showLoadingDialog("正在提交...");
        RefundVehicleRepository.getInstance().updateBank(new RepositoryDataResultListener<DResult, DResult>(params) {
            @Override
            public void onSuccess(DResult data) {
                hideLoadingDialog();
                showSuccessToast("已更新");

                getLiveData("updateBank").postValue(data);
            }

            @Override
            public void onError(DResult data) {
                hideLoadingDialog();
                showErrorToast((String) data.data);
            }
        });
    }

}
