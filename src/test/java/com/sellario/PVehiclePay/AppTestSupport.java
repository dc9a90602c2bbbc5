package com.sellario.PVehiclePay;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.sellario.backend.BackendStandIn;
import com.sellario.host.AppHost;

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
}
