/*
 * Sends the user-registration and SMS-verification-code requests to the server as JSON POSTs and
 * reports each outcome through a RepositoryDataResultListener. Both methods take the request body
 * from the listener's first string parameter. They post to paths under GlobalValue.ROOT_CONTEXT
 * with the shared headers, and turn transport failures, a non-zero ResultCode or a parse exception
 * into onError calls. A successful registration also stores the returned phone number, in memory
 * and in the system-config table, before success is reported. Callers share one lazily created
 * instance through getInstance.
 */
package com.sellario.PVehiclePay.repository;

import com.sellario.AGUI.impl.RepositoryDataResultListener;
import com.sellario.AGUI.model.DResult;
import com.sellario.CommonUtils.JsonUtils;
import com.sellario.CommonUtils.Utils;
import com.sellario.NetWorkLib.exception.ExceptionHandler;
import com.sellario.NetWorkLib.http.HttpClient;
import com.sellario.NetWorkLib.http.OnRespondCallback;
import com.sellario.PVehiclePay.dao.SysConfigDAO;
import com.sellario.PVehiclePay.model.RegisterResultBean;
import com.sellario.PVehiclePay.utils.GlobalValue;
import com.sellario.XlogLib.XjjLogManagerUtil;

import org.json.JSONObject;

public class RegisterRepository {
    private static final String TAG = "RegisterRepository";
    private static RegisterRepository repository;

    private RegisterRepository() {
    }

    /**
     * Double-checked creation: the second null test inside the lock stops two threads that both
     * passed the first test from each building an instance.
     */
    public static RegisterRepository getInstance() {
        if (repository == null) {
            synchronized (LoginRepository.class) {
                if (repository == null) {
                    repository = new RegisterRepository();
                }
            }
        }
        return repository;
    }

    /**
     * Precondition: the listener must carry the JSON request body as string parameter 0. The error
     * type is String, so onError receives plain message text rather than a DResult.
     */
    public void doRegister(RepositoryDataResultListener<DResult, String> listener) {
        String mUrl = GlobalValue.ROOT_CONTEXT + "SysManagerPlugin/SYS_USER/SaveUserNotLogin.do";
        HttpClient.create().setUrl(mUrl).setHeaders(GlobalValue.getHttpHeader()).executePostJson(listener.getStringParam(0), new OnRespondCallback() {
            @Override
            public void onSuccess(String result) {
                XjjLogManagerUtil.i(TAG, "doRegister onSuccess[" + result + "]");
                try {
                    // Any exception from here on, such as a body that is not JSON or a zero code
                    // with no ResultData, lands in the catch below and becomes the generic retry
                    // message.
                    RegisterResultBean registerResultBean = JsonUtils.fromJson(result, RegisterResultBean.class);
                    if (registerResultBean.getResultCode() == 0) {//注册成功，保存用户手机号
                        // The global is set before saveSysConfig reads it, so the in-memory value
                        // and the persisted value match, and later reads in this run and after a
                        // restart both see the number.
                        GlobalValue.CURRENT_USER_MOBILE = registerResultBean.getResultData().getPHONE();
                        new SysConfigDAO(Utils.getApp()).saveSysConfig("当前用户手机号", "CURRENT_USER_MOBILE", GlobalValue.CURRENT_USER_MOBILE, 0);
                        // Success is reported only after the phone number is stored, so the
                        // listener can rely on CURRENT_USER_MOBILE already being set.
                        listener.onSuccess(DResult.obtain(0));
                    } else {//返回提示消息
                        // The server's own ResultMsg is passed through unchanged as the
                        // user-facing error.
                        listener.onError(registerResultBean.getResultMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    XjjLogManagerUtil.e(TAG, "doRegister exception[" + e.getMessage() + "]");
                    listener.onError("注册失败，请重试");
                }
            }

            @Override
            public void onFailed(ExceptionHandler.ResponeThrowable mThrowable) {
                XjjLogManagerUtil.e(TAG, "doRegister onFailed[" + mThrowable.toString() + "]");
                // Transport-level failures reach here instead of onSuccess, and the library's
                // message is forwarded as-is.
                listener.onError(mThrowable.message);
            }
        });
    }

    /**
     * Unlike doRegister, both outcomes carry a DResult: success is code 0, and every failure path
     * is code 1 with a message. The response is read as a raw JSONObject rather than a bean.
     */
    public void getSmsCode(RepositoryDataResultListener<DResult, DResult> listener) {
        String mUrl = GlobalValue.ROOT_CONTEXT + "SysManagerPlugin/SYS_USER/SendSmsValidCode.do";
        HttpClient.create().setUrl(mUrl).setHeaders(GlobalValue.getHttpHeader()).executePostJson(listener.getStringParam(0), new OnRespondCallback() {
            @Override
            public void onSuccess(String result) {
                XjjLogManagerUtil.i(TAG, "getSmsCode onSuccess[" + result + "]");
                try {
                    JSONObject resultJSONObject = new JSONObject(result);
                    // getInt throws if ResultCode is absent or not numeric, which the catch turns
                    // into the generic send-failure message.
                    if (resultJSONObject.getInt("ResultCode") == 0) {//短信发送完成
                        listener.onSuccess(DResult.obtain(0));
                    } else {//短信发送失败
                        listener.onError(DResult.obtain(1, resultJSONObject.getString("ResultMsg")));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    XjjLogManagerUtil.e(TAG, "getSmsCode Exception[" + e.getMessage() + "]");
                    listener.onError(DResult.obtain(1, "短信发送失败，请重试"));
                }
            }

            @Override
            public void onFailed(ExceptionHandler.ResponeThrowable mThrowable) {
                XjjLogManagerUtil.e(TAG, "getSmsCode onFailed[" + mThrowable.toString() + "]");
                listener.onError(DResult.obtain(1, mThrowable.message));
            }
        });
    }
}
