/*
 * Shows an image in a doodle view where the user can draw by hand, blur areas with mosaic or draw
 * arrows, then saves the result as a PNG and hands its path back to the caller. Callers launch it
 * with startActivityForResult and read the path with obtainResult. onCreate reads the DoodleParams
 * from the launching Intent, then initView builds the DoodleView and initEvent wires the buttons
 * and touch handling. Saving goes from the Save button through the view's onSaved callback into
 * saveBitmap, which writes the file on a worker thread. The worker posts code 200 or 400 to
 * MyHandler, which sets the result and finishes on the main thread.
 */
package com.sellario.DoodleLib;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import cn.forward.androids.utils.ImageUtils;
import cn.forward.androids.utils.Util;
import cn.hzw.doodle.DoodleColor;
import cn.hzw.doodle.DoodleOnTouchGestureListener;
import cn.hzw.doodle.DoodleParams;
import cn.hzw.doodle.DoodlePen;
import cn.hzw.doodle.DoodleShape;
import cn.hzw.doodle.DoodleTouchDetector;
import cn.hzw.doodle.DoodleView;
import cn.hzw.doodle.IDoodleListener;
import cn.hzw.doodle.core.IDoodle;
import cn.hzw.doodle.core.IDoodleItem;
import cn.hzw.doodle.core.IDoodlePen;

import com.sellario.DoodleLib.colorpicker.ColorPickerDialog;
import com.sellario.DoodleLib.colorpicker.ColorPickerDialogListener;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.ref.WeakReference;

public class MyDoodleActivity extends AppCompatActivity {

    private static final String TAG = "MyDoodleActivity";

    /**
     * Extra key under which the saved file's absolute path is returned; set only on success, so
     * obtainResult yields null for a cancelled result.
     */
    public static final String KEY_IMAGE_PATH = "key_image_path";
    /**
     * Extra key for the parcelable DoodleParams, written by startActivityForResult and read back
     * in onCreate.
     */
    private static final String KEY_PARAMS = "key_doodle_params";

    /**
     * Only HANDWRITE_MODE is ever compared, by the color picker listener, so that a picked color
     * is applied only while the pen tool is active.
     */
    private static final int HANDWRITE_MODE = 1;
    private static final int MOSIC_MODE = 2;
    private static final int ARROW_MODE = 3;

    private FrameLayout viewContainer;
    private RelativeLayout titleLayout;
    private RelativeLayout panelLayout;
    private RelativeLayout loadingLayout;
    private ImageButton btnHandWrite;
    private ImageButton btnMosic;
    private ImageButton btnArrow;
    private ImageButton btnUndo;
    private TextView btnCancel;
    private TextView btnSave;
    private String mImagePath;
    private DoodleParams mDoodleParams;
    private DoodleView mDoodleView;

    /**
     * Starts at 0, which matches none of the modes, until a tool button is pressed.
     */
    private int doodleMode;
    private AlphaAnimation mViewShowAnimation;
    private AlphaAnimation mViewHideAnimation;
    /**
     * Created on the main thread in onCreate, so messages the save thread sends to it are handled
     * on the UI thread.
     */
    private Handler mHandler;
    /**
     * The same Runnable instances are always posted, so removeCallbacks in the touch listener can
     * cancel whichever one is still pending.
     */
    private Runnable mHideDelayRunnable;
    private Runnable mShowDelayRunnable;

    public static void startActivityForResult(Activity activity, DoodleParams params, int requestCode) {
        Intent intent = new Intent(activity, MyDoodleActivity.class);
        intent.putExtra(KEY_PARAMS, params);
        activity.startActivityForResult(intent, requestCode);
    }

