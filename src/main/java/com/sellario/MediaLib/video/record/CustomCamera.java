/*
 * Builds the launch request for the recording screen from an activity or a fragment, and reads
 * back the paths or error message that screen returns. The save directory, mode, maximum duration
 * and frame flag travel as intent extras. Setters chain on one builder, and forResult sends the
 * request. The result arrives at the fragment when one was given, otherwise at the activity.
 */
package com.sellario.MediaLib.video.record;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.sellario.MediaLib.video.record.activity.RecordVideoActivity;

import java.lang.ref.WeakReference;

public class CustomCamera {

    /**
     * Mode codes sent as the "Mode" extra. The recording screen defaults to 258, which equals
     * RECORD_VIDEO_ONLY (0x102).
     */
    private static int CAPTURE_ONLY = 0x101;        //仅拍照
    private static int RECORD_VIDEO_ONLY = 0x102;   //仅录像
    private static int CAPTURE_CONTINUOUS = 0x104;  //连续拍照
    private static int BOTH = 0x103;                //拍照和录像

    public static final String IMAGE_PATH = "Image_Path";
    public static final String VIDEO_PATH = "Video_Path";
    public static final String ERROR_MSG = "Error_Msg";

    //外部保存目录
    private String saveDir = "";
    //默认为仅录像
    private int mode = RECORD_VIDEO_ONLY;
    //默认录制16s的时间
    private int maxDuration = 1000 * 16;
    private boolean isHasRect;

    /**
     * Held weakly so the builder does not keep the screen alive. Once the activity has been
     * collected, forResult does nothing.
     */
    private final WeakReference<Activity> mContext;
    private final WeakReference<Fragment> mFragment;

    private CustomCamera(Activity activity, Fragment fragment) {
        mContext = new WeakReference<>(activity);
        mFragment = new WeakReference<>(fragment);
    }

    private CustomCamera(Fragment fragment) {
        // The host activity is read from the fragment at this point. If the fragment is not
        // attached yet, this is null and forResult does nothing.
        this(fragment.getActivity(), fragment);
    }

    private CustomCamera(Activity activity) {
        this(activity, null);
    }

    public static CustomCamera from(Activity activity) {
        return new CustomCamera(activity);
    }

    public static CustomCamera from(Fragment fragment) {
        return new CustomCamera(fragment);
    }

    private Activity getActivity() {
        return mContext.get();
    }

    private Fragment getFragment() {
        return mFragment != null ? mFragment.get() : null;
    }

    public CustomCamera setSaveDir(String saveDir) {
        this.saveDir = saveDir;
        return this;
    }

    public CustomCamera setRecordMaxDuration(int maxDuration) {
        // Adds one second to the given value in milliseconds, so 10000 becomes 11000.
        this.maxDuration = maxDuration + 1000;
        return this;
    }

    public CustomCamera asOfCapture() {
        mode = CAPTURE_ONLY;
        return this;
    }

    public CustomCamera asOfRecordVideo() {
        mode = RECORD_VIDEO_ONLY;
        return this;
    }

    public CustomCamera asOfContinueCapture() {
        mode = CAPTURE_CONTINUOUS;
        return this;
    }

    public CustomCamera asBoth() {
        mode = BOTH;
        return this;
    }

    public CustomCamera setHasRect(boolean isHasRect) {
        this.isHasRect = isHasRect;
        return this;
    }

    public boolean getHasRect() {
        return isHasRect;
    }

    public void forResult(int requestCode) {
        Activity activity = getActivity();
        if (null == activity) {
            return;
        }
        Intent intent = new Intent(activity, RecordVideoActivity.class);
        // The recording screen reads these extras back under exactly the same key names.
        intent.putExtra("SaveDir", saveDir);
        intent.putExtra("Mode", mode);
        intent.putExtra("Max_duration", maxDuration);
        intent.putExtra("iaHasRect", isHasRect);

        Fragment fragment = getFragment();
        if (null != fragment) {
            fragment.startActivityForResult(intent, requestCode);
        } else {
            activity.startActivityForResult(intent, requestCode);
        }
    }

    /**
     * Results come back under these keys. Errors also arrive with RESULT_OK, so callers must check
     * the error message as well as the result code.
     */
    public static String obtainCapturePathResult(Intent intent) {
        return intent.getStringExtra(IMAGE_PATH);
    }

    public static String obtainVideoPathResult(Intent intent) {
        return intent.getStringExtra(VIDEO_PATH);
    }

    public static String obtainErrorMsg(Intent intent) {
        return intent.getStringExtra(ERROR_MSG);
    }
}
