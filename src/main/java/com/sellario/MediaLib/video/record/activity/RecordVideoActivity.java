/*
 * Hosts the camera view that takes photos or records video, configures it from the extras sent by
 * the launcher, and ends itself with a result once the view reports an outcome. onCreate reads the
 * extras, sets up the view, then registers the listeners. Each success, error or left-button
 * callback sets a result intent and finishes the screen. Errors return RESULT_OK with an
 * "Error_Msg" extra rather than a cancel code, while back and the left button return
 * RESULT_CANCELED. Resume, pause and activity results are forwarded to the view.
 */
package com.sellario.MediaLib.video.record.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.sellario.MediaLib.R;
import com.sellario.MediaLib.video.record.listener.ClickListener;
import com.sellario.MediaLib.video.record.listener.ErrorListener;
import com.sellario.MediaLib.video.record.listener.JCameraListener;
import com.sellario.MediaLib.video.record.view.JCameraView;

import java.io.Serializable;
import java.util.List;

public class RecordVideoActivity extends AppCompatActivity {

    private static final String TAG = "SmallVideoActivity";
    private int mode;
    private int maxDuration;
    private String saveDir;
    private JCameraView jCameraView;
    private RelativeLayout progressBar;
    private String videoPath;
    private String imagePath;
    private boolean isHasRect;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The extras must be read before the empty save directory check below.
        getData();

        // An unset save directory is reported back as an error message with RESULT_OK.
        if(TextUtils.isEmpty(saveDir)) {
            Intent intent = new Intent();
            intent.putExtra("Error_Msg","请先设置存储目录");
            this.setResult(RESULT_OK, intent);
            finish();
        }

        Window window = getWindow();
        //修改status（电池栏）的颜色,21版本以下无效
        if (Build.VERSION.SDK_INT >= 21) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(Color.BLACK);
        }
        setContentView(R.layout.activity_small_video);
        jCameraView = findViewById(R.id.jcameraview);
        progressBar = findViewById(R.id.progressBar);
        //设置视频保存路径
        jCameraView.setSaveVideoPath(saveDir);
        //设置最大时长
        jCameraView.setDuration(maxDuration);
        //设置模式
        jCameraView.setFeatures(mode);
        jCameraView.setHasRect(isHasRect);
        initEvent();
    }

    private void getData() {
        Intent intent = getIntent();
        if(null != intent) {
            this.saveDir = intent.getStringExtra("SaveDir");
            // These defaults match the launcher's: 258 is 0x102, record-video-only, and 16000 ms
            // is sixteen seconds.
            this.mode = intent.getIntExtra("Mode", 258);
            this.maxDuration = intent.getIntExtra("Max_duration",16000);
            this.isHasRect = intent.getBooleanExtra("iaHasRect",false);
        }
    }

    private void initEvent() {
        // Any error the view reports, including a missing audio permission, closes the screen and
        // sends the message back as "Error_Msg".
        jCameraView.setErrorLisenter(new ErrorListener() {
            @Override
            public void onError(String error) {
                Log.e(TAG, "onError errorMsg[" + error + "]");
                //错误监听
                Intent intent = new Intent();
                intent.putExtra("Error_Msg", error);
                //如果捕获异常问题,直接关闭页面
                setResult(RESULT_OK,intent);
                RecordVideoActivity.this.finish();
            }

            @Override
            public void AudioPermissionError() {
                Log.e(TAG, "AudioPermissionError");
                Intent intent = new Intent();
                intent.putExtra("Error_Msg","没有录音权限");
                setResult(RESULT_OK, intent);
                RecordVideoActivity.this.finish();
            }
        });
        //JCameraView监听
        jCameraView.setJCameraLisenter(new JCameraListener() {
            @Override
            public void captureSuccess(String imagePath) {
                // Shows the progress overlay before finishing and returns the single photo path
                // under "Image_Path".
                progressBar.setVisibility(View.VISIBLE);
                Log.d(TAG, "captureSuccess imagePath[" + imagePath + "]");
                Intent intent = new Intent();
                intent.putExtra("Image_Path",imagePath);
                setResult(RESULT_OK, intent);
                RecordVideoActivity.this.finish();
            }

            @Override
            public void recordSuccess(String videoPath, Bitmap firstFrame) {
                // Keeps the path in a field. The first-frame bitmap is not passed back; only the
                // path is, under "Video_Path".
                RecordVideoActivity.this.videoPath = videoPath;
                Log.d(TAG, "recordSuccess imagePath["+ imagePath +"] videoPath[" + videoPath + "]");
                Intent intent = new Intent();
                intent.putExtra("Video_Path",videoPath);
                setResult(RESULT_OK, intent);
                RecordVideoActivity.this.finish();
            }

            @Override
            public void continuousCaptureSuccess(List<String> imagePaths) {
                Intent intent = new Intent();
                // The list of photo paths is stored as a Serializable under the same "Image_Path"
                // key used for a single photo, so the caller must read it as a serializable extra.
                intent.putExtra("Image_Path", (Serializable) imagePaths);
                setResult(RESULT_OK, intent);
                RecordVideoActivity.this.finish();
            }
        });
        //左边按钮点击事件
        jCameraView.setLeftClickListener(new ClickListener() {
            @Override
            public void onClick() {
                Log.d(TAG, "Left Click");
                // The left button counts as a user cancel.
                setResult(RESULT_CANCELED);
                RecordVideoActivity.this.finish();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Sets the cancel result explicitly before the default back handling finishes the screen.
        setResult(RESULT_CANCELED);
        super.onBackPressed();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The camera view follows the activity lifecycle, so it is resumed and paused here.
        jCameraView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        jCameraView.onPause();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results from screens started by the view are handed straight to it.
        jCameraView.onActivityResult(requestCode, resultCode, data);
    }

}
