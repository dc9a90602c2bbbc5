/*
 * Sends requests for a vehicle refund flow to endpoints under GlobalValue.ROOT_CONTEXT and turns
 * each JSON reply into a DResult for a RepositoryDataResultListener. Each public method reads its
 * inputs from the listener (a map at index 0, a file list at index 1, or strings at 0 and 1). It
 * then builds a fresh HttpClient, or an UploadTask when files are given, with GlobalValue's
 * headers, and reports back asynchronously through the listener. Replies are read in two layers:
 * the outer ResultCode, ResultData and ResultMsg, and for most endpoints an inner resultCode,
 * resultData and resultMsg inside ResultData. Success arrives as DResult code 0, and errors as
 * code 1 carrying a server, network or fixed fallback message. The singleton instance is the only
 * state shared between calls.
 */
package com.sellario.PVehiclePay.repository;

import com.alibaba.fastjson.JSONObject;
import com.sellario.AGUI.impl.RepositoryDataResultListener;
import com.sellario.AGUI.model.DResult;
import com.sellario.CommonUtils.JsonUtils;
import com.sellario.CommonUtils.ListUtils;
import com.sellario.CommonUtils.StringUtils;
import com.sellario.CommonUtils.TimeUtils;
import com.sellario.NetWorkLib.exception.ExceptionHandler;
import com.sellario.NetWorkLib.http.HttpClient;
import com.sellario.NetWorkLib.http.OnRespondCallback;
import com.sellario.NetWorkLib.upload.UploadCallback;
import com.sellario.NetWorkLib.upload.UploadTask;
import com.sellario.PVehiclePay.model.CarOwnerInfo;
import com.sellario.PVehiclePay.model.RefundCarInfo;
import com.sellario.PVehiclePay.model.RefundVehicle;
import com.sellario.PVehiclePay.model.SocialSecurityCardInfo;
import com.sellario.PVehiclePay.utils.GlobalValue;
import com.sellario.XlogLib.XjjLogManagerUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * description: 退车险
 */
public class RefundVehicleRepository {
    /**
     * Log tag passed to every XjjLogManagerUtil call below, so all request and failure logs from
     * this class can be filtered together.
     */
    private static final String TAG = "RefundVehicleRepository";
    /**
     * Lazily created single instance; it is assigned only inside getInstance and is never reset.
     */
    private static RefundVehicleRepository repository;

    /**
     * Private so that callers must go through getInstance instead of creating their own instances.
     */
    private RefundVehicleRepository() {
    }

    /**
     * Double-checked creation: the outer null test skips the lock once the instance exists, and
     * the inner test stops a second thread that also saw null from building another instance.
     */
    public static RefundVehicleRepository getInstance() {
        if (repository == null) {
            synchronized (RefundVehicleRepository.class) {
                if (repository == null) {
                    repository = new RefundVehicleRepository();
                }
            }

        }
        // After the first call, every caller gets this same object; the object keeps no
        // per-request state, so concurrent requests do not interfere.
        return repository;
    }

