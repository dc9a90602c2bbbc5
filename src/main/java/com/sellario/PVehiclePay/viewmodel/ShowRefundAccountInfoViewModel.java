/*
 * Binds a refund account: it requests an SMS verification code for a phone and then submits the
 * identity card number, phone and code through the shared RefundAccountBindingRepository instance.
 * Each request serializes its map to a JSON string and shows a loading dialog that both callbacks
 * hide. A failed code request is posted under "SmsCode" and a successful binding under "binding";
 * the other outcomes appear only as toasts.
 */
package com.sellario.PVehiclePay.viewmodel;

import com.sellario.AGUI.arch.BaseViewModel;
import com.sellario.AGUI.impl.RepositoryDataResultListener;
import com.sellario.AGUI.model.DResult;
import com.sellario.CommonUtils.JsonUtils;
import com.sellario.CommonUtils.StringUtils;
import com.sellario.PVehiclePay.repository.RefundAccountBindingRepository;
import com.sellario.XlogLib.XjjLogManagerUtil;

import java.util.HashMap;
import java.util.Map;

public class ShowRefundAccountInfoViewModel extends BaseViewModel {
    private static final String TAG = "ShowRefundAccountInfoViewModel";

    public void getSmsCode(String phone){
        Map<String, Object> params = new HashMap<>();
        params.put("PHONE", phone);
        params.put("type", "tf_bindZh");
        String param = JsonUtils.toJson(params);
        XjjLogManagerUtil.i(TAG, "getSmsCode param[" + param + "]");

        showLoadingDialog("正在发送...");
        RefundAccountBindingRepository.getInstance().getSmsCode(new RepositoryDataResultListener<DResult,DResult>(param) {
            @Override
            public void onSuccess(DResult data) {
                hideLoadingDialog();
                // The phone echoed in the toast is the method argument, not a value returned in
                // data.
                showNormalToast("已经向手机号["+phone+"]发送了一条短信，请注意查收，谢谢~~");

            }

            @Override
            public void onError(DResult data) {
                hideLoadingDialog();
                showErrorToast(  (String )data.data);
                getLiveData("SmsCode").postValue(data);
            }
        });
    }


    public void binding(String idCard,String tf_phone,String validcode){
        // An empty code stops here with a prompt, so no dialog is shown and no request is sent.
        if(StringUtils.isEmpty(validcode)){
            showNormalToast("请输入手机验证码");
        } else{
            Map<String, Object> params = new HashMap<>();
            params.put("ZJHM", idCard);
            params.put("tf_phone", tf_phone);
            params.put("ValidateCode", validcode);
            String param = JsonUtils.toJson(params);
            // Only tf_phone is logged; the identity card number and the code stay out of the log.
            XjjLogManagerUtil.i(TAG, "binding tf_phone[" + tf_phone + "]");

            showLoadingDialog("正在绑定...");
            RefundAccountBindingRepository.getInstance().binding(new RepositoryDataResultListener<DResult,DResult>(param) {
                @Override
                public void onSuccess(DResult data) {
                    hideLoadingDialog();
                    getLiveData("binding").postValue(data);
                }

                @Override
                public void onError(DResult data) {
                    hideLoadingDialog();
                    showErrorToast(  (String )data.data);
                }
            });
        }

    }
}
