/*
 * Base fragment that builds its binding and view model reflectively, like a plain MVVM fragment,
 * but defers loadData until the first onResume after the view is created. isInit is set on every
 * onCreateView, and isLoaded makes loadData run at most once per fragment instance. onDestroyView
 * drops rootView when it had a parent, along with the binding, so the next onCreateView repeats
 * setup; isLoaded stays true, so data is not loaded again. isVisible follows onResume and onPause.
 */
package com.sellario.AGUI.arch;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;

import com.sellario.AGUI.model.ToastModel;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class AGUIMvvMBaseLazyloadFragment<VB extends ViewBinding, VM extends BaseViewModel> extends AGUISuperBaseFragment {
    /**
     * 是否可见状态
     */
    protected boolean isVisible = false;
    /**
     * 标志位，判断是否初始化完成
     */
    private boolean isInit = false;

    /**
     * 标志位，判断是否已加载数据
     */
    private boolean isLoaded = false;

    /**
     * Cleared in onDestroyView when it was attached to a parent; while null, onCreateView runs
     * full setup.
     */
    protected View rootView;
    protected VB viewBinding;

    //MVVM框架的ViewModel
    protected VM viewModel;
    /**
     * 关联的ViewModel，通过setAttachViewModel设置
     */
    protected BaseViewModel attachViewModel;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Unlike the eager variant, loadData is absent from this sequence; onResume triggers it.
        if (rootView == null) {
            createViewBinding();
            //创建ViewModel实例
            createViewModel();
            //基础订阅
            baseSubscribe();
            //初始化启动参数
            initIncomingParameters(getAttachActivity().getIntent(), getArguments());
            //订阅ViewModel的livedata数据
            subscribe();
            //初始化View
            initView();
            //初始化事件
            initEvent();

        }
        //初始化完毕
        isInit = true;
        // isInit is set even if binding inflation failed and this returns null.
        return rootView;
    }


    /**
     * 初始化ViewBinding
     */
    private void createViewBinding() {
        try {
            // Requires the concrete subclass to extend this class directly with concrete type
            // arguments: index 0 is the binding class, index 1 the view model class.
            Type type = getClass().getGenericSuperclass();
            Type[] typeArguments = ((ParameterizedType) type).getActualTypeArguments();
            Class<?> vbClass = (Class<?>) typeArguments[0];
            Method inflate = vbClass.getDeclaredMethod("inflate", LayoutInflater.class);
            // Static inflate of the generated binding, called with a null receiver and the
            // activity's inflater.
            viewBinding = (VB) inflate.invoke(null, getAttachActivity().getLayoutInflater());
            rootView = viewBinding.getRoot();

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
            // The view model is scoped to this fragment's own store.
            viewModel = new ViewModelProvider(this).get(VMClass);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 基础订阅,处理Toast,Loading状态等
     */
    private void baseSubscribe() {
        if (viewModel != null) {
            // Observers are bound to the attached activity, which must implement LifecycleOwner; a
            // null or empty loading message hides the dialog.
            viewModel.getLoadingLiveData().observeOnce((LifecycleOwner) getAttachActivity(), new Observer<String>() {
                @Override
                public void onChanged(String message) {
                    if (TextUtils.isEmpty(message)) {
                        hideLoadingDialog();
                    } else {
                        showLoadingDialog(message);
                    }
                }
            });
            viewModel.getToastLiveData().observeOnce((LifecycleOwner) getAttachActivity(), new Observer<ToastModel>() {
                @Override
                public void onChanged(ToastModel toastModel) {
                    showToast(toastModel.getMessage(), toastModel.getType());
                }
            });
        }
    }

    /**
     * 设置关联VM
     */
    public void setAttachViewModel(BaseViewModel model) {
        // Only stored here; nothing in this class reads it.
        attachViewModel = model;
    }

    public BaseViewModel getViewModel() {
        return viewModel;
    }

    @Override
    public void onResume() {
        // The first resume after onCreateView finds isInit true and isLoaded false and calls
        // loadData; every later resume skips it but still sets isVisible and calls onVisible.
        super.onResume();
        //初始化完毕且尚未加载数据时，去加载数据
        if (isInit && !isLoaded) {
            // Set before loadData runs, so if loadData throws it is not retried on the next
            // resume.
            isLoaded = true;
            loadData();
        }
        isVisible = true;
        onVisible();
    }


    @Override
    public void onPause() {
        super.onPause();
        // Only the flag changes on pause; there is no counterpart hook to onVisible.
        isVisible = false;

    }

    /**
     * Empty hook called on every resume; subclasses override it to refresh on each return to the
     * screen.
     */
    @Override
    protected void onVisible() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        onViewDestroy();
        // rootView is dropped only when it had a parent; a parentless root view is kept, and the
        // guard in onCreateView reuses it.
        if (rootView != null) {
            if (rootView.getParent() != null) {
                ((ViewGroup) rootView.getParent()).removeView(rootView);
                rootView = null;
            }

        }
        // The binding is released each time the view is destroyed.
        viewBinding = null;
    }

    /**
     * 初始化启动参数
     */
    public abstract void initIncomingParameters(Intent intent, Bundle
            bundle);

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
    public abstract void loadData();

}
