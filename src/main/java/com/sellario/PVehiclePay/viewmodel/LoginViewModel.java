/*
 * Handles sign-in by password or by SMS code and requests the login SMS code, each through
 * LoginRepository with a listener that closes the loading dialog and toasts the outcome. Both
 * login paths post a successful DResult to the same "login" LiveData key, so one observer serves
 * both, while failures only toast. getSmsCode instead posts to "SmsCode" only when sending fails.
 */
package com.sellario.PVehiclePay.viewmodel;

import android.text.TextUtils;

import com.sellario.AGUI.arch.BaseViewModel;
import com.sellario.AGUI.impl.RepositoryDataResultListener;
import com.sellario.AGUI.model.DResult;
import com.sellario.CommonUtils.EncryptUtils;
import com.sellario.CommonUtils.JsonUtils;
import com.sellario.CommonUtils.StringUtils;
import com.sellario.PVehiclePay.repository.LoginRepository;
import com.sellario.XlogLib.XjjLogManagerUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 登录模块的ViewModel
 */
public class LoginViewModel extends BaseViewModel {

    private static final String TAG = "LoginViewModel";

    /**
     * 用户名/密码登录
     */
    public void doLogin(String userAccount, String userPwd) {

        // Only the length is checked: exactly 11 characters passes. "1380013800" (10 characters)
        // gets the correct-number toast, and non-digit characters are not rejected here.
        if(StringUtils.isEmpty(userAccount)){
            showNormalToast("请输入手机号码");
            return;
        }else if (userAccount.length()!=11){
            showNormalToast("请输入正确的手机号码");
            return;
        }
        if(StringUtils.isEmpty(userPwd)){
            showNormalToast("请输入密码");
            return;
        }

        // The hashed password, not the typed text, is sent as UserPassword.
        String encryptMD5ToString = EncryptUtils.encryptMD5ToString(userPwd);

        Map<String, String> param = new HashMap<>();
        // Password login uses the keys UserAccount and UserPassword, while SMS login below uses
        // userAccount and ValidateCode. The two requests spell their keys differently, so copying
        // code between them changes what is sent.
        param.put("UserAccount", userAccount);
        param.put("UserPassword", encryptMD5ToString);
        String json = JsonUtils.toJson(param);
        XjjLogManagerUtil.i(TAG, "doLogin account[" + userAccount + "]");
        showLoadingDialog("正在登录，请稍候...");
        LoginRepository.getInstance().doLogin(new RepositoryDataResultListener<DResult, DResult>(json) {
            @Override
            public void onSuccess(DResult dResult) {
                hideLoadingDialog();
                showSuccessToast("登录成功");
                getLiveData("login").postValue(dResult);
            }

            @Override
            public void onError(DResult dResult) {
                hideLoadingDialog();
                // dResult.data must be a String for this cast.
                showErrorToast((String) dResult.data);
            }
        });
    }

    /**
     * 验证码登录
     */
    public void doLoginBySmsCode(String phone, String code) {
        // Unlike doLogin, this path has no 11-character check on the phone, and the code is sent
        // as typed without hashing.
        if (StringUtils.isEmpty(phone)) {
            showNormalToast("请输入手机号码");
            return;
        }

        // TextUtils.isEmpty treats both null and zero-length text as empty.
        if (TextUtils.isEmpty(code)) {
            showNormalToast("请输入短信验证码");
            return;
        }

        Map<String, String> param = new HashMap<>();
        param.put("userAccount", phone);
        param.put("ValidateCode", code);

        String json = JsonUtils.toJson(param);
        XjjLogManagerUtil.i(TAG, "doLoginBySmsCode account[" + phone + "]");
        showLoadingDialog("正在登录，请稍候...");
        LoginRepository.getInstance().doLoginBySmsCode(new RepositoryDataResultListener<DResult, DResult>(json) {
            @Override
            public void onSuccess(DResult dResult) {
                hideLoadingDialog();
                showSuccessToast("登录成功");
                getLiveData("login").postValue(dResult);
            }

            @Override
            public void onError(DResult dResult) {
                hideLoadingDialog();
                showErrorToast((String) dResult.data);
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
        // "login" selects the login SMS; ForgetPasswordViewModel sends "changePwd" under the same
        // PHONE key.
        param.put("type","login");
        String json = JsonUtils.toJson(param);
        XjjLogManagerUtil.i(TAG,"getSmsCode param["+json+"]");
        showLoadingDialog("正在发送...");
        LoginRepository.getInstance().getSmsCode(new RepositoryDataResultListener<DResult,DResult>(json) {
            @Override
            public void onSuccess(DResult dResult) {
                hideLoadingDialog();
                showNormalToast("已经向手机号["+phone+"]发送了一条短信，请注意查收，谢谢~~");
            }

            @Override
            public void onError(DResult dResult) {
                hideLoadingDialog();
                showErrorToast((String) dResult.data);
                // Only failures reach "SmsCode"; a successful send is reported by toast alone.
                getLiveData("SmsCode").postValue(dResult);
            }
        });
    }
}
