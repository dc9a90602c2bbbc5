/*
 * Keeps an inflated layout and runs it inside an Activity it is handed, without being a lifecycle
 * component itself. layoutInflater() must run first: it takes a preloaded view from
 * PreLayoutManager or inflates attachLayoutId(), then calls initView, initEvent and initData in
 * that order. addToParent then attaches the view. Clicks reach widgetOnClick through onClick after
 * a shared 20 ms debounce. Messages sent with the send* methods come back to processHandlerMessage
 * through a weakly held handler. finish() runs onViewDestroy, drops pending messages and finishes
 * the host. The toast, dialog, permission, keyboard and navigation helpers all act through that
 * host Activity.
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
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;

import com.sellario.AGUI.dialog.AGUIDialog;
import com.sellario.AGUI.layout.emptyview.AGUIEmptyView;
import com.sellario.AGUI.layout.emptyview.ViewHandler;
import com.sellario.AGUI.utils.KeyboardHideUtil;
import com.sellario.AGUI.utils.PreLayoutManager;
import com.sellario.AGUI.utils.ScreenHelper;
import com.sellario.AGUI.widget.AGUIToast;

import java.lang.ref.WeakReference;

/**
 * 不继承生命周期组件的基础View(非mvvm,旧架构)
 * <p>
 * 主要提供initView、initEvent、initData的解耦方案，在layoutInflater()解析布局后依次调用。
 */
public abstract class AGUIBaseView implements ViewHandler, View.OnClickListener {

    /**
     * Arbitrary caller-supplied object; nothing in this class reads it except getTag.
     */
    private Object tag;
    /**
     * Created in the constructor and set to null by finish(), after which every send* call is
     * silently dropped.
     */
    private Handler handler;
    protected View view;
    protected Activity context;
    /**
     * Values for the type argument of showToast, matching the 1 to 5 listed there.
     */
    public static final int TOAST_TYPE_NORMAL = 1;
    public static final int TOAST_TYPE_WARNING = 2;
    public static final int TOAST_TYPE_SUCCESS = 3;
    public static final int TOAST_TYPE_ERROR= 4;
    public static final int TOAST_TYPE_INFO= 5;
    //点击间隔时间
    private static final int MIN_CLICK_DELAY_TIME = 20;
    /**
     * Static, so one timestamp is shared by every AGUIBaseView instance, and a click on one view
     * can suppress a click on another within 20 ms. It starts at 0, so the first click passes.
     */
    private static long lastClickTime;
    /**
     * Holds the loading dialog builder while it is shown; hideLoadingDialog sets it back to null.
     */
    public AGUIDialog.Builder builder;
    private LayoutInflater mInflater;//用于解析布局
    /**
     * Lets hideLoadingDialog act only on a dialog that showLoadingDialog opened, and only once.
     */
    private boolean isLoadingDialogShowing = false;


    private Bundle bundle;

    /**
     * Only stores the Activity and creates the handler, which binds to the constructing thread's
     * Looper; view stays null until layoutInflater() runs.
     */
    public AGUIBaseView(Activity context) {
        this.context = context;
        handler = new MyHandler(this);
    }


    public View getView() {
        return view;
    }


    public void setTag(Object tag) {
        this.tag = tag;
    }


    /**
     * Replaces the host used by every later helper call; a view already inflated keeps the context
     * it was inflated with.
     */
    public void setActivity(Activity activity) {
        this.context = activity;
    }
    public Handler getHandler() {
        return handler;
    }


    public Object getTag() {
        return tag;
    }

    /**
     * 获取宿主Activity
     */
    public Activity getActivity() {
        return context;
    }

    public Bundle getBundle() {
        return bundle;
    }

    public void setBundle(Bundle bundle) {
        this.bundle = bundle;
    }


    /**
     * 解析base布局，优先使用预加载的布局
     */
    public void layoutInflater() {
        // The inflater is fetched once and reused on later calls.
        if (mInflater == null) {
            mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }
        // A preloaded view is preferred; null means none is cached for this layout id, so it is
        // inflated fresh.
        view = PreLayoutManager.getView(attachLayoutId());
        if (view == null) {
            // Inflating with a null root leaves the root element's layout_ attributes unapplied;
            // addToParent supplies MATCH_PARENT params instead.
            view = mInflater.inflate(attachLayoutId(), null);
        }
        // The hooks run only after view is set, so initView can look up children and initData can
        // rely on listeners wired in initEvent.
        initView();
        initEvent();
        initData();

    }


