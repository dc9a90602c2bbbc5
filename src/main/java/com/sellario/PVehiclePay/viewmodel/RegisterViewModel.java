/*
 * Drives registration: it opens the payment agreement page in a web view, requests a registration
 * SMS code, and submits the registration. Both requests serialize their parameters to a JSON
 * string with JsonUtils and pass it, with a listener, to the shared RegisterRepository instance,
 * and every callback hides the loading dialog shown before its request. A successful registration
 * is posted under "Register", while the SMS request posts under "SmsCode" only when it fails.
 */
package com.sellario.PVehiclePay.viewmodel;

import android.content.Intent;

import com.sellario.AGUI.arch.BaseViewModel;
import com.sellario.AGUI.impl.RepositoryDataResultListener;
import com.sellario.AGUI.model.DResult;
import com.sellario.CommonUtils.EncryptUtils;
import com.sellario.CommonUtils.JsonUtils;
import com.sellario.CommonUtils.StringUtils;
import com.sellario.CommonUtils.Utils;
import com.sellario.PVehiclePay.activity.WebViewActivity;
import com.sellario.PVehiclePay.repository.RegisterRepository;
import com.sellario.XlogLib.XjjLogManagerUtil;

import java.util.HashMap;
import java.util.Map;

public class RegisterViewModel extends BaseViewModel {
    private static final String TAG = "RegisterViewModel";

    public void openWebView(String url){
        // When the url is empty nothing is started.
        if(!StringUtils.isEmpty(url)){
            Intent intent = new Intent(Utils.getApp(), WebViewActivity.class);
            intent.putExtra("showTitleBar", true);//显示标题栏
            intent.putExtra("unregisterWorkApp", true);
            intent.putExtra("putSession", true);
            intent.putExtra("url", url);
            intent.putExtra("title", "缴费协议");
            // The activity is started from the application context rather than from an activity,
            // which Android allows only with FLAG_ACTIVITY_NEW_TASK.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Utils.getApp().startActivity(intent);
        }

    }

    public void doRegister(String phone,String password,String code){
        // Only the value returned by EncryptUtils.encryptMD5ToString goes into the request; the
        // plain password is neither put in the map nor logged.
        String md5Password = EncryptUtils.encryptMD5ToString(password);

        Map<String, Object> params = new HashMap<>();
        params.put("PHONE", phone);
        params.put("USER_PWD", md5Password);
        params.put("VALID_CODE", code);
        String param = JsonUtils.toJson(params);
        XjjLogManagerUtil.i(TAG, "doRegister phone[" + phone + "]");

        showLoadingDialog("正在注册，请稍候...");
        // This listener's error type is String, so onError passes the message straight to the
        // toast without a cast.
        RegisterRepository.getInstance().doRegister(new RepositoryDataResultListener<DResult,String>(param) {
            @Override
            public void onSuccess(DResult data) {
                hideLoadingDialog();
                showSuccessToast("注册成功，请您登录。");
                getLiveData("Register").postValue(data);
            }

            @Override
            public void onError(String data) {
                hideLoadingDialog();
                showErrorToast(data);
            }
        });
    }


    public void getSmsCode(String phone){
        Map<String, Object> params = new HashMap<>();
        params.put("PHONE", phone);
        // Sends type register, where the refund account binding screen sends tf_bindZh.
        params.put("type", "register");
        String param = JsonUtils.toJson(params);
        XjjLogManagerUtil.i(TAG, "getSmsCode param[" + param + "]");

        showLoadingDialog("正在发送...");
        RegisterRepository.getInstance().getSmsCode(new RepositoryDataResultListener<DResult,DResult>(param) {
            @Override
            public void onSuccess(DResult data) {
                hideLoadingDialog();
                showNormalToast("已经向手机号["+phone+"]发送了一条短信，请注意查收，谢谢~~");

            }

            @Override
            public void onError(DResult data) {
                hideLoadingDialog();
                showErrorToast(  (String )data.data );
                getLiveData("SmsCode").postValue(data);
            }
        });
    }
}
