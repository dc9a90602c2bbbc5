/*
 * Plays one video from the "videoUrl" extra with a MediaPlayer drawn on a SurfaceView, and shows a
 * thumbnail until playback begins. When the surface is created, the player is reset, given the URL
 * and prepared asynchronously. Playback starts from onPrepared or from the end of the optional
 * enter transition, whichever happens second; the isPrepared and isTransitionStop flags track
 * this. A main-thread Handler runs a 500 ms loop that refreshes the time label and seek bar, hides
 * the control bar after a delay and applies the thumbnail bitmap. Pausing saves the position,
 * which play seeks back to, and touch handling toggles the controls or exits.
 */
package com.sellario.MediaLib.video.play;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.VelocityTracker;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.animation.PathInterpolatorCompat;

import com.nineoldandroids.animation.ValueAnimator;
import com.nineoldandroids.view.ViewHelper;
import com.sellario.MediaLib.R;
import com.sellario.MediaLib.transition.TransitionCallback;
import com.sellario.MediaLib.transition.TransitionController;
import com.sellario.MediaLib.transition.TransitionParam;
import com.sellario.MediaLib.utils.ScreenUtils;
import com.sellario.MediaLib.utils.TimeFormatUtils;

public class PlayVideoActivity extends AppCompatActivity implements SurfaceHolder.Callback, MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener, MediaPlayer.OnInfoListener, View.OnClickListener, MediaPlayer.OnSeekCompleteListener, MediaPlayer.OnVideoSizeChangedListener, MediaPlayer.OnBufferingUpdateListener {
    private static final String TAG = "PlayVideoActivity";
    private String videoUrl = "";
    /**
     * Resume point in milliseconds. Pause and user seeks set it, onCompletion resets it to 0, and
     * play applies it through seekTo.
     */
    private int position = 0;
    private SurfaceView videoSuf;
    private MediaPlayer mPlayer;
    private TextView currentTime, totalTime;
    private ImageView playBtn, videoThumb;
    private RelativeLayout progressBar, closeBar, controlLayout, rootLayout;
    private SeekBar seekBar;
    private ImageButton startOrPause;
    /**
     * Stays true until startPlayVideo has started playback once. It gates the automatic start, the
     * spinner shown after the transition, and whether a late thumbnail is still shown.
     */
    private boolean isFirstPlay = true;
    /**
     * Set in surfaceCreated and cleared in surfaceDestroyed. play does nothing while it is false,
     * because the player then has no display.
     */
    private boolean isSurfaceCreate = false;
    private boolean isShowControlBar = false;

    // Handler message types
    public static final int UPDATE_TIME = 1;
    public static final int HIDE_CONTROL = 2;
    public static final int SHOW_IMAGE = 3;

    public static final int DRAG_GAP_PX = 50;

    public static final int STATUS_NORMAL = 0;
    public static final int STATUS_MOVING = 1;
    public static final int STATUS_RESETTING = 2;

    /**
     * Drag state: moveView sets STATUS_MOVING, and resetReviewState sets STATUS_RESETTING while it
     * animates back. The final frame of that animation restores STATUS_NORMAL.
     */
    private int currentStatus = STATUS_NORMAL;

    /**
     * Captured in surfaceCreated; changeVideoSize uses these as the box that the video is fitted
     * into.
     */
    private int surfaceWidth, surfaceHeight;

    /**
     * isPrepared and isTransitionStop are the two conditions for the automatic start. Whichever
     * callback sets its flag second finds the other already true and calls startPlayVideo.
     */
    private boolean isPrepared = false;

    private TransitionParam targetAnimBean;
    private TransitionController transitionController;

    private boolean isTransitionStop = false;

    /**
     * True only when the intent carried ANIM_PARAM. Without it, onPrepared starts playback at once
     * and does not wait for a transition.
     */
    private boolean isUseAnim = false;

