/*
 * Builds an AGUIDialog of each type through its Builder on one Robolectric activity, shows it, and
 * reads views in the dialog's window by id. The show helper waits until that window exists and is
 * showing, so every lookup and click below runs against a window that is up. The tests check the
 * shown texts, which callbacks run, when the window closes, and that showing several dialogs in a
 * row leaves only one fragment on the activity.
 */
package com.sellario.AGUI.dialog;

import static com.sellario.PVehiclePay.AppTestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.sellario.AGUI.R;
import com.sellario.AGUI.widget.AGUIProgressBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * AGUIDialog as the app builds it: each type shows its layout and its buttons call back.
 */
@RunWith(RobolectricTestRunner.class)
public class AGUIDialogTest {

    /**
     * JUnit makes a new instance for each test method, so each test gets its own activity and its
     * own fragment manager.
     */
    private final AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();

    /** Shows the dialog and waits until its window shows. */
    private static Dialog show(AGUIDialog.Builder builder) {
        AGUIDialog dialog = builder.show();
        // getDialog is checked for null first because the window may not exist yet right after
        // show returns.
        assertTrue(idleUntil(() -> dialog.getDialog() != null && dialog.getDialog().isShowing(), 3000));
        return dialog.getDialog();
    }

    private static String text(Dialog window, int id) {
        return ((TextView) window.findViewById(id)).getText().toString();
    }

    @Test
    public void messageDialogShowsItsTextAndItsButtonsCallBack() {
        List<String> calls = new ArrayList<>();
        Dialog window = show(new AGUIDialog.Builder(activity).asType(AGUIDialog.DIALOG_TIPS)
                .setContent("您确定要退出登录吗？")
                .setPositiveButton("确定", d -> {
                    calls.add("ok");
                    d.dismiss();
                })
                .setNegativeButton("取消", d -> calls.add("cancel")));
        assertEquals("您确定要退出登录吗？", text(window, R.id.dialog_content));
        assertEquals("确定", text(window, R.id.btn_ok));

        // The cancel callback only records its call and does not dismiss, so the window must still
        // be showing afterwards.
        window.findViewById(R.id.btn_cancel).performClick();
        assertTrue(window.isShowing());
        // The ok callback records "ok" and then dismisses, so it is the only tap that closes this
        // dialog.
        window.findViewById(R.id.btn_ok).performClick();
        assertEquals(Arrays.asList("cancel", "ok"), calls);
        // The close is polled rather than asserted at once, allowing the dismiss to take effect on
        // a later pass of the looper.
        assertTrue(idleUntil(() -> !window.isShowing(), 3000));
    }

    @Test
    public void inputDialogReturnsWhatWasTypedAndTheCheckbox() {
        List<String> inputs = new ArrayList<>();
        Dialog window = show(new AGUIDialog.Builder(activity).asType(AGUIDialog.DIALOG_INPUT_CONTENT)
                .setTitle("备注").showCheckbox("下次不再提示", true)
                .setInputListner((d, text, checked) -> inputs.add(text + "|" + checked)));

        // Nothing typed: the empty text is handed on as it is.
        window.findViewById(R.id.btn_ok).performClick();
        ((EditText) window.findViewById(R.id.dialog_content)).setText("粤A12345");
        // The checkbox started checked, so this tap turns it off and the second report carries
        // false.
        window.findViewById(R.id.checkbox).performClick();
        window.findViewById(R.id.btn_ok).performClick();

        // Each ok tap reports the text and the checkbox state joined by "|": first an empty text
        // with true, then the typed plate with false.
        assertEquals(Arrays.asList("|true", "粤A12345|false"), inputs);
        // Neither ok tap closes the input dialog, because the listener never calls dismiss.
        assertTrue(window.isShowing());
    }

    @Test
    public void everyOtherTypeShowsItsLayout() {
        // The two list types: a tapped row closes the dialog and reports its position.
        int[] picked = {-1};
        // Both list layouts are checked with the same items and listener, and picked is reset
        // after each pass so that a 1 left over from the first pass cannot satisfy the second.
        for (int type : new int[]{AGUIDialog.DIALOG_SINGLE_CHOICE_LIST, AGUIDialog.DIALOG_SINGLE_CHOICE_BOTTOM_UP}) {
            Dialog window = show(new AGUIDialog.Builder(activity).asType(type)
                    .setItems(new String[]{"拍照", "从相册选择"})
                    .setOnItemClickListener((d, position) -> picked[0] = position));
            ListView list = window.findViewById(R.id.list_view);
            assertEquals("从相册选择", list.getAdapter().getItem(1));
            // performItemClick with position 1 and id 1 acts as a tap on the second row. The
            // listener must receive 1, and the dialog must close without the listener dismissing
            // it.
            list.performItemClick(null, 1, 1);
            assertEquals(type + " picked", 1, picked[0]);
            assertTrue(idleUntil(() -> !window.isShowing(), 3000));
            picked[0] = -1;
        }

        assertEquals("正在登录，请稍候...", text(show(new AGUIDialog.Builder(activity)
                .asType(AGUIDialog.DIALOG_LOADING).setContent("正在登录，请稍候...")), R.id.dialog_content));
        // Both progress types are expected to show the content text and to hold an AGUIProgressBar
        // under the same id.
        for (int type : new int[]{AGUIDialog.DIALOG_HORIZONTAL_PROGRESSBAR, AGUIDialog.DIALOG_CIRCLE_PROGRESSBAR}) {
            Dialog window = show(new AGUIDialog.Builder(activity).asType(type).setContent("正在下载..."));
            assertEquals("正在下载...", text(window, R.id.dialog_content));
            assertTrue(window.findViewById(R.id.progressBar) instanceof AGUIProgressBar);
        }
        Dialog failed = show(new AGUIDialog.Builder(activity).asType(AGUIDialog.DIALOG_FAILED_TIPS).setTitle("加载失败"));
        assertEquals("加载失败", text(failed, R.id.dialog_title));
        // Only one AGUIDialog shows at a time: each show removed the one before.
        assertEquals(1, activity.getSupportFragmentManager().getFragments().size());
    }
}
