/*
 * Shows the screen built by ForgetPasswordView, whose root View, taken from getView, becomes the
 * activity's content. The base class hooks are all empty and no lifecycle step is forwarded, so
 * the screen's logic sits entirely in that view.
 */
package com.sellario.PVehiclePay.activity;

import android.os.Bundle;
import android.view.View;

import com.sellario.AGUI.arch.AGUIMvvMBaseActivity;
import com.sellario.AGUI.arch.BaseViewModel;
import com.sellario.PVehiclePay.view.ForgetPasswordView;
import com.sellario.XlogLib.XjjLogManagerUtil;

public class ForgetPasswordActivity extends AGUIMvvMBaseActivity<BaseViewModel> {
    private static final String TAG = "ForgetPasswordActivity";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        XjjLogManagerUtil.d(TAG, "onCreate...");
        super.onCreate(savedInstanceState);
        // Only the root View from getView is kept, as content; the ForgetPasswordView object is
        // not stored in a field.
        ForgetPasswordView forgetPasswordBaseView = new ForgetPasswordView(this);
        View view = forgetPasswordBaseView.getView();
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