    /**
     * description: 加载列表数据
     * 获取车辆总览
     */
    public void fetchListCar(RepositoryDataResultListener<DResult, DResult> listener) {
        //初始化请求URL
        final String url = GlobalValue.ROOT_CONTEXT + "tf2012/app/api_listCar.do";

        //数据请求
        HttpClient.create().setHeaders(GlobalValue.getHttpHeader())
                .setUrl(url)
                .executePostForm(listener.getMapParam(0), new OnRespondCallback() {
                    // Runs when the HTTP call returns a body; the body still has to pass the
                    // ResultCode check before it counts as success.
                    @Override
                    public void onSuccess(String response) {
                        // The full raw reply is logged before any parsing, so a malformed body can
                        // be inspected even when parsing throws.
                        XjjLogManagerUtil.i(TAG, "fetchListCar onSuccess[" + response + "]");

                        // Any parse failure in this block ends in the catch, which reports code 1
                        // with a fixed retry message. An exception thrown by listener.onSuccess
                        // itself also lands there, so the listener would then get onError as well.
                        try {
                            // Outer status: 0 means the server handled the request; any other
                            // value sends the server's ResultMsg to onError.
                            int state = JsonUtils.formInteger(response, "ResultCode");
                            if (state == 0) {
                                // Starts as an empty list, so a reply without a resultData key
                                // still reaches onSuccess with an empty list rather than null.
                                List<RefundVehicle> list = new ArrayList<>();
                                // ResultData holds a nested JSON object, returned here as a string
                                // so it can be parsed again for its own keys.
                                String data = JsonUtils.fromString(response, "ResultData");

                                //解析data数据
                                JSONObject jsonObject = JSONObject.parseObject(data);
                                // Both the parse result and the key are checked. If ResultData
                                // parses to nothing or has no resultData field, the empty list
                                // from above is passed on unchanged and the call still counts as a
                                // success.
                                if (jsonObject != null && jsonObject.containsKey("resultData")) {
                                    // The inner resultData is expected to be a JSON array of
                                    // vehicle objects.
                                    String list_p = JsonUtils.fromString(data, "resultData");
                                    // Each array element is mapped to a RefundVehicle. Unlike the
                                    // other methods, this one reads no inner resultCode.
                                    list = JsonUtils.fromList(list_p, RefundVehicle.class);
                                }
                                // Success code 0 with the list as payload, which callers read back
                                // from the DResult.
                                listener.onSuccess(DResult.obtain(0, list));
                            } else {
                                // The server's outer ResultMsg is passed through unchanged as the
                                // user-facing error text.
                                listener.onError(DResult.obtain(1, JsonUtils.fromString(response, "ResultMsg")));
                            }
                        } catch (Exception e) {
                            // The stack trace is printed before the listener is told, and the
                            // error is logged to the app log afterward.
                            e.printStackTrace();
                            // Fixed fallback text, so the caller gets a message even when nothing
                            // in the reply could be read.
                            listener.onError(DResult.obtain(1, "获取失败，请重试"));
                            XjjLogManagerUtil.e(TAG, "fetchListCar exception[" + e.getMessage() + "]");
                        }
                    }

                    // Called for transport-level failures, before any body exists to parse.
                    @Override
                    public void onFailed(ExceptionHandler.ResponeThrowable responeThrowable) {
                        // Logs the whole throwable text, while only its message field is forwarded
                        // to the listener.
                        XjjLogManagerUtil.e(TAG, "fetchListCar onFailed[" + responeThrowable.toString() + "]");
                        // The throwable's message is the error text shown to the caller, with code
                        // 1 as in every other failure path.
                        listener.onError(DResult.obtain(1, responeThrowable.message));
                    }
                });
    }

    /**
     * description: 获取车辆详细信息
     */
    public void fetchCarDetail(RepositoryDataResultListener<DResult, DResult> listener) {
        //初始化请求URL
        final String url = GlobalValue.ROOT_CONTEXT + "tf2012/app/api_carDetails.do";

        //数据请求
        HttpClient.create().setHeaders(GlobalValue.getHttpHeader())
                .setUrl(url)
                .executePostForm(listener.getMapParam(0), new OnRespondCallback() {
                    // Same outer ResultCode handling as fetchListCar, but it yields one object
                    // instead of a list.
                    @Override
                    public void onSuccess(String response) {
                        // Raw reply logged before parsing, as in fetchListCar.
                        XjjLogManagerUtil.i(TAG, "fetchCarDetail onSuccess[" + response + "]");

                        // Parse errors, including a missing or malformed resultData, fall through
                        // to the fixed retry message below.
                        try {
                            // Only the outer code is checked here; no inner resultCode is read
                            // before the detail object is built.
                            int state = JsonUtils.formInteger(response, "ResultCode");
                            if (state == 0) {
                                String data = JsonUtils.fromString(response, "ResultData");
                                // An empty ResultData is treated as a failure rather than as a
                                // success with no payload.
                                if (!StringUtils.isEmpty(data)) {
                                    //解析data数据
                                    String outside_data = JsonUtils.fromString(data, "resultData");
                                    // The inner resultData object is mapped straight onto
                                    // RefundCarInfo; fields absent from the JSON are left at
                                    // whatever the mapper gives them.
                                    RefundCarInfo refundCarInfo = JsonUtils.fromJson(outside_data, RefundCarInfo.class);
                                    // Success payload is the RefundCarInfo instance, with code 0.
                                    listener.onSuccess(DResult.obtain(0, refundCarInfo));
                                } else {
                                    // Reached when the outer code is 0 but the server sent no
                                    // ResultData.
                                    listener.onError(DResult.obtain(1, "获取失败，请重试"));
                                }

                            } else {
                                // Outer failure: the server's ResultMsg goes straight to onError.
                                listener.onError(DResult.obtain(1, JsonUtils.fromString(response, "ResultMsg")));
                            }
                        } catch (Exception e) {
                            // Trace, then listener, then log: the same error order as
                            // fetchListCar.
                            e.printStackTrace();
                            listener.onError(DResult.obtain(1, "获取失败，请重试"));
                            XjjLogManagerUtil.e(TAG, "fetchCarDetail exception[" + e.getMessage() + "]");
                        }
                    }

                    // Network failure path, handled the same way as in every other method.
                    @Override
                    public void onFailed(ExceptionHandler.ResponeThrowable responeThrowable) {
                        XjjLogManagerUtil.e(TAG, "fetchCarDetail onFailed[" + responeThrowable.toString() + "]");
                        // Only the throwable's message reaches the listener.
                        listener.onError(DResult.obtain(1, responeThrowable.message));
                    }
                });
    }

