/*
 * Makes an AGUIEmptyView the whole content of an activity and switches it between states, passing
 * a ViewHandler that counts retries. State 3 must show the no-data text with no retry button.
 * State 4 must show the retry button, and a tap on it must reach onClickRetry exactly once. dimiss
 * then hides the view.
 */
package com.sellario.AGUI.layout.emptyview;

import static com.sellario.PVehiclePay.AppTestSupport.findViewByText;
import static com.sellario.PVehiclePay.AppTestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The load-state view the refund screens show over their content (states 1, 3 and 4).
 */
@RunWith(RobolectricTestRunner.class)
public class AGUIEmptyViewTest {

    @Test
    public void retryOfTheFailedStateReachesOnClickRetry() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        AGUIEmptyView emptyView = new AGUIEmptyView(activity);
        activity.setContentView(emptyView);
        // A one-element array lets the anonymous handler change the count, since a captured local
        // must be effectively final.
        int[] retries = {0};
        ViewHandler handler = new ViewHandler() {
            @Override
            public void handleView(int type, View view) {
            }

            @Override
            public void onClickRetry() {
                retries[0]++;
            }
        };

        emptyView.showView(3, handler);
        // The state's views are polled for because they may appear only after the looper runs.
        // Checking for the missing retry text is what tells state 3 apart from state 4.
        assertTrue(idleUntil(() -> findViewByText(emptyView, "暂无数据") != null, 3000));
        assertNull(findViewByText(emptyView, "重新加载"));

        emptyView.showView(4, handler);
        assertTrue(idleUntil(() -> findViewByText(emptyView, "重新加载") != null, 3000));
        findViewByText(emptyView, "重新加载").performClick();
        assertEquals(1, retries[0]);

        emptyView.dimiss();
        // dimiss is expected to hide the view with GONE rather than remove it from the activity.
        assertEquals(View.GONE, emptyView.getVisibility());
    }
}
