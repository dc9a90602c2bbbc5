/*
 * View controller that is not a fragment: the constructor reads the activity's intent, inflates
 * the binding reflectively and gets a view model scoped to the hosting activity. The first getView
 * call runs the subscription and init steps. Lifecycle hooks are empty here and must be invoked by
 * the owner. It also offers a weakly referencing Handler for messages, loading dialog and toast
 * helpers, permission and navigation helpers, and attach and detach helpers for the root view.
 * finish() runs onViewDestroy, drops pending handler messages and finishes the activity.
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

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.viewbinding.ViewBinding;

import com.sellario.AGUI.dialog.AGUIDialog;
import com.sellario.AGUI.layout.emptyview.AGUIEmptyView;
import com.sellario.AGUI.layout.emptyview.ViewHandler;
import com.sellario.AGUI.model.ToastModel;
import com.sellario.AGUI.utils.KeyboardHideUtil;
import com.sellario.AGUI.utils.ScreenHelper;
import com.sellario.AGUI.widget.AGUIToast;

import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class AGUIMvvMBaseView<VB extends ViewBinding, VM extends BaseViewModel> implements ViewHandler, View.OnClickListener {
    /**
     * Minimum gap in milliseconds between accepted clicks.
     */
    private static final int MIN_CLICK_DELAY_TIME = 20;
    /**
     * Static, so one timestamp is shared by every instance; a click on one view can suppress a
     * click on another within the gap.
     */
    private static long lastClickTime;

    private Bundle bundle;

    /**
     * 此view的标识符,需要手动设置
     */
    private Object tag;

    /**
     * Non-null only while a loading dialog started by showLoadingDialog is showing.
     */
    public AGUIDialog.Builder builder;
    private boolean isLoadingDialogShowing = false;
    /**
     * 消息类型
     */
    public final static int TOAST_TYPE_NORMAL = 1;

    public final static int TOAST_TYPE_WARNING = 2;

    public final static int TOAST_TYPE_SUCCESS = 3;

    public final static int TOAST_TYPE_ERROR = 4;

    public final static int TOAST_TYPE_INFO = 5;

    /**
     * 生成的view
     */
    protected View view;

    protected VB viewBinding;

    /**
     * 创建此view的activity
     */
    protected Activity context;
    /**
     * view初始化吗？
     */
    protected boolean isInitViewFinished = false;

    //MVVM框架的ViewModel
    protected VM viewModel;

    /**
     * Set to null by finish(); the send helpers then silently drop messages.
     */
    private Handler handler;
    /**
     * Holds the view through a WeakReference, so queued messages do not keep the view alive; a
     * message that arrives after the view has been collected is ignored.
     */
    private static class MyHandler extends Handler {
        private final WeakReference<AGUIMvvMBaseView> fragmentWeakReference;

        MyHandler(AGUIMvvMBaseView view) {
            fragmentWeakReference = new WeakReference<>(view);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            AGUIMvvMBaseView view = fragmentWeakReference.get();
            if (view != null) {
                view.processHandlerMessage(msg);
            }
        }
    }

    /**
     * 当需要使用view时调用
     */
    public View getView() {
        // isInitViewFinished is set only after every init step returns, so if a step throws, the
        // next getView runs the whole sequence again.
        if (!isInitViewFinished) {
            layoutInflater();
        }
        return view;

    }


    public void setTag(Object tag) {
        this.tag = tag;
    }
    public void setActivity(Activity activity) {
        this.context = activity;
    }
    public Handler getHandler() {
        return handler;
    }
    public Object getTag() {
        return tag;
    }

    public Activity getActivity() {
        return context;
    }
    public Bundle getBundle() {
        return this.bundle;
    }
    public void setBundle(Bundle bundle) {
        this.bundle = bundle;
    }

    /**
     * The no-argument Handler constructor binds to the looper of the constructing thread.
     * initIncomingParameters runs inside this super-constructor, before binding and view model
     * exist and before subclass field initializers run, so fields it assigns may be overwritten by
     * those initializers.
     */
    public AGUIMvvMBaseView(Activity activity) {
        this.context = activity;
        handler = new MyHandler(this);
        initIncomingParameters(activity.getIntent());
        //初始化ViewBinding
        createViewBinding();
        //创建ViewModel实例
        createViewModel();
    }

    /**
     * Public, so calling it again repeats the subscriptions and init steps; getView calls it only
     * once.
     */
    public void layoutInflater() {
        //基础订阅
        baseSubscribe();
        //订阅ViewModel的livedata数据
        subscribe();
        //初始化View
        initView();
        //初始化事件
        initEvent();
        //加载数据
        initData();

        isInitViewFinished = true;
    }

    /**
     * 初始化启动参数
     */
    public abstract void initIncomingParameters(Intent intent);

    /**
     * 订阅ViewModel的livedata数据
     */
    public abstract void subscribe();

    /**
     * 初始化View
     */
    public abstract void initView();

    /**
     * 初始化事件，如listener
     */
    public abstract void initEvent();

    /**
     * 加载数据
     */
    public abstract void initData();

    /**
     * doRequestPermissionsResult 获取权限回调
     */
    public void doRequestPermissionsResult(int requestCode, int[] grantResults) {

    }

    /**
     * activity返回通知（startActivityForResult）
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    /**
     * 通知刷新（当数据发生变化时，可手动刷新数据）
     */
    public void notifyRefresh() {

    }


    /**
     * 每个view都需要自定义点击事件
     */
    public abstract void widgetOnClick(View v);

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

    @Override
    public void handleView(int id, View v) {

    }


    /**
     * 处理handler消息，主要用于UI线程
     */
    public void processHandlerMessage(Message msg) {

    }


    /**
     * 初始化ViewBinding
     */
    private void createViewBinding() {
        try {

            // The concrete subclass must extend this class directly with concrete type arguments,
            // binding class first and view model class second.
            Type type = getClass().getGenericSuperclass();
            Type[] typeArguments = ((ParameterizedType) type).getActualTypeArguments();
            Class<?> vbClass = (Class<?>) typeArguments[0];
            Method inflate = vbClass.getDeclaredMethod("inflate", LayoutInflater.class);
            // Static inflate of the generated binding, invoked with a null receiver; view stays
            // null if this fails.
            viewBinding = (VB) inflate.invoke(null, context.getLayoutInflater());
            view = viewBinding.getRoot();

        } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
            e.printStackTrace();
        }
    }

    /**
     * 创建ViewModel
     */
    private void createViewModel() {
        try {
            // 泛型父类的第二个类型参数即VM的Class
            Class<VM> VMClass = (Class<VM>) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[1];
            // Scoped to the activity's store, so views of the same view model class in one
            // activity share one instance.
            viewModel = new ViewModelProvider((ViewModelStoreOwner) context).get(VMClass);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 基础订阅,处理Toast,Loading状态等
     */
    private void baseSubscribe() {
        if (viewModel != null) {
            // Both observers use the activity, which must implement LifecycleOwner; a null or
            // empty loading message hides the dialog.
            viewModel.getLoadingLiveData().observeOnce((LifecycleOwner) context, new Observer<String>() {
                @Override
                public void onChanged(String message) {
                    if (TextUtils.isEmpty(message)) {
                        hideLoadingDialog();
                    } else {
                        showLoadingDialog(message);
                    }
                }
            });
            viewModel.getToastLiveData().observeOnce((LifecycleOwner) context, new Observer<ToastModel>() {
                @Override
                public void onChanged(ToastModel toastModel) {
                    showToast(toastModel.getMessage(), toastModel.getType());
                }
            });
        }
    }

    /**
     * 弹出toast,建议直接使用AGUIToast.showToast方法
     *
     * @param message 要显示的消息
     * @param type    消息类型(TOAST_TYPE_NORMAL,TOAST_TYPE_WARNING,TOAST_TYPE_SUCCESS,TOAST_TYPE_ERROR,TOAST_TYPE_INFO)
     */
    public void showToast(String message, int type) {
        // Null or empty messages are ignored.
        if (!TextUtils.isEmpty(message))
            AGUIToast.showToast(getActivity(), message, type);
    }

    /**
     * 弹出加载中弹窗
     */
    public void showLoadingDialog(String message) {
        // A new builder replaces any previous one on each call, so hideLoadingDialog acts only on
        // the most recent builder.
        builder = new AGUIDialog.Builder(context).asType(4).setContent(message);
        builder.show();
        isLoadingDialogShowing = true;
    }

    /**
     * 隐藏加载弹窗
     */
    public void hideLoadingDialog() {
        // No-op when no loading dialog was started or it was already hidden.
        if (builder != null && isLoadingDialogShowing) {
            builder.removePreDialog();
            this.builder = null;
            isLoadingDialogShowing = false;
        }
    }

    /**
     * 设置异常页面
     */
    public void showLoadStateView(AGUIEmptyView view, int type){
        // This object is passed to the empty view as its ViewHandler.
        if(view != null) view.showView(type,this);
    }


    /**
     * 隐藏异常页面
     */
    public void hideLoadStateView(AGUIEmptyView view){
        if(view != null) view.dimiss();
    }


    public void sendMessage(Message message) {
        // Does nothing after finish(), because the handler is null by then.
        if (handler != null) this.handler.sendMessage(message);
    }

    public void sendMessageDelayed(Message message, long delay) {
        if (handler != null) this.handler.sendMessageDelayed(message, delay);
    }

    public void sendEmptyMessage(int what) {
        if (handler != null) this.handler.sendEmptyMessage(what);
    }

    public void sendEmptyMessageDelayed(int what, long delay) {
        if (handler != null) this.handler.sendEmptyMessageDelayed(what, delay);
    }

    /**
     * 隐藏软键盘
     */
    public void hideSoftKeyboard(View v) {
        KeyboardHideUtil.hideSoftKeyboard(v);
    }

    /**
     * 显示软键盘
     */
    public void showSoftKeyboard(View v) {
        InputMethodManager inputMethodManager = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Requests the keyboard for v and then toggles soft input with the forced flag.
        inputMethodManager.showSoftInput(v, InputMethodManager.SHOW_FORCED);
        inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
    }



    /**
     * 返回FragmentManager
     *
     * @return FragmentManager
     */
    public FragmentManager getFragmentManager() {
        // The activity must be an AppCompatActivity, or the cast throws.
        return ((AppCompatActivity) getActivity()).getSupportFragmentManager();
    }

    /**
     * 添加到父view
     */
    public void addToParent(ViewGroup parent) {
        if (parent != null) {
            // A view can have only one parent, so it is removed from the old one first; it is then
            // added filling the new parent. view must be non-null, so binding inflation must have
            // succeeded.
            if (view.getParent() != null) {
                view.clearFocus();
                ((ViewGroup) view.getParent()).removeView(view);
            }
            parent.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        }

    }


    /**
     * 取消附属父view
     */
    public void removeViewFromParent(View v) {
        // Focus is cleared before v is detached from its parent; a view without a parent is left
        // as is.
        if (v.getParent() != null) {
            v.clearFocus();
            ((ViewGroup) v.getParent()).removeView(v);
        }

    }

    /**
     * 销毁view，清理handler并结束所属activity
     */
    public void finish() {
        // Order: the subclass cleanup hook runs first, then queued work is dropped, then the
        // activity finishes.
        onViewDestroy();
        if (handler != null) {
            // A null token removes every pending callback and message.
            this.handler.removeCallbacksAndMessages(null);
            handler = null;
        }

        if(context != null){
            this.context.finish();
        }

    }

    /**
     * view销毁
     */
    public abstract void onViewDestroy();

    /**
     * 获取屏幕宽度
     */
    public int getScreenWidth() {
        return ScreenHelper.getScreenWidth(getActivity());
    }

    /**
     * 获取屏幕高度
     */
    public int getScreenHeight() {
        return ScreenHelper.getScreenHeight(getActivity());
    }

    /**
     * 工具方法,dp转px
     */
    public int dp2px(int dpValue) {
        return ScreenHelper.dp2px(getActivity(), dpValue);
    }

    /**
     * 工具方法,sp转px
     */
    public int sp2px(int spValue) {
        return ScreenHelper.sp2px(getActivity(), spValue);
    }

    @Override
    public void onClick(View v) {
        // widgetOnClick runs only when at least 20 ms have passed since the previous click. Each
        // click updates the timestamp, even a rejected one, so taps at 1000, 1015 and 1030 ms run
        // only the first, because each later gap is 15 ms.
        if (isFastClick()) {
            widgetOnClick(v);
        }
    }

    /**
     * 判断是否有某项权限
     *
     * @param permissions 权限字符串集合
     * @return true:有权限
     */
    public boolean hasPermission(String... permissions) {
        // An empty permission list returns true.
        for (String permission : permissions) {
            int checkSelfPermission = ContextCompat.checkSelfPermission(getActivity(), permission);
            if (checkSelfPermission != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * 申请某项权限
     *
     * @param requestCode 权限请求值
     * @param permissions 权限字符串集合
     */
    public void requestPermission(int requestCode, String... permissions) {
        ActivityCompat.requestPermissions(getActivity(), permissions, requestCode);
    }

    /**
     * 打开设置页面，可用来引导用户打开权限
     */
    public void openAPPDetailSettingActivity() {
        Intent intent = new Intent();
        // NEW_TASK is set so the settings screen opens in its own task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
        // A package URI for this app makes the settings screen show this app's details.
        Uri uri = Uri.fromParts("package", getActivity().getPackageName(), null);
        intent.setData(uri);
        getActivity().startActivity(intent);
    }


    /**
     * 距上次点击不少于MIN_CLICK_DELAY_TIME毫秒时返回true
     */
    private static boolean isFastClick() {
        long currentClickTime = System.currentTimeMillis();
        // For example, if the last click was at 1000 ms and this one is at 1025 ms, the gap is 25
        // ≥ 20, so this returns true.
        boolean flag = (currentClickTime - lastClickTime) >= MIN_CLICK_DELAY_TIME;
        lastClickTime = currentClickTime;
        return flag;
    }

    /**
     * 切换activity
     */
    public void startActivity(Class<?> activeClass) {
        startActivity(activeClass, null);
    }

    /**
     * 切换activity，传入bundle
     */
    public void startActivity(Class<?> activeClass, Bundle bundle) {
        Intent intent = new Intent();
        // The hosting activity starts the target; extras are copied only when a bundle is given.
        intent.setClass(this.context, activeClass);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        this.context.startActivity(intent);
    }

    /**
     * 切换activity，并返回操作码
     */
    public void startActivityForResult(Class<?> activeClass, Bundle bundle, int resultCode) {
        Intent intent = new Intent();
        intent.setClass(this.context, activeClass);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        // The third argument is used as the request code, which comes back as requestCode in
        // onActivityResult.
        this.context.startActivityForResult(intent, resultCode);
    }
}
