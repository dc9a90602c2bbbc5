/*
 * Validates the forgot-password form and requests an SMS code for it, each time sending a small
 * JSON map through ForgetPasswordRepository with a listener whose callbacks close the loading
 * dialog and show a toast. doSubmit posts to the "doSubmit" LiveData key only on success.
 * getSmsCode posts to "SmsCode" only on failure, so observers of each key hear about just one
 * outcome.
 */
package com.sellario.PVehiclePay.viewmodel;

import com.sellario.AGUI.arch.BaseViewModel;
import com.sellario.AGUI.impl.RepositoryDataResultListener;
import com.sellario.AGUI.model.DResult;
import com.sellario.CommonUtils.EncryptUtils;
import com.sellario.CommonUtils.JsonUtils;
import com.sellario.CommonUtils.StringUtils;
import com.sellario.PVehiclePay.repository.ForgetPasswordRepository;
import com.sellario.XlogLib.XjjLogManagerUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 忘记密码模块的ViewModel
 */
public class ForgetPasswordViewModel extends BaseViewModel {

    private static final String TAG = "ForgetPasswordViewModel";

    /** 忘记密码 */
    public void doSubmit(String phone, String newPwd, String confirmPwf,String code) {

        // Checks run in order, and the first failure shows its toast and returns. The length
        // limits come after the emptiness checks: a 5-character password gets the too-short toast,
        // 17 characters gets the too-long one, and 6 or 16 pass.
        if (StringUtils.isEmpty(phone)) {
            showNormalToast("请输入手机号");
            return;
        }
        if (StringUtils.isEmpty(newPwd)) {
            showNormalToast("请输入密码");
            return;
        }
        if (StringUtils.isEmpty(code)) {
            showNormalToast("请输入短信验证码");
            return;
        }
        if (newPwd.length() < 6) {
            showNormalToast("密码长度不足6位，请重新输入");
            return;
        }
        if (newPwd.length() > 16) {
            showNormalToast("密码长度超过16位，请重新输入");
            return;
        }
        // String.equals returns false for a null confirmPwf, so a missing confirmation takes the
        // mismatch branch.
        if (!newPwd.equals(confirmPwf)) {
            showNormalToast("两次输入的密码不一致");
            return;
        }

        // The hashed value, not the typed password, goes into the newPwd field.
        String encryptMD5ToString = EncryptUtils.encryptMD5ToString(newPwd);

        Map<String, String> param = new HashMap<>();
        param.put("phone",phone);
        param.put("newPwd",encryptMD5ToString);
        param.put("validCode",code);
        String json = JsonUtils.toJson(param);
        XjjLogManagerUtil.i(TAG,"doSubmit phone["+phone+"]");
        showLoadingDialog("正在保存，请稍候...");
        // The request JSON travels in the listener's constructor rather than as a separate
        // argument to doSubmit.
        ForgetPasswordRepository.getInstance().doSubmit(new RepositoryDataResultListener<DResult, String>(json) {
            @Override
            public void onSuccess(DResult dResult) {
                hideLoadingDialog();
                showSuccessToast("保存成功，请您重新登录。");
                getLiveData("doSubmit").postValue(dResult);
            }

            @Override
            public void onError(String errorMessage) {
                hideLoadingDialog();
                showErrorToast(errorMessage);
            }
        });
    }

    /** 获取短信验证码 */
    public void getSmsCode(String phone) {
        if(StringUtils.isEmpty(phone)) {
            showNormalToast("请输入手机号码");
            return;
        }

        Map<String,String> param = new HashMap<>();
        param.put("PHONE",phone);
        // "changePwd" marks this code request for a password change; LoginViewModel sends "login"
        // under the same PHONE key.
        param.put("type","changePwd");
        String json = JsonUtils.toJson(param);
        XjjLogManagerUtil.i(TAG,"getSmsCode param["+json+"]");
        showLoadingDialog("正在发送...");
        ForgetPasswordRepository.getInstance().getSmsCode(new RepositoryDataResultListener<DResult,DResult>(json) {
            @Override
            public void onSuccess(DResult dResult) {
                hideLoadingDialog();
                showNormalToast("已经向手机号["+phone+"]发送了一条短信，请注意查收，谢谢~~");
            }

            @Override
            public void onError(DResult dResult) {
                hideLoadingDialog();
                // The error payload's data must be a String for this cast. The same DResult is
                // then posted, so the screen can react to the failed send.
                showErrorToast((String) dResult.data);
                getLiveData("SmsCode").postValue(dResult);
            }
        });
    }
}
