/*
 * Sends password login, SMS-code login and verification-code requests to the server, and turns
 * each asynchronous reply into a DResult for the caller's listener. Each request takes its JSON
 * body from the listener's first string parameter and its headers from
 * GlobalValue.getHttpHeader(). A successful login first writes the user's name, account, id, token
 * and phone into GlobalValue. It then persists them through SysConfigDAO and runs
 * GlobalValue.initUserPath, and only after that tells the listener of success. Code reacting to
 * that success can therefore already read the new session state.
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
import com.sellario.PVehiclePay.model.LoginResultBean;
import com.sellario.PVehiclePay.utils.GlobalValue;
import com.sellario.XlogLib.XjjLogManagerUtil;

import org.json.JSONObject;

/**
 * Holds no per-request fields, so one shared instance serves every caller; the only state the
 * requests share lives in GlobalValue.
 */
public class LoginRepository {
    private static final String TAG = "LoginRepository";
    private static LoginRepository repository;

    private LoginRepository(){}

    /**
     * Creates the instance lazily on first use; the second null check inside the lock stops a
     * thread that waited there from creating another one.
     */
    public static LoginRepository getInstance() {
        if (null == repository) {
            synchronized (LoginRepository.class) {
                if (null == repository) {
                    repository = new LoginRepository();
                }
            }
        }
        return repository;
    }

