/*
 * Drives refund-account binding against the server: checking whether an account is bound,
 * registering, requesting an SMS code, binding and unbinding. checkBind and register post form
 * fields taken from the listener's first map parameter. They read a two-level reply: an outer
 * wrapper with ResultCode and ResultData, where ResultData is itself a JSON string with its own
 * resultCode and resultMsg. The other three methods post the listener's first string parameter as
 * JSON and read only the outer fields. Results reach the caller as DResult code 0 on success, or
 * code 1 with a message otherwise.
 */
package com.sellario.PVehiclePay.repository;

import com.sellario.AGUI.impl.RepositoryDataResultListener;
import com.sellario.AGUI.model.DResult;
import com.sellario.CommonUtils.JsonUtils;
import com.sellario.CommonUtils.StringUtils;
import com.sellario.NetWorkLib.exception.ExceptionHandler;
import com.sellario.NetWorkLib.http.HttpClient;
import com.sellario.NetWorkLib.http.OnRespondCallback;
import com.sellario.PVehiclePay.model.RefundAccountInfo;
import com.sellario.PVehiclePay.utils.GlobalValue;
import com.sellario.XlogLib.XjjLogManagerUtil;

import org.json.JSONObject;

/**
 * A single shared instance holding no per-request state; every method builds its own HttpClient.
 */
public class RefundAccountBindingRepository {
    private static final String TAG = "RefundAccountBindingRepository";
    private static RefundAccountBindingRepository repository;

    private RefundAccountBindingRepository(){}

    /**
     * Created lazily on first call; the inner null check stops a thread that waited on the lock
     * from creating another one.
     */
    public static RefundAccountBindingRepository getInstance(){
        if (null == repository){
            synchronized (RefundAccountBindingRepository.class){
                if (null == repository){
                    repository = new RefundAccountBindingRepository();
                }
            }
        }

        return repository;
    }

