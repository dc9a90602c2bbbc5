/*
 * Builds a multipart/form-data body from an UploadTask and sends it with Retrofit, in two variants
 * that differ only in whether the task's headers are added. Files become octet-stream parts under
 * the task's part name, then each param becomes a plain text field. The body is wrapped in
 * UploadFileRequestBody together with the observer. The observer from getObserver registers the
 * task in UploadManager on subscription and removes it on success or failure.
 */
package com.sellario.NetWorkLib.upload;

import android.text.TextUtils;

import com.sellario.NetWorkLib.common.NetWorkHelper;
import com.sellario.NetWorkLib.common.Utils;

import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Objects;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

/**
 * 描述：文件上传请求封装
 */
public class UploadUtils {
    /**
     * 文件上传
     */
    public static void uploadMultiFileWithParam(UploadTask uploadTask) throws UnsupportedEncodingException {
        Utils.checkNotNull(uploadTask, "UploadTask is null");

        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        // A null or empty list adds no file parts. With no files and no params either, build()
        // throws.
        if (uploadTask.getFiles() != null && uploadTask.getFiles().size() > 0) {
            for (int i = 0; i < uploadTask.getFiles().size(); i++) {
                RequestBody fileBody = RequestBody.create(MediaType.parse("application/octet-stream"), uploadTask.getFiles().get(i));
                if (TextUtils.isEmpty(uploadTask.getCharset())) {
                    builder.addFormDataPart(uploadTask.getMultipartName(), uploadTask.getFiles().get(i).getName(), fileBody);
                } else {
                    // File names are URL-encoded with the task charset; for example, "my
                    // report.pdf" in UTF-8 becomes "my+report.pdf". An unsupported charset throws
                    // UnsupportedEncodingException out of this method.
                    builder.addFormDataPart(uploadTask.getMultipartName(), URLEncoder.encode(uploadTask.getFiles().get(i).getName(), uploadTask.getCharset()), fileBody);
                }
            }
        }
        if (uploadTask.getParams() != null && !uploadTask.getParams().isEmpty()) {
            for (String key : uploadTask.getParams().keySet()) {
                // A null param value throws NullPointerException here, before any request is made.
                builder.addFormDataPart(key, Objects.requireNonNull(uploadTask.getParams().get(key)));
            }
        }
        // getObserver captures the id and callback for the success path. The two setters below
        // give the base class the same values for progress and failure reporting.
        final FileUploadObserver<ResponseBody> responseBodyFileUploadObserver = getObserver(uploadTask.getTaskId(), uploadTask.getUploadCallback());
        responseBodyFileUploadObserver.setCallback(uploadTask.getUploadCallback());
        responseBodyFileUploadObserver.setTaskId(uploadTask.getTaskId());
        UploadFileRequestBody fileRequestBody = new UploadFileRequestBody(builder.build(), responseBodyFileUploadObserver);
        // Because of observeOn(io), the success and failure callbacks run on an RxJava io thread,
        // not on the Android main thread.
        NetWorkHelper.INSTANCE()
                .getApiService(UploadApi.class)
                .uploadFile(uploadTask.getUrl(), fileRequestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(responseBodyFileUploadObserver);
    }

    /**
     * 文件上传(携带Headers)
     */
    public static void uploadMultiFileWithParamAndHeaders(UploadTask uploadTask) throws UnsupportedEncodingException {
        Utils.checkNotNull(uploadTask, "UploadTask is null");

        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        if (uploadTask.getFiles() != null && uploadTask.getFiles().size() > 0) {
            for (int i = 0; i < uploadTask.getFiles().size(); i++) {
                RequestBody fileBody = RequestBody.create(MediaType.parse("application/octet-stream"), uploadTask.getFiles().get(i));
                if (TextUtils.isEmpty(uploadTask.getCharset())) {
                    builder.addFormDataPart(uploadTask.getMultipartName(), uploadTask.getFiles().get(i).getName(), fileBody);
                } else {
                    builder.addFormDataPart(uploadTask.getMultipartName(), URLEncoder.encode(uploadTask.getFiles().get(i).getName(), uploadTask.getCharset()), fileBody);
                }
            }
        }
        if (uploadTask.getParams() != null && !uploadTask.getParams().isEmpty()) {
            for (String key : uploadTask.getParams().keySet()) {
                builder.addFormDataPart(key, Objects.requireNonNull(uploadTask.getParams().get(key)));
            }
        }
        final FileUploadObserver<ResponseBody> responseBodyFileUploadObserver = getObserver(uploadTask.getTaskId(), uploadTask.getUploadCallback());
        responseBodyFileUploadObserver.setCallback(uploadTask.getUploadCallback());
        responseBodyFileUploadObserver.setTaskId(uploadTask.getTaskId());
        UploadFileRequestBody fileRequestBody = new UploadFileRequestBody(builder.build(), responseBodyFileUploadObserver);
        NetWorkHelper.INSTANCE()
                .getApiService(UploadApi.class)
                .uploadFile(uploadTask.getHeaders(), uploadTask.getUrl(), fileRequestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(responseBodyFileUploadObserver);
    }


    /**
     * Subclass whose onSuccess reads the whole response body into a String using the platform
     * default charset, removes the task, then reports the text.
     */
    private static FileUploadObserver<ResponseBody> getObserver(final String taskId, final UploadCallback callback) {
        return new FileUploadObserver<ResponseBody>() {

            @Override
            public void onSuccess(ResponseBody responseBody) throws IOException {
                // If reading the body throws IOException, FileUploadObserver.onNext turns it into
                // a failure callback.
                String s = new String(responseBody.bytes());
                // Because the task is removed first, isExistsTask is already false when
                // callback.onSuccess runs.
                UploadManager.INSTANCE().removeTask(taskId);
                if (callback != null) {
                    callback.onSuccess(taskId, s);
                }
            }
        };
    }
}
