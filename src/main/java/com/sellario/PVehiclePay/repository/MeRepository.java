/*
 * Tells the server about a logout and fetches one ResultData string from the ccbEncryptor
 * endpoint, both through HttpClient with GlobalValue headers. The logout call takes no listener
 * and only logs the reply, so callers never learn whether it went through. gotoCcbMain reports
 * through a String listener: a non-empty ResultData is passed on as success, and every failure
 * path sends an empty string.
 */
package com.sellario.PVehiclePay.repository;

import com.sellario.AGUI.impl.RepositoryDataResultListener;
import com.sellario.CommonUtils.StringUtils;
import com.sellario.NetWorkLib.exception.ExceptionHandler;
import com.sellario.NetWorkLib.http.HttpClient;
import com.sellario.NetWorkLib.http.OnRespondCallback;
import com.sellario.PVehiclePay.utils.GlobalValue;
import com.sellario.XlogLib.XjjLogManagerUtil;

import org.json.JSONObject;

/**
 * A single shared instance with no per-request fields; each method builds its own HttpClient.
 */
public class MeRepository {
    private static final String TAG = "MeRepository";
    private static MeRepository repository;

    private MeRepository(){}

    /**
     * Creates the instance lazily; the inner null check stops a thread that waited on the lock
     * from making a second one.
     */
    public static MeRepository getInstance(){
        if (null == repository){
            synchronized (MeRepository.class){
                if (null == repository){
                    repository = new MeRepository();
                }
            }
        }

        return repository;
    }

    /**
     * The body is empty, so anything that identifies the session can only travel in the
     * GlobalValue headers or the URL.
     */
    public void notifyLogoutToServer(){
        String url = GlobalValue.ROOT_CONTEXT + "SysManagerPlugin/SYS_USER/UserLoginoff.do";
        HttpClient.create().setUrl(url)
                .setHeaders(GlobalValue.getHttpHeader())
                .executePostBody("", new OnRespondCallback() {
                    @Override
                    public void onSuccess(String s) {
                        XjjLogManagerUtil.i(TAG,"notifyLogoutToServer onSuccess["+s+"]");
                    }

                    @Override
                    public void onFailed(ExceptionHandler.ResponeThrowable responeThrowable) {
                        XjjLogManagerUtil.e(TAG,"notifyLogoutToServer onFailed["+responeThrowable.toString()+"]");
                    }
                });
    }

    /**
     * Posts an empty JSON body and reads no listener parameters.
     */
    public void gotoCcbMain(RepositoryDataResultListener<String, String> listener){
        HttpClient.create().setHeaders(GlobalValue.getHttpHeader())
                .setUrl(GlobalValue.ROOT_CONTEXT + "BaseDataPlugin/MCipherEncryptor/ccbEncryptor.do")
                .executePostJson("", new OnRespondCallback() {
                    @Override
                    public void onSuccess(String s) {
                        XjjLogManagerUtil.i(TAG,"gotoCcbMain onSuccess["+s+"]");
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            // Success needs both ResultCode 0 and a non-empty ResultData. For
                            // example, {"ResultCode":0,"ResultData":""} reaches onError("") just
                            // like a server error code, and a missing ResultData key makes
                            // getString throw into the catch.
                            if (jsonObject.getInt("ResultCode") == 0){
                                String resultData = jsonObject.getString("ResultData");
                                if (!StringUtils.isEmpty(resultData)){
                                    listener.onSuccess(resultData);
                                } else {
                                    listener.onError("");
                                }
                            } else {
                                listener.onError("");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            listener.onError("");
                        }
                    }

                    @Override
                    public void onFailed(ExceptionHandler.ResponeThrowable responeThrowable) {
                        XjjLogManagerUtil.d(TAG,"gotoCcbMain onFailed["+responeThrowable.toString()+"]");
                        // A network failure also reports an empty string, so the caller cannot
                        // tell it apart from a bad reply.
                        listener.onError("");
                    }
                });
    }

}
