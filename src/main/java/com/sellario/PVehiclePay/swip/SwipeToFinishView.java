/*
 * Adds swipe-to-close to an activity by wrapping its content in a MySwipeView when constructed.
 */
package com.sellario.PVehiclePay.swip;

import android.app.Activity;

/**
 * 侧滑关闭
 */
public class SwipeToFinishView {

    private final MySwipeView mySwipeView;

    public SwipeToFinishView(Activity activity) {

        mySwipeView = new MySwipeView(activity);
        mySwipeView.setActivity(activity);

    }

}
