package com.sellario.MediaLib.audio.record;

/**
 * 录制自定义按钮的 结果 回调接口
 */
public interface RecordButtonListener {
    /**
     * 取消录音的回调
     */
    void onCancel();

    /**
     * 录制完成的回调
     * @param path
     * @param duration
     */
    void onComplete(String path, int duration);

    /**
     * 录制异常的回调
     * @param error
     */
    void onError(String error);

    /**
     * 缺少权限的回调
     */
    void noPermission();
}
