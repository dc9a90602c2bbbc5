/*
 * Drives a RefundVehicleAdapter inside a RecyclerView on a Robolectric activity. The adapter
 * starts empty and then receives two rows parsed by JsonUtils, and the test waits until both rows
 * are attached before reading their views. Item taps and child taps are recorded into one list, so
 * the order of the recorded strings shows both which listener fired and the adapter position it
 * was given.
 */
package com.sellario.AGUI.arch.recyclerview;

import static com.sellario.PVehiclePay.AppTestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sellario.CommonUtils.JsonUtils;
import com.sellario.PVehiclePay.R;
import com.sellario.PVehiclePay.adapter.RefundVehicleAdapter;
import com.sellario.PVehiclePay.model.RefundVehicle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * BaseQuickAdapter under the app's refund vehicle list: rows bound, row and child taps reported.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseQuickAdapterTest {

    @Test
    public void bindsItemsAndReportsItemAndChildClicksWithTheirPositions() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        // Without a layout manager the RecyclerView lays out no children, so the child count
        // checked below would stay at 0.
        list.setLayoutManager(new LinearLayoutManager(activity));
        activity.setContentView(list);
        // As RefundVehicleFragment does: an empty adapter, then the list from the server.
        RefundVehicleAdapter adapter = new RefundVehicleAdapter(null);
        list.setAdapter(adapter);
        List<String> clicks = new ArrayList<>();
        adapter.setOnItemClickListener((a, view, position) -> clicks.add("item " + position));
        adapter.setOnItemChildClickListener((a, view, position) ->
                clicks.add(activity.getResources().getResourceEntryName(view.getId()) + " " + position));
        adapter.setNewData(JsonUtils.fromList("[{\"id\":1,\"car_num\":\"琼A12345\",\"year\":\"2023\",\"status\":\"已冻结\",\"edit\":\"false\"},"
                + "{\"id\":2,\"car_num\":\"琼B54321\",\"year\":\"2024\",\"status\":\"退费成功\",\"edit\":\"true\"}]", RefundVehicle.class));
        // Rows exist only after a layout pass, so the child count is polled through idleUntil for
        // up to 3000 ms instead of being asserted right after setNewData.
        assertTrue(idleUntil(() -> list.getChildCount() == 2, 3000));

        View second = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("琼B54321", ((TextView) second.findViewById(R.id.carNo)).getText().toString());
        // The model holds "2024" but the row is expected to show a suffix after it, so binding
        // changes the text and does not copy it.
        assertEquals("2024年", ((TextView) second.findViewById(R.id.carTime)).getText().toString());
        // The second row has edit "true" and shows its delete button, while the first has edit
        // "false" and hides it with GONE, not INVISIBLE.
        assertEquals(View.VISIBLE, second.findViewById(R.id.delete).getVisibility());
        assertEquals(View.GONE, list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.delete).getVisibility());

        second.performClick();
        second.findViewById(R.id.delete).performClick();
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.detail).performClick();
        // Three taps give three entries in order: the row tap goes to the item listener with
        // position 1, and the delete and detail taps go to the child listener, each with its own
        // row's position.
        assertEquals(Arrays.asList("item 1", "delete 1", "detail 0"), clicks);
        // Binding and clicks leave the data list in parsed order, with the first entry still
        // first.
        assertEquals("琼A12345", adapter.getData().get(0).getCar_num());
    }
}
