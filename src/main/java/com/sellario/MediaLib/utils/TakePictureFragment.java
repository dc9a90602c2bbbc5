/*
 * Hosts a camera view as a picture-taking screen and passes its events on to the host activity.
 * onCreate reads the save directory and two flags from the arguments. onCreateView inflates the
 * layout and gives the directory, capture mode and frame flag to the camera view, then initEvent
 * wires its error, capture and left-button callbacks to the activity's listener. The activity
 * saved in onAttach receives every result, and the camera view is resumed and paused along with
 * the fragment.
 */
package com.sellario.MediaLib.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.sellario.MediaLib.R;
import com.sellario.MediaLib.video.record.listener.ClickListener;
import com.sellario.MediaLib.video.record.listener.ErrorListener;
import com.sellario.MediaLib.video.record.listener.JCameraListener;
import com.sellario.MediaLib.video.record.view.JCameraView;

import java.io.File;
import java.util.List;

public class TakePictureFragment extends Fragment {
    private final static String TAG ="TakePictureFragment";
    /**
     * Argument key for the save directory; the two flags use their own literal keys "isHasRect"
     * and "isContinuousCapture".
     */
    public final static String SAVE_PICTURE_DIR = "SaveDir";
    
    private TakePictureListener takePictureListener;
    private JCameraView jCameraView;
    
    private String saveDir;  //传递过来的保存目录
    private boolean isHasRect;
    private boolean isContinuousCapture;  // 是否支持连续拍照
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        Bundle arguments = getArguments();
        // When the arguments are missing or the directory is null or empty, a JCamera folder under
        // external storage is used and both flags stay false, because they are only read in the
        // else branch.
        if(arguments == null || TextUtils.isEmpty(arguments.getString(SAVE_PICTURE_DIR))) {
            this.saveDir = Environment.getExternalStorageDirectory().getPath() + File.separator + "JCamera";
        } else {
            this.saveDir = arguments.getString(SAVE_PICTURE_DIR);
            this.isHasRect = arguments.getBoolean("isHasRect", false);
            this.isContinuousCapture = arguments.getBoolean("isContinuousCapture", false);
        }
    }
    
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host activity must implement TakePictureListener, otherwise this cast throws
        // ClassCastException when the fragment attaches.
        takePictureListener = (TakePictureListener)activity;
    }
    
    public interface TakePictureListener {
        void onCaptureSuccess(String imagePath);  //返回拍摄的文件路径
        
        void continuousCaptureSuccess(List<String> imagePathList);  //返回连拍的文件路径
        
        void onCaptureCancel();  //取消拍照

        void onCaptureError(String errorMsg); //拍摄错误

        void onAudioPermissionError(); //录音权限出错,当相机支持录制时可能会用到
    }
    
    public TakePictureFragment() {
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.take_picture_fragment, container, false);
        jCameraView = (JCameraView)rootView.findViewById(R.id.jcameraview);
        // jCameraView is assigned here, before initEvent and before onResume, because both
        // dereference it.
        jCameraView.setSaveVideoPath(saveDir);
        //设置以拍照模式为主
        int featuresMode = 0x101; //拍照模式
        // Continuous mode replaces the single-shot value rather than adding to it, and the chosen
        // value goes unchanged to setFeatures.
        if(this.isContinuousCapture) {
            featuresMode = 0x104;  //设置为支持连续拍照模式
        }
        jCameraView.setFeatures(featuresMode);
        jCameraView.setHasRect(isHasRect);
        initEvent();
        return rootView;
    }
    
    private void initEvent() {
        jCameraView.setErrorLisenter(new ErrorListener() {
            @Override
            public void onError(String msg) {
                //错误监听
                Log.e(TAG, "onError errorMsg[" + msg +"]");
                // Every error from the camera view is logged and forwarded, so the activity
                // decides how to react.
                takePictureListener.onCaptureError(msg);
            }
            
            @Override
            public void AudioPermissionError() {
                takePictureListener.onAudioPermissionError();
            }
        });
        //JCameraView监听
        jCameraView.setJCameraLisenter(new JCameraListener() {
            @Override
            public void captureSuccess(String imagePath) {
                //获取图片成功
                Log.d(TAG, "captureSuccess imagePath[" + imagePath +"]");
                takePictureListener.onCaptureSuccess(imagePath);
            }

            @Override
            public void continuousCaptureSuccess(List<String> imagePathList) {   // 连续拍摄成功的回调
                Log.d(TAG, "captureSuccess imagePath[" + imagePathList +"]");
                // Continuous shots arrive as one list of paths through a callback separate from
                // single captures.
                takePictureListener.continuousCaptureSuccess(imagePathList);
            }

            @Override
            public void recordSuccess(String url, Bitmap firstFrame) {
                //录制视频成功
            }
        });
        //左边按钮点击事件
        jCameraView.setLeftClickListener(new ClickListener() {
            @Override
            public void onClick() {
                Log.d(TAG, "Left Click");
                // The left button counts as a cancel, so the activity gets onCaptureCancel and no
                // path.
                takePictureListener.onCaptureCancel();
            }
        });
    }
    
    @Override
    public void onResume() {
        super.onResume();
        jCameraView.onResume();
    }
    
    @Override
    public void onPause() {
        super.onPause();
        jCameraView.onPause();
    }
}
