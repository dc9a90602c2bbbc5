package com.sellario.MediaLib.video.record.listener;

import android.graphics.Bitmap;

import java.util.List;

/**
 * Results of JCameraView. All callbacks run on the main thread.
 */
public interface JCameraListener {
    /**
     * 拍照成功的回调
     * @param path 保存的图片路径
     */
    void captureSuccess(String path);

    /**
     * 录制视频成功的回调
     * @param url 保存的视频路径
     * @param firstFrame 视频的第一帧,读取失败时为 null
     */
    void recordSuccess(String url, Bitmap firstFrame);

    /**
     * 连续拍照完成的回调
     * @param paths 按拍摄顺序保存的图片路径
     */
    void continuousCaptureSuccess(List<String> paths);
}
