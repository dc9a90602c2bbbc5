/*
 * Refreshes the session token, typically at startup, by posting an empty body to the
 * session/refresh endpoint. When the response has ResultCode 0 and a non-empty TOKEN, the token
 * replaces GlobalValue.token and is persisted in the system-config table. Any HTTP response
 * reports success, possibly with an empty token, because the listener is called from a finally
 * block. Only transport failures reach onError, with code 1. Callers share a single instance from
 * getInstance.
 */
package com.sellario.PVehiclePay.repository;

import com.sellario.AGUI.impl.RepositoryDataResultListener;
import com.sellario.AGUI.model.DResult;
import com.sellario.CommonUtils.JsonUtils;
import com.sellario.CommonUtils.StringUtils;
import com.sellario.CommonUtils.Utils;
import com.sellario.NetWorkLib.exception.ExceptionHandler;
import com.sellario.NetWorkLib.http.HttpClient;
import com.sellario.NetWorkLib.http.OnRespondCallback;
import com.sellario.PVehiclePay.dao.SysConfigDAO;
import com.sellario.PVehiclePay.model.LoginResultBean;
import com.sellario.PVehiclePay.utils.GlobalValue;
import com.sellario.XlogLib.XjjLogManagerUtil;

public class SplashRepository {
    private static final String TAG = "SplashRepository";

    private static SplashRepository repository;

    private SplashRepository() {

    }

    public static SplashRepository getInstance() {
        if (repository == null) {
            synchronized (SplashRepository.class) {
                if (repository == null) {
                    repository = new SplashRepository();
                }
            }
        }
        return repository;
    }

    public void syncToken(RepositoryDataResultListener<DResult, DResult> listener) {
        String url = GlobalValue.ROOT_CONTEXT + "SysManagerPlugin/SYS_USER/getUserSeesionAndRefreshToken.do";
        HttpClient.create().setUrl(url).setHeaders(GlobalValue.getHttpHeader()).executePostBody("", new OnRespondCallback() {
            @Override
            public void onSuccess(String result) {
                XjjLogManagerUtil.i(TAG, "syncToken onSuccess[" + result + "]");
                // Starts empty so the finally block reports "" whenever no new token was obtained.
                String tToken = "";
                try {
                    LoginResultBean loginResultBean = JsonUtils.fromJson(result, LoginResultBean.class);
                    if (loginResultBean.getResultCode() == 0) {
                        tToken = loginResultBean.getResultData().getTOKEN();
                        // An empty token never overwrites the existing one, so the previous
                        // session token stays usable.
                        if (!StringUtils.isEmpty(tToken)) {
                            GlobalValue.token = tToken;
                            new SysConfigDAO(Utils.getApp()).saveSysConfig("TOKEN", "TOKEN", GlobalValue.token, 0);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    XjjLogManagerUtil.e(TAG, "syncToken exception[" + e.getMessage() + "]");
                } finally {
                    // Runs after the try or the catch, so a non-zero code or a parse failure still
                    // reports success. For example, ResultCode 1 leaves tToken as "" and the
                    // listener gets DResult(0, "").
                    listener.onSuccess(DResult.obtain(0, tToken));
                }
            }

            @Override
            public void onFailed(ExceptionHandler.ResponeThrowable throwable) {
                XjjLogManagerUtil.e(TAG, "syncToken onFailed[" + throwable.toString() + "]");
                // Only network or HTTP failures produce an error, and they carry code 1 with the
                // library's message.
                listener.onError(DResult.obtain(1, throwable.message));
            }
        });
    }

}
