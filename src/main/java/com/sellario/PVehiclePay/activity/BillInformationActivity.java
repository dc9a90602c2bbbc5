/*
 * Shows a BillInformationView, adds swipe-to-finish and logs each lifecycle step. The view's
 * onDestroy is called when the activity is destroyed.
 */
package com.sellario.PVehiclePay.activity;

import android.os.Bundle;

import com.sellario.PVehiclePay.base.BaseActivity;
import com.sellario.PVehiclePay.swip.SwipeToFinishView;
import com.sellario.PVehiclePay.view.BillInformationView;
import com.sellario.XlogLib.XjjLogManagerUtil;

public class BillInformationActivity extends BaseActivity {

    private static final String TAG = "BillInformationActivity";

    private BillInformationView billInformationView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        XjjLogManagerUtil.d(TAG, "onCreate...");
        super.onCreate(savedInstanceState);
        billInformationView = new BillInformationView(this);
        setContentView(billInformationView.getView());
        // Built after setContentView; this class keeps no reference to it.
        new SwipeToFinishView(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        XjjLogManagerUtil.d(TAG, "onResume...");
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        XjjLogManagerUtil.d(TAG, "onRestart...");
    }

    @Override
    protected void onStop() {
        super.onStop();
        XjjLogManagerUtil.d(TAG, "onStop...");
    }

    @Override
    protected void onDestroy() {
        XjjLogManagerUtil.d(TAG, "onDestroy...");
        super.onDestroy();
        // The null check covers a destroy that comes before onCreate assigned the view.
        if (billInformationView != null) billInformationView.onDestroy();
    }
}
