/*
 * Uses a ChangePasswordView as the whole screen and logs creation. All MVVM base hooks are empty,
 * so the screen's behaviour lives in the view.
 */
package com.sellario.PVehiclePay.activity;

import android.os.Bundle;
import android.view.View;

import com.sellario.AGUI.arch.AGUIMvvMBaseActivity;
import com.sellario.AGUI.arch.BaseViewModel;
import com.sellario.PVehiclePay.view.ChangePasswordView;
import com.sellario.XlogLib.XjjLogManagerUtil;

public class ChangePasswordActivity extends AGUIMvvMBaseActivity<BaseViewModel> {

    private static final String TAG = "ChangePasswordActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        XjjLogManagerUtil.d(TAG, "onCreate...");
        super.onCreate(savedInstanceState);
        // Kept only as a local; nothing in this activity reaches the view later, so no results or
        // permission answers are forwarded to it.
        ChangePasswordView changePasswordView = new ChangePasswordView(this);
        setContentView(changePasswordView);
    }

    @Override
    public void initEvent() {

    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {

    }

    @Override
    public void widgetOnClick(View v) {

    }

    @Override
    public void onViewDestroy() {

    }

    @Override
    public void onClickRetry() {

    }
}
