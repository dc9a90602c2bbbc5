/*
 * Plays the "videoUrl" extra in a JzvdStd player view and closes the screen when DragCloseHelper
 * reports a drag-close. onCreate reads the extras, then initView sets up the player, its thumbnail
 * and the drag helper, and initEvent wires the back button and drag callbacks. initEvent must run
 * after initView, because it uses the helper that initView creates. Every touch reaches the helper
 * in dispatchTouchEvent before normal dispatch.
 */
package com.sellario.MediaLib.video.play;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.dragclosehelper.library.DragCloseHelper;
import com.sellario.ImageLib.loader.ImageLoader;
import com.sellario.MediaLib.R;
import com.sellario.MediaLib.player.Jzvd;
import com.sellario.MediaLib.player.JzvdStd;

public class PlayVideoActivity2 extends AppCompatActivity {
    private JzvdStd mJzvdStd;
    private String videoUrl;
    private String VideoThumbPath;
    private DragCloseHelper dragCloseHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.setStatusBarColor(Color.BLACK);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        setContentView(R.layout.activity_play_video2);

        Intent intent = getIntent();
        if (intent != null) {
            videoUrl = intent.getStringExtra("videoUrl");
            VideoThumbPath = intent.getStringExtra("VideoThumbPath");
        }
        initView();
        initEvent();
    }

    private void initView() {
        mJzvdStd = findViewById(R.id.jz_video);
        mJzvdStd.fullscreenButton.setVisibility(View.GONE);
        // The player is given the URL with an empty title.
        mJzvdStd.setUp(videoUrl, "");
        if (TextUtils.isEmpty(VideoThumbPath)) {
            ImageLoader.getHelper().with(this).url(videoUrl).into(mJzvdStd.thumbImageView);
        } else {
            ImageLoader.getHelper().with(this).url("file://" + VideoThumbPath).into(mJzvdStd.thumbImageView);
        }

        // Start playback shortly after the view is laid out
        mJzvdStd.postDelayed(new Runnable() {
            @Override
            public void run() {
                mJzvdStd.startVideo();
            }
        }, 500);

        // Posted so that the back button is made visible after the view has handled its pending
        // layout work.
        mJzvdStd.post(new Runnable() {
            @Override
            public void run() {
                mJzvdStd.backButton.setVisibility(View.VISIBLE);
            }
        });

        dragCloseHelper = new DragCloseHelper(getApplicationContext());
        dragCloseHelper.setShareElementMode(true);
        // Gives the helper the player's parent and the player itself as the views involved in the
        // drag.
        dragCloseHelper.setDragCloseViews((View) mJzvdStd.getParent(), mJzvdStd);
    }

    private void initEvent() {
        mJzvdStd.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        dragCloseHelper.setDragCloseListener(new DragCloseHelper.DragCloseListener() {
            @Override
            public boolean intercept() {
                return false;
            }

            @Override
            public void dragStart() {

            }

            @Override
            public void dragging(float progress) {

            }

            @Override
            public void dragClose(boolean isShareElementMode) {
                // A completed drag closes the screen through the normal back path.
                onBackPressed();
            }

            @Override
            public void dragCancel() {

            }
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Events the helper consumes are not passed on to the player view.
        if (dragCloseHelper.handleEvent(ev)) {
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Playback is released whenever the screen loses focus.
        Jzvd.releaseAllVideos();
    }

    @Override
    protected void onDestroy() {
        // Clears the saved progress for this URL before teardown.
        Jzvd.clearSavedProgress(this, videoUrl);
        super.onDestroy();
    }
}