    /**
     * Reports whether the account is bound. Both the bound and the not-bound answer arrive as
     * success, so the caller must read the RefundAccountInfo to tell them apart.
     */
    public void checkBind(RepositoryDataResultListener<DResult, DResult> listener) {
        String url = GlobalValue.ROOT_CONTEXT + "tf2012/app/api_checkBind.do";
        // The full URL is logged before the request goes out.
        XjjLogManagerUtil.i(TAG,"checkBind url["+url+"]");
        HttpClient.create()
                .setHeaders(GlobalValue.getHttpHeader())
                .setUrl(url)
                .executePostForm(listener.getMapParam(0), new OnRespondCallback() {
                    @Override
                    public void onSuccess(String s) {
                        XjjLogManagerUtil.i(TAG,"checkBind onSuccess["+s+"]");
                        try {
                            // The outer keys are ResultCode and ResultMsg, while the keys inside
                            // ResultData are lower-case resultCode and resultMsg. Mixing them up
                            // reads the wrong level.
                            if (JsonUtils.formInteger(s,"ResultCode") == 0){
                                String resultData = JsonUtils.fromString(s,"ResultData");
                                if (!StringUtils.isEmpty(resultData)){
                                    // Only an inner resultCode of 0 together with resultMsg equal
                                    // to the text "true" maps the whole inner object to
                                    // RefundAccountInfo. For example, inner
                                    // {"resultCode":0,"resultMsg":"false"} falls to the else
                                    // branch.
                                    if (JsonUtils.formInteger(resultData,"resultCode") == 0 && "true".equals(JsonUtils.fromString(resultData,"resultMsg"))){
                                        RefundAccountInfo refundAccountInfo = JsonUtils.fromJson(resultData,RefundAccountInfo.class);
                                        listener.onSuccess(DResult.obtain(0,refundAccountInfo));
                                    } else {
                                        // Any other inner answer still gives DResult code 0, but
                                        // with a fresh RefundAccountInfo whose only field set is
                                        // the inner resultCode.
                                        RefundAccountInfo refundAccountInfo = new RefundAccountInfo();
                                        refundAccountInfo.setResultCode(JsonUtils.formInteger(resultData,"resultCode"));
                                        listener.onSuccess(DResult.obtain(0,refundAccountInfo));
                                    }
                                } else {
                                    // An outer success with empty ResultData is treated as an
                                    // error with a fixed retry message.
                                    listener.onError(DResult.obtain(1,"校验失败，请重试"));
                                }

                            } else {
                                // An outer failure passes the server's outer ResultMsg to the
                                // caller.
                                listener.onError(DResult.obtain(1,JsonUtils.fromString(s,"ResultMsg")));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            listener.onError(DResult.obtain(1,"校验失败，请重试"));
                            XjjLogManagerUtil.e(TAG,"checkBind exception["+e.getMessage()+"]");
                        }
                    }

                    @Override
                    public void onFailed(ExceptionHandler.ResponeThrowable responeThrowable) {
                        XjjLogManagerUtil.e(TAG,"checkBind onFailed["+responeThrowable.toString()+"]");
                        listener.onError(DResult.obtain(1,responeThrowable.message));
                    }
                });
    }

    /**
     * Reads the reply on the same two levels as checkBind. Here, though, a non-zero inner
     * resultCode is an error carrying the inner resultMsg, and a zero one is success with no data.
     */
    public void register(RepositoryDataResultListener<DResult, DResult> listener) {
        String url = GlobalValue.ROOT_CONTEXT + "tf2012/app/api_register.do";
        HttpClient.create()
                .setHeaders(GlobalValue.getHttpHeader())
                .setUrl(url)
                .executePostForm(listener.getMapParam(0), new OnRespondCallback() {
                    @Override
                    public void onSuccess(String s) {
                        XjjLogManagerUtil.i(TAG,"register onSuccess["+s+"]");
                        try {
                            if (JsonUtils.formInteger(s,"ResultCode") == 0){
                                String resultData = JsonUtils.fromString(s,"ResultData");
                                if (!StringUtils.isEmpty(resultData)){
                                    if (JsonUtils.formInteger(resultData,"resultCode") == 0){
                                        // 注册成功
                                        listener.onSuccess(DResult.obtain(0));
                                    } else {
                                        listener.onError(DResult.obtain(1,JsonUtils.fromString(resultData,"resultMsg")));
                                    }
                                } else {
                                    // Outer success with empty ResultData is reported as an error,
                                    // as in checkBind.
                                    listener.onError(DResult.obtain(1,"注册失败，请重试"));
                                }

                            } else {
                                listener.onError(DResult.obtain(1,JsonUtils.fromString(s,"ResultMsg")));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            listener.onError(DResult.obtain(1,"注册失败，请重试"));
                            XjjLogManagerUtil.e(TAG,"register exception["+e.getMessage()+"]");
                        }
                    }

                    @Override
                    public void onFailed(ExceptionHandler.ResponeThrowable responeThrowable) {
                        XjjLogManagerUtil.e(TAG,"register onFailed["+responeThrowable.toString()+"]");
                        listener.onError(DResult.obtain(1,responeThrowable.message));
                    }
                });
    }

    /**
     * Same endpoint and the same reply handling as LoginRepository.getSmsCode: only ResultCode and
     * ResultMsg are read, and a missing key ends in the fixed send-failure message.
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


    /**
     * Posts the JSON body from string parameter 0 and looks only at the outer ResultCode. No
     * ResultData is read, so success carries no data.
     */
    public void binding(RepositoryDataResultListener<DResult, DResult> listener) {
        String url = GlobalValue.ROOT_CONTEXT + "TfManagerPlugin/tf_bindtfzh/Bind_tf_bindtfzh_Interface.do";
        HttpClient.create()
                .setHeaders(GlobalValue.getHttpHeader())
                .setUrl(url)
                .executePostJson(listener.getStringParam(0), new OnRespondCallback() {
                    @Override
                    public void onSuccess(String s) {
                        XjjLogManagerUtil.i(TAG,"binding onSuccess["+s+"]");
                        try {
                            if (JsonUtils.formInteger(s,"ResultCode") == 0){
                                // 绑定成功
                                listener.onSuccess(DResult.obtain(0));
                            } else {
                                // A non-zero code passes the outer ResultMsg to the caller.
                                listener.onError(DResult.obtain(1,JsonUtils.fromString(s,"ResultMsg")));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            XjjLogManagerUtil.e(TAG,"binding exception["+e.getMessage()+"]");
                            listener.onError(DResult.obtain(1,"绑定失败，请重试"));
                        }
                    }

                    @Override
                    public void onFailed(ExceptionHandler.ResponeThrowable responeThrowable) {
                        XjjLogManagerUtil.e(TAG,"binding onFailed["+responeThrowable.toString()+"]");
                        listener.onError(DResult.obtain(1,responeThrowable.message));
                    }
                });
    }

    /**
     * Works like binding against its own endpoint: only the outer ResultCode decides success, and
     * a failure carries the outer ResultMsg.
     */
    public void unbind(RepositoryDataResultListener<DResult, DResult> listener) {
        String url = GlobalValue.ROOT_CONTEXT + "TfManagerPlugin/tf_bindtfzh/cancel_tf_bindtfzh.do";
        HttpClient.create()
                .setHeaders(GlobalValue.getHttpHeader())
                .setUrl(url)
                .executePostJson(listener.getStringParam(0), new OnRespondCallback() {
                    @Override
                    public void onSuccess(String s) {
                        XjjLogManagerUtil.i(TAG,"unbind onSuccess["+s+"]");
                        try {
                            if (JsonUtils.formInteger(s,"ResultCode") == 0){
                                // 解绑成功
                                listener.onSuccess(DResult.obtain(0));
                            } else {
                                listener.onError(DResult.obtain(1,JsonUtils.fromString(s,"ResultMsg")));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            XjjLogManagerUtil.e(TAG,"unbind exception["+e.getMessage()+"]");
                            listener.onError(DResult.obtain(1,"解绑失败，请重试"));
                        }
                    }

                    @Override
                    public void onFailed(ExceptionHandler.ResponeThrowable responeThrowable) {
                        XjjLogManagerUtil.e(TAG,"unbind onFailed["+responeThrowable.toString()+"]");
                        // A transport failure passes the network layer's message straight through,
                        // as in the other methods here.
                        listener.onError(DResult.obtain(1,responeThrowable.message));
                    }
                });
    }
}
