/*
 * Plays audio behind one process-wide instance, either with a MediaPlayer (playSound) or by
 * streaming PCM from a WAV file into an AudioTrack on an executor thread (playWavAudio). pause,
 * stop and isPlaying use the MediaPlayer when it is active, and resume when it was paused through
 * pause; otherwise they use the most recent WAV thread. A speaker or earpiece choice is stored per
 * key in SharedPreferences, and setPlayMode switches AudioManager routing and replays whatever is
 * playing. release tears down the player, WAV threads, executor and timer; MediaPlayer completion
 * and exceptions in playSound also call it.
 */
package com.sellario.MediaLib.audio.play;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * description ： 播放音频工具类
 */
public class PlayAudioHelper {


    private static final String TAG = "PlayAudioHelper";
    /**
     * Ticks every 500 ms over the clip's duration to drive onShowUI; pause, stop and release
     * cancel it.
     */
    private CountDownTimer downTimer;
    /**
     * WAV threads created so far, matched by sample rate and path through equals, so asking again
     * for the same file reuses its thread; release clears it.
     */
    private List<WavAudioPlayerThread> wavList = new ArrayList<WavAudioPlayerThread>();
    private static PlayAudioHelper playAudio = null;
    private PlayModeChangeListener mOnSpeakerListener;
    /**
     * Created lazily by playWavAudio as a cached thread pool; release shuts it down and nulls it,
     * so the next playWavAudio creates a new one.
     */
    private ExecutorService singleThreadExecutor;
    private Context context;
    /**
     * These values are what setPlayMode stores under "mode" and what playSound reads to pick a
     * stream.
     */
    public static final int MODE_SPEAKER = 0;
    public static final int MODE_EARPIECE = 1;
    private int playMode = MODE_SPEAKER;//默认外放
    /**
     * While non-null, isPlaying reports only this player, and pause and stop try it first.
     */
    private static MediaPlayer mMediaPlayer;
    private AudioPlayStateListener listener;
    /**
     * Most recent WAV thread requested; pause, stop and resume act on it whenever the MediaPlayer
     * branch does not apply.
     */
    private static WavAudioPlayerThread wavAudioPlayerThread;
    /**
     * Used only by the MediaPlayer path; inside WavAudioPlayerThread its own isPause field hides
     * this one.
     */
    private static boolean isPause = false;
    private static final String VOICE_PLAY_MODE_SETTING = "voice_play_mode_seeting_";
    /**
     * Fetched in playSound; the routing methods do nothing while it is null, which is before the
     * first playSound and after release.
     */
    private AudioManager audioManager = null;

    /**
     * The context from the first call fixes the instance; contexts passed in later calls are
     * ignored.
     */
    public static PlayAudioHelper getHelper(Context context) {
        if (playAudio == null) {
            synchronized (PlayAudioHelper.class) {
                if (playAudio == null) {
                    playAudio = new PlayAudioHelper(context);
                }
            }
        }
        return playAudio;
    }

    private PlayAudioHelper(Context context) {
        // The application context lives as long as the process, so the static instance does not
        // keep the caller's context alive.
        this.context = context.getApplicationContext();
    }

    /**
     * A Runnable handed to the executor and never started as its own thread. run holds obj's
     * monitor for the whole playback and waits on it while paused. pauseAudio, restart and
     * stopAudio flip the flags from other threads, and restart and stopAudio notify obj to wake a
     * waiting run.
     */
    private class WavAudioPlayerThread extends Thread {
        private final int sampleRateInHz;
        private final String audioFile;
        private final AudioPlayStateListener listener;
        /**
         * isStop ends the loop before the next write; isPause makes it wait; isplaying turns true
         * once a chunk has been written.
         */
        private boolean isStop;
        private boolean isPause;
        private boolean isplaying;
        private Object obj = new Object();

        private WavAudioPlayerThread(int sampleRateInHz, String audioFile, AudioPlayStateListener listener) {
            this.sampleRateInHz = sampleRateInHz;
            this.audioFile = audioFile;
            this.listener = listener;
        }

        /**
         * Acts only after audio has been written and not yet paused, so a second call does nothing
         * and sends no second onPause.
         */
        public void pauseAudio() {
            if (isplaying) {
                isPause = true;
                Log.d(TAG, "pauseAudio: ");
                isStop = false;
                isplaying = false;
                listener.onPause();
            }
        }

