/*
 * Submits a password change and reports the outcome to a RepositoryDataResultListener as a
 * DResult. The request body is the listener's first string parameter, posted as JSON with
 * GlobalValue's shared headers. The reply is parsed into ChangePasswordResultBean.
 */
package com.sellario.PVehiclePay.repository;

import com.sellario.AGUI.impl.RepositoryDataResultListener;
import com.sellario.AGUI.model.DResult;
import com.sellario.CommonUtils.JsonUtils;
import com.sellario.NetWorkLib.exception.ExceptionHandler;
import com.sellario.NetWorkLib.http.HttpClient;
import com.sellario.NetWorkLib.http.OnRespondCallback;
import com.sellario.PVehiclePay.model.ChangePasswordResultBean;
import com.sellario.PVehiclePay.utils.GlobalValue;
import com.sellario.XlogLib.XjjLogManagerUtil;

public class ChangePasswordRepository {
    private static final String TAG = "ChangePasswordRepository";
    private static ChangePasswordRepository repository;

    private ChangePasswordRepository() {
    }

    /**
     * Lazily creates the single instance, taking the class lock only while the field is still
     * null.
     */
    public static ChangePasswordRepository getInstance() {
        if (repository == null) {
            synchronized (ChangePasswordRepository.class) {
                if (repository == null) {
                    repository = new ChangePasswordRepository();
                }
            }
        }
        return repository;
    }

    public void changePasswordSubmit(RepositoryDataResultListener<DResult, DResult> listener) {
        String url = GlobalValue.ROOT_CONTEXT + "SysManagerPlugin/SYS_USER/changePwd.do";

        HttpClient.create().setUrl(url).setHeaders(GlobalValue.getHttpHeader()).executePostJson(listener.getStringParam(0), new OnRespondCallback() {
            @Override
            public void onSuccess(String data) {
                XjjLogManagerUtil.i(TAG, "changePasswordSubmit onSuccess[" + data + "]");
                try {
                    ChangePasswordResultBean bean = JsonUtils.fromJson(data, ChangePasswordResultBean.class);
                    // ResultCode 0 is success with code 0; any other code becomes error code 1
                    // carrying the server's ResultMsg.
                    if (bean.getResultCode() == 0) {
                        listener.onSuccess(DResult.obtain(0));
                    } else {
                        listener.onError(DResult.obtain(1, bean.getResultMsg()));
                    }
                } catch (Exception e) {
                    XjjLogManagerUtil.e(TAG, "changePasswordSubmit exception[" + e.getMessage() + "]");
                    listener.onError(DResult.obtain(1, "密码修改失败，请重试"));
                }
            }

            @Override
            public void onFailed(ExceptionHandler.ResponeThrowable exception) {
                XjjLogManagerUtil.e(TAG, "changePasswordSubmit onFailed[" + exception.toString() + "]");
                // Transport failures forward the library's exception message as the error text.
                listener.onError(DResult.obtain(1, exception.message));
            }
        });
    }
}
