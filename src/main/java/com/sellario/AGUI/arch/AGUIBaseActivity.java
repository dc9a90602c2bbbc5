/*
 * Supplies the shared base for app screens. onCreate applies the secure-window flag, left-edge
 * swipe back, keyboard hiding and the status bar setup chosen by the global constants or the
 * per-screen setters, then creates a weak-referenced Handler, a local broadcast receiver and a
 * Watermark. Each setContentView overload shows the watermark and then calls the subclass hooks
 * initView, initEvent and initData in that order. Secure-mode broadcasts switch the watermark and
 * the shared global flags on or off at runtime, and onDestroy tears things down starting with the
 * subclass hook.
 */
package com.sellario.AGUI.arch;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PersistableBundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.gyf.immersionbar.ImmersionBar;
import com.sellario.AGUI.AGUIHelper;
import com.sellario.AGUI.constants.AGUIGlobalConstant;
import com.sellario.AGUI.dialog.AGUIDialog;
import com.sellario.AGUI.layout.emptyview.AGUIEmptyView;
import com.sellario.AGUI.layout.emptyview.ViewHandler;
import com.sellario.AGUI.swipeback.AGUISwipeBackLayout;
import com.sellario.AGUI.swipeback.app.AGUISwipeBackActivity;
import com.sellario.AGUI.utils.KeyboardHideUtil;
import com.sellario.AGUI.utils.ScreenHelper;
import com.sellario.AGUI.utils.Watermark;
import com.sellario.AGUI.widget.AGUIToast;

import java.lang.ref.WeakReference;

import me.jessyan.autosize.AutoSizeCompat;

/**
 * Subclasses implement the five abstract hooks; handleView is an empty ViewHandler callback, and
 * onClick passes clicks through the click throttle before reaching widgetOnClick.
 */
