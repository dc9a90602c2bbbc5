package com.sellario.AGUI.swipeback.app;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.sellario.AGUI.swipeback.AGUISwipeBackLayout;

/**
 * Activity 基类：从左边缘右滑关闭页面。
 * The layout exists from onCreate, so subclasses can set it up there; it takes over the content
 * in onPostCreate, after the subclass has set its content view.
 */
public abstract class AGUISwipeBackActivity extends AppCompatActivity {

    private AGUISwipeBackLayout mSwipeBackLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mSwipeBackLayout = new AGUISwipeBackLayout(this);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        mSwipeBackLayout.attachToActivity(this);
    }

    public AGUISwipeBackLayout getSwipeBackLayout() {
        return mSwipeBackLayout;
    }
}
