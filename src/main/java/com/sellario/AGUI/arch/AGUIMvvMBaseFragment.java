/*
 * Base fragment that inflates its view binding and obtains its view model by reflection on the
 * subclass's generic type arguments, then runs a fixed setup sequence. onCreateView calls, in
 * order: binding inflation, view model lookup, loading and toast subscriptions, incoming
 * parameters, subscribe, initView, initEvent and loadData. rootView is kept after onDestroyView
 * and only detached from its parent, so a later onCreateView returns the same view without
 * repeating setup. viewBinding is released only in onDestroy.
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

public abstract class AGUIMvvMBaseFragment<VB extends ViewBinding, VM extends BaseViewModel> extends AGUISuperBaseFragment {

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
        // Setup runs only while rootView is null; if binding inflation failed, rootView stays
        // null, so this method returns null and setup runs again on the next call.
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
            //加载数据
            loadData();

        }
        return rootView;
    }


    /**
     * 初始化ViewBinding
     */
    private void createViewBinding() {
        try {
            // The type arguments come from the direct generic superclass, so the concrete subclass
            // must extend this class directly with concrete types; for `Home extends
            // AGUIMvvMBaseFragment<HomeBinding, HomeVM>`, index 0 is HomeBinding and index 1 is
            // HomeVM.
            Type type = getClass().getGenericSuperclass();
            Type[] typeArguments = ((ParameterizedType) type).getActualTypeArguments();
            Class<?> vbClass = (Class<?>) typeArguments[0];
            // Generated binding classes expose a static inflate(LayoutInflater), so it is invoked
            // with a null receiver; the activity's inflater is used rather than the one passed to
            // onCreateView, and no container is given.
            Method inflate = vbClass.getDeclaredMethod("inflate", LayoutInflater.class);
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
            // Scoped to this fragment's ViewModelStore, so each fragment instance gets its own
            // view model of this class.
            viewModel = new ViewModelProvider(this).get(VMClass);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 基础订阅,处理Toast,Loading状态等
     */
    private void baseSubscribe() {
        // Skipped when createViewModel failed, leaving the loading and toast streams unobserved.
        if (viewModel != null) {
            // Both observers use the attached activity as lifecycle owner, not the fragment, so
            // the activity must implement LifecycleOwner.
            viewModel.getLoadingLiveData().observeOnce((LifecycleOwner) getAttachActivity(), new Observer<String>() {
                @Override
                public void onChanged(String message) {
                    // A null or empty message means loading finished; any other text is shown in
                    // the loading dialog.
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

    /**
     * Null when view model creation failed.
     */
    public BaseViewModel getViewModel() {
        return viewModel;
    }

    @Override
    public void onDestroyView() {
        // The kept rootView is detached from its old parent so that the next onCreateView can hand
        // it back; Android refuses to add a view that already has a parent.
        super.onDestroyView();
        onViewDestroy();
        if (rootView != null) {
            if (rootView.getParent() != null) {
                ((ViewGroup) rootView.getParent()).removeView(rootView);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleared here rather than in onDestroyView because the retained rootView still belongs to
        // this binding.
        viewBinding = null;
    }

    /**
     * 初始化启动参数
     */
    public abstract void initIncomingParameters(Intent intent, Bundle bundle);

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