        /**
         * Ignores the listener, which is what lets wavList.contains find an earlier thread for the
         * same rate and file.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof WavAudioPlayerThread)) return false;
            WavAudioPlayerThread that = (WavAudioPlayerThread) o;
            return sampleRateInHz == that.sampleRateInHz &&
                    Objects.equals(audioFile, that.audioFile);
        }

        @Override
        public int hashCode() {
            return Objects.hash(sampleRateInHz, audioFile);
        }

        /**
         * When paused, run is inside obj.wait and has released the monitor, so this can take it
         * and notify. The woken loop checks isStop before isPause and ends with onStop. When
         * playing, the flag alone ends the loop after the current chunk. Otherwise nothing
         * happens.
         */
        public void stopAudio() {
            if (isPause) {
                synchronized (obj) {
                    isStop = true;
                    try {
                        obj.notify();
                    } catch (Exception e) {
                        Log.d(TAG, "restart: " + e.getMessage());
                        listener.onError(e.getMessage());
                    }
                }
            } else if (isplaying) {
                isStop = true;
            }
        }

        /**
         * Paused: clears the flags and wakes the waiting loop, which then writes the chunk it
         * already held. Otherwise: resets the flags and submits the same Runnable again, so run
         * reopens the file from the start.
         */
        public void restart() {
            Log.d(TAG, "restart: " + "isPause:" + isPause);
            if (isPause) {//如果暂停状态，则激活
                synchronized (obj) {
                    Log.d(TAG, "restart: " + "唤醒读取音频线程");
                    isPause = false;
                    isStop = false;
                    try {
                        obj.notify();
                    } catch (Exception e) {
                        Log.d(TAG, "restart: " + e.getMessage());
                        listener.onError(e.getMessage());
                    }
                }
            } else {
                isStop = false;
                isPause = false;
                isplaying = false;
                singleThreadExecutor.execute(this);
            }
        }

