/*
 * Shows the back camera's preview on a SurfaceView and turns touches on one round button into JPEG
 * pictures or mp4 recordings. The camera opens only after both the host's onResume and the
 * surface's creation, in either order; onPause or the surface going away first discards any
 * recording, then releases the camera. Pictures are decoded, rotated and written on a worker
 * thread and handed back to the main thread through post. Recordings lend the unlocked camera to a
 * MediaRecorder, with a repeating tick that shows the time and stops at the maximum duration. The
 * isTakingPicture and isRecording flags keep a picture and a recording from overlapping.
 */
package com.sellario.MediaLib.video.record.view;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaMetadataRetriever;
import android.media.MediaRecorder;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.sellario.MediaLib.utils.ScreenUtils;
import com.sellario.MediaLib.utils.TimeFormatUtils;
import com.sellario.MediaLib.video.record.listener.ClickListener;
import com.sellario.MediaLib.video.record.listener.ErrorListener;
import com.sellario.MediaLib.video.record.listener.JCameraListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Camera page as one view: the back camera's preview, an optional guide rectangle, a capture button
 * in the middle, a back button on the left and, for continuous capture, a done button on the right.
 * Pictures and videos are saved into setSaveVideoPath. The host must forward onResume and onPause;
 * the camera is open only while the view is resumed and its surface exists. Listener callbacks run
 * on the main thread.
 * <p>
 * Features (the values CustomCamera passes): 0x101 capture only, 0x102 record only, 0x103 both,
 * 0x104 continuous capture. A tap takes a picture, except in record-only mode where it starts and
 * stops recording; with both, holding the button records until it is released.
 */
public class JCameraView extends FrameLayout implements SurfaceHolder.Callback {

    private static final String TAG = "JCameraView";

    /**
     * Only RECORD_VIDEO_ONLY, BOTH and CAPTURE_CONTINUOUS are compared in the code; any other
     * value, CAPTURE_ONLY among them, gets tap-to-take-a-picture and the default tip.
     */
    private static final int CAPTURE_ONLY = 0x101;        //仅拍照
    private static final int RECORD_VIDEO_ONLY = 0x102;   //仅录像
    private static final int BOTH = 0x103;                //拍照和录像
    private static final int CAPTURE_CONTINUOUS = 0x104;  //连续拍照

    /**
     * Videos shorter than this are deleted.
     */
    private static final int MIN_RECORD_MS = 1000;
    /**
     * In BOTH mode a press held this long starts recording; lifting sooner counts as a tap and
     * takes a picture.
     */
    private static final int LONG_PRESS_MS = 500;
    /**
     * The limit is checked only on each tick, so with a 10000 ms limit the recording stops at the
     * first tick at or past 10000 ms, up to about 200 ms later.
     */
    private static final int RECORD_TICK_MS = 200;

    private int features = BOTH;
    private int duration = 10 * 1000; // maximum video length in ms
    private String saveVideoPath;

    private JCameraListener jCameraListener;
    private ErrorListener errorListener;
    private ClickListener leftClickListener;

    private final SurfaceView surfaceView;
    private final GuideRectView rectView;
    private final TextView tipText;
    private final View captureButton;
    private final GradientDrawable captureDrawable;
    private final TextView rightButton;

    private Camera camera;
    private int cameraId;
    /**
     * Set by openCamera and reused for setDisplayOrientation, the picture rotation in savePicture
     * and the recorder's orientation hint.
     */
    private int rotation; // degrees the preview, pictures and videos are turned by
    /**
     * openCamera needs both flags; surfaceCreated and onResume each set theirs and then call
     * openCamera, so whichever comes second opens the camera.
     */
    private boolean surfaceReady = false;
    private boolean resumed = false;

    /**
     * True from takePicture until onPictureSaved runs on the main thread, blocking a second
     * picture and the start of a recording; releaseCamera clears it too.
     */
    private boolean isTakingPicture = false;
    /**
     * Paths gathered in continuous mode; the done button gives the listener a copy, so later
     * pictures do not change a list it has kept.
     */
    private final List<String> continuousPaths = new ArrayList<>();

