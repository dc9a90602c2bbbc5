/*
 * Fetches home screen data: the latest notice title, the banner list and the refund-account
 * binding record. Each method posts to its own endpoint with GlobalValue's shared headers and
 * checks ResultCode, with 0 meaning success. The notice and banner replies carry ResultData as a
 * JSON string, which is parsed a second time to reach the OutObject array. The methods differ on
 * failure: getBannerData never calls the listener, while the other two report code 1.
 */
package com.sellario.PVehiclePay.repository;

import com.sellario.AGUI.impl.RepositoryDataResultListener;
import com.sellario.AGUI.model.DResult;
import com.sellario.CommonUtils.JsonUtils;
import com.sellario.CommonUtils.StringUtils;
import com.sellario.NetWorkLib.exception.ExceptionHandler;
import com.sellario.NetWorkLib.http.HttpClient;
import com.sellario.NetWorkLib.http.OnRespondCallback;
import com.sellario.PVehiclePay.utils.GlobalValue;
import com.sellario.XlogLib.XjjLogManagerUtil;

import org.json.JSONArray;
import org.json.JSONObject;

public class HomeRepository {
    private static final String TAG = "HomeRepository";
    private static HomeRepository repository;

    private HomeRepository() {
    }

    public static HomeRepository getInstance() {
        if (repository == null) {
            // Locking on LoginRepository.class still guards the second null check, since every
            // caller takes the same monitor.
            synchronized (LoginRepository.class) {
                if (repository == null) {
                    repository = new HomeRepository();
                }
            }
        }
        return repository;
    }

    public void getServiceInformation(RepositoryDataResultListener<DResult, DResult> listener) {
        String url = GlobalValue.ROOT_CONTEXT + "SysManagerPlugin/sys_notice/Search_sys_notice.do";

        HttpClient.create().setUrl(url).setHeaders(GlobalValue.getHttpHeader()).executePostJson(listener.getStringParam(0), new OnRespondCallback() {
            @Override
            public void onSuccess(String data) {
                XjjLogManagerUtil.i(TAG, "getServiceInformation onSuccess[" + data + "]");
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    int resultCode = jsonObject.getInt("ResultCode");
                    if (resultCode == 0) {
                        String resultData = jsonObject.getString("ResultData");
                        // ResultData is itself a JSON string, so it is parsed again; getJSONArray
                        // throws if OutObject is missing, sending control to the catch.
                        JSONObject object = new JSONObject(resultData);
                        JSONArray OutObject = object.getJSONArray("OutObject");

                        {
                            // Only the first notice's title is used; an empty array still
                            // succeeds, with an empty title.
                            String title = "";
                            if (OutObject != null && OutObject.length() > 0) {
                                JSONObject item = OutObject.getJSONObject(0);
                                title = item.getString("title");
                            }
                            listener.onSuccess(DResult.obtain(0, title));
                        }
                    } else {
                        // Errors here carry code 1 with no message, so the caller gets no server
                        // text.
                        listener.onError(DResult.obtain(1));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    listener.onError(DResult.obtain(1));
                    XjjLogManagerUtil.e(TAG, "getServiceInformation exception[" + e.getMessage() + "]");
                }
            }

            @Override
            public void onFailed(ExceptionHandler.ResponeThrowable exception) {
                XjjLogManagerUtil.e(TAG, "getServiceInformation onFailed[" + exception.toString() + "]");
                listener.onError(DResult.obtain(1));
            }
        });
    }

    public void getBannerData(RepositoryDataResultListener<DResult, DResult> listener) {
        String url = GlobalValue.ROOT_CONTEXT + "SysManagerPlugin/sys_advert/Search_sys_advert.do";

        HttpClient.create().setUrl(url).setHeaders(GlobalValue.getHttpHeader()).executePostJson(listener.getStringParam(0), new OnRespondCallback() {
            @Override
            public void onSuccess(String data) {
                XjjLogManagerUtil.i(TAG, "getBannerData onSuccess[" + data + "]");
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    int resultCode = jsonObject.getInt("ResultCode");
                    if (resultCode == 0) {
                        String resultData = jsonObject.getString("ResultData");
                        JSONObject object = new JSONObject(resultData);
                        JSONArray array = object.getJSONArray("OutObject");
                        // The listener is called only for a nonempty array. An empty array, a
                        // nonzero code, a parse error or a network failure all end without any
                        // callback, so callers must not wait for one.
                        if (array != null && array.length() > 0) {
                            listener.onSuccess(DResult.obtain(0, array));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    XjjLogManagerUtil.d(TAG, "getBannerData exception[" + e.getMessage() + "]");
                }
            }

            @Override
            public void onFailed(ExceptionHandler.ResponeThrowable exception) {
                XjjLogManagerUtil.e(TAG, "getBannerData onFailed[" + exception.toString() + "]");
            }
        });
    }

    public void isRefundAccountBind(RepositoryDataResultListener<DResult, DResult> listener) {
        String url = GlobalValue.ROOT_CONTEXT + "TfManagerPlugin/tf_bindtfzh/ReturnTOP1_tf_bindtfzh.do";

        // Sends a form with no fields, only the shared headers.
        HttpClient.create().setUrl(url).setHeaders(GlobalValue.getHttpHeader()).executePostForm(null, new OnRespondCallback() {
            @Override
            public void onSuccess(String data) {
                XjjLogManagerUtil.i(TAG, "isRefundAccountBind onSuccess[" + data + "]");
                try {
                    int resultCode = JsonUtils.formInteger(data, "ResultCode");
                    if (resultCode == 0) {
                        JSONObject jsonObject = new JSONObject(data);

                        // An empty ResultData, or the literal text null, succeeds with a null
                        // payload; otherwise ResultData is parsed as a JSON object and passed on.
                        if (StringUtils.isEmpty(jsonObject.getString("ResultData")) || "null".equals(jsonObject.getString("ResultData"))) {
                            // The cast fixes which obtain overload receives the null, since a bare
                            // null literal could match more than one.
                            listener.onSuccess(DResult.obtain(0, (Object) null));
                        } else {
                            JSONObject resultData = new JSONObject(jsonObject.getString("ResultData"));
                            listener.onSuccess(DResult.obtain(0, resultData));
                        }
                    } else {
                        // On a nonzero code, the server's ResultMsg becomes the error text with
                        // code 1.
                        String resultMsg = JsonUtils.fromString(data, "ResultMsg");
                        listener.onError(DResult.obtain(1, resultMsg));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any parse failure reports code 1 with a fixed retry message.
                    listener.onError(DResult.obtain(1, "打开失败，请重试"));
                    XjjLogManagerUtil.d(TAG, "isRefundAccountBind exception[" + e.getMessage() + "]");
                }
            }

            @Override
            public void onFailed(ExceptionHandler.ResponeThrowable exception) {
                XjjLogManagerUtil.e(TAG, "isRefundAccountBind onFailed[" + exception.toString() + "]");
                listener.onError(DResult.obtain(1, exception.message));
            }
        });
    }
}