    /**
     * The caller supplies the finished JSON request body as string parameter 0, and this method
     * neither builds nor checks it. A ResultCode of 0 yields DResult.obtain(0) with no data, and
     * any other code yields code 1 with the server's ResultMsg. A parse error or a transport
     * failure also ends in code 1.
     */
    public void doLogin(RepositoryDataResultListener<DResult, DResult> listener) {
        String url = GlobalValue.ROOT_CONTEXT + "SysManagerPlugin/SYS_USER/UserLogin.do";
        HttpClient.create()
                .setUrl(url)
                .setHeaders(GlobalValue.getHttpHeader())
                .executePostJson(listener.getStringParam(0), new OnRespondCallback() {
                    @Override
                    public void onSuccess(String s) {
                        // the response carries the session token, so its body is not logged
                        XjjLogManagerUtil.i(TAG,"doLogin onSuccess");
                        try {
                            // A reply that cannot be mapped, or a missing ResultData that makes
                            // the getters below throw, lands in the catch and is reported with a
                            // fixed retry message instead of server text.
                            LoginResultBean loginResultBean = JsonUtils.fromJson(s,LoginResultBean.class);
                            if (loginResultBean.getResultCode() == 0){
                                GlobalValue.CURRENT_USERNAME = loginResultBean.getResultData().getUSER_NAME();
                                GlobalValue.CURRENT_USERACCOUNT = loginResultBean.getResultData().getUSER_ACCOUNT();
                                // The token and TICKET fields receive the same TOKEN value, so
                                // readers of either field see the new session.
                                GlobalValue.token = loginResultBean.getResultData().getTOKEN();
                                GlobalValue.TICKET = loginResultBean.getResultData().getTOKEN();
                                GlobalValue.CURRENT_USERID = loginResultBean.getResultData().getUSER_ID();
                                GlobalValue.CURRENT_USER_MOBILE = loginResultBean.getResultData().getPHONE();

                                // Each saveSysConfig call stores a label, a key and the value just
                                // placed in GlobalValue. These saves therefore have to stay after
                                // the assignments above.
                                SysConfigDAO sysConfigDAO = new SysConfigDAO(GlobalValue.MyApplicationContext);
                                sysConfigDAO.saveSysConfig("当前用户名","CURRENT_USERNAME",GlobalValue.CURRENT_USERNAME,0);
                                sysConfigDAO.saveSysConfig("当前用户账号","CURRENT_USERACCOUNT",GlobalValue.CURRENT_USERACCOUNT,0);
                                sysConfigDAO.saveSysConfig("当前用户ID","CURRENT_USERID",GlobalValue.CURRENT_USERID,0);
                                sysConfigDAO.saveSysConfig("TOKEN","TOKEN",GlobalValue.token,0);
                                sysConfigDAO.saveSysConfig("当前用户手机号","CURRENT_USER_MOBILE",GlobalValue.CURRENT_USER_MOBILE,0);

                                // This runs only after every user field is set, and before the
                                // listener hears of success.
                                GlobalValue.initUserPath(Utils.getApp());

                                listener.onSuccess(DResult.obtain(0));
                            } else {
                                // On a non-zero ResultCode, GlobalValue and the stored config are
                                // left untouched and the caller gets the server's own message.
                                listener.onError(DResult.obtain(1,loginResultBean.getResultMsg()));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            listener.onError(DResult.obtain(1,"登录失败，请重试"));
                            XjjLogManagerUtil.e(TAG,"doLogin exception["+e.getMessage()+"]");
                        }
                    }

                    @Override
                    public void onFailed(ExceptionHandler.ResponeThrowable responeThrowable) {
                        XjjLogManagerUtil.e(TAG,"doLogin onFailed["+responeThrowable.toString()+"]");
                        // A transport failure passes the network layer's message to the caller
                        // unchanged.
                        listener.onError(DResult.obtain(1,responeThrowable.message));
                    }
                });
    }

    /**
     * Stores the same state and handles the reply the same way as doLogin; only the endpoint
     * differs, so a change to one usually belongs in both.
     */
    public void doLoginBySmsCode(RepositoryDataResultListener<DResult, DResult> listener) {
        String url = GlobalValue.ROOT_CONTEXT + "SysManagerPlugin/SYS_USER/UserLoginPhone.do";
        HttpClient.create()
                .setUrl(url)
                .setHeaders(GlobalValue.getHttpHeader())
                .executePostJson(listener.getStringParam(0), new OnRespondCallback() {
                    @Override
                    public void onSuccess(String s) {
                        // the response carries the session token, so its body is not logged
                        XjjLogManagerUtil.i(TAG,"doLoginBySmsCode onSuccess");
                        try {
                            LoginResultBean loginResultBean = JsonUtils.fromJson(s,LoginResultBean.class);
                            if (loginResultBean.getResultCode() == 0){
                                GlobalValue.CURRENT_USERNAME = loginResultBean.getResultData().getUSER_NAME();
                                GlobalValue.CURRENT_USERACCOUNT = loginResultBean.getResultData().getUSER_ACCOUNT();
                                GlobalValue.token = loginResultBean.getResultData().getTOKEN();
                                GlobalValue.TICKET = loginResultBean.getResultData().getTOKEN();
                                GlobalValue.CURRENT_USERID = loginResultBean.getResultData().getUSER_ID();
                                GlobalValue.CURRENT_USER_MOBILE = loginResultBean.getResultData().getPHONE();

                                SysConfigDAO sysConfigDAO = new SysConfigDAO(GlobalValue.MyApplicationContext);
                                sysConfigDAO.saveSysConfig("当前用户名","CURRENT_USERNAME",GlobalValue.CURRENT_USERNAME,0);
                                sysConfigDAO.saveSysConfig("当前用户账号","CURRENT_USERACCOUNT",GlobalValue.CURRENT_USERACCOUNT,0);
                                sysConfigDAO.saveSysConfig("当前用户ID","CURRENT_USERID",GlobalValue.CURRENT_USERID,0);
                                sysConfigDAO.saveSysConfig("TOKEN","TOKEN",GlobalValue.token,0);
                                sysConfigDAO.saveSysConfig("当前用户手机号","CURRENT_USER_MOBILE",GlobalValue.CURRENT_USER_MOBILE,0);

                                GlobalValue.initUserPath(Utils.getApp());

                                listener.onSuccess(DResult.obtain(0));
                            } else {
                                listener.onError(DResult.obtain(1,loginResultBean.getResultMsg()));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            listener.onError(DResult.obtain(1,"登录失败，请重试"));
                            XjjLogManagerUtil.e(TAG,"doLoginBySmsCode exception["+e.getMessage()+"]");
                        }
                    }

                    @Override
                    public void onFailed(ExceptionHandler.ResponeThrowable responeThrowable) {
                        XjjLogManagerUtil.e(TAG,"doLoginBySmsCode onFailed["+responeThrowable.toString()+"]");
                        listener.onError(DResult.obtain(1,responeThrowable.message));
                    }
                });
    }

    /**
     * The reply is read with a plain JSONObject and only ResultCode and ResultMsg matter, so
     * success carries no data. A reply without ResultCode makes getInt throw, and the catch turns
     * that into the fixed send-failure message.
     */
    public void getSmsCode(RepositoryDataResultListener<DResult, DResult> listener) {
        String url = GlobalValue.ROOT_CONTEXT + "SysManagerPlugin/SYS_USER/SendSmsValidCode.do";
        HttpClient.create().setUrl(url)
                .setHeaders(GlobalValue.getHttpHeader())
                .executePostJson(listener.getStringParam(0), new OnRespondCallback() {
                    @Override
                    public void onSuccess(String s) {
                        XjjLogManagerUtil.i(TAG,"getSmsCode onSuccess["+s+"]");
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            if (jsonObject.getInt("ResultCode") == 0){
                                listener.onSuccess(DResult.obtain(0));
                            } else {
                                // getString throws if ResultMsg is absent, which also ends in the
                                // catch below.
                                listener.onError(DResult.obtain(1,jsonObject.getString("ResultMsg")));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            XjjLogManagerUtil.e(TAG,"getSmsCode Exception["+e.getMessage()+"]");
                            listener.onError(DResult.obtain(1,"短信发送失败，请重试"));
                        }
                    }

                    @Override
                    public void onFailed(ExceptionHandler.ResponeThrowable responeThrowable) {
                        XjjLogManagerUtil.e(TAG,"getSmsCode onFailed["+responeThrowable.toString()+"]");
                        listener.onError(DResult.obtain(1,responeThrowable.message));
                    }
                });

    }


}
