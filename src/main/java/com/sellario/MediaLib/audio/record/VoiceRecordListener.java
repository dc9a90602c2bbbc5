package com.sellario.MediaLib.audio.record;

/**
 * 录制音频的回调接口
 */
public interface VoiceRecordListener {
    /**
     * 开始录制的回调
     */
    void onStart();

    /**
     * 录制时间太短的回调
     */
    void toShort();

    /**
     * 取消录制的回调
     */
    void onCancel();

    /**
     * 录制完成的回调
     * @param path
     * @param duration
     */
    void onComplete(String path, int duration);

    /**
     * 录制剩余时间的倒计时回调
     * @param second
     */
    void onCountDown(int second);

    /**
     * 录制文件振幅的 回调
     * @param amplitude
     */
    void onAmplitude(int amplitude);

    /**
     * 录制异常的 回调
     * @param error
     */
    void onError(String error);
}
