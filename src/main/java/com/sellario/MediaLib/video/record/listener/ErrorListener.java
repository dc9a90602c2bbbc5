package com.sellario.MediaLib.video.record.listener;

/**
 * Errors of JCameraView. All callbacks run on the main thread.
 */
public interface ErrorListener {
    /**
     * 相机或录制出错的回调
     * @param msg
     */
    void onError(String msg);

    /**
     * 录像时缺少录音权限的回调
     */
    void AudioPermissionError();
}