    public static String obtainResult(Intent data) {
        return data.getStringExtra(MyDoodleActivity.KEY_IMAGE_PATH);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Window window = getWindow();
        // Status bar coloring exists only from API 21, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.setStatusBarColor(Color.BLACK);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        mHandler = new MyHandler(this);

        // Parameters come only from the launching Intent. A missing DoodleParams or image path
        // finishes the activity without calling setResult, so the caller receives RESULT_CANCELED.
        if (mDoodleParams == null) {
            mDoodleParams = getIntent().getExtras().getParcelable(KEY_PARAMS);
        }

        if (mDoodleParams == null) {
            Log.e(TAG, "onCreate[mDoodleParams is null!]");
            finish();
            return;
        }

        // 必须传图片路径
        mImagePath = mDoodleParams.mImagePath;
        if (mImagePath == null) {
            Log.e(TAG, "onCreate[mImagePath is null!]");
            finish();
            return;
        }

        Log.d(TAG, "onCreate mImagePath[" + mImagePath + "]");

        //全屏
        if (mDoodleParams.mIsFullScreen) {
            // The fullscreen flag is set before setContentView so that the first layout already
            // uses the whole screen.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        setContentView(R.layout.activity_my_doodle);

        initView();
        // initView calls finish and leaves mDoodleView null when the image can't be decoded;
        // returning here keeps initEvent from attaching listeners to a view that doesn't exist.
        if (mDoodleView == null) {
            return;
        }
        initEvent();
    }

    private void initView() {
        viewContainer = (FrameLayout) findViewById(R.id.viewContainer);
        btnHandWrite = (ImageButton) findViewById(R.id.handWrite);
        btnMosic = (ImageButton) findViewById(R.id.mosaic);
        btnArrow = (ImageButton) findViewById(R.id.arrow);
        btnUndo = (ImageButton) findViewById(R.id.undo);
        btnCancel = (TextView) findViewById(R.id.cancel);
        btnSave = (TextView) findViewById(R.id.save);
        titleLayout = (RelativeLayout) findViewById(R.id.title_bar);
        panelLayout = (RelativeLayout) findViewById(R.id.setting_panel);
        loadingLayout = (RelativeLayout) findViewById(R.id.loading_layout);

        Bitmap bitmap = ImageUtils.createBitmapFromPath(mImagePath, this);
        if (bitmap == null) {
            Log.e(TAG, "initView[bitmap is null!]");
            finish();
            return;
        }
        // onSaved passes the composed bitmap to saveBitmap, and the supplied callback is not run.
        mDoodleView = new DoodleView(this, bitmap, new IDoodleListener() {
            @Override
            public void onSaved(IDoodle doodle, Bitmap doodleBitmap, Runnable callback) {
                Log.d(TAG, "DoodleView onSaved");
                saveBitmap(doodleBitmap);
            }

            @Override
            public void onReady(IDoodle doodle) {
                Log.d(TAG, "DoodleView onReady");

                //Change the default size
                doodle.setSize(doodle.getUnitSize() * 20);
                //Change the default min scale to '1'
                doodle.setDoodleMinScale(1);
            }
        });

        // The gesture listener is built around mDoodleView itself, and the detector made from it
        // becomes the view's default touch handling.
        DoodleOnTouchGestureListener touchGestureListener = new DoodleOnTouchGestureListener(mDoodleView, null);
        DoodleTouchDetector detector = new DoodleTouchDetector(this, touchGestureListener);
        mDoodleView.setDefaultTouchDetector(detector);

        // Each tool setter turns edit mode off again before choosing its pen, shape, color and
        // size.
        mDoodleView.setEditMode(true);
        viewContainer.addView(mDoodleView);

        // Both fades last 150 ms and are shared by the title bar and the settings panel.
        mViewShowAnimation = new AlphaAnimation(0.0f, 1.0f);
        mViewShowAnimation.setDuration(150);
        mViewHideAnimation = new AlphaAnimation(1.0f, 0.0f);
        mViewHideAnimation.setDuration(150);

        mHideDelayRunnable = new Runnable() {
            @Override
            public void run() {
                hideView();
            }
        };

        mShowDelayRunnable = new Runnable() {
            @Override
            public void run() {
                showView();
            }
        };
    }

    private void initEvent() {
        btnHandWrite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setHandWriteMode();
            }
        });

        btnMosic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setMosicMode();
            }
        });

        btnArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setArrowMode();
            }
        });

        btnUndo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDoodleView.undo();
            }
        });
        // Returning true consumes the long press, so clearing does not also trigger the undo
        // click.
        btnUndo.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                mDoodleView.clear();
                return true;
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only requests the composed image; the actual file writing starts when the
                // listener's onSaved receives the bitmap.
                mDoodleView.save();
            }
        });

        mDoodleView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Masking strips the pointer-index bits, so extra fingers arrive as
                // ACTION_POINTER_DOWN or ACTION_POINTER_UP and match none of these cases.
                switch (event.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_DOWN:
                        // Any pending show or hide is cancelled first, so a show queued by an
                        // earlier release can't bring the bars back in the middle of a stroke.
                        titleLayout.removeCallbacks(mHideDelayRunnable);
                        titleLayout.removeCallbacks(mShowDelayRunnable);
                        titleLayout.post(mHideDelayRunnable);
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        titleLayout.removeCallbacks(mHideDelayRunnable);
                        titleLayout.removeCallbacks(mShowDelayRunnable);
                        // The bars return 500 ms after the finger lifts; a new touch within that
                        // time cancels the show, so they stay hidden across quick strokes.
                        titleLayout.postDelayed(mShowDelayRunnable, 500);
                        break;
                }
                // Returning false lets the DoodleView still process the event, so drawing and
                // gestures keep working.
                return false;
            }
        });

    }

    private void saveBitmap(Bitmap bitmap) {
        // When nothing has been drawn, no file is written and the caller just gets
        // RESULT_CANCELED.
        if (mDoodleView.getItemCount() <= 0) {
            setResult(RESULT_CANCELED);
            finish();
        } else {
            // Cancel and Save are disabled and the loading overlay is shown, so a second save or a
            // cancel cannot run while the worker is still writing.
            btnCancel.setClickable(false);
            btnSave.setClickable(false);
            loadingLayout.setVisibility(View.VISIBLE);
            // The file work runs off the main thread, and its outcome returns only through
            // mHandler messages.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    FileOutputStream outputStream = null;
                    try {
                        String savePath = mDoodleParams.mSavePath;
                        boolean isDir = mDoodleParams.mSavePathIsDir;
                        File file;
                        File dir;
                        // Target choice: an empty save path gives DCIM/Doodle/<millis>.png under
                        // external storage. A directory path gives <dir>/<millis>.png. Otherwise
                        // the path itself is the file, e.g. a/b.png is written with a as its
                        // directory.
                        if (TextUtils.isEmpty(savePath)) {
                            dir = new File(Environment.getExternalStorageDirectory(), "DCIM");
                            dir = new File(dir, "Doodle");
                            file = new File(dir, System.currentTimeMillis() + ".png");
                        } else {
                            if (isDir) {
                                dir = new File(savePath);
                                file = new File(dir, System.currentTimeMillis() + ".png");
                            } else {
                                file = new File(savePath);
                                dir = file.getParentFile();
                            }
                        }
                        // The return value of mkdirs is ignored; if the directory is missing, the
                        // FileOutputStream constructor throws and the catch reports code 400.
                        dir.mkdirs();
                        outputStream = new FileOutputStream(file);
                        //压缩
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);

                        //让手机系统相册插入这张图片，或者发个广播让系统处理，如果不插入，在相册中不会立即看到这张图片
                        ImageUtils.addImage(getContentResolver(), file.getAbsolutePath());

                        //发送通知,原图有变动
                        Message message = new Message();
                        // Code 200 carries the absolute path of the written file, which MyHandler
                        // puts into the result Intent.
                        message.what = 200;
                        message.obj = file.getAbsolutePath();
                        mHandler.sendMessage(message);
                    } catch (Exception e) {
                        e.printStackTrace();
                        Message message = new Message();
                        // Code 400 carries the exception message, which MyHandler shows as a toast
                        // before cancelling.
                        message.what = 400;
                        message.obj = e.getMessage();
                        mHandler.sendMessage(message);
                    } finally {
                        // Runs on both success and failure; outputStream is still null if opening
                        // the file threw.
                        Util.closeQuietly(outputStream);
                    }
                }
            }).start();
        }
    }

    /**
     * Holding the activity only weakly means a late message from the save thread can't keep a
     * destroyed activity in memory; such a message is simply dropped.
     */
    private static class MyHandler extends Handler {
        private WeakReference<MyDoodleActivity> fragmentWeakReference;

        MyHandler(MyDoodleActivity activity) {
            fragmentWeakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            MyDoodleActivity activity = fragmentWeakReference.get();
            if (activity == null) return;
            switch (msg.what) {
                case 200:
                    // On success the overlay is hidden, the path is returned with RESULT_OK, and
                    // the activity closes.
                    activity.loadingLayout.setVisibility(View.GONE);
                    Intent intent = new Intent();
                    intent.putExtra(MyDoodleActivity.KEY_IMAGE_PATH, (String) msg.obj);
                    activity.setResult(RESULT_OK, intent);
                    activity.finish();
                    break;
                case 400:
                    Toast.makeText(activity, (String) msg.obj, Toast.LENGTH_LONG).show();
                    activity.loadingLayout.setVisibility(View.GONE);
                    activity.setResult(RESULT_CANCELED);
                    activity.finish();
                    break;
            }
        }
    }

    private void showView() {
        // The title bar's visibility stands for both bars, which makes repeated show or hide posts
        // do nothing after the first.
        if (titleLayout.getVisibility() == View.VISIBLE) return;

        titleLayout.clearAnimation();
        titleLayout.startAnimation(mViewShowAnimation);
        titleLayout.setVisibility(View.VISIBLE);

        panelLayout.clearAnimation();
        panelLayout.startAnimation(mViewShowAnimation);
        panelLayout.setVisibility(View.VISIBLE);
    }

    private void hideView() {
        if (titleLayout.getVisibility() != View.VISIBLE) return;

        titleLayout.clearAnimation();
        titleLayout.startAnimation(mViewHideAnimation);
        titleLayout.setVisibility(View.GONE);

        panelLayout.clearAnimation();
        panelLayout.startAnimation(mViewHideAnimation);
        panelLayout.setVisibility(View.GONE);
    }

    /**
     * The pen tool starts as a red hand-drawn brush 3 units wide, then opens the color picker so
     * the user can change the color.
     */
    private void setHandWriteMode() {
        doodleMode = HANDWRITE_MODE;
        btnHandWrite.setImageResource(R.drawable.pen_selected);
        btnMosic.setImageResource(R.drawable.mosic_normal);
        btnArrow.setImageResource(R.drawable.arrow_normal);
        mDoodleView.setEditMode(false);
        mDoodleView.setPen(DoodlePen.BRUSH);
        mDoodleView.setShape(DoodleShape.HAND_WRITE);
        mDoodleView.setColor(new DoodleColor(Color.RED));
        mDoodleView.setSize(mDoodleView.getUnitSize() * 3);
        showColorPickerDialog();
    }

    private void setMosicMode() {
        btnHandWrite.setImageResource(R.drawable.pen_normal);
        btnMosic.setImageResource(R.drawable.mosic_selected);
        btnArrow.setImageResource(R.drawable.arrow_normal);
        doodleMode = MOSIC_MODE;
        mDoodleView.setEditMode(false);
        // A fresh MosaicPen is set each time. Its callbacks do nothing, so the mosaic look comes
        // entirely from the color set below.
        mDoodleView.setPen(new MosaicPen());
        mDoodleView.setShape(DoodleShape.HAND_WRITE);
        // Mosaic blocks are 30 image pixels across, and the stroke is 15 units wide.
        mDoodleView.setColor(getMosaicColor(30));
        mDoodleView.setSize(mDoodleView.getUnitSize() * 15);
    }

    private void setArrowMode() {
        btnHandWrite.setImageResource(R.drawable.pen_normal);
        btnMosic.setImageResource(R.drawable.mosic_normal);
        btnArrow.setImageResource(R.drawable.arrow_selected);
        doodleMode = ARROW_MODE;
        mDoodleView.setEditMode(false);
        mDoodleView.setPen(DoodlePen.BRUSH);
        mDoodleView.setShape(DoodleShape.ARROW);
        mDoodleView.setColor(new DoodleColor(Color.RED));
        // The arrow tool shares the brush pen but uses the ARROW shape, is always red and is 15
        // units wide; the picker's color is not applied here.
        mDoodleView.setSize(mDoodleView.getUnitSize() * 15);
    }

    private ColorPickerDialogListener pickerDialogListener = new ColorPickerDialogListener() {
        @Override
        public void onColorSelected(int dialogId, int color) {
            if (dialogId == 0) {
                // Colors chosen while another tool is active are ignored, because only the pen
                // tool opens this dialog.
                if (doodleMode == HANDWRITE_MODE) {
                    mDoodleView.setColor(new DoodleColor(color));
                }
            }
        }

        @Override
        public void onDialogDismissed(int dialogId) {
        }
    };

    /**
     * 获取马赛克图层
     *
     * @param level 马赛克大小 必须大于0
     * @return 由缩小后的图片按同一比例放大绘制的马赛克颜色
     */
    private DoodleColor getMosaicColor(int level) {
        // 先按比例缩小，再按照比例放大
        Matrix matrix = new Matrix();
        // Shrinking by 1/level turns each level-by-level block into one pixel: at level 30, a
        // 900×600 image becomes 30×20, with filtering averaging each block.
        matrix.setScale(1 / (float) level, 1 / (float) level);
        Bitmap mosaicBitmap = Bitmap.createBitmap(mDoodleView.getBitmap(), 0, 0,
                mDoodleView.getBitmap().getWidth(), mDoodleView.getBitmap().getHeight(), matrix, true);
        // The same matrix is reused with the inverse scale (30×), so the 30×20 image maps back
        // onto 900×600 and each of its pixels covers a 30×30 square.
        matrix.reset();
        matrix.setScale(level, level);
        DoodleColor color = new DoodleColor(mosaicBitmap, matrix);
        color.setLevel(level);
        return color;
    }

    private static class MosaicPen implements IDoodlePen {
        @Override
        public void drawHelpers(Canvas canvas, IDoodle doodle) {

        }

        @Override
        public IDoodlePen copy() {
            // The pen has no state, so copies can share this one instance.
            return this;
        }

        @Override
        public void config(IDoodleItem item, Paint paint) {

        }
    }

    private void showColorPickerDialog() {
        // Dialog id 0 is the id pickerDialogListener checks, and the starting red matches the
        // color setHandWriteMode has just set.
        ColorPickerDialog dialog = ColorPickerDialog.newBuilder()
                .setColor(Color.RED)    //default selected color
                .setAllowCustom(false)    //custom color box in the picker dialog
                .setDialogType(1)  //type of the color picker dialog
                .setShowAlphaSlider(false)    //show a alpha slider in the dialog
                .setDialogId(0).setAllowPresets(true).create();     //set dialog's unique id
        dialog.setColorPickerDialogListener(pickerDialogListener);
        // Uses the platform fragment manager, not the support one, to show the dialog.
        dialog.show(getFragmentManager(), "color-picker-dialog");
    }

}
