/*
 * Drives refund account registration: sending an SMS verification code, looking up social security
 * card info by identity number and name, and submitting the registration form. register passes its
 * map to RefundAccountBindingRepository unchanged and posts to "register" only on success.
 * getSmsCode posts to "SmsCode" only on failure, so that key signals a failed send; on success it
 * shows a toast naming the phone number. getSocialSecurityCardInfo posts to
 * "SocialSecurityCardInfo" on both outcomes and shows no toast.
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

public class CreateRefundAccountViewModel extends BaseViewModel {
    private static final String TAG = "CreateRefundAccountViewModel";

    /**
     * The params map is forwarded without any checks here, so its fields must already be complete
     * when this is called.
     */
    public void register(Map<String, Object> params) {
        /*{
                "BIND_NO":"注册编号", //注册编号（提交表单时无需此字段）
                "ZJHM":"身份证号码",
                "BANK_CODE": "银行编号",
                "INPUT_ACCOUNT":"银行卡号",
                "INPUT_NAME":"持卡人姓名",
                "PHONE":"手机号码",
                "SMSCODE":"手机验证码"
        }*/
        XjjLogManagerUtil.i(TAG, "register");

        showLoadingDialog("正在注册...");
        RefundAccountBindingRepository.getInstance().register(new RepositoryDataResultListener<DResult, DResult>(params) {
            @Override
            public void onSuccess(DResult data) {
                hideLoadingDialog();

                getLiveData("register").postValue(data);
            }

            @Override
            public void onError(DResult data) {
                hideLoadingDialog();
                showErrorToast((String) data.data);
            }
        });
    }

    public void getSmsCode(String phone) {
//        "params":{
//                "PHONE":"手机号码",
//                "type":"短信类型"
//        }

        Map<String, String> params = new HashMap<>();
        params.put("PHONE", phone);
        // This type value is the only difference between this request and the one in
        // EditBankInfoViewModel, which sends "tf_changeBank".
        params.put("type", "tf_register");

        String param = JsonUtils.toJson(params);

        // The logged JSON includes the phone number as entered.
        XjjLogManagerUtil.i(TAG, "getSmsCode"
                + " param[" + param
                + "]");

        showLoadingDialog("正在发送...");
        RefundAccountBindingRepository.getInstance().getSmsCode(new RepositoryDataResultListener<DResult, DResult>(param) {
            @Override
            public void onSuccess(DResult data) {
                hideLoadingDialog();

                // Success posts nothing, so observers of "SmsCode" hear only about failures.
                showNormalToast("已经向手机号[" + phone + "]发送了一条短信，请注意查收，谢谢~~");
            }

            @Override
            public void onError(DResult data) {
                hideLoadingDialog();
                showErrorToast((String) data.data);

                getLiveData("SmsCode").postValue(data);
            }
        });
    }

    public void getSocialSecurityCardInfo(String zjhm, String name) {
        /*{
            "header": {
                        "opCode",
                        "sign",
                        "msgSn",
                        "opDate"
                    },
            "params": {
                        "ZJHM",
                        "XM"
                    }
        }*/

        RefundVehicleRepository.getInstance().getSocialSecurityCardInfo(new RepositoryDataResultListener<DResult, DResult>(zjhm, name) {
            @Override
            public void onSuccess(DResult data) {
                hideLoadingDialog();
                getLiveData("SocialSecurityCardInfo").postValue(data);
            }

            @Override
            public void onError(DResult data) {
                hideLoadingDialog();
                // No error toast is shown here, unlike the other calls, so the observer of
                // "SocialSecurityCardInfo" must present the failure from the posted DResult.
                getLiveData("SocialSecurityCardInfo").postValue(data);
            }
        });
    }
}
