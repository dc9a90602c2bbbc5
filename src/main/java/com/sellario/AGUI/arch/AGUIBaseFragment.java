/*
 * Inflates the layout once per fragment instance and caches it in rootView, running initView,
 * initEvent and loadData only on that first inflation; later onCreateView calls return the cached
 * view.
 */
package com.sellario.AGUI.arch;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class AGUIBaseFragment extends AGUISuperBaseFragment {
    protected View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if(rootView == null){
            rootView = inflater.inflate(attachLayoutId(),container,false);
            initView(rootView);
            initEvent();
            loadData();
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (rootView != null) {
            ViewGroup parent = (ViewGroup)rootView.getParent();
            if (parent != null){
                // A View can have only one parent, so without this removal, returning the cached
                // view into a new container would throw.
                parent.removeView(rootView);
            }
        }
    }

    public abstract int attachLayoutId();
    public abstract void initView(View rootView);
    public abstract void initEvent();
    public abstract void loadData();
}
