/*
 * Base fragment that subclasses extend. It keeps the Activity and Context handed to onAttach, owns
 * a Handler that is created in onCreate and cleared in onDestroy, and routes both handler messages
 * and LiveData messages from getMsgObserver into the single processHandlerMessage hook. Around
 * that stored context it wraps toasts, load-state views, a loading dialog, keyboard, screen-size
 * and permission helpers, and activity launches. Clicks pass through a shared time gate before
 * reaching the abstract widgetOnClick, and a resume that follows a pause is reported through
 * onRestart.
 */
package com.sellario.AGUI.arch;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;

import com.sellario.AGUI.dialog.AGUIDialog;
import com.sellario.AGUI.layout.emptyview.AGUIEmptyView;
import com.sellario.AGUI.layout.emptyview.ViewHandler;
import com.sellario.AGUI.utils.KeyboardHideUtil;
import com.sellario.AGUI.utils.ScreenHelper;
import com.sellario.AGUI.widget.AGUIToast;

import java.lang.ref.WeakReference;

public abstract class AGUISuperBaseFragment extends Fragment implements ViewHandler, View.OnClickListener {

    /**
     * Set in onAttach and read by getAttachActivity, getContext and every helper that needs a
     * context; null until the fragment is attached.
     */
    protected Activity mActivity;
    protected Context mContext;

    public Activity getAttachActivity() {
        return mActivity;
    }

    /**
     * Overrides Fragment's own lookup and returns the context stored in onAttach, so every helper
     * below that calls getContext uses that stored value.
     */
    public Context getContext() {
        return mContext;
    }

    /**
     * Numeric toast types passed to AGUIToast; BaseViewModel's toast methods post the same
     * numbers, so 4 means error and 5 means info on both sides.
     */
    public static final int TOAST_TYPE_NORMAL = 1;
    public static final int TOAST_TYPE_WARNING = 2;
    public static final int TOAST_TYPE_SUCCESS = 3;
    public static final int TOAST_TYPE_INFO = 5;
    public static final int TOAST_TYPE_ERROR = 4;
    /**
     * Set by showLoadingDialog and cleared by hideLoadingDialog, which checks it before removing
     * the dialog.
     */
    protected boolean isLoadingDialogShowing = false;
    protected Observer<Message> msgObserver = null;
    /**
     * Records that onPause ran, so the next onResume can tell a return from the first resume.
     */
    private boolean isOnPause = false;

    /**
     * Holds the fragment only through a WeakReference, so messages still queued do not keep a
     * destroyed fragment reachable; once the fragment has been collected, handleMessage drops the
     * message.
     */
    private static class MyHandler extends Handler {
        private final WeakReference<AGUISuperBaseFragment> fragmentWeakReference;

        MyHandler(AGUISuperBaseFragment fragment) {
            fragmentWeakReference = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            AGUISuperBaseFragment fragment = fragmentWeakReference.get();
            if (fragment != null) {
                fragment.processHandlerMessage(msg);
            }
        }
    }

    protected Handler handler;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        KeyboardHideUtil.init(getActivity());
        // Created here, so the send helpers below do nothing before onCreate, and again after
        // onDestroy once handler is null.
        handler = new MyHandler(this);
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast requires the host context to be an Activity.
        mActivity = (Activity) context;
        mContext = context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The first onResume sees false and skips onRestart; each later resume after a pause calls
        // it once and resets the flag.
        if (isOnPause) {
            isOnPause = false;
            onRestart();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        isOnPause = true;
    }

