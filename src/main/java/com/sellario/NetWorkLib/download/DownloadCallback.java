/*
 * Listener for one download's events, each keyed by download id: whole-percent progress, expected
 * byte length, saved path, or a wrapped failure.
 */
package com.sellario.NetWorkLib.download;

import com.sellario.NetWorkLib.exception.ExceptionHandler;

public interface DownloadCallback {

    void onProgress(String downloadId, int progress);

    void onContentLength(String downloadId, long contentLength);

    void onSuccess(String downloadId, String filePath);

    void onFailed(String downloadId, ExceptionHandler.ResponeThrowable e);

}
