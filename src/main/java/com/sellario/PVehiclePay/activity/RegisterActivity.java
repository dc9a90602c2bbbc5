/*
 * Shows the screen built by RegisterView. The base class hooks are empty and the view receives no
 * lifecycle calls from here.
 */
package com.sellario.PVehiclePay.activity;

import android.os.Bundle;
import android.view.View;

import com.sellario.AGUI.arch.AGUIMvvMBaseActivity;
import com.sellario.AGUI.arch.BaseViewModel;
import com.sellario.PVehiclePay.view.RegisterView;
import com.sellario.XlogLib.XjjLogManagerUtil;

public class RegisterActivity extends AGUIMvvMBaseActivity<BaseViewModel> {
    private static final String TAG = "RegisterActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Logged after super.onCreate, unlike most screens here, which log before it.
        XjjLogManagerUtil.d(TAG, "onCreate...");
        // RegisterView is itself a View and goes straight to setContentView; nothing keeps a
        // reference to it.
        RegisterView registerBaseView = new RegisterView(RegisterActivity.this);
        setContentView(registerBaseView);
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
