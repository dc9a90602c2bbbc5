/*
 * Receives per-task upload progress in whole percent, the response text on success, or the wrapped
 * failure.
 */
package com.sellario.NetWorkLib.upload;

import com.sellario.NetWorkLib.exception.ExceptionHandler;

public interface UploadCallback {
    //上传进度
    void onProgress(String taskId, int progress);

    //上传成功
    void onSuccess(String taskId, String value);

    //上传失败
    void onFailed(String taskId, ExceptionHandler.ResponeThrowable t);
}