    /**
     * The no-argument Handler binds to the looper of the thread that constructs it, which here is
     * the main thread. View updates from the thumbnail callback therefore run on the UI thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case UPDATE_TIME:
                    updateTime();
                    // Re-posting itself turns this case into a polling loop. The loop runs until
                    // pause, onCompletion or onDestroy removes UPDATE_TIME.
                    mHandler.sendEmptyMessageDelayed(UPDATE_TIME, 500);
                    break;
                case HIDE_CONTROL:
                    hideControlBar();
                    break;
                case SHOW_IMAGE:
                    Bitmap bitmap = (Bitmap) msg.obj;
                    videoThumb.setImageBitmap(bitmap);

                    setvideoThumb(bitmap.getWidth(), bitmap.getHeight());
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On Lollipop and later, the status bar is painted black and the translucent-status flag
        // is cleared, so content is laid out below an opaque bar.
        Window window = getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.setStatusBarColor(Color.BLACK);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        setContentView(R.layout.activity_video);
        Intent intent = getIntent();
        if (intent != null) {
            videoUrl = intent.getStringExtra("videoUrl");
            targetAnimBean = intent.getParcelableExtra("ANIM_PARAM");
        }
        // isUseAnim must be set before initViews runs, because initViews builds the transition
        // controller only when it is true.
        if (targetAnimBean != null) {
            isUseAnim = true;
        }
        // The player is created last in onCreate. This is enough because surfaceCreated, the first
        // code to use mPlayer, is delivered only after the surface exists following layout.
        initViews();
        initSurfaceView();
        initPlayer();
    }

    private void initSurfaceView() {
        // Keeps the surface below the window's own views, so the thumbnail, spinner and controls
        // can draw over the video.
        videoSuf.setZOrderOnTop(false);
        videoSuf.getHolder().setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        videoSuf.getHolder().addCallback(this);
    }

    private void initPlayer() {
        mPlayer = new MediaPlayer();
        try {
            mPlayer.setVideoScalingMode(MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING);
        } catch (RuntimeException e) {
            // An idle player rejects this; surfaceCreated sets the mode after the data source.
            Log.d(TAG, "setVideoScalingMode in idle state");
        }
        mPlayer.setOnCompletionListener(this);
        mPlayer.setOnErrorListener(this);
        mPlayer.setOnInfoListener(this);
        mPlayer.setOnPreparedListener(this);
        mPlayer.setOnSeekCompleteListener(this);
        mPlayer.setOnVideoSizeChangedListener(this);
        mPlayer.setOnBufferingUpdateListener(this);
    }

    private void initViews() {
        videoSuf = findViewById(R.id.surfaceView);
        playBtn = findViewById(R.id.play);
        totalTime = findViewById(R.id.totalTime);
        currentTime = findViewById(R.id.currentTime);
        seekBar = findViewById(R.id.seekBar);
        controlLayout = findViewById(R.id.controlLayout);
        startOrPause = findViewById(R.id.startOrPause);
        progressBar = findViewById(R.id.progressBar);
        closeBar = findViewById(R.id.closeBar);
        videoThumb = findViewById(R.id.video_thumb);
        rootLayout = findViewById(R.id.root);

        playBtn.setVisibility(View.GONE);

        playBtn.setOnClickListener(this);
        startOrPause.setOnClickListener(this);
        if (isUseAnim) {
            // The enter animation runs on the root layout for 200 ms with a cubic Bezier curve.
            transitionController = new TransitionController.Builder().with(rootLayout)
                    .setInterpolator(PathInterpolatorCompat.create(0.32f, 0.94f, 0.6f, 1f))
                    .duration(200)
                    .build();
            transitionController.transitionEnter(targetAnimBean, new TransitionCallback() {
                @Override
                public void onTransitionStop() {
                    isTransitionStop = true;
                    if (isFirstPlay) {
                        // The transition has ended but playback has not begun yet, so the spinner
                        // shows while preparation finishes.
                        progressBar.setVisibility(View.VISIBLE);
                    }
                    // Playback waits for both the enter transition and preparation
                    if (isPrepared) {
                        startPlayVideo();
                    }
                }
            });
        }

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The fromUser check ensures that only drags by the user seek. The programmatic
                // setProgress calls from updateTime do not start a seek.
                if (mPlayer != null && fromUser) {
                    // Progress is in milliseconds because startPlayVideo sets the seek bar's max
                    // to the duration.
                    mPlayer.seekTo(progress);
                    position = progress;
                    currentTime.setText(TimeFormatUtils.timeParse(progress));
                    // The spinner stays visible until onSeekComplete hides it.
                    progressBar.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        // Requests the thumbnail asynchronously. The bitmap is routed through mHandler as
        // SHOW_IMAGE instead of touching views directly in the callback.
        PlayVideoHelper.getHelper().getVideoThumb(new PlayVideoHelper.VideoThumbCallback() {
            @Override
            public void onSuccess(Bitmap bitmap) {

                if (bitmap != null) {
                    // Only show the thumbnail before playback has started
                    if (isFirstPlay) {
                        Message message = new Message();
                        message.what = SHOW_IMAGE;
                        message.obj = bitmap;
                        mHandler.sendMessage(message);
                    }
                }
            }
        });
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        Log.d(TAG, "onCompletion");
        // The play button and start icon return, and position is reset to 0, so the next play
        // restarts from the beginning. Removing UPDATE_TIME ends the polling loop.
        playBtn.setVisibility(View.VISIBLE);
        startOrPause.setBackgroundResource(R.drawable.start);
        updateTime();
        position = 0;
        mHandler.removeMessages(UPDATE_TIME);
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        Log.d(TAG, "onError");
        // Returning false tells MediaPlayer the error was not handled, so it then calls
        // onCompletion.
        return false;
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        Log.d(TAG, "onInfo");
        return false;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        Log.d(TAG, "onPrepared");
        isPrepared = true;
        // When no transition is used, onPrepared alone starts playback. Otherwise it waits for
        // onTransitionStop.
        if (isTransitionStop || !isUseAnim) {
            startPlayVideo();
        }
    }

    @Override
    public void onSeekComplete(MediaPlayer mp) {
        Log.d(TAG, "onSeekComplete");
        progressBar.setVisibility(View.GONE);

    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        Log.d(TAG, "onVideoSizeChanged width[" + width + "] height[" + height + "]");
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        Log.d(TAG, "surfaceCreated");
        // The display must be attached before the player can render frames onto the new surface.
        mPlayer.setDisplay(holder);
        surfaceWidth = videoSuf.getWidth();
        surfaceHeight = videoSuf.getHeight();
        isSurfaceCreate = true;
        try {
            // reset returns the player to idle, so this sequence also works when the surface is
            // created again. In that case the source is loaded and prepared anew.
            mPlayer.reset();
            mPlayer.setDataSource(videoUrl);
            // The player is now initialized, so the scaling mode is accepted here, unlike in
            // initPlayer.
            mPlayer.setVideoScalingMode(MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT);
            mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // Preparation finishes in onPrepared, which then decides whether to start playback.
            mPlayer.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        Log.d(TAG, "surfaceChanged");
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        Log.d(TAG, "surfaceDestroyed");
        isSurfaceCreate = false;
    }

    private void startPlayVideo() {
        // Only the first preparation starts playback. A later one, after the surface is recreated,
        // only refreshes the UI and leaves resuming to the play button.
        if (isFirstPlay) {
            isFirstPlay = false;
            play();
        }
        showControlBar();
        videoThumb.setVisibility(View.GONE);
        videoSuf.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        currentTime.setText(TimeFormatUtils.timeParse(mPlayer.getCurrentPosition()));
        totalTime.setText(TimeFormatUtils.timeParse(mPlayer.getDuration()));
        // The seek bar is scaled in milliseconds so that its progress maps directly to seekTo.
        seekBar.setMax(mPlayer.getDuration());
        seekBar.setProgress(mPlayer.getCurrentPosition());
        mHandler.sendEmptyMessageDelayed(UPDATE_TIME, 500);
    }

    // Fits the surface to the video's aspect ratio, centered in the parent
    private void changeVideoSize() {
        // Returns early once exit has begun, so the surface is not relaid out while finishing.
        if (isActivityExit) {
            return;
        }
        int videoWidth = mPlayer.getVideoWidth();
        int videoHeight = mPlayer.getVideoHeight();

        float max;
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            // The larger of the two ratios sets the scale, so the video fits inside the surface.
            // For example, a 1280x720 video in a 1080x1920 portrait surface gives ratios 1.185 and
            // 0.375; dividing by 1.185 gives 1080x608.
            max = Math.max((float) videoWidth / (float) surfaceWidth, (float) videoHeight / (float) surfaceHeight);
        } else {
            max = Math.max((float) videoWidth / (float) surfaceHeight, (float) videoHeight / (float) surfaceWidth);
        }
        int width = (int) Math.ceil(videoWidth / max);
        int height = (int) Math.ceil(videoHeight / max);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        videoSuf.setLayoutParams(params);
        videoSuf.setVisibility(View.VISIBLE);
    }

    // Fits the thumbnail to the screen keeping its aspect ratio
    private void setvideoThumb(int width, int height) {
        float max;
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            // For example, a 1920x1080 bitmap on a 1080x2340 portrait screen gives ratios 1.778
            // and 0.462. Dividing by 1.778 gives w = 1080 and h = ceil(607.5) = 608. In landscape,
            // the two screen dimensions swap roles.
            max = Math.max((float) width / (float) ScreenUtils.getScreenWidth(this), (float) height / (float) ScreenUtils.getScreenHeight(this));
        } else {
            max = Math.max((float) width / (float) ScreenUtils.getScreenHeight(this), (float) height / (float) ScreenUtils.getScreenWidth(this));
        }
        int w = (int) Math.ceil(width / max);
        int h = (int) Math.ceil(height / max);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(w, h);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        videoThumb.setLayoutParams(params);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.play) {
            play();
        } else if (id == R.id.close) {
            exit();
        } else if (id == R.id.root) {
            if (!isShowControlBar) {
                showControlBar();
            } else {
                hideControlBar();
            }
        } else if (id == R.id.startOrPause) {
            // startOrPause toggles the player based on its live isPlaying state rather than a
            // stored flag.
            if (mPlayer != null && mPlayer.isPlaying()) {
                pause();
            } else {
                play();
            }
        }
    }

    private void play() {
        if (isSurfaceCreate && mPlayer != null) {
            // start comes before seekTo(position), so a resume after pause jumps back to the saved
            // spot.
            mPlayer.start();
            // Resume from the position saved on pause
            mPlayer.seekTo(position);
            playBtn.setVisibility(View.GONE);
            startOrPause.setBackgroundResource(R.drawable.stop);
            mHandler.sendEmptyMessageDelayed(UPDATE_TIME, 500);
        }
    }

    private void pause() {
        if (mPlayer != null && mPlayer.isPlaying()) {
            // The position is saved before pausing so that play can seek back to it.
            position = mPlayer.getCurrentPosition();
            mPlayer.pause();
            startOrPause.setBackgroundResource(R.drawable.start);
            playBtn.setVisibility(View.VISIBLE);
            mHandler.removeMessages(UPDATE_TIME);
        }
        Log.d(TAG, "pause[" + position + "]");
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the screen pauses playback and stops the time loop.
        pause();
        Log.d(TAG, "pause");
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Returning to the screen shows the play button instead of resuming automatically.
        playBtn.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mHandler != null) {
            // Clears every pending message before the player is released, so no queued UPDATE_TIME
            // reads a released player.
            mHandler.removeCallbacksAndMessages(null);
        }
        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
        }
        if (transitionController != null) {
            transitionController.transitionRelease();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    private void updateTime() {
        currentTime.setText(TimeFormatUtils.timeParse(mPlayer.getCurrentPosition()));
        seekBar.setProgress(mPlayer.getCurrentPosition());
    }

    private void hideControlBar() {
        // Drops any pending auto-hide, so an earlier HIDE_CONTROL cannot fire after a later show.
        mHandler.removeMessages(HIDE_CONTROL);
        isShowControlBar = false;
        closeBar.setVisibility(View.GONE);
        // The bar stays VISIBLE and slides below the screen by its height plus 50 px over 300 ms.
        // showControlBar slides it back to 0.
        controlLayout.animate().setDuration(300).translationY(controlLayout.getHeight() + 50);
    }

    private void showControlBar() {
        controlLayout.setVisibility(View.VISIBLE);
        controlLayout.animate().setDuration(300).translationY(0);
        closeBar.setVisibility(View.VISIBLE);
        isShowControlBar = true;
        // Auto-hide after 5 seconds
        mHandler.sendEmptyMessageDelayed(HIDE_CONTROL, 5000);
    }

    private float mDownX, mDownY;
    private VelocityTracker mVelocityTracker;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Raw screen coordinates of the touch-down point. The drag offsets and the return
                // animation are measured from here.
                mDownX = event.getRawX();
                mDownY = event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // When the state is not dragging, lifting the finger counts as a tap.
                if (currentStatus != STATUS_MOVING) {
                    int[] location = new int[2];
                    // The close bar's bounds in window coordinates are compared with the raw touch
                    // coordinates. Only a tap strictly inside them exits, and only while the bar
                    // is shown.
                    closeBar.getLocationInWindow(location);
                    int closeBarWidth = closeBar.getMeasuredWidth();
                    int closeBarHeight = closeBar.getMeasuredHeight();
                    if (!isShowControlBar) {
                        showControlBar();
                    } else {
                        // A tap inside the close bar exits
                        if (event.getRawX() > location[0] && (event.getRawX() < location[0] + closeBarWidth)) {
                            if (event.getRawY() > location[1] && event.getRawY() < location[1] + closeBarHeight) {
                                exit();
                            }
                        }
                    }
                } else {
                    // A positive velocity means downward movement. On a 2000 px tall screen, the
                    // distance threshold is 500 px.
                    float moveX = event.getRawX();
                    float moveY = event.getRawY();
                    // A fast fling or a drag over a quarter of the screen closes the page
                    if (computeYVelocity() >= 1200
                            || Math.abs(moveY - mDownY) > ScreenUtils.getScreenHeight(this) / 4) {
                        exit();
                        return super.onTouchEvent(event);
                    }
                    // When neither threshold is met, the view animates back to the touch-down
                    // point.
                    resetReviewState(moveX, moveY);
                }
                break;
        }

        return super.onTouchEvent(event);
    }

    // Animates the view back to the touch-down point along the drag line
    private void resetReviewState(final float mUpX, final float mUpY) {
        // While this state is set, the return animation runs; moveView puts the state back to
        // STATUS_MOVING on each frame.
        currentStatus = STATUS_RESETTING;
        if (mUpY != mDownY) {
            ValueAnimator animator = ValueAnimator.ofFloat(mUpY, mDownY);
            animator.setDuration(300);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float y = (Float) animation.getAnimatedValue();
                    // x is interpolated along the line from the up point to the down point. For
                    // example, with down (100,200) and up (160,500), y = 350 gives x = 150/300 ×
                    // 60 + 100 = 130.
                    float x = ((y - mDownY) / (mUpY - mDownY)) * (mUpX - mDownX) + mDownX;
                    moveView(x, y);
                    if (y == mDownY) {
                        // Runs after moveView on the last frame, so that frame still uses the real
                        // down point before it is cleared. Setting STATUS_NORMAL here also
                        // overrides the STATUS_MOVING that moveView just set.
                        mDownX = 0;
                        mDownY = 0;
                        currentStatus = STATUS_NORMAL;
                    }
                }
            });
            animator.start();
        } else if (mUpX != mDownX) {
            // When the finger lifted at the same height, the animation runs on x instead, which
            // avoids dividing by a zero vertical distance.
            ValueAnimator animator = ValueAnimator.ofFloat(mUpX, mDownX);
            animator.setDuration(300);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float x = (Float) animation.getAnimatedValue();
                    float y = ((x - mDownX) / (mUpX - mDownX)) * (mUpY - mDownY) + mDownY;
                    moveView(x, y);
                    if (x == mDownX) {
                        mDownX = 0;
                        mDownY = 0;
                        currentStatus = STATUS_NORMAL;
                    }
                }
            });
            animator.start();
        }
    }

    private void addIntoVelocity(MotionEvent event) {
        if (mVelocityTracker == null) {
            // The tracker is obtained lazily and is recycled by releaseVelocity after each read.
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(event);
    }

    // Dragging down shrinks the video and fades the black background
    private void moveView(float rawX, float rawY) {
        currentStatus = STATUS_MOVING;
        closeBar.setVisibility(View.GONE);
        controlLayout.setVisibility(View.GONE);
        float deltaX = rawX - mDownX;
        float deltaY = rawY - mDownY;
        float change = 1f;
        float alpha = 1f;
        if (deltaY > 0) {
            // Only a downward drag shrinks and fades the view. For example, a 500 px drag on a
            // 2000 px screen gives a scale of 0.75 and an alpha of 0.5; the fade reaches 0 at half
            // the screen height.
            change = 1 - Math.abs(deltaY) / ScreenUtils.getScreenHeight(this);
            alpha = 1 - Math.abs(deltaY) / (ScreenUtils.getScreenHeight(this) / 2);
        }
        ViewHelper.setTranslationX(videoSuf, deltaX);
        ViewHelper.setTranslationY(videoSuf, deltaY);
        scaleView(change);
        rootLayout.setBackgroundColor(getBlackAlpha(alpha));
    }

    private void scaleView(float change) {
        // Clamps the scale to the range 0.3 to 1, so a long drag cannot shrink the surface below
        // 30 percent.
        float ratio = Math.max(change, MIN_SCALE_SIZE);
        ratio = Math.min(ratio, 1f);
        ViewHelper.setScaleX(videoSuf, ratio);
        ViewHelper.setScaleY(videoSuf, ratio);
    }

    public static final float MIN_SCALE_SIZE = 0.3f;

    public static final int BACK_DURATION = 300;

    private int getBlackAlpha(float alpha) {
        alpha = Math.min(1, alpha);
        alpha = Math.max(0, alpha);
        // Alpha is clamped to the range 0 to 1 and scaled to 0–255. For example, 0.5 becomes (int)
        // 127.5 = 127, a half-transparent black.
        alpha = alpha * 255;
        return Color.argb((int) alpha, 0, 0, 0);
    }

    private float computeYVelocity() {
        float velocity = 0;
        if (mVelocityTracker != null) {
            // Pixels per second
            mVelocityTracker.computeCurrentVelocity(1000);
            velocity = mVelocityTracker.getYVelocity();
            // Each read consumes the tracker, so a later call returns 0 until new movements are
            // added.
            releaseVelocity();
        }
        return velocity;
    }

    private void releaseVelocity() {
        if (mVelocityTracker != null) {
            mVelocityTracker.clear();
            mVelocityTracker.recycle();
            mVelocityTracker = null;
        }
    }

    @Override
    public void onBackPressed() {
        // Back goes through exit so that it gets the same teardown as the close bar.
        exit();
    }

    private boolean isActivityExit = false;

    private void exit() {
        // Set first so that changeVideoSize does nothing during the exit.
        isActivityExit = true;
        hideControlBar();
        // Clears the black background to fully transparent before finishing.
        rootLayout.setBackgroundColor(getBlackAlpha(0));
        finish();
    }

    @Override
    public void finish() {
        Log.d(TAG, "finish");
        super.finish();
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
    }
}
