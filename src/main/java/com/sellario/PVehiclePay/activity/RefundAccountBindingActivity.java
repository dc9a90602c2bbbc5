/*
 * Shows the screen built by RefundAccountBindingView. All base class hooks are empty and no
 * lifecycle step is forwarded, so the view carries the whole screen.
 */
package com.sellario.PVehiclePay.activity;

import android.os.Bundle;
import android.view.View;

import com.sellario.AGUI.arch.AGUIMvvMBaseActivity;
import com.sellario.AGUI.arch.BaseViewModel;
import com.sellario.PVehiclePay.view.RefundAccountBindingView;

public class RefundAccountBindingActivity extends AGUIMvvMBaseActivity<BaseViewModel> {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // RefundAccountBindingView is a View passed straight to setContentView; no field keeps it.
        RefundAccountBindingView refundAccountBindingView = new RefundAccountBindingView(RefundAccountBindingActivity.this);
        setContentView(refundAccountBindingView);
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
