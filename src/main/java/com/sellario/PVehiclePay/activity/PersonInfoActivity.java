/*
 * Shows the screen built by PersonInfoView. The base class hooks are empty and no lifecycle step
 * is forwarded, so the view itself holds everything the screen does.
 */
package com.sellario.PVehiclePay.activity;

import android.os.Bundle;
import android.view.View;

import com.sellario.AGUI.arch.AGUIMvvMBaseActivity;
import com.sellario.AGUI.arch.BaseViewModel;
import com.sellario.PVehiclePay.view.PersonInfoView;
import com.sellario.XlogLib.XjjLogManagerUtil;

public class PersonInfoActivity extends AGUIMvvMBaseActivity<BaseViewModel> {
    private static final String TAG = "PersonInfoActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        XjjLogManagerUtil.d(TAG, "onCreate...");
        super.onCreate(savedInstanceState);
        // Passed straight to setContentView, so PersonInfoView is itself a View. The local
        // reference is dropped once the content is set.
        PersonInfoView personInfoView = new PersonInfoView(PersonInfoActivity.this);
        setContentView(personInfoView);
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
