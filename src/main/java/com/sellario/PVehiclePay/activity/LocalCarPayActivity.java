/*
 * Shows the screen built by LocalCarPayView and attaches swipe-to-finish behaviour to the
 * activity. Resume and destroy are relayed to the view, while onStop only writes a log line, so
 * the view is not told when the activity stops.
 */
package com.sellario.PVehiclePay.activity;

import android.os.Bundle;
import android.view.View;

import com.sellario.PVehiclePay.base.BaseActivity;
import com.sellario.PVehiclePay.swip.SwipeToFinishView;
import com.sellario.PVehiclePay.view.LocalCarPayView;
import com.sellario.XlogLib.XjjLogManagerUtil;

public class LocalCarPayActivity extends BaseActivity{
    private static final String TAG = "LocalCarPayActivity";
    /**
     * Kept as a field so onResume and onDestroy can reach the view; both check it for null before
     * calling it.
     */
    private LocalCarPayView localCarPayView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        XjjLogManagerUtil.d(TAG, "onCreate...");
        super.onCreate(savedInstanceState);
        localCarPayView = new LocalCarPayView(LocalCarPayActivity.this);
        View view = localCarPayView.getView();
        setContentView(view);
        // The SwipeToFinishView instance is not stored. It is built with this activity only after
        // the content view is set.
        new SwipeToFinishView(LocalCarPayActivity.this);
    }

    @Override
    protected void onResume() {
        XjjLogManagerUtil.d(TAG, "onResume...");
        super.onResume();
        if(localCarPayView!=null){
            localCarPayView.onResume();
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
        // Runs after super.onDestroy, so the view is torn down after the activity's own teardown
        // has finished.
        if(localCarPayView!=null){
            localCarPayView.onDestroy();
        }
    }
}
