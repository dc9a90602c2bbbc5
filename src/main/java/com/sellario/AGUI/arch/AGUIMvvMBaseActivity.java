/*
 * Sets up a base Activity in onCreate: the global secure flag, swipe-back, status bar colour and
 * font, a weakly held message handler, a local broadcast receiver, and a ViewModel created from
 * the subclass's type argument. The status bar and watermark switches are plain fields read in
 * onCreate or setContentView, so their setters must run before those steps. setContentView(View)
 * shows the watermark and then calls initView, initEvent and initData. The ViewModel's loading and
 * toast LiveData drive the loading dialog and toasts. OPEN_SECURE_MODE and CLOSE_SECURE_MODE
 * broadcasts switch the shared watermark and secure flags at runtime. onDestroy removes the
 * receiver and clears the handler.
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
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.gyf.immersionbar.ImmersionBar;
import com.sellario.AGUI.AGUIHelper;
import com.sellario.AGUI.constants.AGUIGlobalConstant;
import com.sellario.AGUI.dialog.AGUIDialog;
import com.sellario.AGUI.layout.emptyview.AGUIEmptyView;
import com.sellario.AGUI.layout.emptyview.ViewHandler;
import com.sellario.AGUI.model.ToastModel;
import com.sellario.AGUI.swipeback.AGUISwipeBackLayout;
import com.sellario.AGUI.swipeback.app.AGUISwipeBackActivity;
import com.sellario.AGUI.utils.KeyboardHideUtil;
import com.sellario.AGUI.utils.ScreenHelper;
import com.sellario.AGUI.utils.Watermark;
import com.sellario.AGUI.widget.AGUIToast;

import java.lang.ref.WeakReference;
import java.lang.reflect.ParameterizedType;

import me.jessyan.autosize.AutoSizeCompat;

/**
 * 基础Activity
 * 主要提供主题色设置，生命周期，Toast、Handler的全局处理
 * <p>
 */
