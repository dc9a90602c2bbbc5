/*
 * Shows the screen built by OtherProvincesCarPayView and attaches swipe-to-finish behaviour to the
 * activity. Resume and destroy are relayed to the view; onStop only writes a log line. The flow
 * matches LocalCarPayActivity step for step.
 */
package com.sellario.PVehiclePay.activity;

import android.os.Bundle;
import android.view.View;

import com.sellario.PVehiclePay.base.BaseActivity;
import com.sellario.PVehiclePay.swip.SwipeToFinishView;
import com.sellario.PVehiclePay.view.OtherProvincesCarPayView;
import com.sellario.XlogLib.XjjLogManagerUtil;

public class OtherProvincesCarPayActivity extends BaseActivity{
    private static final String TAG = "LocalCarPayActivity";
    /**
     * Kept as a field so onResume and onDestroy can forward to the view, each after a null check.
     */
    private OtherProvincesCarPayView otherProvincesCarPayView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        XjjLogManagerUtil.d(TAG, "onCreate...");
        super.onCreate(savedInstanceState);
        otherProvincesCarPayView = new OtherProvincesCarPayView(OtherProvincesCarPayActivity.this);
        View view = otherProvincesCarPayView.getView();
        setContentView(view);
        // Built after setContentView and not stored; constructing it with this activity is all
        // this line does.
        new SwipeToFinishView(OtherProvincesCarPayActivity.this);
    }

    @Override
    protected void onResume() {
        XjjLogManagerUtil.d(TAG, "onResume...");
        super.onResume();
        if(otherProvincesCarPayView !=null){
            otherProvincesCarPayView.onResume();
        }
    }

    @Override
    protected void onStop() {
        XjjLogManagerUtil.d(TAG, "onStop...");
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        XjjLogManagerUtil.d(TAG, "onDestroy...");
        super.onDestroy();
        if(otherProvincesCarPayView !=null){
            // Called after super.onDestroy, so the view's cleanup follows the activity's own
            // teardown.
            otherProvincesCarPayView.onDestroy();
        }
    }
}
