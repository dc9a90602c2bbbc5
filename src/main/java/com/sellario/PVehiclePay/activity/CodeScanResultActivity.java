/*
 * Shows the root view of a CodeScanResultView as the screen. The finish override only calls the
 * superclass, so finishing works as in BaseActivity.
 */
package com.sellario.PVehiclePay.activity;

import android.os.Bundle;

import com.sellario.PVehiclePay.base.BaseActivity;
import com.sellario.PVehiclePay.view.CodeScanResultView;

public class CodeScanResultActivity extends BaseActivity {

    private CodeScanResultView codeScanResultView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        codeScanResultView = new CodeScanResultView(this);
        setContentView(codeScanResultView.getView());
    }

    @Override
    public void finish() {
        super.finish();
    }
}
