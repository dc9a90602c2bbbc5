/*
 * Uses an AddOrEditVehicleInfoView as the whole screen, hands activity results to it and hands
 * permission answers to PermissionUtils. The MVVM base hooks are all empty, so the screen's
 * behaviour lives in the view.
 */
package com.sellario.PVehiclePay.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.sellario.AGUI.arch.AGUIMvvMBaseActivity;
import com.sellario.AGUI.arch.BaseViewModel;
import com.sellario.CommonUtils.PermissionUtils;
import com.sellario.PVehiclePay.view.AddOrEditVehicleInfoView;

public class AddOrEditVehicleInfoActivity extends AGUIMvvMBaseActivity<BaseViewModel> {

    /**
     * Assigned in onCreate; onActivityResult dereferences it and relies on onCreate having run
     * first.
     */
    private AddOrEditVehicleInfoView addOrEditVehicleInfoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.addOrEditVehicleInfoView = new AddOrEditVehicleInfoView(this);
        setContentView(this.addOrEditVehicleInfoView);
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
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Activity results are delivered to the activity, not to the view, so each result is
        // passed on with its request and result codes unchanged.
        this.addOrEditVehicleInfoView.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The photo permissions are asked through PermissionUtils, which waits for this answer.
        PermissionUtils.onRequestPermissionsResult(requestCode, permissions, grantResults);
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
