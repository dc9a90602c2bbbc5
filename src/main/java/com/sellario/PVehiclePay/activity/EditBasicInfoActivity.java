/*
 * Shows the screen built by EditBasicInfoView and passes that view the results of activities
 * started from this screen. Permission answers go to PermissionUtils. The base class hooks
 * (initView, initEvent and the rest) are all empty, so the screen's behaviour lives in the view.
 */
package com.sellario.PVehiclePay.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.sellario.AGUI.arch.AGUIMvvMBaseActivity;
import com.sellario.AGUI.arch.BaseViewModel;
import com.sellario.CommonUtils.PermissionUtils;
import com.sellario.PVehiclePay.view.EditBasicInfoView;

public class EditBasicInfoActivity extends AGUIMvvMBaseActivity<BaseViewModel> {

    /**
     * Set in onCreate, and onActivityResult forwards to it directly, so it must exist before any
     * result arrives.
     */
    private EditBasicInfoView editBasicInfoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        editBasicInfoView = new EditBasicInfoView(this);
        setContentView(editBasicInfoView);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is passed on unfiltered, with its request code and data; the view decides
        // which request codes it acts on.
        editBasicInfoView.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The photo permissions are asked through PermissionUtils, which waits for this answer.
        PermissionUtils.onRequestPermissionsResult(requestCode, permissions, grantResults);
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