    /**
     * 获得用户账户信息
     */
    public void fetchBasicInfo(RepositoryDataResultListener<DResult, DResult> listener) {
        //初始化请求URL
        final String url = GlobalValue.ROOT_CONTEXT + "tf2012/app/api_getOwner.do";

        //数据请求
        HttpClient.create().setHeaders(GlobalValue.getHttpHeader())
                .setUrl(url)
                .executePostForm(listener.getMapParam(0), new OnRespondCallback() {
                    // Callback for the owner lookup. Success here needs both the outer and the
                    // inner code to be 0.
                    @Override
                    public void onSuccess(String response) {
                        // Raw reply logged for troubleshooting before it is parsed.
                        XjjLogManagerUtil.i(TAG, "fetchBasicInfo onSuccess[" + response + "]");

                        // Any exception in the two-level parse becomes the fixed retry message.
                        try {
                            // First level: the outer ResultCode must be 0 before ResultData is
                            // looked at.
                            int state = JsonUtils.formInteger(response, "ResultCode");
                            if (state == 0) {
                                // ResultData carries its own status block with lowercase keys,
                                // separate from the outer one.
                                String data = JsonUtils.fromString(response, "ResultData");
                                if (!StringUtils.isEmpty(data)) {
                                    // Second level: the inner resultCode must also be 0. For
                                    // example, outer 0 with inner 1 reports the inner resultMsg as
                                    // an error.
                                    int result_code = JsonUtils.formInteger(data, "resultCode");
                                    if (result_code == 0) {
                                        //解析data数据
                                        String outside_data = JsonUtils.fromString(data, "resultData");
                                        // Only after both codes pass is the inner resultData
                                        // mapped onto CarOwnerInfo.
                                        CarOwnerInfo carOwnerInfo = JsonUtils.fromJson(outside_data, CarOwnerInfo.class);
                                        listener.onSuccess(DResult.obtain(0, carOwnerInfo));
                                    } else {
                                        // Inner failure uses the lowercase resultMsg from
                                        // ResultData, not the outer ResultMsg.
                                        listener.onError(DResult.obtain(1, JsonUtils.fromString(data, "resultMsg")));
                                    }
                                } else {
                                    // Outer success with no ResultData is still reported as a
                                    // failure.
                                    listener.onError(DResult.obtain(1, "获取失败，请重试"));
                                }

                            } else {
                                // Outer failure message taken from the top-level ResultMsg.
                                listener.onError(DResult.obtain(1, JsonUtils.fromString(response, "ResultMsg")));
                            }
                        } catch (Exception e) {
                            // Fallback error for any parse exception in this reply.
                            e.printStackTrace();
                            listener.onError(DResult.obtain(1, "获取失败，请重试"));
                            XjjLogManagerUtil.e(TAG, "fetchBasicInfo exception[" + e.getMessage() + "]");
                        }
                    }

                    // Transport failure; no reply body is read on this path.
                    @Override
                    public void onFailed(ExceptionHandler.ResponeThrowable responeThrowable) {
                        XjjLogManagerUtil.e(TAG, "fetchBasicInfo onFailed[" + responeThrowable.toString() + "]");
                        // The network error message is forwarded with code 1.
                        listener.onError(DResult.obtain(1, responeThrowable.message));
                    }
                });
    }

    /**
     * 删除车辆
     */
    public void deleteCar(RepositoryDataResultListener<DResult, DResult> listener) {
        //初始化请求URL
        final String url = GlobalValue.ROOT_CONTEXT + "tf2012/app/api_delCar.do";

        //数据请求
        HttpClient.create().setHeaders(GlobalValue.getHttpHeader())
                .setUrl(url)
                .executePostForm(listener.getMapParam(0), new OnRespondCallback() {
                    // Delete reply handling: two-level status check, and no payload on success.
                    @Override
                    public void onSuccess(String response) {
                        // Raw reply logged before the status checks.
                        XjjLogManagerUtil.i(TAG, "deleteCar onSuccess[" + response + "]");

                        // Parse exceptions become the fixed delete-failed text.
                        try {
                            // Outer status gate; a nonzero code skips the inner check entirely.
                            int state = JsonUtils.formInteger(response, "ResultCode");
                            if (state == 0) {
                                // The inner status block is read from ResultData.
                                String data = JsonUtils.fromString(response, "ResultData");
                                // An empty ResultData counts as a failed delete.
                                if (!StringUtils.isEmpty(data)) {
                                    // Inner status gate; only 0 counts as deleted.
                                    int result_code = JsonUtils.formInteger(data, "resultCode");
                                    if (result_code == 0) {
                                        // Success carries no data. Callers only learn that the
                                        // server reported inner code 0.
                                        listener.onSuccess(DResult.obtain(0));
                                    } else {
                                        // Inner failure text comes from ResultData's resultMsg.
                                        listener.onError(DResult.obtain(1, JsonUtils.fromString(data, "resultMsg")));
                                    }
                                } else {
                                    // Fixed text used when the server sent no ResultData.
                                    listener.onError(DResult.obtain(1, "删除失败，请重试"));
                                }

                            } else {
                                // Outer failure text comes from the top-level ResultMsg.
                                listener.onError(DResult.obtain(1, JsonUtils.fromString(response, "ResultMsg")));
                            }
                        } catch (Exception e) {
                            // Exception path reports the same delete-failed text as an empty
                            // reply.
                            e.printStackTrace();
                            listener.onError(DResult.obtain(1, "删除失败，请重试"));
                            XjjLogManagerUtil.e(TAG, "deleteCar exception[" + e.getMessage() + "]");
                        }
                    }

                    // Network failure, reported with the throwable's message.
                    @Override
                    public void onFailed(ExceptionHandler.ResponeThrowable responeThrowable) {
                        XjjLogManagerUtil.e(TAG, "deleteCar onFailed[" + responeThrowable.toString() + "]");
                        // Code 1 with the transport error text.
                        listener.onError(DResult.obtain(1, responeThrowable.message));
                    }
                });
    }

