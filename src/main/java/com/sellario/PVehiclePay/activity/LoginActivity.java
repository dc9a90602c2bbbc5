/*
 * Shows the screen built by LoginView and calls the view's onResume each time the activity
 * resumes. Immersion bar use is switched on before the base onCreate runs.
 */
package com.sellario.PVehiclePay.activity;

import android.os.Bundle;
import android.view.View;

import com.sellario.AGUI.arch.AGUIMvvMBaseActivity;
import com.sellario.AGUI.arch.BaseViewModel;
import com.sellario.PVehiclePay.view.LoginView;
import com.sellario.XlogLib.XjjLogManagerUtil;

public class LoginActivity extends AGUIMvvMBaseActivity<BaseViewModel> {

    private static final String TAG = "LoginActivity";
    private LoginView loginView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        XjjLogManagerUtil.i(TAG, "onCreate...");
        // Called ahead of super.onCreate, in the same order SplashActivity uses.
        setUseImmersionBar(true);
        super.onCreate(savedInstanceState);
        loginView = new LoginView(this);
        setContentView(loginView);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on the first resume after onCreate and again on every return to this screen, so the
        // view is told both times.
        loginView.onResume();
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
