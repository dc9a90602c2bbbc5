package com.sellario.PVehiclePay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.sellario.backend.BackendStandIn;
import com.sellario.host.AppHost;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Helpers for Robolectric tests of the app. The backend stand-in runs once per JVM at the port of
 * the app's server setting; the main looper runs as under {@link AppHost}, with app time going on,
 * so delayed posts and background replies arrive.
 */
public final class AppTestSupport {

    private AppTestSupport() {
    }

    /** The backend stand-in, started on first use and then shared by every test. */
    public static BackendStandIn backend() {
        return AppHost.backend();
    }

    /** Runs the app until the condition holds or timeoutMs pass; returns whether it holds. */
    public static boolean idleUntil(BooleanSupplier condition, long timeoutMs) {
        long end = System.currentTimeMillis() + timeoutMs;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                return false;
            }
            AppHost.step();
        }
        return true;
    }

    /** The next activity intent the app starts within timeoutMs, or null. */
    public static Intent nextStartedActivity(long timeoutMs) {
        Intent[] next = new Intent[1];
        idleUntil(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null, timeoutMs);
        return next[0];
    }

    /** The topmost showing dialog that shows a view with this text, or null. */
    public static Dialog showingDialog(String text) {
        List<Dialog> dialogs = AppHost.showingDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            if (findViewByText(dialogs.get(i).getWindow().getDecorView(), text) != null) {
                return dialogs.get(i);
            }
        }
        return null;
    }

    /** The first shown text view under root whose text is the given text, or null. */
    public static TextView findViewByText(View root, String text) {
        return AppHost.findViewByText(root, text);
    }

    /** The views of the type under root that show on screen, in tree order. */
    public static <T extends View> List<T> shownViews(View root, Class<T> type) {
        return AppHost.shownViews(root, type);
    }

    public static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The next activity the app starts, which must be of this type. */
    public static Intent started(Class<? extends Activity> type) {
        Intent next = nextStartedActivity(5000);
        assertEquals(type.getName(), next.getComponent().getClassName());
        return next;
    }

    public static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    public static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    public static void click(Activity a, int id) throws InterruptedException {
        click(a.findViewById(id));
    }

    public static void click(View v) throws InterruptedException {
        Thread.sleep(25); // the views drop a second click within 20 ms
        v.performClick();
        idleUntil(() -> false, 30);
    }

    /** Taps the view and returns the text of the toast the app shows for it. */
    public static String tap(Activity a, int id) throws InterruptedException {
        ShadowToast.reset();
        click(a, id);
        assertTrue("toast", idleUntil(() -> ShadowToast.getLatestToast() != null, 5000));
        return ShadowToast.getTextOfLatestToast();
    }

    /** Types the (view id, text) pairs, taps the button and returns the toast shown. */
    public static String submit(Activity a, int button, Object... idsAndTexts) throws InterruptedException {
        for (int i = 0; i < idsAndTexts.length; i += 2) {
            type(a, (Integer) idsAndTexts[i], (String) idsAndTexts[i + 1]);
        }
        return tap(a, button);
    }
}