    /**
     * 增加车辆
     */
    public void addCar(RepositoryDataResultListener<DResult, DResult> listener) {
        //初始化请求URL
        final String url = GlobalValue.ROOT_CONTEXT + "tf2012/app/api_saveCar.do";

        //检查是否需要文件上传
        if (!ListUtils.isEmpty(listener.getListParam(1))) {
            // 1 文件上传
            UploadTask.create().setHeaders(GlobalValue.getHttpHeader())
                    .setUrl(url)
                    .setParams(listener.getMapParam(0))
                    .setFiles(listener.getListParam(1))
                    .setMultipartName("file")
                    .setUploadCallback(new UploadCallback() {
                        // Multipart branch: the form map from index 0 and the files from index 1
                        // are sent together to the same save endpoint under the part name "file".
                        // The reply is handled exactly like the plain form branch below.
                        @Override
                        public void onSuccess(String fileKey, String responseMsg) {
                            // The upload callback hands over the reply as responseMsg together
                            // with a fileKey; only responseMsg is used here.
                            XjjLogManagerUtil.i(TAG, "addCar onSuccess[" + responseMsg + "]");

                            // Same two-level status parse as deleteCar, with submit-failed
                            // fallbacks.
                            try {
                                // Outer status gate for the upload reply.
                                int state = JsonUtils.formInteger(responseMsg, "ResultCode");
                                if (state == 0) {
                                    // Inner status block read from ResultData.
                                    String data = JsonUtils.fromString(responseMsg, "ResultData");
                                    // An empty ResultData after an upload is reported as a failed
                                    // submit.
                                    if (!StringUtils.isEmpty(data)) {
                                        // Inner status gate; only 0 counts as saved.
                                        int result_code = JsonUtils.formInteger(data, "resultCode");
                                        if (result_code == 0) {
                                            // Saved; no payload is returned.
                                            listener.onSuccess(DResult.obtain(0));
                                        } else {
                                            // Inner rejection message from ResultData.
                                            listener.onError(DResult.obtain(1, JsonUtils.fromString(data, "resultMsg")));
                                        }
                                    } else {
                                        // Fallback when the upload reply has no ResultData.
                                        listener.onError(DResult.obtain(1, "提交失败，请重试"));
                                    }

                                } else {
                                    // Outer rejection message from the upload reply.
                                    listener.onError(DResult.obtain(1, JsonUtils.fromString(responseMsg, "ResultMsg")));
                                }
                            } catch (Exception e) {
                                // Any parse exception on the upload reply becomes the fixed
                                // submit-failed text.
                                e.printStackTrace();
                                listener.onError(DResult.obtain(1, "提交失败，请重试"));
                                XjjLogManagerUtil.e(TAG, "addCar exception[" + e.getMessage() + "]");
                            }
                        }

                        // Upload transport failure; fileKey is not used.
                        @Override
                        public void onFailed(String fileKey, ExceptionHandler.ResponeThrowable responeThrowable) {
                            // Logs the throwable for the failed upload.
                            XjjLogManagerUtil.e(TAG, "addCar onFailed[" + responeThrowable.toString() + "]");
                            // The listener receives the throwable's message with code 1.
                            listener.onError(DResult.obtain(1, responeThrowable.message));
                        }

                        // Progress updates are received but ignored, so callers get no progress
                        // feedback for the upload.
                        @Override
                        public void onProgress(String fileKey, int progress) {

                        }
                    }).start();
        } else {
            // 2 无文件上传

            //数据请求
            HttpClient.create().setHeaders(GlobalValue.getHttpHeader())
                    .setUrl(url)
                    .executePostForm(listener.getMapParam(0), new OnRespondCallback() {
                        // Plain form branch, used when the file list at index 1 is empty; it has
                        // the same reply rules as the upload branch.
                        @Override
                        public void onSuccess(String response) {
                            // Raw reply logged before parsing.
                            XjjLogManagerUtil.i(TAG, "addCar onSuccess[" + response + "]");

                            // Parse exceptions become the submit-failed text.
                            try {
                                // Outer status gate.
                                int state = JsonUtils.formInteger(response, "ResultCode");
                                if (state == 0) {
                                    // Inner status block read from ResultData.
                                    String data = JsonUtils.fromString(response, "ResultData");
                                    // An empty ResultData counts as a failed submit.
                                    if (!StringUtils.isEmpty(data)) {
                                        // Inner status gate.
                                        int result_code = JsonUtils.formInteger(data, "resultCode");
                                        if (result_code == 0) {
                                            // Saved; no payload.
                                            listener.onSuccess(DResult.obtain(0));
                                        } else {
                                            // Inner rejection message.
                                            listener.onError(DResult.obtain(1, JsonUtils.fromString(data, "resultMsg")));
                                        }
                                    } else {
                                        // Fallback when no ResultData was sent.
                                        listener.onError(DResult.obtain(1, "提交失败，请重试"));
                                    }

                                } else {
                                    // Outer rejection message.
                                    listener.onError(DResult.obtain(1, JsonUtils.fromString(response, "ResultMsg")));
                                }
                            } catch (Exception e) {
                                // Exception fallback for the form branch.
                                e.printStackTrace();
                                listener.onError(DResult.obtain(1, "提交失败，请重试"));
                                XjjLogManagerUtil.e(TAG, "addCar exception[" + e.getMessage() + "]");
                            }
                        }

                        // Transport failure for the form branch.
                        @Override
                        public void onFailed(ExceptionHandler.ResponeThrowable responeThrowable) {
                            XjjLogManagerUtil.e(TAG, "addCar onFailed[" + responeThrowable.toString() + "]");
                            // The throwable's message is forwarded with code 1.
                            listener.onError(DResult.obtain(1, responeThrowable.message));
                        }
                    });
        }
    }

