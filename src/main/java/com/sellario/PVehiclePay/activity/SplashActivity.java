/*
 * Shows the screen built by SplashView, except when the launching intent carries
 * FLAG_ACTIVITY_BROUGHT_TO_FRONT. In that case the activity finishes at once and builds no
 * content. Immersion bar use is set before the base onCreate.
 */
package com.sellario.PVehiclePay.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.sellario.AGUI.arch.AGUIMvvMBaseActivity;
import com.sellario.AGUI.arch.BaseViewModel;
import com.sellario.PVehiclePay.view.SplashView;
import com.sellario.XlogLib.XjjLogManagerUtil;

public class SplashActivity extends AGUIMvvMBaseActivity<BaseViewModel> {
    private static final String TAG = "SplashActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        XjjLogManagerUtil.d(TAG, "onCreate()...");
        setUseImmersionBar(true);
        super.onCreate(savedInstanceState);
        // Launched again while the task is already running: just bring it back to front
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            // The return that follows keeps SplashView from being built for an activity that is
            // already closing.
            finish();
            return;
        }
        // Reached only on a launch without the brought-to-front flag; the view's root View from
        // getView becomes the content.
        SplashView splashView = new SplashView(this);
        View view = splashView.getView();
        setContentView(view);
    }

    @Override
    public void initView() {

    }

    @Override
    public void initEvent() {

    }

    @Override
    public void initData() {

    }

    @Override
    public void onClickRetry() {

    }

    @Override
    public void widgetOnClick(View v) {

    }

    @Override
    public void onViewDestroy() {

    }
}
