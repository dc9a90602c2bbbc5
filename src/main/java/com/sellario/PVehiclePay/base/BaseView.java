/*
 * Base for screen controllers that are not activities. It keeps the host Activity, inflates a
 * layout into view, and offers dialogs, toasts, keyboard control and a message handler.
 * initView(int) fills view from a layout id, and initView(Activity, AppPageInfo) sets the page and
 * where its data comes from. Messages from every sendMessage overload reach BaseHandler, which
 * calls processMessage on the handler's thread. The loading and progress dialogs are static fields
 * shared by all instances, and onDestroy closes both.
 */
package com.sellario.PVehiclePay.base;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import com.sellario.PVehiclePay.R;
import com.sellario.PVehiclePay.customView.CircleProgressView;
import com.sellario.PVehiclePay.model.AppPageInfo;
import com.sellario.PVehiclePay.utils.GlobalValue;

import java.lang.ref.WeakReference;

public class BaseView {
    public View view = null;
    public Activity context;
    private LayoutInflater mInflater;
    /**
     * Bound to the looper of the thread that constructs this object, so processMessage always runs
     * on that thread.
     */
    private final Handler handler = new BaseHandler(this);
    protected AppPageInfo appPage;
    protected boolean useLocalStore;//是否是本地数据
    /**
     * 加载ProgressDiaolog
     */
    private static Dialog dialog;
    /**
     * 进度对话框
     */
    private static Dialog progressDialog;


    /**
     * Only stores the activity; view stays null until initView(int) runs.
     */
    public BaseView(Activity context) {
        this.context = context;
    }

    public void initView(int id) {
        if (mInflater == null) {
            mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }
        // Inflated with no parent, so the root gets no layout params until it is added to a
        // container.
        view = mInflater.inflate(id, null);
    }

    public void initView(Activity context, AppPageInfo page) {
        this.context = context;
        this.appPage = page;
        if (page != null) {
            // A localstore value of 0 sets useLocalStore to true. With a null page the flag keeps
            // its earlier value, which is false for a new instance.
            this.useLocalStore = page.getLocalstore() == 0;
        }
    }

    public void onResume() {
    }

    public void showLoading(String msg) {
        // Static, so one loading dialog is shared by all BaseView instances. It is separate from
        // BaseActivity's dialog. One that is not showing, e.g. closed by back, is replaced by a new
        // one for this screen.
        if (dialog == null || !dialog.isShowing()) {
            dialog = new Dialog(context, R.style.LoadingDialog);
        }
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(true);
        dialog.show();
        dialog.getWindow().setContentView(R.layout.progress_dialog_view);

        View view = LayoutInflater.from(context).inflate(R.layout.progress_dialog_view, null);
        dialog.getWindow().setContentView(view);
        TextView infoText = view.findViewById(R.id.infoText);
        infoText.setText(msg);

        Window windowFace = dialog.getWindow();//在核心提示框的基础上还需要设置一些属性
        windowFace.setGravity(Gravity.CENTER);//弹窗出现的位置
        WindowManager.LayoutParams attributes = windowFace.getAttributes();
        attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        attributes.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        windowFace.setAttributes(attributes);//将属性设置给窗体
    }

    public void hideLoading() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
        }
    }

    /**
     * Unlike showLoading, this reuses a dialog that exists but is hidden. It cannot be cancelled
     * by back or by an outside touch, so only hideProgressDialog or onDestroy closes it. Each call
     * inflates a fresh layout, so repeated calls with rising counts redraw it at the new progress.
     */
    public void showProgressDialog(String msg, int progressCount) {
        if (progressDialog == null) {
            progressDialog = new Dialog(context, R.style.MyDialog);
        }
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(false);//不允许取消
        progressDialog.show();
        progressDialog.getWindow().setContentView(R.layout.progress_dialog);

        View view = LayoutInflater.from(context).inflate(R.layout.progress_dialog, null);
        // The inflated view replaces the content set just above, and its infoText and
        // completedView are the ones that get updated.
        progressDialog.getWindow().setContentView(view);
        TextView info = view.findViewById(R.id.infoText);
        CircleProgressView completedView = view.findViewById(R.id.completedView);
        info.setText(msg);
        completedView.setCurrentProgress(progressCount);

        Window windowNew = progressDialog.getWindow();
        windowNew.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams attributes = windowNew.getAttributes();
        attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        attributes.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        windowNew.setAttributes(attributes);
    }

    public void hideProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    /**
     * Shows a long toast at once with the application context, rather than queuing it through the
     * handler as BaseActivity.makeToast does.
     */
    public void makeToast(String str) {
        Toast.makeText(GlobalValue.MyApplicationContext, str, Toast.LENGTH_LONG).show();
    }

    public View getView() {
        return view;
    }

    /**
     * Unlike hideLoading, this dismisses and clears the loading dialog even when it is not
     * showing. The progress dialog is dismissed and cleared the same way.
     */
    public void onDestroy() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    /**
     * Holds the view weakly, so pending messages do not keep it alive. Once the view is collected,
     * its messages are dropped.
     */
    private static class BaseHandler extends Handler {
        private final WeakReference<BaseView> mReference;

        private BaseHandler(BaseView view) {
            super();
            this.mReference = new WeakReference<>(view);
        }

        @Override
        public void handleMessage(Message msg) {
            BaseView view = mReference.get();
            if (view != null) {
                view.processMessage(msg);
            }
        }
    }

    /**
     * Empty hook that receives every message sent through this handler; subclasses override it to
     * act on their own codes.
     */
    public void processMessage(Message msg) {

    }

    public Handler getHandler() {
        return handler;
    }

    public void sendMessage(Message msg) {
        handler.sendMessage(msg);
    }

    public void sendMessage(Message msg, long delay) {
        this.handler.sendMessageDelayed(msg, delay);
    }

    /**
     * Behaves the same as sendMessage(Message, long).
     */
    public void sendMessageDelayed(Message msg, long delay) {
        this.handler.sendMessageDelayed(msg, delay);
    }

    public void sendMessage(int what) {
        Message message = new Message();
        message.what = what;
        sendMessage(message);
    }

    /**
     * Builds a bare message carrying only the code. For example, sendMessage(5, 1000) delivers
     * what 5 to processMessage about one second later.
     */
    public void sendMessage(int what, long delay) {
        Message message = new Message();
        message.what = what;
        sendMessage(message, delay);
    }

    public void sendEmptyMessageDelayed(int what, long delay) {
        this.handler.sendEmptyMessageDelayed(what, delay);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /**
     * toggleSoftInput shows the keyboard if it is hidden and hides it if it is shown, so two calls
     * return it to its first state.
     */
    public void showInput() {
        ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * The window token comes from the focused view, so with nothing focused this does nothing.
     */
    protected void hideInput() {
        if (context.getCurrentFocus() != null) {
            ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(context.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Builds and shows the dialog on the calling thread, unlike BaseActivity.alert, which queues
     * it through the handler.
     */
    public void alert(String msg) {
        new AlertDialog.Builder(context).setTitle("异常").setMessage(msg).setPositiveButton("确定", null).show();
    }

    /**
     * Finishes the host activity and always returns false.
     */
    @SuppressWarnings("SameReturnValue")
    public boolean finish() {
        context.finish();
        return false;
    }

}