    /**
     * 更新用户账户信息
     */
    public void updateUser(RepositoryDataResultListener<DResult, DResult> listener) {
        //初始化请求URL
        final String url = GlobalValue.ROOT_CONTEXT + "tf2012/app/api_updateUser.do";
        //检查是否需要文件上传
        List fileList = listener.getListParam(1);
        // The upload path is taken only for a non-null list with at least one entry; a null or
        // empty list sends a plain form post with the same map.
        if (null != fileList && fileList.size() > 0) {
            // 1 文件上传
            UploadTask.create().setHeaders(GlobalValue.getHttpHeader())
                    .setUrl(url)
                    .setParams(listener.getMapParam(0))
                    .setFiles(listener.getListParam(1))
                    .setMultipartName("file")
                    .setUploadCallback(new UploadCallback() {
                        // Upload reply for the user update, parsed with the same two-level status
                        // rules as addCar.
                        @Override
                        public void onSuccess(String fileKey, String responseMsg) {
                            // Raw upload reply logged first.
                            XjjLogManagerUtil.i(TAG, "updateUser onSuccess[" + responseMsg + "]");

                            // Parse errors lead to the submit-failed text; here the log is written
                            // before the listener is told.
                            try {
                                // Outer status gate.
                                int state = JsonUtils.formInteger(responseMsg, "ResultCode");
                                if (state == 0) {
                                    // Inner status block read from ResultData.
                                    String data = JsonUtils.fromString(responseMsg, "ResultData");
                                    // An empty ResultData counts as failure.
                                    if (!StringUtils.isEmpty(data)) {
                                        // Inner status gate.
                                        int result_code = JsonUtils.formInteger(data, "resultCode");
                                        if (result_code == 0) {
                                            // Updated; no payload.
                                            listener.onSuccess(DResult.obtain(0));
                                        } else {
                                            // Inner rejection message.
                                            listener.onError(DResult.obtain(1, JsonUtils.fromString(data, "resultMsg")));
                                        }
                                    } else {
                                        // Fallback when no ResultData was sent.
                                        listener.onError(DResult.obtain(1, "提交失败，请重试"));
                                    }

                                } else {
                                    // Outer rejection message.
                                    listener.onError(DResult.obtain(1, JsonUtils.fromString(responseMsg, "ResultMsg")));
                                }
                            } catch (Exception e) {
                                // The stack trace is printed, then logged, then the listener is
                                // called.
                                e.printStackTrace();
                                // Logs only the exception message, not the reply.
                                XjjLogManagerUtil.e(TAG, "updateUser exception[" + e.getMessage() + "]");
                                // Fixed submit-failed text for the caller.
                                listener.onError(DResult.obtain(1, "提交失败，请重试"));
                            }
                        }

                        // Upload transport failure.
                        @Override
                        public void onFailed(String fileKey, ExceptionHandler.ResponeThrowable responeThrowable) {
                            // Logs the throwable.
                            XjjLogManagerUtil.e(TAG, "updateUser onFailed[" + responeThrowable.toString() + "]");
                            // Forwards the throwable's message.
                            listener.onError(DResult.obtain(1, responeThrowable.message));
                        }

                        // Upload progress is ignored.
                        @Override
                        public void onProgress(String fileKey, int progress) {

                        }
                    }).start();
        } else {
            // 2 无文件上传

            //数据请求
            HttpClient.create().setHeaders(GlobalValue.getHttpHeader())
                    .setUrl(url)
                    .executePostForm(listener.getMapParam(0), new OnRespondCallback() {
                        // Form branch for the user update when no files are attached.
                        @Override
                        public void onSuccess(String response) {
                            // Raw reply logged first.
                            XjjLogManagerUtil.i(TAG, "updateUser onSuccess[" + response + "]");

                            // Parse errors lead to the submit-failed text.
                            try {
                                // Outer status gate.
                                int state = JsonUtils.formInteger(response, "ResultCode");
                                if (state == 0) {
                                    // Inner status block read from ResultData.
                                    String data = JsonUtils.fromString(response, "ResultData");
                                    // An empty ResultData counts as failure.
                                    if (!StringUtils.isEmpty(data)) {
                                        // Inner status gate.
                                        int result_code = JsonUtils.formInteger(data, "resultCode");
                                        if (result_code == 0) {
                                            // Updated; no payload.
                                            listener.onSuccess(DResult.obtain(0));
                                        } else {
                                            // Inner rejection message.
                                            listener.onError(DResult.obtain(1, JsonUtils.fromString(data, "resultMsg")));
                                        }
                                    } else {
                                        // Fallback when no ResultData was sent.
                                        listener.onError(DResult.obtain(1, "提交失败，请重试"));
                                    }

                                } else {
                                    // Outer rejection message.
                                    listener.onError(DResult.obtain(1, JsonUtils.fromString(response, "ResultMsg")));
                                }
                            } catch (Exception e) {
                                // Exception path: trace, log, then listener.
                                e.printStackTrace();
                                // Logs the exception message.
                                XjjLogManagerUtil.e(TAG, "updateUser exception[" + e.getMessage() + "]");
                                // Fixed submit-failed text for the caller.
                                listener.onError(DResult.obtain(1, "提交失败，请重试"));
                            }
                        }

                        // Transport failure for the form branch.
                        @Override
                        public void onFailed(ExceptionHandler.ResponeThrowable responeThrowable) {
                            XjjLogManagerUtil.e(TAG, "updateUser onFailed[" + responeThrowable.toString() + "]");
                            // Forwards the throwable's message.
                            listener.onError(DResult.obtain(1, responeThrowable.message));
                        }
                    });
        }
    }

