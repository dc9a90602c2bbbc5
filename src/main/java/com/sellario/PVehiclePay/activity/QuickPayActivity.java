/*
 * Shows the screen built by QuickPayView and attaches swipe-to-finish behaviour to the activity.
 * Resume and destroy are relayed to the view, while onStop only logs. The view therefore hears
 * about being shown again and being destroyed, but not about being stopped.
 */
package com.sellario.PVehiclePay.activity;

import android.os.Bundle;
import android.view.View;

import com.sellario.PVehiclePay.base.BaseActivity;
import com.sellario.PVehiclePay.swip.SwipeToFinishView;
import com.sellario.PVehiclePay.view.QuickPayView;
import com.sellario.XlogLib.XjjLogManagerUtil;

public class QuickPayActivity extends BaseActivity {
    private static final String TAG = "QuickPayActivity";
    /**
     * Field, so the lifecycle methods below can reach the view; each checks for null first.
     */
    private QuickPayView quickPayView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        XjjLogManagerUtil.d(TAG, "onCreate...");
        super.onCreate(savedInstanceState);
        quickPayView = new QuickPayView(QuickPayActivity.this);
        View view = quickPayView.getView();
        setContentView(view);
        // Not stored; it is created only after the content is in place.
        new SwipeToFinishView(QuickPayActivity.this);
    }

    @Override
    protected void onResume() {
        XjjLogManagerUtil.d(TAG, "onResume...");
        super.onResume();
        if(quickPayView !=null){
            quickPayView.onResume();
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
        if(quickPayView !=null){
            // Comes after super.onDestroy, so the view is released last.
            quickPayView.onDestroy();
        }
    }
}