    /**
     * 在该view中查找子控件
     */
    public <T extends View> T findViewById(int id) {
        // Throws NullPointerException if called before layoutInflater() has set view.
        return view.findViewById(id);
    }

    /**
     * @param msg
     * @param type 1，正常、2警告、3成功、4错误、5信息
     */
    public void showToast(String msg, int type) {
        // Null or empty messages are skipped without a toast.
        if (!TextUtils.isEmpty(msg)) {
            AGUIToast.showToast(getActivity(), msg, type);
        }
    }

    /**
     * Passes this as the ViewHandler so the empty view can call back handleView; a null emptyView
     * is ignored.
     */
    public void showLoadStateView(AGUIEmptyView emptyView, int loadIng) {
        if (emptyView != null) {
            emptyView.showView(loadIng, this);
        }
    }

    public void hideLoadStateView(AGUIEmptyView emptyView) {
        if (emptyView != null) {
            emptyView.dimiss();
        }
    }


    public void sendMessage(@NonNull Message msg) {
        if (handler != null) {
            handler.sendMessage(msg);
        }
    }

    public void sendMessageDelayed(Message msg, long time) {
        if (handler != null) {
            handler.sendMessageDelayed(msg, time);
        }
    }

    public void sendEmptyMessage(int what) {
        if (handler != null) {
            handler.sendEmptyMessage(what);
        }
    }

    public void sendEmptyMessageDelayed(int what, long delayMillis) {
        if (handler != null) {
            handler.sendEmptyMessageDelayed(what, delayMillis);
        }
    }


    /**
     * 隐藏键盘
     */
    public void hideSoftKeyboard(View v) {
        KeyboardHideUtil.hideSoftKeyboard(v);
    }

    /**
     * 显示键盘
     */
    public void showSoftKeyboard(View v) {
        InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(v, InputMethodManager.SHOW_FORCED);
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
    }


    /**
     * Each call builds a new type-4 dialog and replaces builder, so only the latest one is
     * reachable by hideLoadingDialog.
     */
    public void showLoadingDialog(String topTips) {
        // 4为加载框类型
        builder = new AGUIDialog.Builder(context)
                .asType(4)
                .setContent(topTips);
        builder.show();
        isLoadingDialogShowing = true;
    }

    public void hideLoadingDialog() {
        if (builder != null && isLoadingDialogShowing) {
            // Clearing builder and the flag makes a repeated hide a no-op.
            builder.removePreDialog();
            builder = null;
            isLoadingDialogShowing = false;
        }
    }

    /**
     * 获取宿主Activity的FragmentManager
     */
    public FragmentManager getFragmentManager() {
        // Throws ClassCastException if the host Activity is not an AppCompatActivity.
        return ((AppCompatActivity) getActivity()).getSupportFragmentManager();
    }