    /**
     * 修改银行账户信息
     */
    public void updateBank(RepositoryDataResultListener<DResult, DResult> listener) {
        //初始化请求URL
        final String url = GlobalValue.ROOT_CONTEXT + "tf2012/app/api_updateBank.do";

        //数据请求
        HttpClient.create().setHeaders(GlobalValue.getHttpHeader())
                .setUrl(url)
                .executePostForm(listener.getMapParam(0), new OnRespondCallback() {
                    // Bank update reply, using the same two-level check as the other submit calls
                    // but without a file branch.
                    @Override
                    public void onSuccess(String response) {
                        // Raw reply logged first.
                        XjjLogManagerUtil.i(TAG, "updateBank onSuccess[" + response + "]");

                        // Parse errors lead to the submit-failed text.
                        try {
                            // Outer status gate.
                            int state = JsonUtils.formInteger(response, "ResultCode");
                            if (state == 0) {
                                // Inner status block read from ResultData.
                                String data = JsonUtils.fromString(response, "ResultData");
                                // An empty ResultData counts as failure.
                                if (!StringUtils.isEmpty(data)) {
                                    // Inner status gate.
                                    int result_code = JsonUtils.formInteger(data, "resultCode");
                                    if (result_code == 0) {
                                        // Updated; no payload.
                                        listener.onSuccess(DResult.obtain(0));
                                    } else {
                                        // Inner rejection message.
                                        listener.onError(DResult.obtain(1, JsonUtils.fromString(data, "resultMsg")));
                                    }
                                } else {
                                    // Fallback when no ResultData was sent.
                                    listener.onError(DResult.obtain(1, "提交失败，请重试"));
                                }

                            } else {
                                // Outer rejection message.
                                listener.onError(DResult.obtain(1, JsonUtils.fromString(response, "ResultMsg")));
                            }
                        } catch (Exception e) {
                            // Exception path: trace, log, then listener.
                            e.printStackTrace();
                            // Logs the exception message.
                            XjjLogManagerUtil.e(TAG, "updateBank exception[" + e.getMessage() + "]");
                            // Fixed submit-failed text.
                            listener.onError(DResult.obtain(1, "提交失败，请重试"));
                        }
                    }

                    // Transport failure.
                    @Override
                    public void onFailed(ExceptionHandler.ResponeThrowable responeThrowable) {
                        // Logs the throwable.
                        XjjLogManagerUtil.e(TAG, "updateBank onFailed[" + responeThrowable.toString() + "]");
                        // Forwards the throwable's message.
                        listener.onError(DResult.obtain(1, responeThrowable.message));
                    }
                });
    }

