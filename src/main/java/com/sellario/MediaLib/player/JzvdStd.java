/*
 * Adds the controls on top of Jzvd and keeps them in step with its state. Every setState in Jzvd
 * lands in onStateChanged here, which shows or hides the thumbnail, spinner and play buttons and
 * starts or stops a progress loop. The loop copies Jzvd's getDuration and getCurrentPosition into
 * the seek bar and the two time labels. Dragging the bar suspends the loop and ends in Jzvd's
 * seekTo.
 */
package com.sellario.MediaLib.player;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.sellario.MediaLib.utils.ScreenUtils;
import com.sellario.MediaLib.utils.TimeFormatUtils;

/**
 * Jzvd with its controls, all created in code: a thumbnail shown until the first frame, a centre
 * play button, a loading spinner, a top bar with the back button and title, and a bottom bar with
 * play/pause, the current time, a seek bar, the total time and the fullscreen button.
 */
public class JzvdStd extends Jzvd {

    /**
     * Delay in milliseconds between refreshes of the seek bar and time labels, used only while the
     * state is STATE_PLAYING.
     */
    private static final int PROGRESS_INTERVAL = 500;

    /**
     * Shown before playback starts; callers load the preview image into it.
     */
    public ImageView thumbImageView;
    /**
     * Hidden until the caller shows it and gives it a click listener.
     */
    public ImageView backButton;
    /**
     * Switches the host activity between landscape and portrait.
     */
    public ImageView fullscreenButton;

    private ImageView startButton;
    private ProgressBar loadingProgressBar;
    private TextView titleTextView;
    private ImageView bottomStartButton;
    private TextView currentTimeTextView;
    private TextView totalTimeTextView;
    private SeekBar progressBar;

