/*
 * Uses a CreateRefundAccountView as the whole screen. The MVVM base hooks are empty and no
 * reference to the view is kept, so nothing such as activity results or permission answers is
 * forwarded to it.
 */
package com.sellario.PVehiclePay.activity;

import android.os.Bundle;
import android.view.View;

import com.sellario.AGUI.arch.AGUIMvvMBaseActivity;
import com.sellario.AGUI.arch.BaseViewModel;
import com.sellario.PVehiclePay.view.CreateRefundAccountView;

public class CreateRefundAccountActivity extends AGUIMvvMBaseActivity<BaseViewModel> {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(new CreateRefundAccountView(this));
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