        @Override
        public void run() {
            // Holding obj for the whole playback means a second submission of the same thread
            // waits here until the first one finishes.
            synchronized (obj) {
                FileInputStream fileInputStream = null;
                AudioTrack audioTrack = null;
                try {
                    // The AudioTrack buffer is twice the minimum for mono 16-bit PCM at the given
                    // rate.
                    int minBufferSize = AudioTrack.getMinBufferSize(sampleRateInHz,
                            AudioFormat.CHANNEL_CONFIGURATION_MONO,
                            AudioFormat.ENCODING_PCM_16BIT);
                    audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC,
                            sampleRateInHz,
                            AudioFormat.CHANNEL_CONFIGURATION_MONO,
                            AudioFormat.ENCODING_PCM_16BIT,
                            2 * minBufferSize,
                            AudioTrack.MODE_STREAM);
                    audioTrack.setStereoVolume(1, 1);
                    // The track already exists at this check, and finally releases it on this
                    // early return.
                    if (TextUtils.isEmpty(audioFile) || !new File(audioFile).exists()) {
                        if (listener != null) listener.onError("音频文件不存在");
                        Log.d(TAG, "音频文件不存在");
                        return;
                    }
                    audioTrack.play(); //可以播放audioTrack
                    // The header's own format fields are never read: every byte after the first 44
                    // is played as mono 16-bit PCM at sampleRateInHz.
                    fileInputStream = new FileInputStream(audioFile);
                    // At 16000 Hz mono 16-bit, 8192 bytes is 8192 / 32000 = 0.256 s, which bounds
                    // how late a stop or pause takes effect.
                    byte bytes[] = new byte[8192];
                    // skip the WAV header
                    fileInputStream.skip(44);
                    listener.onStart();
                    Log.d(TAG, "开始读入录音音频");
                    int read = fileInputStream.read(bytes);
                    // read returns -1 at end of file, which ends the loop.
                    while (read >= 0) {
                        Log.d(TAG, "run: 读入音频文件字节数" + read);
                        if (isStop) {
                            Log.d(TAG, "停止播放音频");
                            listener.onStop();
                            break;
                        } else if (isPause) {
                            // wait releases obj so restart or stopAudio can enter their
                            // synchronized blocks and notify.
                            Log.d(TAG, "音频读取线程阻塞，释放锁对象");
                            // After waking, the loop checks the flags again with the chunk it
                            // already read.
                            obj.wait();
                            continue;
                        } else {
                            // Set only here, so pauseAudio and isPlaying treat a thread as playing
                            // only once audio has been written.
                            isplaying = true;
                            Log.d(TAG, "正在播放音频");
                            audioTrack.write(bytes, 0, read);
                            listener.onShowUI();
                        }
                        read = fileInputStream.read(bytes);//再读下一段音频
                    }
                    // Reached after a stop as well as at end of file, so a stop produces onStop
                    // followed by onComplete.
                    isPause = false;
                    isplaying = false;
                    Log.d(TAG, "音频播放完毕");
                    listener.onComplete();
                } catch (Exception e) {
                    // This also catches the InterruptedException that release's shutdownNow causes
                    // in a thread waiting while paused, which is then reported as onError.
                    e.printStackTrace();
                    Log.d(TAG, "播放音频出现异常: " + e.getMessage());
                    listener.onError(e.getMessage());
                } finally {
                    // Resetting isStop lets a later resubmission of this thread play instead of
                    // stopping at once.
                    isStop = false;
                    if (audioTrack != null) {
                        audioTrack.release();
                    }
                    if (fileInputStream != null) {
                        try {
                            fileInputStream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                            Log.d(TAG, "音频流关闭出现异常:" + e.getMessage());
                        }
                    }
                }
            }
        }
    }

    /**
     * The new thread serves only as a lookup key when the same rate and file were requested
     * before. The stored thread then keeps the listener it was created with, and the one passed
     * now is dropped. restart resumes it if paused and otherwise replays it from the start.
     */
    public void playWavAudio(int sampleRateInHz, String audioFile, AudioPlayStateListener listener) {
        WavAudioPlayerThread thread = new WavAudioPlayerThread(sampleRateInHz, audioFile, listener);
        if (singleThreadExecutor == null)
            singleThreadExecutor = Executors.newCachedThreadPool();
        if (wavList.contains(thread)) {
            wavAudioPlayerThread = wavList.get(wavList.indexOf(thread));
            wavAudioPlayerThread.restart();
        } else {
            wavList.add(thread);
            wavAudioPlayerThread = thread;
            singleThreadExecutor.execute(thread);
        }
    }

    /**
     * Besides returning the stored mode, which defaults to speaker, this makes it the current mode
     * that the next playSound uses.
     */
    public int getPlayModeByLastTime(String workId) {
        return playMode = context.getSharedPreferences(VOICE_PLAY_MODE_SETTING + workId, Context.MODE_PRIVATE).getInt("mode", MODE_SPEAKER);
    }

    /**
     * A mode other than 0 or 1 is still stored and made current, but it gets no toast, no
     * rerouting and no listener call. The listener receives true for speaker.
     */
    public void setPlayMode(String workId, int mode) {
        SharedPreferences shareP = context.getSharedPreferences(VOICE_PLAY_MODE_SETTING + workId,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = shareP.edit();
        editor.putInt("mode", mode);
        editor.apply();
        playMode = mode;
        if (playMode == MODE_EARPIECE) {
            Toast.makeText(context, "已切换至听筒模式", Toast.LENGTH_LONG).show();
            //假如正在播放，则切换模式
            if (isPlaying())
                changeToEarpieceMode();
            if (mOnSpeakerListener != null)
                mOnSpeakerListener.onPlayModeChanged(false);
        } else if (playMode == MODE_SPEAKER) {
            Toast.makeText(context, "已切换至扬声器模式", Toast.LENGTH_LONG).show();
            if (isPlaying())
                changeToSpeakerMode();
            if (mOnSpeakerListener != null)
                mOnSpeakerListener.onPlayModeChanged(true);
        }
        // stop followed by prepare and start replays the clip from the beginning.
        if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
            mMediaPlayer.stop();
            try {
                mMediaPlayer.prepare();
                mMediaPlayer.start();
            } catch (IOException e) {
                Log.d(TAG, "setPlayMode: " + e.getMessage());
            }
        } else if (wavAudioPlayerThread != null
                && (wavAudioPlayerThread.isplaying || wavAudioPlayerThread.isPause)) {
            wavAudioPlayerThread.stopAudio();
            singleThreadExecutor.execute(wavAudioPlayerThread);
        }
    }

    /**
     * Routes to the earpiece by turning speakerphone off and entering communication mode, or
     * in-call mode before Honeycomb, and sets voice-call volume to its maximum. Exceptions are
     * only printed.
     */
    private void changeToEarpieceMode() {
        try {
            if (audioManager != null) {
                audioManager.setSpeakerphoneOn(false);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
                    audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
                else
                    audioManager.setMode(AudioManager.MODE_IN_CALL);
                audioManager.setStreamVolume(AudioManager.STREAM_VOICE_CALL,
                        audioManager.getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL),
                        0);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Does nothing while audioManager is null.
     */
    public void changeToSpeakerMode() {
        if (audioManager != null) {
            audioManager.setSpeakerphoneOn(true);
            audioManager.setMode(AudioManager.MODE_NORMAL);
        }
    }

    /**
     * Stores the listener in the field that pause, stop, resume and the error callback use. It
     * then reuses or creates the shared player, routes it by playMode, and prepares it
     * synchronously on the calling thread before starting.
     */
    public void playSound(String filePath, AudioPlayStateListener listener) {
        if (TextUtils.isEmpty(filePath) || !new File(filePath).exists()) {
            if (listener != null) listener.onError("音频文件不存在");
            Log.d(TAG, "playSound: 音频文件不存在");
            return;
        }
        this.listener = listener;
        if (mMediaPlayer == null) {
            mMediaPlayer = new MediaPlayer();
            //设置一个error监听器
            mMediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    mMediaPlayer.reset();
                    if (PlayAudioHelper.this.listener != null)
                        PlayAudioHelper.this.listener.onError("音频播放出错");
                    return false;
                }
            });
        } else {
            // reset returns the existing player to idle so setDataSource can be called again.
            mMediaPlayer.reset();
        }
        try {
            audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            if (playMode == MODE_SPEAKER) {
                changeToSpeakerMode();
                mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            } else if (playMode == MODE_EARPIECE) {
                changeToEarpieceMode();
                mMediaPlayer.setAudioStreamType(AudioManager.STREAM_VOICE_CALL);
            }
            mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {

                    // release also clears WAV state and the executor, and nulls the player, so the
                    // next playSound creates a new one.
                    release();
                    if (listener != null)
                        listener.onComplete();
                }
            });
            mMediaPlayer.setDataSource(filePath);
            mMediaPlayer.prepare();
            mMediaPlayer.start();
            if (listener != null) listener.onStart();
            // getDuration is in milliseconds, so a 3000 ms clip gives about 6 ticks. onTick's
            // isPlaying check means no callback fires while playback is paused or stopped.
            downTimer = new CountDownTimer(mMediaPlayer.getDuration(), 500) {
                @Override
                public void onTick(long millisUntilFinished) {
                    //当音频播放时更新UI，让时间轴动起来；
                    if (listener != null)
                        if (isPlaying())
                            listener.onShowUI();
                }

                @Override
                public void onFinish() {
                }
            };
            downTimer.start();//开始更新音频播放，更新时间轴显示
        } catch (Exception e) {
            e.printStackTrace();
            if (listener != null) listener.onError(e.getMessage());
            release();
        }
    }

    /**
     * The MediaPlayer branch applies only while it plays; otherwise the WAV thread is asked, and
     * it ignores the call unless it is playing.
     */
    public void pause() {
        if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
            mMediaPlayer.pause();
            isPause = true;
            if (listener != null)
                listener.onPause();
            if (downTimer != null)
                downTimer.cancel();
        } else if (wavAudioPlayerThread != null) {
            wavAudioPlayerThread.pauseAudio();
        }
    }

    /**
     * After this stop isPause is false, so resume does not restart the MediaPlayer.
     */
    public void stop() {
        if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
            mMediaPlayer.stop();
            isPause = false;
            if (listener != null)
                listener.onStop();
            if (downTimer != null)
                downTimer.cancel();
        } else if (wavAudioPlayerThread != null) {
            wavAudioPlayerThread.stopAudio();
        }
    }

    public boolean isPlaying() {
        // A non-null MediaPlayer decides alone, so the WAV thread's state counts only while
        // mMediaPlayer is null.
        return mMediaPlayer != null ? mMediaPlayer != null && mMediaPlayer.isPlaying() : wavAudioPlayerThread != null ? wavAudioPlayerThread.isplaying : false;
    }

    public void resume() {
        // isPause is true only after pause() paused the MediaPlayer.
        if (mMediaPlayer != null && isPause) {
            mMediaPlayer.start();
            isPause = false;
            if (listener != null)
                listener.onStart();
            if (downTimer != null) {
                // start runs the countdown again from the full duration, not from the time
                // remaining.
                downTimer.start();
            }
        } else if (wavAudioPlayerThread != null) {
            // Paused WAV playback continues from the held chunk; otherwise the file is replayed
            // from its start.
            wavAudioPlayerThread.restart();
        }
    }

    /**
     * shutdownNow interrupts running WAV threads. Forgetting them (wavList and the current one)
     * means a later request for the same file creates a new thread.
     */
    public void release() {
        // Nulling the player lets the next playSound build a fresh one and lets isPlaying fall
        // back to the WAV thread.
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        if (wavAudioPlayerThread != null)
            wavAudioPlayerThread.stopAudio();
        wavAudioPlayerThread = null;
        wavList.clear();
        if (singleThreadExecutor != null)
            singleThreadExecutor.shutdownNow();
        singleThreadExecutor = null;

        if (downTimer != null) {
            downTimer.cancel();
            downTimer = null;
        }
        // Without it the routing methods do nothing until the next playSound fetches the service
        // again.
        if (audioManager != null) {
            audioManager = null;
        }
    }

    public void setOnSpeakerListener(PlayModeChangeListener listener) {
        // Null is ignored, so a listener once set cannot be cleared through this method.
        if (listener != null)
            this.mOnSpeakerListener = listener;
    }

    public interface PlayModeChangeListener {
        /**
         * true means speaker mode and false means earpiece mode, as setPlayMode passes them.
         */
        void onPlayModeChanged(boolean isSpeakerMode);
    }
}
