/*
 * Fetches the user's profile from the server and hands the first record of the reply to the
 * caller's listener. The request body is the listener's first string parameter, sent with the
 * GlobalValue headers. The JSON reply is mapped to MeInfoBean.
 */
package com.sellario.PVehiclePay.repository;

import com.sellario.AGUI.impl.RepositoryDataResultListener;
import com.sellario.AGUI.model.DResult;
import com.sellario.CommonUtils.JsonUtils;
import com.sellario.NetWorkLib.exception.ExceptionHandler;
import com.sellario.NetWorkLib.http.HttpClient;
import com.sellario.NetWorkLib.http.OnRespondCallback;
import com.sellario.PVehiclePay.model.MeInfoBean;
import com.sellario.PVehiclePay.utils.GlobalValue;
import com.sellario.XlogLib.XjjLogManagerUtil;

/**
 * A single shared instance with no per-request state.
 */
public class PersonInfoRepository {
    private static final String TAG = "RegisterRepository";
    private static PersonInfoRepository repository;

    private PersonInfoRepository(){}

    /**
     * Created lazily; the second check inside the lock keeps a waiting thread from building a
     * second instance.
     */
    public static PersonInfoRepository getInstance(){
        if (null == repository){
            synchronized (PersonInfoRepository.class){
                if (null == repository){
                    repository = new PersonInfoRepository();
                }
            }
        }

        return repository;
    }


    /**
     * On ResultCode 0 the caller receives DResult.obtain(0, ...) carrying element 0 of the
     * out-object list in ResultData. An empty list makes get(0) throw, and the catch then reports
     * a fixed unknown-error message with code 1.
     */
    public void getPersonInfo(RepositoryDataResultListener<DResult, DResult> listener){
        String url = GlobalValue.ROOT_CONTEXT + "SysManagerPlugin/SYS_USER/SearchUser.do";
        HttpClient.create().setUrl(url)
                .setHeaders(GlobalValue.getHttpHeader())
                .executePostJson(listener.getStringParam(0), new OnRespondCallback() {
                    @Override
                    public void onSuccess(String s) {
                        XjjLogManagerUtil.i(TAG,"getPersonInfo onSuccess["+s+"]");
                        try {
                            MeInfoBean meInfoBean = JsonUtils.fromJson(s,MeInfoBean.class);
                            // Both conditions are needed: a non-null bean and a ResultCode of
                            // exactly 0.
                            if (null != meInfoBean && meInfoBean.getResultCode() == 0){
                                listener.onSuccess(DResult.obtain(0,meInfoBean.getResultData().getOutObject().get(0)));
                            } else {
                                listener.onError(DResult.obtain(1,meInfoBean.getResultMsg()));
                            }
                        } catch (Exception e){
                            e.printStackTrace();
                            XjjLogManagerUtil.e(TAG,"getPersonInfo exception["+e.getMessage()+"]");
                            listener.onError(DResult.obtain(1,"未知错误，请重试"));
                        }
                    }

                    @Override
                    public void onFailed(ExceptionHandler.ResponeThrowable responeThrowable) {
                        XjjLogManagerUtil.e(TAG,"getPersonInfo onFailed["+responeThrowable.toString()+"]");
                        // A transport failure passes the network layer's message straight through.
                        listener.onError(DResult.obtain(1,responeThrowable.message));
                    }
                });
    }


}