public abstract class AGUIMvvMBaseActivity<VM extends BaseViewModel> extends AGUISwipeBackActivity
        implements ViewHandler, View.OnClickListener {

    private static final String TAG = "AGUIMvvMBaseActivity";
    /**
     * Created in onCreate and nulled in onDestroy; send* calls after that are dropped.
     */
    private Handler handler;
    /**
     * Set only by setContentView(AGUIMvvMBaseView) and finished from onBackPressed.
     */
    private AGUIMvvMBaseView mView;  // mView可以不设置，Activity和Fragment分别进行旧架构界面解耦可以用mView

    /**
     * 是否使用自己的statusbar背景色，而非全局颜色
     **/
    private boolean isUseAloneStatebarColor = false;
    /**
     * 自己控制是否启动沉浸式statusbar模式
     **/
    private boolean isUseImmersionBar = false;
    /**
     * 自己控制statusbar的字体颜色模式
     **/
    private boolean isUseAloneStatebarFontMode = false;
    /**
     * 是否使用自定义水印相关的
     **/
    private boolean isUseAloneWatermarkMode = false;
    /**
     * 是否关闭水印
     **/
    private boolean closeWaterMode = false;
    /**
     * Last loading dialog builder; it is kept after hiding.
     */
    private AGUIDialog.Builder builder;
    /**
     * Null when the type argument cannot be read, in which case no LiveData is observed.
     */
    protected VM viewModel;
    private AGUISwipeBackLayout mSwipeBackLayout;
    //点击间隔时间
    private static final int MIN_CLICK_DELAY_TIME = 20;
    /**
     * Static and shared by all instances of every subclass, separate from the timestamp in
     * AGUIBaseView.
     */
    private static long lastClickTime;

    /**
     * Created at the end of onCreate; showWaterMark and clearWaterMark dereference it.
     */
    private Watermark watermark;
    /**
     * Set once this page shows a watermark. The receiver ignores OPEN while it is set and ignores
     * CLOSE while it is not.
     */
    private boolean isOpenSecureMode = false;
    private OpenSafeModeBroadcast broadcast;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // FLAG_SECURE keeps the window out of screenshots and screen recordings. The global flag
        // is read only here, so changing it later affects only activities created afterwards.
        if (AGUIGlobalConstant.isOpenSecure) {
            //防录屏
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }

        // Edge tracking is set with the value 1 and gestures are enabled; setEnableGestureBack can
        // switch gestures off later.
        mSwipeBackLayout = getSwipeBackLayout();
        //设置滑动关闭方向
        mSwipeBackLayout.setEdgeTrackingEnabled(1);
        //设置手势滑动
        mSwipeBackLayout.setEnableGesture(true);
        //键盘工具类
        KeyboardHideUtil.init(this);

        // These flags are read after super.onCreate, so a subclass must call the setters before
        // super.onCreate for them to count. Immersion wins; the global colour applies only when
        // neither immersion nor a per-page colour is chosen.
        if (isUseImmersionBar) {
            enableImmersionBar();
        } else {
            if (!isUseAloneStatebarColor) {
                //设置状态栏背景色，使用全局的即可
                setStatusBarColor(AGUIGlobalConstant.gStateBarColorResId);
            }
        }

        // gStateBarFontMode 1 gives dark text on the bar; any other value gives light text.
        if (!isUseAloneStatebarFontMode) {
            //设置状态栏
            if (AGUIGlobalConstant.gStateBarFontMode == 1) {
                //设置状态栏浅色模式(即：字体为黑色)
                setStatusBarLightMode();
            } else {
                //设置状态栏深色模式(即：字体为白色)
                setStatusBarDarkMode();
            }
        }
        this.handler = new MyHandler(this);

        // baseSubscribe needs the ViewModel, so createViewModel must come first. The watermark
        // helper is created last, so setContentView(View) must run after super.onCreate.
        registerBroadcast();
        createViewModel();
        baseSubscribe();
        watermark = new Watermark();
    }

    @Override
    public void setContentView(View view) {
        // Only this View overload runs the watermark and the three init hooks; setContentView(int)
        // with a layout id skips them.
        super.setContentView(view);
        //加载水印
        showWaterMark();
        initView();
        initEvent();
        initData();
    }

    public void setContentView(AGUIMvvMBaseView baseView) {
        // mView is assigned after setContentView returns, so getView() is still null while
        // initView, initEvent and initData run.
        setContentView(baseView.getView());
        this.mView = baseView;
    }

    private void createViewModel() {
        try {
            // Reads the first type argument of the direct superclass. For example, LoginActivity
            // extends AGUIMvvMBaseActivity<LoginViewModel> yields LoginViewModel.class. In an
            // indirect subclass whose direct superclass is not parameterized, the cast fails and
            // the exception is caught.
            Class<VM> vmClass = ((Class<VM>) ((ParameterizedType) getClass()
                    .getGenericSuperclass()).getActualTypeArguments()[0]);
            // A provider scoped to this Activity returns the same instance after a configuration
            // change.
            viewModel = new ViewModelProvider(this).get(vmClass);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void baseSubscribe() {
        if (viewModel != null) {
            //监听弹出加载框数据
            viewModel.getLoadingLiveData().observeOnce(this, new Observer<String>() {
                @Override
                public void onChanged(String s) {
                    // A null or empty string hides the loading dialog; any other text shows it as
                    // the dialog content.
                    if (TextUtils.isEmpty(s)) {
                        hideLoadingDialog();
                    } else {
                        showLoadingDialog(s);
                    }
                }
            });

            //监听Toast的显示
            viewModel.getToastLiveData().observeOnce(this, new Observer<ToastModel>() {
                @Override
                public void onChanged(ToastModel toastModel) {
                    // Empty messages are dropped by showToast.
                    showToast(toastModel.getMessage(), toastModel.getType());
                }
            });

        }
    }

    public AGUIMvvMBaseView getView() {
        return mView;
    }

    /**
     * 动态设置是否显示水印，true为显示水印，false为不显示，需要放在onCreate中进行设置
     **/
    public void setUseAloneWatermarkMode(boolean useAloneWatermarkMode) {
        // Read in showWaterMark, so it must be set before setContentView(View).
        this.isUseAloneWatermarkMode = useAloneWatermarkMode;
    }

    /**
     * 展示水印
     */
    public void showWaterMark() {
        // Shows only when the global or per-page switch is on, the global text is non-empty, and
        // this page has not opted out.
        if (AGUIGlobalConstant.isOpenWaterMarkMode || isUseAloneWatermarkMode) {
            if (!TextUtils.isEmpty(AGUIGlobalConstant.waterMarkText) && !closeWaterMode) {
                watermark.show(this, AGUIGlobalConstant.waterMarkText);
                // Marks this page so an OPEN_SECURE_MODE broadcast is ignored and a
                // CLOSE_SECURE_MODE broadcast clears it.
                isOpenSecureMode = true;
            }
        }
    }

    /**
     * 设置是否关闭水印，true为关闭水印，false为不关闭水印，需要放在onCreate中进行设置
     **/
    public void setCloseWaterMode(boolean closeWaterMode) {
        // Checked only in showWaterMark; setting it after the watermark is shown does not remove
        // it.
        this.closeWaterMode = closeWaterMode;
    }

    public boolean isUseAloneStatebarColor() {
        return isUseAloneStatebarColor;
    }

    /**
     * 动态设置是否启动自己的statusbar背景色，true为启动自定义statusbar，false为不启动，需要放在onCreate中进行设置
     **/
    public void setUseAloneStatebarColor(boolean useAloneStatebarColor) {
        // Read once in onCreate; setting it later does not change the current bar.
        isUseAloneStatebarColor = useAloneStatebarColor;
    }

    /**
     * 动态设置是否启动自己的statusbar字体颜色模式，true为启动字体颜色，false为不启动,需要放在onCreate中进行设置
     **/
    public void setUseAloneStatebarFontMode(boolean useAloneStatebarFontMode) {
        isUseAloneStatebarFontMode = useAloneStatebarFontMode;
    }

    public boolean isUseImmersionBar() {
        return isUseImmersionBar;
    }

    @Override
    public void onBackPressed() {
        // After the default back handling, an attached mView is also finished.
        super.onBackPressed();
        if (mView != null) {
            mView.finish();
        }
    }

    /**
     * 动态设置是否沉浸式状态栏，true为开启沉浸式状态栏，false为不开启,需要放在onCreate中进行设置
     **/
    public void setUseImmersionBar(boolean useImmersionBar) {
        isUseImmersionBar = useImmersionBar;
    }

    /**
     * 设置手势返回
     */
    public void setEnableGestureBack(boolean useGestureBack) {
        // mSwipeBackLayout is set in onCreate, so this throws NullPointerException if called
        // before it.
        mSwipeBackLayout.setEnableGesture(useGestureBack);
    }

    /**
     * 沉浸式
     */
    public void enableImmersionBar() {
        ImmersionBar
                .with(this)
                .init();
    }

    /**
     * 设置状态栏为深色模式(字体为白色)
     */
    public void setStatusBarDarkMode() {
        ImmersionBar
                .with(this)
                //状态栏字体为亮色
                .statusBarDarkFont(false)
                .init();
    }

    /**
     * 设置状态栏为浅色模式(字体为黑色)
     */
    public void setStatusBarLightMode() {
        ImmersionBar
                .with(this)
                //状态栏字体是深色
                .statusBarDarkFont(true)
                .init();
    }

    /**
     * 设置状态栏背景色
     */
    public void setStatusBarColor(int color) {
        ImmersionBar
                .with(this)
                .statusBarColor(color)
                .fitsSystemWindows(true)
                .init();
    }

    /**
     * 通用toast显示
     *
     * @param msg
     * @param type 1，正常、2警告、3成功、4错误、5信息
     */
    public void showToast(String msg, int type) {
        if (!TextUtils.isEmpty(msg)) {
            AGUIToast.showToast(this, msg, type);
        }
    }

    /**
     * Unlike the String overload, there is no empty check; the text is looked up through the
     * overridden getResources.
     */
    public void showToast(int msgId, int type) {
        AGUIToast.showToast(this, getResources().getString(msgId), type);
    }

    /**
     * @param emptyView
     * @param loadIng   显示状态为正在加载
     */
    public void showLoadStateView(AGUIEmptyView emptyView, int loadIng) {
        // A null emptyView is ignored; this is passed as the ViewHandler for handleView callbacks.
        if (emptyView != null) {
            emptyView.showView(loadIng, this);
        }
    }

    /**
     * 隐藏错误页面
     */
    public void hideLoadStateView(AGUIEmptyView emptyView) {
        if (emptyView != null) {
            emptyView.dimiss();
        }
    }

    public Handler getHandler() {
        return handler;
    }

    /**
     * The weak reference lets a destroyed Activity be collected while messages are queued; late
     * messages are dropped.
     */
    private static class MyHandler extends Handler {

        private final WeakReference<AGUIMvvMBaseActivity> fragmentWeakReference;

        MyHandler(AGUIMvvMBaseActivity baseFragment) {
            fragmentWeakReference = new WeakReference<>(baseFragment);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            AGUIMvvMBaseActivity baseFragment = fragmentWeakReference.get();
            if (baseFragment == null) {
                //The activity has been recycled.
                return;
            }
            baseFragment.processHandlerMessage(msg);
        }
    }

    /**
     * The default ignores messages; override it to handle those sent through the send* helpers,
     * which stop delivering after onDestroy.
     */
    protected void processHandlerMessage(@NonNull Message msg) {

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
     * 显示加载框
     *
     * @param topTips
     */
    public void showLoadingDialog(String topTips) {
        // 4为加载框类型
        builder = new AGUIDialog.Builder(this)
                .asType(4)
                .setContent(topTips);
        // Each call replaces builder, so only the newest dialog is reachable by hideLoadingDialog.
        builder.show();
    }

    public void hideLoadingDialog() {
        // builder is not cleared, so repeated calls invoke removePreDialog on the same builder
        // again.
        if (builder != null) {
            builder.removePreDialog();
        }
    }

    /**
     * 获取屏幕宽度
     */
    public int getScreenWidth() {
        return ScreenHelper.getScreenWidth(this);
    }

    /**
     * 获得屏幕高度
     */
    public int getScreenHeight() {
        return ScreenHelper.getScreenHeight(this);
    }

    /**
     * 根据手机的分辨率将dp 转成为px
     */
    public int dp2px(int dp) {
        return ScreenHelper.dp2px(this, dp);
    }

    /**
     * 根据手机的分辨率将sp 转成为px
     */
    public int sp2px(int sp) {
        return ScreenHelper.sp2px(this, sp);
    }

    public abstract void initView();

    public abstract void initEvent();

    public abstract void initData();

    /**
     * 主界面的点击事件统一路由
     */
    public abstract void widgetOnClick(View v);

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Subclass cleanup runs first, then the receiver is removed and queued messages dropped,
        // all before super.onDestroy.
        onViewDestroy();
        unregisterBroadcast();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        super.onDestroy();
    }

    /**
     * The persistable variant has an empty body, saves nothing and does not call super; the
     * single-argument onSaveInstanceState is not overridden here.
     */
    @Override
    public void onSaveInstanceState(@NonNull Bundle outState, @NonNull PersistableBundle outPersistentState) {

    }

    /**
     * 界面销毁的相关操作
     */
    public abstract void onViewDestroy();

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        // Routes to widgetOnClick only when at least 20 ms have passed since the previous click on
        // any instance; rejected clicks still reset the timestamp.
        if (isFastClick()) {
            widgetOnClick(v);
        }
    }

    /**
     * 判定是否已全部授权
     */
    public boolean hasPermission(String... permissions) {
        for (String permission : permissions) {
            // Stops at the first denied permission; with no arguments the result is true.
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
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
        ActivityCompat.requestPermissions(this, permissions, requestCode);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // grantResults follows the order of the requested permissions; the names themselves are
        // not forwarded.
        doRequestPermissionsResult(requestCode, grantResults);
    }

    public void doRequestPermissionsResult(int requestCode, int[] grantResults) {

    }

    /**
     * 打开APP详情设置界面
     */
    public void openAPPDetailSettingActivity() {
        Intent localIntent = new Intent();
        // The application context is not an Activity, so FLAG_ACTIVITY_NEW_TASK is needed to start
        // an Activity from it.
        localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        localIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
        localIntent.setData(Uri.fromParts("package", getApplicationContext().getPackageName(), null));
        getApplicationContext().startActivity(localIntent);
    }

    /**
     * 距上次点击是否已超过最小间隔，用于拒绝控件的重复点击
     */
    public static boolean isFastClick() {
        long time = System.currentTimeMillis();
        // Example: previous click at 5000 ms and now 5012 ms gives 12 < 20, so the result is false
        // and lastClickTime becomes 5012.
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
        rawIntent.setClass(this, to);
        // Extras are attached only when non-null; startActivity(cls) passes null.
        if (bundle != null) {
            rawIntent.putExtras(bundle);
        }
        startActivity(rawIntent);
    }

    public void startActivityForResult(Class<?> to, Bundle bundle, int code) {
        Intent rawIntent = new Intent();
        rawIntent.setClass(this, to);
        if (bundle != null) {
            rawIntent.putExtras(bundle);
        }
        // The result returns to this Activity's onActivityResult with the given code.
        startActivityForResult(rawIntent, code);
    }

    @Override
    public void handleView(int id, View view) {

    }


    //用于设置activity允许全屏
    public void setActivityAllowFullScreen() {
        //需要在setContentView之前调用
        // 隐藏顶部状态栏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // 隐藏应用程序标题
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    /**
     * Registered through LocalBroadcastManager, so only broadcasts sent in this process through
     * that manager arrive; it is unregistered in onDestroy.
     */
    private void registerBroadcast() {
        broadcast = new OpenSafeModeBroadcast();
        IntentFilter filter = new IntentFilter();
        filter.addAction("OPEN_SECURE_MODE");
        filter.addAction("CLOSE_SECURE_MODE");
        LocalBroadcastManager.getInstance(this).registerReceiver(broadcast, filter);
    }

    private void unregisterBroadcast() {
        if (broadcast != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(broadcast);
        }
    }

    /**
     * 清除本页面水印，并关闭全局水印和防录屏标志
     **/
    public void clearWaterMark() {
        // Resetting the global flags means activities created afterwards start without a watermark
        // or FLAG_SECURE.
        isOpenSecureMode = false;
        AGUIGlobalConstant.isOpenWaterMarkMode = false;
        AGUIGlobalConstant.isOpenSecure = false;
        watermark.clearWaterMark(AGUIMvvMBaseActivity.this);
    }

    /**
     * An inner class, so it reads and changes this Activity's state; each open Activity registers
     * its own receiver.
     */
    private class OpenSafeModeBroadcast extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Turning the flags on does not add FLAG_SECURE to this window, since only onCreate
            // sets it; only the watermark is shown now, and only if the global text is non-empty.
            if ("OPEN_SECURE_MODE".equals(action) && !isOpenSecureMode) {
                //全局打开水印
                AGUIGlobalConstant.isOpenWaterMarkMode = true;
                //全局打开防录屏，在每个页面进行开启即可
                AGUIGlobalConstant.isOpenSecure = true;
                showWaterMark();
            } else if ("CLOSE_SECURE_MODE".equals(action) && isOpenSecureMode) {
                //关闭水印
                clearWaterMark();
            }
        }
    }

    @Override
    public Resources getResources() {
        // Runs on every resource lookup. The font scale is replaced by the configured AGUI size,
        // the configuration is pushed back, and AutoSize then recomputes the density. For example,
        // a configured 1.2 makes sp text 20% larger.
        Resources resources = super.getResources();
        Configuration configuration = resources.getConfiguration();
        configuration.fontScale = AGUIHelper.getAguiHelper(this).getAGUIConfigs().getFontSize();
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        //重新适配屏幕密度
        AutoSizeCompat.autoConvertDensityOfGlobal(resources);
        return resources;
    }
}
