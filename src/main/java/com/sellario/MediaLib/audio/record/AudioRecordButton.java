/*
 * A push-to-talk button for recording voice clips. A long press checks the RECORD_AUDIO
 * permission, builds a VoiceRecorder with this button as its listener, and starts it. Touch moves
 * switch between recording and cancel states, and release stops or cancels the recorder. The
 * recorder callbacks create and update a dialog showing volume, countdown and hints, and forward
 * completion, cancel and error to the RecordButtonListener. The fields state, isRecording,
 * voiceRecorder and recordDialog are shared by the touch handler and the callbacks, and every path
 * back to idle resets them the same way.
 */
package com.sellario.MediaLib.audio.record;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.core.content.ContextCompat;

import com.sellario.MediaLib.R;
import com.sellario.MediaLib.utils.ScreenUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class AudioRecordButton extends AppCompatButton implements VoiceRecordListener {

    /**
     * State codes held in the state field. Its initial value -1 equals STATE_IDLE.
     */
    public static final int STATE_IDLE = -1;       //初始闲置状态
    public static final int STATE_READY = 1;       //初始准备状态
    public static final int STATE_RECORDING = 2;   //录制中
    public static final int STATE_END = 3;         //录制结束
    public static final int STATE_CANCEL = 4;      //录制取消

    /**
     * Format codes passed as the second argument of VoiceRecorder.startRecord and to
     * getPlayableAudioFile. startRecord also uses them to pick the file extension.
     */
    public static final int AMR= 1;      //编码格式amr
    public static final int RAW= 2;      //编码格式raw

    private int recordMode=AMR;//默认编码格式为amr


    private static final String TAG = "AudioRecordButton";

    /**
     * Read from the recordSampleRate attribute in the three-argument constructor. Passed both when
     * starting a recording and when getPlayableAudioFile converts the output.
     */
    private int sampleRateInHz = 44100;//默认录制采样率为 44.1KHZ

    private Context             context;
    private RecordButtonListener recordButtonListener;
    /**
     * These dialog views are assigned only in showRecordDialog, so they stay null until the first
     * onStart. Each use below is guarded by a recordDialog null check.
     */
    private ImageView           volume;
    private LinearLayout        recordHint;
    private LinearLayout        recordCancel;
    private ImageView           recordShort;
    private TextView            timeTxt;
    private Dialog              recordDialog;//录音的Dialog
    private VoiceRecorder voiceRecorder;
    /**
     * Only the two-argument constructor sets this to DEFAULT_DURATION. The other constructors
     * leave it 0 unless setDuration is called.
     */
    private int duration;//录制时长
    /**
     * The default set in the two-argument constructor ends with a slash, because startRecord
     * appends the file name directly.
     */
    private String targetDirPath;//文件的存放目录
    private Drawable initBackgroundDrawable;
    private Drawable recordBackgroundDrawable;
    private int initTextColor;
    private int recordTextColor;

    /**
     * Set in startRecord as targetDirPath plus the file name, and read later by
     * getPlayableAudioFile. It stays null until a recording has been started.
     */
    private String outputPath; // 录音输出文件全路径


    private int state = -1;
    /**
     * Window coordinates of the button, captured on ACTION_DOWN. Index 1 (the top edge) is the
     * reference for the cancel gesture.
     */
    private int[] location = new int[2];
    /**
     * Becomes true only after startRecord gets past the recorder start without an exception. It
     * gates ACTION_MOVE handling and is cleared by release, toShort, onCancel, onComplete and
     * cancelRecord.
     */
    private boolean isRecording = false;

    public static final int DEFAULT_DURATION = 60;


    /**
     * This constructor reads no attributes, applies no initial look, installs no long-click
     * listener and sets no target directory or duration.
     */
    public AudioRecordButton(Context context) {
        super(context);
        this.context = context;
    }


    /**
     * Attribute fallbacks are opaque black text for both looks, AMR mode and 44100 Hz. initView
     * then applies the normal look.
     */
    public AudioRecordButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        TypedArray ta = context.getTheme().obtainStyledAttributes(attrs, R.styleable.AudioRecordButton, defStyle, 0);

        initBackgroundDrawable = ta.getDrawable(R.styleable.AudioRecordButton_backgroundDrawableNormal);
        recordBackgroundDrawable = ta.getDrawable(R.styleable.AudioRecordButton_backgroundDrawablePress);

        initTextColor = ta.getColor(R.styleable.AudioRecordButton_textColorNormal, 0xFF000000);
        recordTextColor = ta.getColor(R.styleable.AudioRecordButton_textColorPress, 0xFF000000);

        recordMode=ta.getInt(R.styleable.AudioRecordButton_recordMode,AMR);
        sampleRateInHz=ta.getInt(R.styleable.AudioRecordButton_recordSampleRate,44100);

        ta.recycle();

        this.context = context;
        initView();
    }

    /**
     * Used for XML inflation. After delegating, it sets the 60-second duration, the default save
     * directory and the long-press trigger.
     */
    public AudioRecordButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        this.context = context;
        this.duration = DEFAULT_DURATION;
        //初始化默认的文件存放根目录
        this.targetDirPath = Environment.getExternalStorageDirectory().toString() + "/" + context.getPackageName() + "/VoiceRecord/";

        // Without the permission, noPermission is reported and false is returned, so the long
        // press is not consumed. Otherwise the state must be set to READY first, because
        // startRecord does nothing in any other state.
        setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                    if (recordButtonListener != null) {
                        recordButtonListener.noPermission();
                    }
                    return false;
                }
                changeState(STATE_READY);
                startRecord();
                return true;
            }

        });
        setText("按住  说话");
    }

    public int getRecordMode() {
        return recordMode;
    }

    /**
     * 设置录制的编码格式：AMR/RAW
     * @param recordMode
     */
    public void setRecordMode(int recordMode) {
        this.recordMode = recordMode;
    }

    public int getSampleRateInHz() {
        return sampleRateInHz;
    }

    /**
     * 设置 采样率 [ 44.1KHZ -> 44100]
     * @param sampleRateInHz
     */
    public void setSampleRateInHz(int sampleRateInHz) {
        this.sampleRateInHz = sampleRateInHz;
    }

    /**
     * Applies the normal background, or the library's start_record_bg when no attribute was given,
     * plus the normal text color.
     */
    private void initView() {
        if (initBackgroundDrawable != null) {
            setBackground(initBackgroundDrawable);
        } else {
            setBackgroundResource(R.drawable.start_record_bg);
        }
        setTextColor(initTextColor);

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * touch 时间监听事件 : 分为3个
     *  1.按下
     *  2.松开：需要处理叫停录音
     *  3.移动 ：需要处理录音取消
     * @param event
     * @return
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // getAction is not masked, so multi-pointer actions match none of these cases.
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // The pressed look is applied on every touch down, even if the press never becomes
                // long enough to record.
                getLocationInWindow(location);
                if (recordBackgroundDrawable != null) {
                    setBackground(recordBackgroundDrawable);
                } else {
                    setBackgroundResource(R.drawable.recording_bg);
                }
                setTextColor(recordTextColor);
                break;
            case MotionEvent.ACTION_MOVE:
                if (isRecording) {
                    // Positive when the finger is above the button's top. For example, a top at
                    // 900 and rawY 500 gives 400.
                    int offset = (int) (location[1] - event.getRawY());
                    // The cancel zone is entered only when the finger is above the button and the
                    // offset exceeds 250 converted through ScreenUtils.dip2px. Sliding back below
                    // that returns the state to RECORDING.
                    if (event.getRawY() < location[1] && offset > ScreenUtils.dip2px(context, 250) ) {
                        changeState(STATE_CANCEL);
                        setText("松开手指，取消发送");
                        if (recordDialog != null) {
                            recordHint.setVisibility(View.GONE);
                            recordShort.setVisibility(View.GONE);
                            recordCancel.setVisibility(View.VISIBLE);
                        }
                    } else {
                        changeState(STATE_RECORDING);
                        setText("松开  结束");
                        if (recordDialog != null) {
                            recordHint.setVisibility(View.VISIBLE);
                            recordShort.setVisibility(View.GONE);
                            recordCancel.setVisibility(View.GONE);
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:

                // Only RECORDING stops (keeps) the clip and only CANCEL discards it. From READY or
                // IDLE the recorder reference is simply dropped.
                if (state == STATE_RECORDING && voiceRecorder != null) {
                    voiceRecorder.stopRecord();
                } else if (state == STATE_CANCEL) {
                    if (voiceRecorder != null) {
                        voiceRecorder.cancelRecord();
                    }
                }
                voiceRecorder = null;
                changeState(STATE_IDLE);
                isRecording = false;
                setText("按住  说话");
                // The dialog is dismissed 100 ms later on the UI thread. recordDialog is cleared
                // so the next onStart builds a fresh one.
                postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        if (recordDialog != null && recordDialog.isShowing()) {
                            recordDialog.dismiss();
                            recordDialog = null;
                        }
                    }
                }, 100);

                if (initBackgroundDrawable != null) {
                    setBackground(initBackgroundDrawable);
                } else {
                    setBackgroundResource(R.drawable.start_record_bg);
                }
                setTextColor(initTextColor);
                break;
        }
        // Calling the base class keeps its press and long-click detection working, and that
        // detection is what starts recording.
        return super.onTouchEvent(event);
    }

    /**
     * Only stores the code. Text, looks and the dialog are updated by the callers.
     */
    public void changeState(int state) {
        this.state= state;
    }

    /**
     * 在准备状态下开始录音
     */
    private void startRecord() {
        // Any leftover recorder is cancelled before a new one is built with the directory, this
        // listener and the duration.
        if (state == STATE_READY) {
            if (voiceRecorder != null) {
                //cancel voiceRecord before preparing to record
                voiceRecorder.cancelRecord();
            }

            voiceRecorder = VoiceRecorder.with(context)
                    .setTargetDirPath(targetDirPath)
                    .setListener(this)
                    .setDuration(duration)
                    .build();
            try {
                // The file name is the current millisecond count plus the extension. For example,
                // 1234 in AMR mode gives "1234.amr", and outputPath becomes targetDirPath +
                // "1234.amr".
                long timeInterval= System.currentTimeMillis();
                if(recordMode==AMR){
                    outputPath=targetDirPath+timeInterval+".amr";
                    voiceRecorder.startRecord(timeInterval+".amr",AMR,sampleRateInHz);
                }else if(recordMode==RAW){
                    outputPath=targetDirPath+timeInterval+".raw";
                    voiceRecorder.startRecord(timeInterval+".raw",RAW,sampleRateInHz);
                }
            } catch (IOException e) {
                // On failure the error goes to the listener and the state stays READY with
                // isRecording false. Moves are then ignored and release just resets.
                e.printStackTrace();
                onError(e.toString());
                return;
            }
            // Reached only when no IOException occurred, so the button shows recording once the
            // recorder has been asked to start.
            changeState(STATE_RECORDING);
            isRecording = true;
            setText("松开  结束");

        }
    }

    /**
     * 设置保存文件的目录
     * @param targetDirPath
     */
    public void setSaveFileDir(String targetDirPath) {
        // Null or empty values are ignored. A new path needs a trailing separator, because file
        // names are appended directly.
        if (!TextUtils.isEmpty(targetDirPath)) {
            this.targetDirPath = targetDirPath;
        }
    }

    /**
     * 设置需要录制的时长
     * @param duration
     */
    public void setDuration(int duration) {
        // Values of 1 or less are ignored. For example, setDuration(1) keeps the previous
        // duration.
        if(duration>1){
            this.duration = duration;
        }

    }

    /**
     * 设置回调函数
     * @param recordButtonListener
     */
    public void setRecordButtonListener(RecordButtonListener recordButtonListener) {
        this.recordButtonListener = recordButtonListener;
    }

    @Override
    public void onStart() {
        Log.d(TAG, "onStart.");
        // A new dialog is created for each start, opening with the hint view shown.
        showRecordDialog();
        if (recordDialog != null) {
            recordHint.setVisibility(View.VISIBLE);
            recordCancel.setVisibility(View.GONE);
            recordShort.setVisibility(View.GONE);
        }
    }

    /**
     * 录制时间太短的回调
     */
    @Override
    public void toShort() {
        // Clearing isRecording stops moves from switching states. State and dialog are left for
        // the release handler to reset.
        isRecording = false;
        Log.d(TAG, "toShort.");
        if (recordDialog != null) {
            recordHint.setVisibility(View.GONE);
            recordCancel.setVisibility(View.GONE);
            recordShort.setVisibility(View.VISIBLE);
        }
        Toast.makeText(context,"录音时间太短", Toast.LENGTH_LONG).show();
    }

    /**
     * 取消录音的 回调
     */
    @Override
    public void onCancel() {
        // Only notifies. The reset happens in the release handler or in cancelRecord.
        isRecording = false;
        if (recordButtonListener != null) {
            recordButtonListener.onCancel();
        }
        Log.d(TAG, "onCancel.");
    }

    /**
     * 录制完成的 回调
     * @param path
     * @param duration
     */
    @Override
    public void onComplete(String path, int duration) {
        // Performs the same reset as release: drop the recorder, go idle, dismiss the dialog after
        // 100 ms and restore the look. Only then does it pass the path and duration to the
        // listener.
        isRecording = false;

        //注意释放 voiceRecorder 对象
        if (voiceRecorder != null) {
            voiceRecorder = null;
        }
        changeState(STATE_IDLE);
        setText("按住  说话");
        postDelayed(new Runnable() {

            @Override
            public void run() {
                if (recordDialog != null && recordDialog.isShowing()) {
                    recordDialog.dismiss();
                    recordDialog = null;
                }
            }
        }, 100);

        if (initBackgroundDrawable != null) {
            setBackground(initBackgroundDrawable);
        } else {
            setBackgroundResource(R.drawable.start_record_bg);
        }
        setTextColor(initTextColor);
        if (recordButtonListener != null) {
            Log.d(TAG, "onComplete: " + new File(path).exists());
            recordButtonListener.onComplete(path, duration);
        }
        Log.d(TAG, "onComplete path["+path+"] duration["+duration+"]");
    }

    /**
     * 录制剩余时间的回调 , 剩余超过10s 只展示时间 , 否则显示提示
     * @param second
     */
    @Override
    public void onCountDown(int second) {
        // Above 10 only the number is shown. For example, 15 gives "15s", while 10 gives the
        // "你还可以说 10 s" prompt.
        if (recordDialog != null ) {
            if(second>10){
                timeTxt.setText(second+"s");
            }else {
                timeTxt.setText("你还可以说 "+second+" s");
            }

        }
    }

    /**
     * 音频振幅 回调 , 分为 7 个等级
     * @param amplitude
     */
    @Override
    public void onAmplitude(int amplitude) {
        if (recordDialog != null && recordDialog.isShowing()) {
            // Levels 1–7 map to amp1–amp7. Any other value, including 0 or a negative number,
            // shows amp7.
            switch (amplitude) {
                case 1:
                    volume.setImageResource(R.drawable.amp1);
                    break;
                case 2:
                    volume.setImageResource(R.drawable.amp2);
                    break;
                case 3:
                    volume.setImageResource(R.drawable.amp3);
                    break;
                case 4:
                    volume.setImageResource(R.drawable.amp4);
                    break;
                case 5:
                    volume.setImageResource(R.drawable.amp5);
                    break;
                case 6:
                    volume.setImageResource(R.drawable.amp6);
                    break;
                case 7:
                    volume.setImageResource(R.drawable.amp7);
                    break;
                default:
                    volume.setImageResource(R.drawable.amp7);
                    break;
            }
        }
    }

    /**
     * 录制过程中异常的 监听回调
     * @param error
     */
    @Override
    public void onError(String error) {
        // Only forwards the message. The state and dialog are not reset here.
        if (recordButtonListener != null) {
            recordButtonListener.onError(error);
        }
    }

    private void showRecordDialog() {
        // Neither back nor outside touches close the dialog. It is closed only by the delayed
        // dismiss in the reset paths.
        recordDialog = new Dialog(context, R.style.RecordDialog);
        recordDialog.setCanceledOnTouchOutside(false);
        recordDialog.setCancelable(false);
        recordDialog.show();
        recordDialog.getWindow().setContentView(R.layout.audio_record_dialog);
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.audio_record_dialog, null);
        // The content is replaced by a separately inflated copy. The view fields below refer to
        // this copy, not to the layout set from the resource ID.
        recordDialog.getWindow().setContentView(view);

        recordHint = (LinearLayout) view.findViewById(R.id.record_hint);
        recordCancel = (LinearLayout) view.findViewById(R.id.record_cancel);
        timeTxt = (TextView) view.findViewById(R.id.timeText);
        volume = (ImageView) view.findViewById(R.id.volume);
        recordShort = (ImageView) view.findViewById(R.id.record_short);
        Window dialogWindow = recordDialog.getWindow();

        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();

        // The window wraps its content and is centered on screen.
        lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
    }


    /**
     * 获取文件的字节序列
     * @param filePath
     * @return
     */
    public byte[] getRecorderByte(String filePath) {
        // Returns null when the file is missing or reading throws. The buffer size comes from
        // available(), and a single read fills it.
        File file = new File(filePath);
        byte[] buffer=null;
        if (file.exists()) {
            try {
                FileInputStream fis = new FileInputStream(file);
                buffer = new byte[fis.available()];
                fis.read(buffer);
                fis.close();
            } catch (IOException e) {

            }

        }
        return buffer;
    }

    /**
     * 取消录音的情况
     */
    public void cancelRecord() {
        // Only in the CANCEL state is the recorder told to cancel. Otherwise the reference is
        // dropped without stopping it, then the usual idle reset follows.
        if(state == STATE_CANCEL){
            if (voiceRecorder != null) {
                voiceRecorder.cancelRecord();
            }
        }
        voiceRecorder = null;
        changeState(STATE_IDLE);
        isRecording = false;
        setText("按住  说话");
        postDelayed(new Runnable() {

            @Override
            public void run() {
                if (recordDialog != null && recordDialog.isShowing()) {
                    recordDialog.dismiss();
                    recordDialog = null;
                }
            }
        }, 100);

        if (initBackgroundDrawable != null) {
            setBackground(initBackgroundDrawable);
        } else {
            setBackgroundResource(R.drawable.start_record_bg);
        }
        setTextColor(initTextColor);

    }

    /**
     * 获取录制好的音频文件
     * @return
     */
    public String getPlayableAudioFile() {
        // Requires a prior recording: while outputPath is null, new File throws
        // NullPointerException. The conversion is delegated to VoiceRecorder with the current mode
        // and sample rate.
        Log.d(TAG, "getPlayableAudioFile: outputPath:"+outputPath+"----"+new File(outputPath).exists() );
        String mPlayFilePath = VoiceRecorder.getPlayableAudioFile(recordMode, outputPath, sampleRateInHz);
        Log.d(TAG, "getAudioFile: "+mPlayFilePath);
        return mPlayFilePath;

    }
}