    /**
     * 修改银行账户信息
     */
    public void updateBankNoValid(RepositoryDataResultListener<DResult, DResult> listener) {
        //初始化请求URL
        final String url = GlobalValue.ROOT_CONTEXT + "tf2012/app/api_updateBankNoValid.do";

        //数据请求
        HttpClient.create().setHeaders(GlobalValue.getHttpHeader())
                .setUrl(url)
                .executePostForm(listener.getMapParam(0), new OnRespondCallback() {
                    // Handles replies from the second bank endpoint; parsing matches updateBank
                    // line for line.
                    @Override
                    public void onSuccess(String response) {
                        // The log text reads updateBank, so this endpoint's entries share that
                        // label with updateBank's in the logs.
                        XjjLogManagerUtil.i(TAG, "updateBank onSuccess[" + response + "]");

                        // Parse errors lead to the submit-failed text.
                        try {
                            // Outer status gate.
                            int state = JsonUtils.formInteger(response, "ResultCode");
                            if (state == 0) {
                                // Inner status block read from ResultData.
                                String data = JsonUtils.fromString(response, "ResultData");
                                // An empty ResultData counts as failure.
                                if (!StringUtils.isEmpty(data)) {
                                    // Inner status gate.
                                    int result_code = JsonUtils.formInteger(data, "resultCode");
                                    if (result_code == 0) {
                                        // Updated; no payload.
                                        listener.onSuccess(DResult.obtain(0));
                                    } else {
                                        // Inner rejection message.
                                        listener.onError(DResult.obtain(1, JsonUtils.fromString(data, "resultMsg")));
                                    }
                                } else {
                                    // Fallback when no ResultData was sent.
                                    listener.onError(DResult.obtain(1, "提交失败，请重试"));
                                }

                            } else {
                                // Outer rejection message.
                                listener.onError(DResult.obtain(1, JsonUtils.fromString(response, "ResultMsg")));
                            }
                        } catch (Exception e) {
                            // Exception path: trace, log, then listener.
                            e.printStackTrace();
                            // Logs the exception message under the updateBank label.
                            XjjLogManagerUtil.e(TAG, "updateBank exception[" + e.getMessage() + "]");
                            // Fixed submit-failed text.
                            listener.onError(DResult.obtain(1, "提交失败，请重试"));
                        }
                    }

                    // Transport failure.
                    @Override
                    public void onFailed(ExceptionHandler.ResponeThrowable responeThrowable) {
                        // Logs the throwable under the updateBank label.
                        XjjLogManagerUtil.e(TAG, "updateBank onFailed[" + responeThrowable.toString() + "]");
                        // Forwards the throwable's message.
                        listener.onError(DResult.obtain(1, responeThrowable.message));
                    }
                });
    }

