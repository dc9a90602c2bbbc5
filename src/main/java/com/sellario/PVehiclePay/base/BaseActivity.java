/*
 * Base activity that turns toast and error requests into messages handled on the activity's own
 * thread, shows one loading dialog shared by all activities, and fixes the font scale at 1.
 * makeToast and alert post a Message whose bundle key "text" holds the string, and MyHandler
 * passes it to processMessage. There, code 100 shows a toast and 101 shows an error dialog.
 * Subclasses can override processMessage to handle their own codes.
 */
package com.sellario.PVehiclePay.base;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.sellario.PVehiclePay.R;
import com.sellario.PVehiclePay.utils.GlobalValue;
import com.sellario.PVehiclePay.utils.ToastUtil;

import java.lang.ref.WeakReference;

@SuppressWarnings("All")
public class BaseActivity extends AppCompatActivity {

    private static final String TAG = "BaseActivity";
    /**
     * Static, so one loading dialog field is shared by all BaseActivity instances: showLoading
     * sets it and hideLoading clears it.
     */
    private static Dialog dialog;
    protected BaseView view;
    /**
     * Built with the no-argument Handler constructor, so it is bound to the looper of the thread
     * that creates the activity, and messages sent from other threads are handled there.
     */
    private final Handler handler = new MyHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public void finish() {
        super.finish();
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    public Handler getHandler() {
        return handler;
    }

    /**
     * Runs on the handler's thread for each message. Codes other than 100 and 101 are ignored here
     * unless a subclass overrides this.
     */
    public void processMessage(Message msg) {
        if (msg.what == 100) {
            showToast(msg.getData().getString("text"));
        } else if (msg.what == 101) {
            new AlertDialog.Builder(this).setTitle("异常").setMessage(msg.getData().getString("text")).setPositiveButton("确定", null).show();

        }
    }

    public void showToast(String text) {
        ToastUtil.INSTANCE.showToast(GlobalValue.MyApplicationContext, text);
    }

    public void sendMessage(Message msg) {
        handler.sendMessage(msg);
    }

    public void sendMessage(int what) {
        Message message = new Message();
        message.what = what;
        sendMessage(message);
    }

    public void sendMessage(int what, String data) {
        Message message = new Message();
        message.what = what;
        Bundle bundle = new Bundle();
        bundle.putString("text", data);
        message.setData(bundle);
        sendMessage(message);
    }

    /**
     * Sends only the code after delay milliseconds, with no text bundle, so it suits codes a
     * subclass handles itself.
     */
    public void sendMessage(int what, long delay) {
        this.handler.sendEmptyMessageDelayed(what, delay);
    }

    /**
     * Queues code 101 instead of building the dialog here, so the dialog is created on the
     * handler's thread.
     */
    public void alert(String data) {
        Message message = new Message();
        message.what = 101;
        Bundle bundle = new Bundle();
        bundle.putString("text", data);
        message.setData(bundle);
        sendMessage(message);
    }

    /**
     * Same path as alert, but code 100 ends in a toast.
     */
    public void makeToast(String text) {
        Message message = new Message();
        message.what = 100;
        Bundle bundle = new Bundle();
        bundle.putString("text", text);
        message.setData(bundle);
        sendMessage(message);
    }

    /**
     * 显示加载
     */
    public void showLoading(String msg) {
        // A dialog that is still showing is reused. Otherwise the next call builds a new one
        // for the current activity.
        if (dialog == null || !dialog.isShowing()) {
            dialog = new Dialog(this, R.style.LoadingDialog);
        }
        dialog.setCanceledOnTouchOutside(false);//触摸外部 不取消dialog
        dialog.setCancelable(true);
        dialog.show();
        dialog.getWindow().setContentView(R.layout.progress_dialog_view);

        // This inflated view replaces the content set just above, and only its infoText receives
        // the message.
        View view = LayoutInflater.from(this).inflate(R.layout.progress_dialog_view, null);
        dialog.getWindow().setContentView(view);
        TextView infoText = view.findViewById(R.id.infoText);
        infoText.setText(msg);

        Window windowFace = dialog.getWindow();//在核心提示框的基础上还需要设置一些属性
        windowFace.setGravity(Gravity.CENTER);//弹窗出现的位置
        // WRAP_CONTENT for both height and width sizes the window to its content.
        WindowManager.LayoutParams attributes = windowFace.getAttributes();
        attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        attributes.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        windowFace.setAttributes(attributes);//将属性设置给窗体
    }

    /**
     * 隐藏加载
     */
    public void hideLoading() {
        // The field is cleared only when the dialog was showing. A dialog that exists but is
        // hidden stays until the next showLoading replaces it.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
        }
    }


    /**
     * Holds the activity only weakly, so queued messages do not keep a finished activity in
     * memory. Once the activity is collected, its messages are dropped.
     */
    private static class MyHandler extends Handler {

        WeakReference<BaseActivity> mActivityReference;

        MyHandler(BaseActivity activity) {
            mActivityReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(final Message msg) {
            final BaseActivity activity = mActivityReference.get();
            if (activity != null) {
                activity.processMessage(msg);
            }
        }
    }

    //不根据系统字体变大而变大
    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        Configuration config = res.getConfiguration();
        // Every lookup writes a non-default scale back into the shared Resources. For example, a
        // system scale of 1.3 is reset to 1, so text sizes stay fixed.
        if (config.fontScale != 1) {//非默认值
            config.fontScale = 1;
            res.updateConfiguration(config, res.getDisplayMetrics());
        }
        return res;
    }

}
