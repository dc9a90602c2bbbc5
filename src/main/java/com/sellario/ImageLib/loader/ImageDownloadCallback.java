/*
 * Callbacks for a download: progress, saved file path, or error text.
 */
package com.sellario.ImageLib.loader;

public interface ImageDownloadCallback {
    void onProgress(int progress);

    void onSuccess(String filePath);

    void onFailed(String error);
}