    /**
     * 检查/退车险入口是否出现
     */
    public void checkEnter(RepositoryDataResultListener<Boolean, String> listener) {
        //初始化请求URL
        final String url = GlobalValue.ROOT_CONTEXT + "tf2012/app/api_checkEnter.do";
        // Unlike the other methods, the parameters are built here and nothing is read from the
        // listener.
        Map<String, Object> params = new HashMap<String, Object>();
        // Sends only the current year. A "yyyy-MM-dd" string splits on "-" into year, month and
        // day, and index 0 is the four-digit year.
        params.put("year", TimeUtils.getNowString("yyyy-MM-dd").split("-")[0]);

        //数据请求
        HttpClient.create().setHeaders(GlobalValue.getHttpHeader())
                .setUrl(url)
                .executePostForm(params, new OnRespondCallback() {
                    // The listener is called only on full success, with a Boolean built from the
                    // inner resultMsg.
                    @Override
                    public void onSuccess(String response) {
                        // Raw reply logged first.
                        XjjLogManagerUtil.i(TAG, "checkEnter onSuccess[" + response + "]");

                        // Outer or inner failure, an empty ResultData, or a parse exception only
                        // log or return, so the listener gets no call on those paths.
                        try {
                            // Outer status gate; on a nonzero code the method does nothing more.
                            int state = JsonUtils.formInteger(response, "ResultCode");
                            if (state == 0) {
                                // Inner status block read from ResultData.
                                String data = JsonUtils.fromString(response, "ResultData");
                                // An empty ResultData ends the call with no callback.
                                if (!StringUtils.isEmpty(data)) {
                                    // Only an inner code of 0 leads to a callback.
                                    int result_code = JsonUtils.formInteger(data, "resultCode");
                                    if (result_code == 0) {
                                        // Here resultMsg carries the answer rather than an error
                                        // text.
                                        String msg = JsonUtils.fromString(data, "resultMsg");
                                        // Exactly the string "true" yields true; any other value,
                                        // including "TRUE" or null, yields false.
                                        listener.onSuccess("true".equals(msg));
                                    }
                                }

                            }
                        } catch (Exception e) {
                            // The exception is printed and logged, and nothing is sent to the
                            // listener.
                            e.printStackTrace();
                            // Logs the exception message.
                            XjjLogManagerUtil.e(TAG, "checkEnter exception[" + e.getMessage() + "]");
                        }
                    }

                    // Network failure for the entry check.
                    @Override
                    public void onFailed(ExceptionHandler.ResponeThrowable responeThrowable) {
                        // Only logged; the listener is not told, so a caller waiting for an answer
                        // gets none.
                        XjjLogManagerUtil.e(TAG, "checkEnter onFailed[" + responeThrowable.toString() + "]");
                    }
                });
    }

    /**
     * 获取社保卡相关信息
     */
    public void getSocialSecurityCardInfo(RepositoryDataResultListener<DResult, DResult> listener) {
        //初始化请求URL
        final String url = GlobalValue.ROOT_CONTEXT + "tf2012/app/api_getSocietyCard.do";
        // Parameters are built from the listener's string slots: index 0 is sent as papers_code
        // and index 1 as name.
        Map<String, Object> params = new HashMap<String, Object>();
        // Sent under the key papers_code.
        params.put("papers_code", listener.getStringParam(0));
        // Sent under the key name.
        params.put("name", listener.getStringParam(1));
        // Logs both request values before sending.
        XjjLogManagerUtil.i(TAG, "getSocialSecurityCardInfo params: " + params.toString());
        //数据请求
        HttpClient.create().setHeaders(GlobalValue.getHttpHeader())
                .setUrl(url)
                .executePostForm(params, new OnRespondCallback() {
                    // ResultData is mapped straight onto SocialSecurityCardInfo, whose getters
                    // hold the inner status, message and data.
                    @Override
                    public void onSuccess(String response) {
                        // Raw reply logged before parsing.
                        XjjLogManagerUtil.i(TAG, "getSocialSecurityCardInfo onSuccess: " + response);

                        // Any parse exception is reported with its own fallback text, which
                        // differs from the other methods' retry messages.
                        try {
                            // Outer status gate.
                            int state = JsonUtils.formInteger(response, "ResultCode");
                            if (state == 0) {
                                // ResultData is taken whole, as the JSON for the info wrapper.
                                String resultData = JsonUtils.fromString(response, "ResultData");
                                // Mapping the whole block lets the wrapper's own fields stand for
                                // the inner resultCode, resultMsg and resultData.
                                SocialSecurityCardInfo socialSecurityCardInfo = JsonUtils.fromJson(resultData, SocialSecurityCardInfo.class);
                                // Inner status, read through the wrapper; only 0 counts as
                                // success.
                                if (socialSecurityCardInfo.getResultCode() == 0) {
                                    // The payload is the wrapper's inner data, not the wrapper
                                    // itself.
                                    listener.onSuccess(DResult.obtain(0, socialSecurityCardInfo.getResultData()));
                                } else {
                                    // Inner failure text read from the wrapper.
                                    listener.onError(DResult.obtain(1, socialSecurityCardInfo.getResultMsg()));
                                }
                            } else {
                                // Outer failure text from the top-level ResultMsg.
                                listener.onError(DResult.obtain(1, JsonUtils.fromString(response, "ResultMsg")));
                            }
                        } catch (Exception e) {
                            // Exception path: trace, log, then listener.
                            e.printStackTrace();
                            // Logs the exception message.
                            XjjLogManagerUtil.e(TAG, "getSocialSecurityCardInfo exception: " + e.getMessage());
                            // The caller gets the fixed unknown-error text with code 1.
                            listener.onError(DResult.obtain(1, "未知错误"));
                        }
                    }

                    // Transport failure for the card lookup.
                    @Override
                    public void onFailed(ExceptionHandler.ResponeThrowable responeThrowable) {
                        // Logs the throwable.
                        XjjLogManagerUtil.e(TAG, "getSocialSecurityCardInfo onFailed: " + responeThrowable.toString());
                        // Forwards the throwable's message with code 1.
                        listener.onError(DResult.obtain(1, responeThrowable.message));
                    }
                });
    }

}
