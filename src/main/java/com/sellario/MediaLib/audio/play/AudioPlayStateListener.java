/*
 * Callbacks through which the playback helper reports playback state changes and progress to its
 * caller.
 */
package com.sellario.MediaLib.audio.play;

public interface AudioPlayStateListener {
    /**
     * 播放开始
     */
    void onStart();

    /**
     * 播放错误
     */
    void onError(String message);

    /**
     * 播放完成
     */
    void onComplete();

    /**
     * 播放停止
     */
    void onStop();

    /**
     * 播放暂停
     */
    void onPause();

    /**
     * Called after each WAV chunk is written, and on each 500 ms tick while the MediaPlayer plays.
     */
    void onShowUI();
}
