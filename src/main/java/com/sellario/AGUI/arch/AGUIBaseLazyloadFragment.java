/*
 * Defers data loading: the layout is inflated and initView and initEvent run once, while lazyLoad
 * runs only on the first onResume after a view exists. A fragment that never resumes therefore
 * loads nothing. isVisible tracks the resumed state, and onVisible is called on every resume.
 */
package com.sellario.AGUI.arch;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class AGUIBaseLazyloadFragment extends AGUISuperBaseFragment {
    protected View rootView;
    protected boolean isVisible = false;
    private boolean isInit = false;//是否初始化完毕
    private boolean isLoaded = false;//是否已经加载完毕

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if(rootView == null){
            rootView = inflater.inflate(attachLayoutId(),container,false);
            initView(rootView);
            initEvent();
        }
        isInit = true;
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        //当视图在显示并且没有加载过数据才执行懒加载
        if(isInit && !isLoaded){
            isLoaded = true;
            lazyLoad();
        }
        isVisible = true;
        onVisible();
    }

    @Override
    public void onPause() {
        super.onPause();
        isVisible = false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The cached view is detached from its old parent so it can be returned into the next
        // container.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup)rootView.getParent();
            if (parent != null){
                parent.removeView(rootView);
            }
        }
    }

    /**
     * Empty override of the parent hook; subclasses override it to react to each resume.
     */
    @Override
    protected void onVisible() {
    }

    public abstract int attachLayoutId();
    public abstract void initView(View rootView);
    public abstract void initEvent();
    public abstract void lazyLoad();
}