public abstract class AGUIBaseActivity extends AGUISwipeBackActivity implements ViewHandler, View.OnClickListener {
    private static final String TAG = "AGUIBaseActivity";
    /**
     * This flag, isUseImmersionBar and isUseAloneStatebarFontMode are read only in onCreate, so a
     * subclass must call their setters before super.onCreate(state) for them to have any effect.
     */
    private boolean isUseAloneStatebarColor = false;
    private boolean isUseImmersionBar = false;
    private boolean isUseAloneStatebarFontMode = false;
    /**
     * Lets one screen show the watermark even when the global watermark switch is off; it is read
     * on each showWaterMark call.
     */
    private boolean isUseAloneWatermarkMode = false;
    /**
     * When true, showWaterMark shows nothing whatever the two watermark switches say.
     */
    private boolean closeWaterMode = false;
    private AGUISwipeBackLayout mSwipeBackLayout; //左滑返回滑动控件
    /**
     * Created in onCreate and set back to null in onDestroy; the send helpers check for null, so
     * messages sent after destruction are dropped.
     */
    private Handler handler;
    /**
     * Holds only the most recent loading dialog builder, which is the one hideLoadingDialog
     * removes through.
     */
    private AGUIDialog.Builder builder;
    protected Observer<Message> msgObserver = null;
    private OpenSafeModeBroadcast broadcast;
    /**
     * Becomes true once this screen has shown the watermark; the secure-mode receiver uses it to
     * ignore an open request when already shown and a close request when not shown.
     */
    private boolean isOpenSecureMode = false;
    //水印
    private Watermark watermark;
    //两次点击按钮之间的点击间隔不能少于20ms，主要是防多次点击
    private static final int MIN_CLICK_DELAY_TIME = 20;
    /**
     * Static, so the click throttle is shared by every instance of every subclass rather than kept
     * per screen.
     */
    private static long lastClickTime;
    /**
     * Set by the MVP setContentView overload; null when the layout was set by id or plain View.
     */
    private AGUIBaseView mView; // 基本视图
    private AGUIMvvMBaseView mvvMBaseView; // MVVM视图

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onCreate(Bundle state) {
        super.onCreate(state);
        // FLAG_SECURE is applied only here, so turning the global secure switch on later affects
        // only screens created afterwards.
        if(AGUIGlobalConstant.isOpenSecure){
            //安全模式下禁止截屏
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                    WindowManager.LayoutParams.FLAG_SECURE);
        }
        mSwipeBackLayout = getSwipeBackLayout();
        //启用左边缘滑动返回
        mSwipeBackLayout.setEdgeTrackingEnabled(1);
        mSwipeBackLayout.setEnableGesture(true);
        KeyboardHideUtil.init(this);
        // Immersion takes precedence; the global status bar color is used only when neither
        // immersion nor a per-screen color is chosen.
        if(isUseImmersionBar){
            enableImmersionBar();
        }else {
            if(!isUseAloneStatebarColor){
                setStatusBarColor(AGUIGlobalConstant.gStateBarColorResId);
            }
        }
        // Unless the screen opts out, the font mode applies after either branch above:
        // gStateBarFontMode 1 gives dark text through statusBarDarkFont(true), and any other value
        // gives light text.
        if(!isUseAloneStatebarFontMode){
            //1为亮色模式
            if(AGUIGlobalConstant.gStateBarFontMode == 1){
                setStatusBarLightMode();
            }else {
                setStatusBarDarkMode();
            }
        }
        // Handler() without a Looper binds to the thread running onCreate, the main thread, so
        // processHandlerMessage runs there.
        handler = new AGUIBaseActivity.MyHandler(this);
        registerBroadcast();
        // The watermark exists only from here on, so when the watermark is enabled, setContentView
        // must come after super.onCreate.
        watermark = new Watermark();
    }


    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        // The watermark is shown before the hooks run, and the hooks then run in the order
        // initView, initEvent, initData.
        showWaterMark();
        initView();
        initEvent();
        initData();
    }

    /**
     * 设置MVP视图
     *
     * @param view MVP视图
     */
    public void setContentView(AGUIBaseView view) {
        // mView is assigned only after setContentView(View) has run all three init hooks, so
        // getView() inside initView, initEvent or initData does not yet return this view.
        setContentView(view.getView());
        mView = view;
    }

    /**
     * 设置MVVM视图
     *
     * @param view MVVM视图
     */
    public void setContentView(AGUIMvvMBaseView view) {
        // As with the MVP overload, getMvvMBaseView() returns this view only after the init hooks
        // have finished.
        setContentView(view.getView());
        mvvMBaseView = view;
    }

    @Override
    public void setContentView(int layoutResID) {
        // Same sequence as the View overload: watermark first, then initView, initEvent, initData.
        super.setContentView(layoutResID);
        showWaterMark();
        initView();
        initEvent();
        initData();
    }

    /**
     * 获取MVP视图
     */
    public AGUIBaseView getView() {
        return mView;
    }

    /**
     * 获取MVVM视图
     */
    public AGUIMvvMBaseView getMvvMBaseView() {
        return mvvMBaseView;
    }

    /**
     * 设置是否单独启用水印,该方法优先级高于全局启用AGUIGlobalConstant.isOpenWaterMarkMode
     * @param isUseAloneWatermarkMode
     */
    public void setUseAloneWatermarkMode(boolean isUseAloneWatermarkMode) {
        this.isUseAloneWatermarkMode = isUseAloneWatermarkMode;
    }

    /**
     * 展示水印
     */
    public void showWaterMark(){
        // Shows the watermark only when a switch is on, the global text is non-empty and this
        // screen has not closed it; otherwise isOpenSecureMode keeps its previous value.
        if((AGUIGlobalConstant.isOpenWaterMarkMode || isUseAloneWatermarkMode)&&!TextUtils.isEmpty(AGUIGlobalConstant.waterMarkText)){
            //判断是否关闭水印
            if(!closeWaterMode){
                watermark.show(this,AGUIGlobalConstant.waterMarkText);
                isOpenSecureMode = true;
            }
        }
    }

    /**
     * 设置关闭水印，此方法优先级高于isUseAloneWatermarkMode和AGUIGlobalConstant.isOpenWaterMarkMode
     *
     * @param closeWaterMode
     */
    public void setCloseWaterMode(boolean closeWaterMode) {
        this.closeWaterMode = closeWaterMode;
    }

    /**
     * 状态栏是否单独使用状态栏颜色
     */
    public boolean isUseAloneStatebarColor() {
        return isUseAloneStatebarColor;
    }

    /**
     * 设置是否状态栏单独设定颜色
     */
    public void setUseAloneStatebarColor(boolean useAloneStatebarColor) {
        isUseAloneStatebarColor = useAloneStatebarColor;
    }

    /**
     * 设置是否状态栏单独设置字体模式
     */
    public void setUseAloneStatebarFontMode(boolean useAloneStatebarFontMode) {
        isUseAloneStatebarFontMode = useAloneStatebarFontMode;
    }

    /**
     * 状态栏是否启用沉浸式
     */
    public boolean isUseImmersionBar() {
        return isUseImmersionBar;
    }

    /**
     * 按返回键触发
     */
    @Override
    public void onBackPressed() {
        // super.onBackPressed runs first, then finish() is called on whichever MVP or MVVM view
        // object is attached; both are skipped when null.
        super.onBackPressed();
        if(mView != null){
            mView.finish();
        }
        if(mvvMBaseView != null){
            mvvMBaseView.finish();
        }
    }

    /**
     * 设置是否启用沉浸式
     */
    public void setUseImmersionBar(boolean useImmersionBar) {
        isUseImmersionBar = useImmersionBar;
    }

    /**
     * 设置关闭手机滑动返回
     **/
    public void setEnableGestureBack(boolean enable) {
        // mSwipeBackLayout is assigned in onCreate, so this must be called after super.onCreate.
        mSwipeBackLayout.setEnableGesture(enable);
    }

    //启用沉浸式
    public void enableImmersionBar() {
        ImmersionBar.with(this).init();
    }

    //状态栏字体设置为深色
    public void setStatusBarLightMode(){
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .init();
    }

    //状态栏字体设置为浅色
    public void setStatusBarDarkMode(){
        ImmersionBar.with(this)
                .statusBarDarkFont(false)
                .init();
    }

    //全局沉浸式状态栏，resourceId为资源文件ID
    public void setStatusBarColor(int resourceId){
        ImmersionBar.with(this)
                //设置状态栏颜色
                .statusBarColor(resourceId)
                //解决状态栏和布局重叠
                .fitsSystemWindows(true)
                .init();
    }

    /**
     * 显示单行Toast
     *
     * @param message 显示消息内容
     * @param toastType 显示消息类型
     */
    public void showToast(String message, int toastType) {
        // Null or empty messages produce no toast; the resource-id overload below has no such
        // check.
        if (!TextUtils.isEmpty(message)) {
            AGUIToast.showToast(this,message, toastType);
        }
    }

    /**
     * 显示单行Toast
     *
     * @param messageResId 显示消息内容资源ID
     * @param toastType 显示消息类型
     */
    public void showToast(int messageResId, int toastType) {
        AGUIToast.showToast(this,getResources().getString(messageResId), toastType);
    }

    /**
     * 显示加载状态布局，重连操作
     *
     * @param stateView 状态布局
     * @param btnType   按钮点击的类型
     */
    public void showLoadStateView(AGUIEmptyView stateView, int btnType) {
        if (stateView != null) {
            // This activity is passed as the handler argument, and a null stateView is ignored.
            stateView.showView(btnType, this);
        }
    }

    /**
     * 关闭加载状态布局
     *
     * @param stateView 状态布局
     */
    public void hideLoadStateView(AGUIEmptyView stateView) {
        if (stateView != null) {
            stateView.dimiss();
        }
    }

    // Message observer, forwards to processHandlerMessage
    public Observer<Message> getMsgObserver() {
        // Created lazily once and then reused, so repeated calls return the same observer; each
        // change is routed to processHandlerMessage, the same callback Handler messages reach.
        if (msgObserver == null) {
            msgObserver = new Observer<Message>() {
                @Override
                public void onChanged(final Message msg) {
                    processHandlerMessage(msg);
                }
            };
        }
        return msgObserver;
    }

    // Callback for handler message
    // only sub-class can override it
    protected void processHandlerMessage(final Message msg) {
    }

    /**
     * Static nested class holding only a WeakReference, so queued messages do not keep the
     * activity reachable; a message that arrives after the activity is collected is dropped.
     */
    static private class MyHandler extends Handler {
        private final WeakReference<AGUIBaseActivity> fragmentWeakReference;

        MyHandler(AGUIBaseActivity fragment) {
            fragmentWeakReference = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            AGUIBaseActivity DCFragment = fragmentWeakReference.get();
            if (DCFragment != null) {
                DCFragment.processHandlerMessage(msg);
            }
        }
    }

    /**
     * 获取Handle对象,可以使用Handle切换线程
     */
    public Handler getHandler() {
        return handler;
    }

    //发送带有Message.obj参数的Handle
    public void sendMessage(Message message){
        // Like the three helpers below, this silently does nothing once onDestroy has nulled the
        // handler.
        if(handler != null){
            handler.sendMessage(message);
        }
    }


    //发送带有Message.obj参数和delay时间的Handle
    public void sendMessageDelayed(Message message,long delay){
        if(handler != null){
            handler.sendMessageDelayed(message,delay);
        }
    }

    //发送带有Message.what值的Handle
    public void sendEmptyMessage(int what){
        if(handler != null){
            handler.sendEmptyMessage(what);
        }
    }

    //发送带有Message.what值和delay值的Handle
    public void sendEmptyMessageDelayed(int what,long delay){
        if(handler != null){
            handler.sendEmptyMessageDelayed(what,delay);
        }
    }

    /**
     *
     * @param v 隐藏软键盘
     */
    public void hideSoftKeyboard(View v){
        KeyboardHideUtil.hideSoftKeyboard(v);
    }

    /**
     *
     * @param v 显示软键盘
     */
    public void showSoftKeyboard(View v){
        InputMethodManager manager1 = (InputMethodManager) v.getContext().
                getSystemService(Context.INPUT_METHOD_SERVICE);
        // Asks for the keyboard twice: showSoftInput on the view, then toggleSoftInput with
        // SHOW_FORCED.
        manager1.showSoftInput(v,InputMethodManager.SHOW_FORCED);
        manager1.toggleSoftInput(InputMethodManager.SHOW_FORCED,
                InputMethodManager.HIDE_IMPLICIT_ONLY);
    }

    /**
     * 展示加载对话框
     */
    public void showLoadingDialog(String content){
        //4为加载对话框类型
        builder = new AGUIDialog.Builder(this)
                .asType(4)
                .setContent(content);
        // Every call makes a new builder and replaces the stored one, so an earlier dialog can no
        // longer be reached through hideLoadingDialog.
        builder.show();
    }

    /**
     * 隐藏加载对话框
     */
    public void hideLoadingDialog(){
        if(builder != null){
            builder.removePreDialog();
        }
    }

    /**
     * 获取屏幕的宽度
     * @return 当前屏幕的宽度
     */
    public int getScreenWidth(){
        return ScreenHelper.getScreenWidth(this);
    }

    /**
     * 获取屏幕的高度
     * @return 当前屏幕的高度
     */
    public int getScreenHeight(){
        return ScreenHelper.getScreenHeight(this);
    }

    /**
     * 根据dp值转成px值
     * 公式px= dp * (dpi/160)
     * @param dp dp值
     * @return 转为后的px值
     */
    public int dp2px(int dp){
        return ScreenHelper.dp2px(this,dp);
    }

    /**
     * 根据sp值转成px值
     * 公式px= sp * (dpi/160)
     * @param sp sp值
     * @return 转为后的px值
     */
    public int sp2px(int sp){
        return ScreenHelper.sp2px(this,sp);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void handleView(int index, View convertView) {

    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onDestroy() {
        // The subclass cleans up first while the handler and receiver still exist; then pending
        // messages and callbacks are removed and the handler is nulled so the send helpers become
        // no-ops, and the receiver is unregistered before super.onDestroy.
        onViewDestroy();
        if (handler != null){
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        unregisterBroadcast();
        super.onDestroy();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        // isFastClick returns true when enough time has passed, so widgetOnClick receives only
        // clicks at least 20 ms after the previous one.
        if(isFastClick()){
            widgetOnClick(v);
        }
    }

    /**
     * 是否有运行时权限
     */
    public boolean hasPermission(String... permissions) {
        // Returns false at the first permission not granted; with no arguments the loop is skipped
        // and the result is true.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * 请求运行时权限
     */
    public void requestPermission(int requestCode, String... permissions) {
        ActivityCompat.requestPermissions(this, permissions, requestCode);
    }

    //运行时权限处理
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Subclasses get the result through doRequestPermissionsResult, which is empty here.
        doRequestPermissionsResult(requestCode, grantResults);
    }


    //打开APP的详细设置页面
    public void openAPPDetailSettingActivity(){
        Intent intent = new Intent();
        // The intent is started from the application context, which is not an Activity, so
        // FLAG_ACTIVITY_NEW_TASK is required.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package",getApplicationContext().getPackageName(),null);
        intent.setData(uri);
        getApplicationContext().startActivity(intent);
    }

    /**
     * 判断是否快速点击
     */
    public static boolean isFastClick() {
        boolean flag = true;
        long currentClickTime = System.currentTimeMillis();
        // Example: a click at 1000 ms followed by one at 1010 ms gives 10 < 20, so the result is
        // false and the click is swallowed.
        if ((currentClickTime - lastClickTime) >= MIN_CLICK_DELAY_TIME) {
            flag = true;
        }else {
            flag = false;
        }
        // Updated on every call, rejected ones included, so a tap 15 ms after a rejected tap is
        // rejected as well.
        lastClickTime = currentClickTime;
        return flag;
    }

    /**
     * 启动下个Activity
     */
    public void startActivity(Class<?> clazz) {
        startActivity(clazz, null);
    }

    /**
     * 启动下个Activity
     */
    public void startActivity(Class<?> clazz, Bundle bundle) {
        Intent intent = new Intent();
        intent.setClass(this, clazz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    /**
     * 启动下个Activity
     */
    public void startActivityForResult(Class<?> clazz, Bundle bundle, int requestCode) {
        Intent intent = new Intent();
        intent.setClass(this, clazz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivityForResult(intent, requestCode);
    }

    /**
     * 设置Activity全屏
     */
    public void setActivityAllowFullScreen() {
        //设置全屏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // requestWindowFeature must run before content is set, so call this before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    /**
     * 不保存页面状态
     */
    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
    }

    /**
     * 页面注册广播
     */
    private void registerBroadcast() {
        // Only local broadcasts within this app reach this receiver, and only for the open and
        // close secure-mode actions.
        broadcast = new OpenSafeModeBroadcast();
        IntentFilter filter = new IntentFilter();
        filter.addAction("OPEN_SECURE_MODE");
        filter.addAction("CLOSE_SECURE_MODE");
        LocalBroadcastManager.getInstance(this).registerReceiver(broadcast, filter);
    }

    /**
     * 取消注册广播
     */
    private void unregisterBroadcast() {
        if (broadcast != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(broadcast);
        }
    }

    /**
     * Also resets the shared global switches, so screens created later start with no watermark and
     * no FLAG_SECURE.
     */
    public void clearWaterMark(){
        isOpenSecureMode = false;
        AGUIGlobalConstant.isOpenWaterMarkMode = false;
        AGUIGlobalConstant.isOpenSecure = false;
        watermark.clearWaterMark(this);
    }

    //广播实体内部类
    private class OpenSafeModeBroadcast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // An open request is ignored if this screen already shows the watermark; the global
            // switches are set first so showWaterMark passes its check, though it still needs
            // non-empty text and closeWaterMode off.
            if ("OPEN_SECURE_MODE".equals(action)) {
                if(!isOpenSecureMode){
                    AGUIGlobalConstant.isOpenWaterMarkMode = true;
                    AGUIGlobalConstant.isOpenSecure = true;
                    showWaterMark();
                }
            } else if ("CLOSE_SECURE_MODE".equals(action)) {
                // A close request acts only on a screen that has shown the watermark.
                if(isOpenSecureMode){
                    clearWaterMark();
                }
            }
        }
    }

    @Override
    public Resources getResources() {
        // Runs on every resource lookup: it overwrites fontScale with the configured size, pushes
        // the configuration back, and lets AutoSize recompute the global density before returning.
        Resources res = super.getResources();
        Configuration config = res.getConfiguration();
        //按配置设置字体缩放
        config.fontScale = AGUIHelper.getAguiHelper(this).getAGUIConfigs().getFontSize();
        res.updateConfiguration(config, res.getDisplayMetrics());
        AutoSizeCompat.autoConvertDensityOfGlobal(res);
        return res;
    }

    public void doRequestPermissionsResult(int requestCode, int[] grantResults) {
    }

    /**
     * The last of the three hooks that every setContentView overload runs.
     */
    public abstract void initData();

    public abstract void initEvent();

    public abstract void initView();

    /**
     * Called at the start of onDestroy, while the handler and receiver are still live.
     */
    public abstract void onViewDestroy();

    /**
     * Receives clicks from onClick only when the throttle lets them through.
     */
    public abstract void widgetOnClick(View view);
}