    private MediaRecorder mediaRecorder;
    private boolean isRecording = false;
    private String videoFilePath;
    private long recordStartTime;
    /**
     * Set only by longPressRunnable; on ACTION_UP it decides between stopping a recording and
     * treating the press as a tap.
     */
    private boolean longPressed = false;

    public JCameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);

        // Added first so the guide frame, tip and buttons are drawn over the preview.
        surfaceView = new SurfaceView(context);
        surfaceView.getHolder().addCallback(this);
        addView(surfaceView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        rectView = new GuideRectView(context);
        rectView.setVisibility(View.GONE);
        addView(rectView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        int barHeight = ScreenUtils.dip2px(context, 120);
        int buttonSize = ScreenUtils.dip2px(context, 70);
        int margin = ScreenUtils.dip2px(context, 30);

        tipText = new TextView(context);
        tipText.setTextColor(Color.WHITE);
        tipText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        LayoutParams tipParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        // Places the tip directly above the 120 dp button bar.
        tipParams.bottomMargin = barHeight;
        addView(tipText, tipParams);

        captureDrawable = new GradientDrawable();
        captureDrawable.setShape(GradientDrawable.OVAL);
        captureDrawable.setColor(Color.WHITE);
        captureDrawable.setStroke(ScreenUtils.dip2px(context, 5), Color.LTGRAY);
        captureButton = new View(context);
        captureButton.setBackground(captureDrawable);
        LayoutParams captureParams = new LayoutParams(buttonSize, buttonSize,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        // Centres the 70 dp button in the 120 dp bar: (120 - 70) / 2 = 25 dp below it.
        captureParams.bottomMargin = (barHeight - buttonSize) / 2;
        addView(captureButton, captureParams);

        TextView leftButton = newTextButton(context, "返回");
        // Buttons as tall as the bar with centred text line their labels up with the capture
        // button's centre.
        LayoutParams leftParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, barHeight,
                Gravity.BOTTOM | Gravity.START);
        leftParams.leftMargin = margin;
        addView(leftButton, leftParams);

        rightButton = newTextButton(context, "完成");
        rightButton.setVisibility(View.GONE);
        LayoutParams rightParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, barHeight,
                Gravity.BOTTOM | Gravity.END);
        rightParams.rightMargin = margin;
        addView(rightButton, rightParams);

        leftButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (leftClickListener != null) {
                    leftClickListener.onClick();
                }
            }
        });
        rightButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports nothing until a picture has been saved; updateTip also keeps this button
                // hidden until then.
                if (!continuousPaths.isEmpty() && jCameraListener != null) {
                    jCameraListener.continuousCaptureSuccess(new ArrayList<>(continuousPaths));
                }
            }
        });
        captureButton.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true for every event keeps this view as the gesture's target, so it
                // receives the matching UP or CANCEL. The long-press timer is armed only in BOTH
                // mode; in the other modes every lift ends as a tap.
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        longPressed = false;
                        if (features == BOTH) {
                            postDelayed(longPressRunnable, LONG_PRESS_MS);
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        removeCallbacks(longPressRunnable);
                        if (longPressed) {
                            stopRecord();
                        } else {
                            onCaptureTap();
                        }
                        break;
                    // A cancelled gesture takes no picture, but a recording started by a long
                    // press still goes through stopRecord and its length rule.
                    case MotionEvent.ACTION_CANCEL:
                        removeCallbacks(longPressRunnable);
                        if (longPressed) {
                            stopRecord();
                        }
                        break;
                }
                return true;
            }
        });
        // Sets the tip for the default BOTH mode; setFeatures refreshes it.
        updateTip();
    }

    private TextView newTextButton(Context context, String text) {
        TextView button = new TextView(context);
        button.setText(text);
        button.setTextColor(Color.WHITE);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        button.setGravity(Gravity.CENTER);
        return button;
    }

    /**
     * 设置图片和视频的保存目录
     */
    public void setSaveVideoPath(String saveVideoPath) {
        this.saveVideoPath = saveVideoPath;
    }

    /**
     * 设置模式: 0x101 仅拍照, 0x102 仅录像, 0x103 拍照和录像, 0x104 连续拍照
     */
    public void setFeatures(int features) {
        this.features = features;
        updateTip();
    }

    /**
     * 设置最长录制时间 (毫秒)
     */
    public void setDuration(int duration) {
        // recordTick reads this field on every tick, so a change applies to a recording already
        // running.
        this.duration = duration;
    }

    /**
     * Shows a guide rectangle over the preview to frame a card or document.
     */
    public void setHasRect(boolean hasRect) {
        rectView.setVisibility(hasRect ? View.VISIBLE : View.GONE);
    }

    public void setJCameraLisenter(JCameraListener jCameraListener) {
        this.jCameraListener = jCameraListener;
    }

    public void setErrorLisenter(ErrorListener errorListener) {
        this.errorListener = errorListener;
    }

    public void setLeftClickListener(ClickListener leftClickListener) {
        this.leftClickListener = leftClickListener;
    }

    public void onResume() {
        resumed = true;
        openCamera();
    }

    public void onPause() {
        resumed = false;
        // The recording goes first: releaseRecorder locks the camera back to this view, and only
        // then is the camera stopped and released.
        discardRecord();
        releaseCamera();
    }

    /**
     * The view starts no activity itself. A result means the page is coming back, e.g. from a
     * permission screen, so the camera is opened if it is not open yet.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Does nothing unless the view is resumed, the surface exists and no camera is open.
        openCamera();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceReady = true;
        openCamera();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceReady = false;
        discardRecord();
        releaseCamera();
    }

    private void updateTip() {
        // While recording, the tip holds recordTick's timer and is left alone; finishRecorder
        // clears isRecording before calling this to bring the mode tip back.
        if (isRecording) {
            return;
        }
        switch (features) {
            case RECORD_VIDEO_ONLY:
                tipText.setText("轻触开始录像，再次轻触结束");
                break;
            case BOTH:
                tipText.setText("轻触拍照，按住摄像");
                break;
            default:
                tipText.setText("轻触拍照");
                break;
        }
        // The done button appears only in continuous mode once at least one path has been
        // collected.
        rightButton.setVisibility(features == CAPTURE_CONTINUOUS && !continuousPaths.isEmpty()
                ? View.VISIBLE : View.GONE);
    }

    private void notifyError(String msg) {
        Log.e(TAG, msg);
        if (errorListener != null) {
            errorListener.onError(msg);
        }
    }

    // ---------------------------------------------------------------- camera

    /**
     * Opens the back camera and starts the preview, once the view is resumed and its surface
     * exists. Does nothing when the camera is already open.
     */
    private void openCamera() {
        if (camera != null || !resumed || !surfaceReady) {
            return;
        }
        try {
            // Stays at camera 0 when no back-facing camera is listed.
            cameraId = 0;
            Camera.CameraInfo info = new Camera.CameraInfo();
            for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
                Camera.getCameraInfo(i, info);
                if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                    cameraId = i;
                    break;
                }
            }
            // Reads the chosen camera's info again, since after the loop info holds whichever
            // camera was checked last.
            Camera.getCameraInfo(cameraId, info);
            camera = Camera.open(cameraId);
            // Sensor orientation minus display rotation, kept in 0 to 359: a sensor at 90 on a
            // display at ROTATION_0 gives 90, and the same display at ROTATION_90 gives 0.
            rotation = (info.orientation - getDisplayDegrees() + 360) % 360;
            camera.setDisplayOrientation(rotation);

            Camera.Parameters parameters = camera.getParameters();
            // The preview width is capped at 1920 px; the picture size is then matched to the
            // preview's own ratio with no cap, so both share an aspect ratio as far as the lists
            // allow.
            Camera.Size previewSize = chooseSize(parameters.getSupportedPreviewSizes(), previewRatio(), 1920);
            if (previewSize != null) {
                parameters.setPreviewSize(previewSize.width, previewSize.height);
                Camera.Size pictureSize = chooseSize(parameters.getSupportedPictureSizes(),
                        (float) previewSize.width / previewSize.height, Integer.MAX_VALUE);
                if (pictureSize != null) {
                    parameters.setPictureSize(pictureSize.width, pictureSize.height);
                }
            }
            List<String> focusModes = parameters.getSupportedFocusModes();
            // Continuous-picture focus is set only when the camera lists it; otherwise its default
            // focus mode stays.
            if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
            }
            camera.setParameters(parameters);
            camera.setPreviewDisplay(surfaceView.getHolder());
            camera.startPreview();
        } catch (Exception e) {
            // Any failing step closes the camera again, leaving camera null so a later resume or
            // new surface can retry.
            releaseCamera();
            notifyError("打开相机失败: " + e.getMessage());
        }
    }

    private void releaseCamera() {
        if (camera != null) {
            try {
                // stopPreview may throw; the error is dropped so release still runs.
                camera.stopPreview();
            } catch (RuntimeException ignored) {
            }
            camera.release();
            camera = null;
        }
        isTakingPicture = false;
    }

    private int getDisplayDegrees() {
        WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        switch (windowManager.getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_90:
                return 90;
            case Surface.ROTATION_180:
                return 180;
            case Surface.ROTATION_270:
                return 270;
            default:
                return 0;
        }
    }

    /**
     * Long side over short side of this view, as camera sizes are given in landscape.
     */
    private float previewRatio() {
        int w = Math.max(getWidth(), getHeight());
        int h = Math.min(getWidth(), getHeight());
        // A view not yet measured gets 16:9. A 1080 x 1920 portrait view gives 1920 / 1080, about
        // 1.78, to compare with the landscape camera sizes.
        return h == 0 ? 16f / 9f : (float) w / h;
    }

    /**
     * The size whose ratio is nearest to ratio, the larger one on a tie, with a width of at most
     * maxWidth (any width if none fits).
     */
    private static Camera.Size chooseSize(List<Camera.Size> sizes, float ratio, int maxWidth) {
        if (sizes == null || sizes.isEmpty()) {
            return null;
        }
        Camera.Size best = null;
        float bestDiff = Float.MAX_VALUE;
        for (Camera.Size size : sizes) {
            // Sizes wider than the cap are skipped; if every size is, the list's first entry is
            // returned at the end.
            if (size.width > maxWidth) {
                continue;
            }
            float diff = Math.abs((float) size.width / size.height - ratio);
            // Ratios within 0.01 count as equal and the larger area wins. For ratio 1920/1080 and
            // sizes 1920x1080, 1280x720, 1440x1080: 1920x1080 is taken first, 1280x720 ties but is
            // smaller, and 1440x1080 at 1.33 is too far off, so 1920x1080 is returned.
            if (best == null || diff < bestDiff - 0.01f
                    || (Math.abs(diff - bestDiff) <= 0.01f && size.width * size.height > best.width * best.height)) {
                best = size;
                // Keeps the smaller difference when a larger size wins a tie, so later sizes are
                // measured against the closest ratio seen.
                bestDiff = Math.min(diff, bestDiff);
            }
        }
        return best != null ? best : sizes.get(0);
    }

    // ---------------------------------------------------------------- capture

    private void onCaptureTap() {
        // Only record-only mode toggles recording on a tap; in BOTH mode recording starts from the
        // long-press runnable instead.
        if (features == RECORD_VIDEO_ONLY) {
            if (isRecording) {
                stopRecord();
            } else {
                startRecord();
            }
        } else {
            takePicture();
        }
    }

    /**
     * Takes a picture, turns it upright and saves it as JPEG on a worker thread. Single capture
     * reports it through captureSuccess; continuous capture collects it until the done button.
     */
    private void takePicture() {
        if (camera == null || isTakingPicture || isRecording) {
            return;
        }
        isTakingPicture = true;
        // Copied at tap time, so the worker turns this picture by the rotation in force when it
        // was taken.
        final int pictureRotation = rotation;
        try {
            // Only the JPEG callback is passed; there is no shutter or raw callback.
            camera.takePicture(null, null, new Camera.PictureCallback() {
                @Override
                public void onPictureTaken(final byte[] data, Camera cam) {
                    // The preview stops after a picture; restart it for the next one.
                    try {
                        cam.startPreview();
                    } catch (RuntimeException ignored) {
                    }
                    // Decoding, rotating and writing a full-size JPEG run on a new thread; post
                    // brings the path back to the main thread, where the flag and the listeners
                    // are used.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            final String path = savePicture(data, pictureRotation);
                            post(new Runnable() {
                                @Override
                                public void run() {
                                    onPictureSaved(path);
                                }
                            });
                        }
                    }).start();
                }
            });
        } catch (RuntimeException e) {
            isTakingPicture = false;
            notifyError("拍照失败: " + e.getMessage());
        }
    }

    /**
     * Returns the saved file's path, or null on failure.
     */
    private String savePicture(byte[] data, int degrees) {
        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
        if (bitmap == null) {
            return null;
        }
        if (degrees != 0) {
            Matrix matrix = new Matrix();
            matrix.postRotate(degrees);
            // createBitmap may return the source itself when nothing changes, so the original is
            // recycled only when a new bitmap was made.
            Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            if (rotated != bitmap) {
                bitmap.recycle();
                bitmap = rotated;
            }
        }
        // Named after the current time in milliseconds.
        File file = new File(getSaveDir(), "IMG_" + System.currentTimeMillis() + ".jpg");
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            return file.getAbsolutePath();
        } catch (IOException e) {
            Log.e(TAG, "savePicture: " + e.getMessage());
            return null;
        } finally {
            // Recycled on success and failure alike, after compress has finished writing.
            bitmap.recycle();
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    private void onPictureSaved(String path) {
        // Cleared even on failure, so the next tap can try again.
        isTakingPicture = false;
        if (path == null) {
            notifyError("保存图片失败");
            return;
        }
        if (features == CAPTURE_CONTINUOUS) {
            continuousPaths.add(path);
            // The label carries the count, e.g. three saved pictures show 3, and updateTip makes
            // the button visible after the first.
            rightButton.setText("完成(" + continuousPaths.size() + ")");
            updateTip();
        } else if (jCameraListener != null) {
            jCameraListener.captureSuccess(path);
        }
    }

    private File getSaveDir() {
        File dir = new File(saveVideoPath);
        // mkdirs also creates missing parent directories.
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    // ---------------------------------------------------------------- record

    private final Runnable longPressRunnable = new Runnable() {
        @Override
        public void run() {
            // Set before startRecord so ACTION_UP goes to stopRecord instead of taking a picture;
            // if no recording started, stopRecord returns at once.
            longPressed = true;
            startRecord();
        }
    };

    /**
     * Shows the elapsed time and stops the recording when the maximum duration is reached.
     */
    private final Runnable recordTick = new Runnable() {
        @Override
        public void run() {
            if (!isRecording) {
                return;
            }
            // elapsedRealtime does not move with wall-clock changes, so the timer and limit stay
            // correct if the clock is set.
            long elapsed = SystemClock.elapsedRealtime() - recordStartTime;
            // Reaching the limit ends the recording through stopRecord, just as releasing the
            // button does, so it is kept and reported.
            if (elapsed >= duration) {
                stopRecord();
                return;
            }
            tipText.setText(TimeFormatUtils.timeParse(elapsed));
            postDelayed(this, RECORD_TICK_MS);
        }
    };

    /**
     * Records video and sound from the open camera into an mp4 file. Without the RECORD_AUDIO
     * permission AudioPermissionError is called instead.
     */
    private void startRecord() {
        if (camera == null || isRecording || isTakingPicture) {
            return;
        }
        // Checked before the camera is unlocked, so a missing permission leaves the preview
        // running untouched.
        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.RECORD_AUDIO)
                != PackageManager.PERMISSION_GRANTED) {
            if (errorListener != null) {
                errorListener.AudioPermissionError();
            }
            return;
        }
        videoFilePath = new File(getSaveDir(), "VID_" + System.currentTimeMillis() + ".mp4").getAbsolutePath();
        mediaRecorder = new MediaRecorder();
        try {
            // MediaRecorder needs this order: the unlocked camera is handed over, sources come
            // before the profile, the output file before prepare, and prepare before start;
            // releaseRecorder locks the camera again.
            camera.unlock();
            mediaRecorder.setCamera(camera);
            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
            mediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
            // 480p when this camera has such a profile, otherwise the device's highest quality.
            int quality = CamcorderProfile.hasProfile(cameraId, CamcorderProfile.QUALITY_480P)
                    ? CamcorderProfile.QUALITY_480P : CamcorderProfile.QUALITY_HIGH;
            mediaRecorder.setProfile(CamcorderProfile.get(cameraId, quality));
            // Tags the file with the preview rotation so players show it upright.
            mediaRecorder.setOrientationHint(rotation);
            mediaRecorder.setOutputFile(videoFilePath);
            mediaRecorder.setPreviewDisplay(surfaceView.getHolder().getSurface());
            mediaRecorder.prepare();
            mediaRecorder.start();
        } catch (Exception e) {
            releaseRecorder();
            // Removes any partly written file before reporting.
            new File(videoFilePath).delete();
            notifyError("录像失败: " + e.getMessage());
            return;
        }
        isRecording = true;
        recordStartTime = SystemClock.elapsedRealtime();
        // Red marks an active recording until finishRecorder turns the button white again.
        captureDrawable.setColor(Color.RED);
        post(recordTick);
    }

    /**
     * Stops the recording. A video of at least MIN_RECORD_MS goes to recordSuccess with its first
     * frame; a shorter one is deleted.
     */
    private void stopRecord() {
        if (!isRecording) {
            return;
        }
        // Measured before stopping. A release at 800 ms is under MIN_RECORD_MS, so the file is
        // deleted and the short-recording tip replaces the one finishRecorder just set.
        long elapsed = SystemClock.elapsedRealtime() - recordStartTime;
        boolean stopped = finishRecorder();
        if (!stopped || elapsed < MIN_RECORD_MS) {
            new File(videoFilePath).delete();
            tipText.setText("录制时间过短");
            return;
        }
        Bitmap firstFrame = null;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(videoFilePath);
            // Frame at time 0, the start of the video; on failure firstFrame stays null.
            firstFrame = retriever.getFrameAtTime(0);
        } catch (RuntimeException e) {
            Log.e(TAG, "first frame: " + e.getMessage());
        } finally {
            try {
                // Release errors are dropped so the success callback still runs.
                retriever.release();
            } catch (Exception ignored) {
            }
        }
        if (jCameraListener != null) {
            jCameraListener.recordSuccess(videoFilePath, firstFrame);
        }
    }

    /**
     * Stops a recording that is going on and deletes its file, without a callback.
     */
    private void discardRecord() {
        if (isRecording) {
            // The stop result is not needed, as the file is deleted either way.
            finishRecorder();
            new File(videoFilePath).delete();
        }
    }

    /**
     * Stops the recorder and gives the camera back. Returns false when stop failed, which happens
     * when nothing was recorded yet.
     */
    private boolean finishRecorder() {
        // Cleared first so that recordTick, removed next, cannot run again, and so that updateTip
        // below restores the mode tip.
        isRecording = false;
        removeCallbacks(recordTick);
        boolean stopped = true;
        try {
            mediaRecorder.stop();
        } catch (RuntimeException e) {
            stopped = false;
        }
        releaseRecorder();
        captureDrawable.setColor(Color.WHITE);
        updateTip();
        return stopped;
    }

    private void releaseRecorder() {
        if (mediaRecorder != null) {
            // reset then release frees the recorder; camera.lock gives the camera back to this
            // view for preview and pictures, and a failure there is ignored.
            mediaRecorder.reset();
            mediaRecorder.release();
            mediaRecorder = null;
        }
        if (camera != null) {
            try {
                camera.lock();
            } catch (RuntimeException ignored) {
            }
        }
    }

    /**
     * A centred frame with the proportions of an ID card, 85% of the view's width.
     */
    private static class GuideRectView extends View {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        GuideRectView(Context context) {
            super(context);
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(Color.WHITE);
            paint.setStrokeWidth(ScreenUtils.dip2px(context, 2));
        }

        @Override
        protected void onDraw(Canvas canvas) {
            // A 1080 px wide view gives a frame about 918 x 581 px, 81 px from each side and
            // centred vertically.
            float width = getWidth() * 0.85f;
            float height = width / 1.58f;
            float left = (getWidth() - width) / 2;
            float top = (getHeight() - height) / 2;
            canvas.drawRect(left, top, left + width, top + height, paint);
        }
    }
}
