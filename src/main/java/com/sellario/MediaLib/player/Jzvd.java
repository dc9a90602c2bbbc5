package com.sellario.MediaLib.player;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.Surface;
import android.view.TextureView;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Video player view: a MediaPlayer drawing into a TextureView, sized to the video's aspect ratio.
 * Only one player plays at a time; starting one releases the others. The position reached when a
 * video is released is kept per URL and playback resumes there next time, until the video ends
 * or clearSavedProgress is called. JzvdStd adds the controls.
 */
public class Jzvd extends FrameLayout implements TextureView.SurfaceTextureListener,
        MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener, MediaPlayer.OnVideoSizeChangedListener {

    private static final String TAG = "Jzvd";
    private static final String PROGRESS_PREFS = "JZVD_PROGRESS";

    protected static final int STATE_IDLE = 0;
    protected static final int STATE_PREPARING = 1;
    protected static final int STATE_PLAYING = 2;
    protected static final int STATE_PAUSE = 3;
    protected static final int STATE_COMPLETE = 4;
    protected static final int STATE_ERROR = 5;

    /**
     * The player that owns the MediaPlayer at the moment, or null.
     */
    private static Jzvd currentJzvd;

    protected int state = STATE_IDLE;
    private String url;

    private FrameLayout textureContainer;
    private TextureView textureView;
    private MediaPlayer mediaPlayer;
    private Surface surface;
    private int videoWidth;
    private int videoHeight;

    public Jzvd(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setBackgroundColor(Color.BLACK);
        textureContainer = new FrameLayout(context);
        addView(textureContainer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * Sets the video (a local path or an http(s) URL). Does not start playback; JzvdStd shows the
     * title.
     */
    public void setUp(String url, String title) {
        if (currentJzvd == this) {
            releaseAllVideos();
        }
        this.url = url;
        setState(STATE_IDLE);
    }

    /**
     * Releases any other player, then prepares and plays this one. The MediaPlayer is created once
     * the new TextureView's surface exists.
     */
    public void startVideo() {
        releaseAllVideos();
        currentJzvd = this;
        textureContainer.removeAllViews();
        textureView = new TextureView(getContext());
        textureView.setSurfaceTextureListener(this);
        textureContainer.addView(textureView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        setKeepScreenOn(true);
        setState(STATE_PREPARING);
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        if (currentJzvd != this) {
            return;
        }
        surface = new Surface(surfaceTexture);
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnCompletionListener(this);
        mediaPlayer.setOnErrorListener(this);
        mediaPlayer.setOnVideoSizeChangedListener(this);
        try {
            mediaPlayer.setDataSource(url);
            mediaPlayer.setSurface(surface);
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            Log.e(TAG, "open " + url + " failed: " + e.getMessage());
            setState(STATE_ERROR);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        // The view left the window: playback cannot go on without its surface. The view itself
        // is not removed while the window is detaching it; startVideo clears it out.
        if (currentJzvd == this) {
            currentJzvd = null;
            releasePlayer();
            setKeepScreenOn(false);
            setState(STATE_IDLE);
        }
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        int saved = getSavedProgress(getContext(), url);
        if (saved > 0 && saved < mp.getDuration()) {
            mp.seekTo(saved);
        }
        mp.start();
        setState(STATE_PLAYING);
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // A video watched to the end starts from the beginning next time.
        clearSavedProgress(getContext(), url);
        setState(STATE_COMPLETE);
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        Log.e(TAG, "onError what[" + what + "] extra[" + extra + "]");
        setState(STATE_ERROR);
        // Handled here, so MediaPlayer does not call onCompletion as well.
        return true;
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        videoWidth = width;
        videoHeight = height;
        fitTexture();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Layout params must not change during layout, so the fit is posted.
        post(new Runnable() {
            @Override
            public void run() {
                fitTexture();
            }
        });
    }

    /**
     * Scales the TextureView to the largest size with the video's aspect ratio that fits this
     * view, centred.
     */
    private void fitTexture() {
        if (textureView == null || videoWidth == 0 || videoHeight == 0 || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        float scale = Math.min((float) getWidth() / videoWidth, (float) getHeight() / videoHeight);
        LayoutParams params = new LayoutParams((int) (videoWidth * scale), (int) (videoHeight * scale), Gravity.CENTER);
        textureView.setLayoutParams(params);
    }

    protected void pauseVideo() {
        if (state == STATE_PLAYING && mediaPlayer != null) {
            mediaPlayer.pause();
            setState(STATE_PAUSE);
        }
    }

    /**
     * Continues a paused video, or plays a finished one again from the start.
     */
    protected void resumeVideo() {
        if ((state == STATE_PAUSE || state == STATE_COMPLETE) && mediaPlayer != null) {
            mediaPlayer.start();
            setState(STATE_PLAYING);
        }
    }

    protected void seekTo(int msec) {
        if (mediaPlayer != null && (state == STATE_PLAYING || state == STATE_PAUSE || state == STATE_COMPLETE)) {
            mediaPlayer.seekTo(msec);
        }
    }

    protected int getCurrentPosition() {
        if (mediaPlayer != null && (state == STATE_PLAYING || state == STATE_PAUSE)) {
            return mediaPlayer.getCurrentPosition();
        }
        return 0;
    }

    protected int getDuration() {
        if (mediaPlayer != null && (state == STATE_PLAYING || state == STATE_PAUSE || state == STATE_COMPLETE)) {
            return mediaPlayer.getDuration();
        }
        return 0;
    }

    protected void setState(int state) {
        this.state = state;
        onStateChanged(state);
    }

    /**
     * Called after every state change, on the main thread. JzvdStd updates its controls here.
     */
    protected void onStateChanged(int state) {
    }

    /**
     * Releases the MediaPlayer, removes the TextureView and returns to STATE_IDLE.
     */
    private void reset() {
        releasePlayer();
        if (textureView != null) {
            textureView.setSurfaceTextureListener(null);
            textureContainer.removeView(textureView);
            textureView = null;
        }
        setKeepScreenOn(false);
        setState(STATE_IDLE);
    }

    /**
     * Saves the position of a started video and releases the MediaPlayer and its surface.
     */
    private void releasePlayer() {
        if (mediaPlayer != null) {
            if (state == STATE_PLAYING || state == STATE_PAUSE) {
                saveProgress(getContext(), url, mediaPlayer.getCurrentPosition());
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }
        if (surface != null) {
            surface.release();
            surface = null;
        }
        videoWidth = 0;
        videoHeight = 0;
    }

    /**
     * Stops and releases the player that is playing, if any. Its position is kept for next time.
     */
    public static void releaseAllVideos() {
        if (currentJzvd != null) {
            Jzvd jzvd = currentJzvd;
            currentJzvd = null;
            jzvd.reset();
        }
    }

    /**
     * Forgets the position saved for url, so the next playback starts from the beginning.
     */
    public static void clearSavedProgress(Context context, String url) {
        if (url == null) {
            return;
        }
        getProgressPrefs(context).edit().remove(url).apply();
    }

    private static void saveProgress(Context context, String url, int position) {
        if (url == null) {
            return;
        }
        getProgressPrefs(context).edit().putInt(url, position).apply();
    }

    private static int getSavedProgress(Context context, String url) {
        if (url == null) {
            return 0;
        }
        return getProgressPrefs(context).getInt(url, 0);
    }

    private static SharedPreferences getProgressPrefs(Context context) {
        return context.getSharedPreferences(PROGRESS_PREFS, Context.MODE_PRIVATE);
    }
}
