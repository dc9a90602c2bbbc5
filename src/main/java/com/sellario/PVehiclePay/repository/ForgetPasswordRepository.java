/*
 * Drives a password change by phone: getSmsCode asks the server to send an SMS verification code,
 * and doSubmit posts to changePwdPhone.do. Both send the listener's first string parameter as a
 * JSON body with GlobalValue's shared headers. Both read ResultCode from the reply, with 0 meaning
 * success. They report errors differently: doSubmit passes plain strings, while getSmsCode wraps
 * them in DResult code 1.
 */
package com.sellario.PVehiclePay.repository;

import com.sellario.AGUI.impl.RepositoryDataResultListener;
import com.sellario.AGUI.model.DResult;
import com.sellario.NetWorkLib.exception.ExceptionHandler;
import com.sellario.NetWorkLib.http.HttpClient;
import com.sellario.NetWorkLib.http.OnRespondCallback;
import com.sellario.PVehiclePay.utils.GlobalValue;
import com.sellario.XlogLib.XjjLogManagerUtil;

import org.json.JSONObject;

public class ForgetPasswordRepository {
    private static final String TAG = "ForgetPasswordRepository";
    private static ForgetPasswordRepository repository;

    private ForgetPasswordRepository() {
    }

    public static ForgetPasswordRepository getInstance() {
        if (repository == null) {
            // Locks on LoginRepository.class, the same monitor HomeRepository uses, so creation of
            // these singletons is serialized across the classes.
            synchronized (LoginRepository.class) {
                if (repository == null) {
                    repository = new ForgetPasswordRepository();
                }
            }
        }
        return repository;
    }

    /**
     * The listener's error type is String, so failures arrive as bare messages rather than DResult
     * objects.
     */
    public void doSubmit(RepositoryDataResultListener<DResult, String> listener) {

        String url = GlobalValue.ROOT_CONTEXT + "SysManagerPlugin/SYS_USER/changePwdPhone.do";

        HttpClient.create().setUrl(url).setHeaders(GlobalValue.getHttpHeader()).executePostJson(listener.getStringParam(0), new OnRespondCallback() {
            @Override
            public void onSuccess(String data) {
                XjjLogManagerUtil.i(TAG, "doSubmit onSuccess[" + data + "]");
                try {
                    JSONObject jsonObject = new JSONObject(data);

                    int resultCode = jsonObject.getInt("ResultCode");
                    if (resultCode == 0) {
                        listener.onSuccess(DResult.obtain(0));
                    } else {
                        // A nonzero code without ResultMsg throws here and falls to the catch,
                        // which sends the generic save-failure message instead.
                        String resultMsg = jsonObject.getString("ResultMsg");
                        listener.onError(resultMsg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    XjjLogManagerUtil.e(TAG, "doSubmit exception[" + e.getMessage() + "]");
                    listener.onError("保存失败，请重试");
                }
            }

            @Override
            public void onFailed(ExceptionHandler.ResponeThrowable exception) {
                XjjLogManagerUtil.d(TAG, "doSubmit onFailed[" + exception.toString() + "]");
                // Network failures pass the library's message straight through as a string.
                listener.onError(exception.message);
            }
        });
    }


    public void getSmsCode(RepositoryDataResultListener<DResult, DResult> listener) {
        String url = GlobalValue.ROOT_CONTEXT + "SysManagerPlugin/SYS_USER/SendSmsValidCode.do";

        HttpClient.create().setUrl(url).setHeaders(GlobalValue.getHttpHeader()).executePostJson(listener.getStringParam(0), new OnRespondCallback() {
            @Override
            public void onSuccess(String data) {
                XjjLogManagerUtil.i(TAG, "getSmsCode onSuccess[" + data + "]");
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    // getInt throws when ResultCode is missing or not numeric; that lands in the
                    // catch with the fixed SMS-failure message.
                    int code = jsonObject.getInt("ResultCode");
                    if (code == 0) {
                        listener.onSuccess(DResult.obtain(0));
                    } else
                        listener.onError(DResult.obtain(1, jsonObject.getString("ResultMsg")));
                } catch (Exception e) {
                    e.printStackTrace();
                    XjjLogManagerUtil.e(TAG, "getSmsCode Exception[" + e.getMessage() + "]");
                    listener.onError(DResult.obtain(1, "短信发送失败，请重试"));
                }
            }

            @Override
            public void onFailed(ExceptionHandler.ResponeThrowable exception) {
                XjjLogManagerUtil.e(TAG, "getSmsCode onFailed[" + exception.toString() + "]");
                listener.onError(DResult.obtain(1, exception.message));
            }
        });
    }
}