    /**
     * 将该view添加到父组件
     */
    public void addToParent(ViewGroup parentView) {
        if (parentView != null) {
            // A View can have only one parent and addView throws IllegalStateException otherwise,
            // so it is detached first, with focus cleared before removal.
            if (view.getParent() != null) {
                view.clearFocus();
                ((ViewGroup) view.getParent()).removeView(view);
            }
            // Fills the parent in both dimensions, replacing any layout params the view had.
            parentView.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    /**
     * 将指定view从父布局中移除
     */
    public void removeViewFromParent(View v) {
        // A view with no parent is left untouched.
        if (v.getParent() != null) {
            v.clearFocus();
            ((ViewGroup) v.getParent()).removeView(v);
        }
    }

    /**
     * 结束当前界面
     */
    public void finish() {
        // The subclass cleanup runs first. Then queued messages are dropped and the handler
        // nulled, so nothing reaches processHandlerMessage afterwards. Last, the host Activity
        // finishes.
        onViewDestroy();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        if (context != null) {
            context.finish();
        }
    }

    /* =====================以下是跟屏幕尺寸相关的方法=========================== */

    /**
     * 获得屏幕宽度
     */
    public int getScreenWidth() {
        return ScreenHelper.getScreenWidth(getActivity());
    }

    /**
     * 获得屏幕高度
     */
    public int getScreenHeight() {
        return ScreenHelper.getScreenHeight(getActivity());
    }

    /**
     * 根据手机的分辨率将dp 转成为px
     */
    public int dp2px(int dp) {
        return ScreenHelper.dp2px(getActivity(), dp);
    }

    /**
     * 根据手机的分辨率将sp 转成为px
     */
    public int sp2px(int sp) {
        return ScreenHelper.sp2px(getActivity(), sp);
    }


    /**
     * 主界面的点击事件统一路由
     */
    public abstract void widgetOnClick(View v);

    /**
     * Holds the owner only weakly, so queued messages do not keep a discarded view alive; messages
     * arriving after it is collected are dropped.
     */
    private static class MyHandler extends Handler {

        private final WeakReference<AGUIBaseView> fragmentWeakReference;

        MyHandler(AGUIBaseView baseFragment) {
            fragmentWeakReference = new WeakReference<>(baseFragment);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            AGUIBaseView baseFragment = fragmentWeakReference.get();
            if (baseFragment == null) {
                //The view has been recycled.
                return;
            }
            baseFragment.processHandlerMessage(msg);
        }
    }

    /**
     * The default ignores messages; subclasses override it to handle what they send through the
     * send* methods.
     */
    public void processHandlerMessage(@NonNull Message msg) {

    }

    @Override
    public void onClick(View v) {
        // Reaches widgetOnClick only when isFastClick reports at least 20 ms since the previous
        // click.
        if (isFastClick()) {
            widgetOnClick(v);
        }
    }

    /**
     * 判定是否已全部授权
     */
    public boolean hasPermission(String... permissions) {
        // Stops at the first permission not granted; with no arguments the loop is empty and the
        // result is true.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(getActivity(), permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * 系统申请权限
     */
    public void requestPermission(int requestCode, String... permissions) {
        //系统方法
        ActivityCompat.requestPermissions(getActivity(), permissions, requestCode);
    }

    /**
     * 重写doRequestPermissionsResult，处理具体的授权返回回调
     */
    public void doRequestPermissionsResult(int requestCode, int[] grantResults) {

    }

    /**
     * 打开APP详情设置界面
     */
    public void openAPPDetailSettingActivity() {
        Intent localIntent = new Intent();
        localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        localIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
        // Targets this app's own settings page through a package: URI built from the host's
        // package name.
        localIntent.setData(Uri.fromParts("package", getActivity().getPackageName(), null));
        getActivity().startActivity(localIntent);
    }

    /**
     * 距上次点击是否已超过最小间隔，用于拒绝控件的重复点击
     */
    private static boolean isFastClick() {
        // Example: clicks at 1000 ms and 1010 ms give 10 < 20, so the second returns false.
        // lastClickTime still moves to 1010, so a third click at 1025 is also rejected (15 ms) and
        // resets the timestamp again.
        long time = System.currentTimeMillis();
        boolean flag = time - lastClickTime >= MIN_CLICK_DELAY_TIME;
        lastClickTime = time;

        return flag;
    }


    /**
     * 启动新的Activity
     */
    public void startActivity(Class<?> cls) {
        startActivity(cls, null);
    }

    /**
     * 启动新的Activity
     *
     * @param to 目标Activity
     */
    public void startActivity(Class<?> to, Bundle bundle) {
        Intent rawIntent = new Intent();
        rawIntent.setClass(context, to);
        // Extras are attached only when a bundle is given; startActivity(cls) passes null.
        if (bundle != null) {
            rawIntent.putExtras(bundle);
        }
        context.startActivity(rawIntent);
    }

    public void startActivityForResult(Class<?> to, Bundle bundle, int code) {
        Intent rawIntent = new Intent();
        rawIntent.setClass(context, to);
        if (bundle != null) {
            rawIntent.putExtras(bundle);
        }
        // The result is delivered to the host Activity's onActivityResult, not to this view.
        context.startActivityForResult(rawIntent, code);
    }


    /**
     * Layout resource inflated by layoutInflater(), also used as the PreLayoutManager lookup key.
     */
    public abstract int attachLayoutId();

    public abstract void initView();

    public void notifyRefresh() {

    }

    public abstract void initEvent();

    public abstract void initData();

    /**
     * Lifecycle hooks with empty defaults; no method in this class calls them.
     */
    public void onStart() {

    }

    public void onResume() {

    }

    public void onPause() {

    }

    public void onStop() {

    }

    public void onDestroy() {

    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    /**
     * Called first by finish(), before the handler is cleared and the Activity ends.
     */
    public abstract void onViewDestroy();

    /**
     * ViewHandler callback; the default ignores it.
     */
    @Override
    public void handleView(int id, View view) {

    }

}