    @Override
    public void onDestroy() {
        // Pending delayed messages would otherwise still reach processHandlerMessage after
        // destruction; nulling the field makes later send calls silently do nothing.
        if (handler != null) {
            //移除消息队列里所有消息和回调
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        super.onDestroy();
    }

    protected void onVisible() {

    }

    /**
     * show toast
     *
     * @param msg  info
     * @param type toast type, one of the TOAST_TYPE_* constants
     */
    public void showToast(String msg, int type) {
        // Null or empty messages show nothing.
        if (!TextUtils.isEmpty(msg)) {
            AGUIToast.showToast(getContext(), msg, type);
        }
    }

    /**
     * show a view that is loading、show load result、show a view when has no data in a fragment
     *
     * @param aguiEmptyView AGUIEmptyView
     * @param viewState     AGUIEmptyView#loading、AGUIEmptyView#success....
     */
    public void showLoadStateView(AGUIEmptyView aguiEmptyView, int viewState) {
        if (aguiEmptyView != null) {
            // Passes this fragment as the ViewHandler, so the empty view reports back through
            // handleView below.
            aguiEmptyView.showView(viewState, this);
        }
    }

    @Override
    public void handleView(int viewState, View view) {

    }

    /**
     * observer that forwards LiveData messages to processHandlerMessage
     */
    public Observer<Message> getMsgObserver() {
        // Built once and cached, so repeated calls return the same observer instance; both this
        // observer and MyHandler end in processHandlerMessage, letting subclasses handle LiveData
        // and handler messages in one place.
        if (msgObserver == null) {
            msgObserver = new Observer<Message>() {
                @Override
                public void onChanged(Message msg) {
                    processHandlerMessage(msg);
                }
            };
        }
        return msgObserver;
    }

    /**
     * hide the view that is loading
     *
     * @param aguiEmptyView AGUIEmptyView
     */
    public void hideLoadStateView(AGUIEmptyView aguiEmptyView) {
        if (aguiEmptyView != null) {
            aguiEmptyView.dimiss();
        }
    }

    /**
     * fragment handler
     */
    public Handler getHandler() {
        return handler;
    }

    /**
     * handle fragment messages
     *
     * @param msg msg
     */
    public void processHandlerMessage(Message msg) {

    }

    /**
     * the handler send message
     *
     * @param msg msg
     */
    public void sendMessage(Message msg) {
        // Each send helper checks handler for null, so calls made after onDestroy are dropped
        // instead of throwing.
        if (handler != null) {
            handler.sendMessage(msg);
        }
    }

    /**
     * the handler send message after a delay
     *
     * @param msg         msg
     * @param delayMillis delayMillis
     */
    public void sendMessageDelayed(Message msg, long delayMillis) {
        if (handler != null) {
            handler.sendMessageDelayed(msg, delayMillis);
        }
    }

    /**
     * the handler send empty message
     *
     * @param what what
     */
    public void sendEmptyMessage(int what) {
        if (handler != null) {
            handler.sendEmptyMessage(what);
        }
    }

    /**
     * the handler send empty message
     *
     * @param what        what
     * @param delayMillis delayMillis
     */
    public void sendEmptyMessageDelayed(int what, long delayMillis) {
        if (handler != null) {
            handler.sendEmptyMessageDelayed(what, delayMillis);
        }
    }

    /**
     * hide soft keyboard
     *
     * @param view view
     */
    public void hideSoftKeyboard(View view) {
        KeyboardHideUtil.hideSoftKeyboard(view);
    }

    /**
     * show soft keyboard
     *
     * @param view view
     */
    public void showSoftKeyboard(View view) {
        InputMethodManager inputMethodManager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.showSoftInput(view, InputMethodManager.SHOW_FORCED);
        inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
    }

    public int getScreenWidth() {
        return ScreenHelper.getScreenWidth(getContext());
    }

    public int getScreenHeight() {
        return ScreenHelper.getScreenHeight(getContext());
    }

    public int dp2px(int dp) {
        return ScreenHelper.dp2px(getContext(), dp);
    }

    public int sp2px(int sp) {
        return ScreenHelper.sp2px(getContext(), sp);
    }

    /**
     * Kept so hideLoadingDialog can remove the dialog it showed; each showLoadingDialog call
     * replaces it, so hide acts only on the most recent builder.
     */
    private AGUIDialog.Builder builder;

    public void showLoadingDialog(String txt) {
        // dialog type 4 is the loading dialog
        builder = new AGUIDialog.Builder(getAttachActivity())
                .asType(4)
                .setContent(txt);
        builder.show();
        isLoadingDialogShowing = true;
    }

    public void hideLoadingDialog() {
        // Does nothing unless a dialog was shown and not yet hidden, so a second hide call in a
        // row does nothing.
        if (builder != null && isLoadingDialogShowing) {
            builder.removePreDialog();
            builder = null;
            isLoadingDialogShowing = false;
        }
    }

    /**
     * check the permission
     *
     * @param permissions permissions
     * @return true if granted or false
     */
    public boolean hasPermission(String... permissions) {
        // Stops at the first permission not granted; with no arguments the loop never runs and the
        // result is true.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(getActivity(),
                    permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * request the permission
     *
     * @param REQUEST_CODE request code
     * @param permissions  permissions
     */
    public void requestPermission(int REQUEST_CODE, String... permissions) {
        ActivityCompat.requestPermissions(getActivity(), permissions, REQUEST_CODE);
    }

    /**
     * override the method to handle the result of request permission
     *
     * @param requestCode  requestCode
     * @param permissions  permissions
     * @param grantResults grantResults
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The permissions array is dropped; subclasses override doRequestPermissionsResult and see
        // only the request code and grant results.
        doRequestPermissionsResult(requestCode, grantResults);
    }

    public void doRequestPermissionsResult(int requestCode, int[] grantResults) {
    }

    /**
     * called from onResume when the fragment resumes after having been paused
     */
    public void onRestart() {
    }

    /**
     * open the detail settings page of this application
     */
    public void openAPPDetailSettingActivity() {
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // A package URI built from this app's package name points the settings screen at this
        // application.
        intent.setData(Uri.fromParts("package", getActivity().getPackageName(), null));
        getActivity().startActivity(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        // widgetOnClick runs only when isFastClick reports that enough time has passed since the
        // previous click.
        if (isFastClick()) {
            widgetOnClick(v);
        }
    }

    /**
     * Static, so the click gate is shared by every instance of every subclass; a click in one
     * fragment affects whether the next click in another passes.
     */
    protected static long lastClickTime;

    protected static final int MIN_CLICK_DELAY_TIME = 20;

    public static boolean isFastClick() {

        boolean flag = false;

        long curClickTime = System.currentTimeMillis();

        // True when at least MIN_CLICK_DELAY_TIME milliseconds have passed since the last call.
        // The time is stored even when a call is rejected, so with calls at 1000, 1015 and 1030 ms
        // the last two are both rejected, because each gap is 15 ms, below 20.
        if ((curClickTime - lastClickTime) >= MIN_CLICK_DELAY_TIME) flag = true;

        lastClickTime = curClickTime;

        return flag;

    }

    public void startActivity(Class<?> cls) {
        this.startActivity(cls, null);
    }

    /**
     * Extras are copied only when bundle is non-null, and the target class is resolved against the
     * context stored in onAttach.
     */
    public void startActivity(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent();
        intent.setClass(getContext(), cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        this.startActivity(intent);
    }

    /**
     * The result comes back through this fragment's onActivityResult with the same requestCode.
     */
    public void startActivityForResult(Class<?> cls, Bundle bundle, int requestCode) {
        Intent intent = new Intent();
        intent.setClass(getContext(), cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        this.startActivityForResult(intent, requestCode);
    }


    /**
     * Activity dispatchTouchEvent
     */
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return false;
    }

    /**
     * Declared for subclasses to implement; nothing in this class calls it.
     */
    public abstract void onViewDestroy();

    /**
     * Every subclass must implement this; onClick calls it only for clicks that pass the time
     * gate.
     */
    public abstract void widgetOnClick(View v);
}