    /**
     * Refreshes once, then reposts itself only while still playing, so the loop ends by itself
     * after a pause, completion or error; onStateChanged removes it before posting, which keeps at
     * most one copy queued.
     */
    private final Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            updateProgress();
            if (state == STATE_PLAYING) {
                postDelayed(this, PROGRESS_INTERVAL);
            }
        }
    };

    public JzvdStd(Context context, AttributeSet attrs) {
        super(context, attrs);
        initControls(context);
    }

    /**
     * Children are added in drawing order above the texture container that Jzvd's constructor
     * added first, so the thumbnail covers the video and the spinner, play button and bars cover
     * the thumbnail.
     */
    private void initControls(Context context) {
        int size = ScreenUtils.dip2px(context, 40);
        int padding = ScreenUtils.dip2px(context, 8);

        thumbImageView = new ImageView(context);
        thumbImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addView(thumbImageView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        loadingProgressBar = new ProgressBar(context);
        addView(loadingProgressBar, new LayoutParams(size, size, Gravity.CENTER));

        startButton = new ImageView(context);
        startButton.setImageResource(android.R.drawable.ic_media_play);
        // The centre button is one and a half times the bar icon size: with size at 80 px it is
        // 120 px.
        addView(startButton, new LayoutParams(size * 3 / 2, size * 3 / 2, Gravity.CENTER));

        // Top bar: back button and title
        LinearLayout topBar = new LinearLayout(context);
        topBar.setGravity(Gravity.CENTER_VERTICAL);
        backButton = new ImageView(context);
        backButton.setImageResource(android.R.drawable.ic_menu_revert);
        backButton.setPadding(padding, padding, padding, padding);
        backButton.setVisibility(View.GONE);
        topBar.addView(backButton, new LinearLayout.LayoutParams(size, size));
        titleTextView = new TextView(context);
        titleTextView.setTextColor(Color.WHITE);
        titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        titleTextView.setSingleLine(true);
        titleTextView.setPadding(padding, 0, padding, 0);
        // Width 0 with weight 1 gives the title whatever the back button leaves in the top bar;
        // the seek bar below is sized the same way between the two time labels.
        topBar.addView(titleTextView, new LinearLayout.LayoutParams(0,
                ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        addView(topBar, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size, Gravity.TOP));

        // Bottom bar: play/pause, time, seek bar, total time, fullscreen
        LinearLayout bottomBar = new LinearLayout(context);
        bottomBar.setGravity(Gravity.CENTER_VERTICAL);
        bottomBar.setBackgroundColor(0x66000000);
        bottomStartButton = new ImageView(context);
        bottomStartButton.setImageResource(android.R.drawable.ic_media_play);
        bottomStartButton.setPadding(padding, padding, padding, padding);
        bottomBar.addView(bottomStartButton, new LinearLayout.LayoutParams(size, size));
        currentTimeTextView = newTimeText(context);
        bottomBar.addView(currentTimeTextView);
        progressBar = new SeekBar(context);
        bottomBar.addView(progressBar, new LinearLayout.LayoutParams(0,
                ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        totalTimeTextView = newTimeText(context);
        bottomBar.addView(totalTimeTextView);
        fullscreenButton = new ImageView(context);
        fullscreenButton.setImageResource(android.R.drawable.ic_menu_zoom);
        fullscreenButton.setPadding(padding, padding, padding, padding);
        bottomBar.addView(fullscreenButton, new LinearLayout.LayoutParams(size, size));
        addView(bottomBar, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size, Gravity.BOTTOM));

        // One listener serves both play buttons. STATE_PREPARING matches no branch, so taps while
        // loading are ignored, and after an error a tap runs the whole startVideo sequence again.
        OnClickListener startClick = new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (state == STATE_PLAYING) {
                    pauseVideo();
                } else if (state == STATE_PAUSE || state == STATE_COMPLETE) {
                    resumeVideo();
                } else if (state == STATE_IDLE || state == STATE_ERROR) {
                    startVideo();
                }
            }
        };
        startButton.setOnClickListener(startClick);
        bottomStartButton.setOnClickListener(startClick);

        fullscreenButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Acts only when the view's context is itself an Activity. Any requested
                // orientation other than landscape, including the unspecified default, counts as
                // portrait, so the first tap asks for landscape.
                if (getContext() instanceof Activity) {
                    Activity activity = (Activity) getContext();
                    boolean landscape = activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                    activity.setRequestedOrientation(landscape
                            ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                            : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }
            }
        });

        progressBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress is in milliseconds because updateProgress sets the maximum to the
                // duration, so it goes to timeParse and seekTo unchanged; during a drag only the
                // label follows the finger.
                if (fromUser) {
                    currentTimeTextView.setText(TimeFormatUtils.timeParse(progress));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Stops the loop so it does not pull the thumb back to the playing position during
                // the drag.
                removeCallbacks(progressRunnable);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Jzvd's seekTo ignores the call unless the player is playing, paused or complete;
                // the loop restarts only when playing, otherwise the dragged position stays shown
                // until the next state change.
                seekTo(seekBar.getProgress());
                if (state == STATE_PLAYING) {
                    post(progressRunnable);
                }
            }
        });

        // Jzvd's constructor never calls setState, so the idle look is applied here, once every
        // field onStateChanged reads has been created.
        onStateChanged(STATE_IDLE);
    }

    private TextView newTimeText(Context context) {
        TextView textView = new TextView(context);
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        textView.setText(TimeFormatUtils.timeParse(0));
        return textView;
    }

    @Override
    public void setUp(String url, String title) {
        super.setUp(url, title);
        titleTextView.setText(title);
    }

    @Override
    protected void onStateChanged(int state) {
        boolean playing = state == STATE_PLAYING;
        // The thumbnail stays until the first frame; after that it would hide the paused picture.
        if (state == STATE_IDLE) {
            thumbImageView.setVisibility(View.VISIBLE);
        } else if (playing) {
            thumbImageView.setVisibility(View.GONE);
        }
        // The spinner shows only while preparing; the centre button shows in idle, paused,
        // complete and error.
        loadingProgressBar.setVisibility(state == STATE_PREPARING ? View.VISIBLE : View.GONE);
        startButton.setVisibility(state == STATE_PREPARING || playing ? View.GONE : View.VISIBLE);
        int icon = playing ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play;
        startButton.setImageResource(icon);
        bottomStartButton.setImageResource(icon);
        // In states other than playing a single updateProgress fixes the bar, e.g. at zero on
        // STATE_IDLE, where Jzvd reports no duration.
        removeCallbacks(progressRunnable);
        if (playing) {
            post(progressRunnable);
        } else {
            updateProgress();
        }
    }

    private void updateProgress() {
        int duration = getDuration();
        // getCurrentPosition returns 0 once complete, so the duration stands in to leave the bar
        // full: a 60000 ms video shows 60000 of 60000.
        int position = state == STATE_COMPLETE ? duration : getCurrentPosition();
        progressBar.setMax(duration);
        progressBar.setProgress(position);
        currentTimeTextView.setText(TimeFormatUtils.timeParse(position));
        totalTimeTextView.setText(TimeFormatUtils.timeParse(duration));
    }

    @Override
    protected void onDetachedFromWindow() {
        // Drops a queued progress update so the loop does not keep running for a view that has
        // left its window.
        removeCallbacks(progressRunnable);
        super.onDetachedFromWindow();
    }
}
