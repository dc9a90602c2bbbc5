// Host of the app for runs (not a test of it): stands in for the Android system that starts the app.
// It starts the backend stand-in, launches the manifest's launcher activity under Robolectric, follows
// every activity the app starts and writes each screen the app shows (texts and a PNG).
package com.sellario.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.sellario.PVehiclePay.utils.GlobalValue;
import com.sellario.backend.BackendStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

/**
 * Starts the app the way Android would:
 * {@code mvn -B -ntp test -Dtest=AppHost -Dsurefire.failIfNoSpecifiedTests=false}.
 * <p>
 * The backend stand-in listens on 127.0.0.1 at the port of the app's server setting
 * (GlobalValue.ROOT_CONTEXT, from R.string.server_root), so the app's calls reach it. The launcher
 * activity of the manifest (MAIN/LAUNCHER) is started, and every activity the app starts is
 * followed; the app's own code decides everything else. The display is a phone's: 360x640 dp at
 * xhdpi (720x1280 pixels). Each screen, once unchanged for a moment,
 * is written to the folder of the system property host.screens (default target/screens) as
 * NN-ActivityName.txt (the texts of the activity and of each dialog showing) and NN-ActivityName.png
 * (drawn by Robolectric's native graphics). The run ends when the app has no activity left, when
 * nothing new happens for a few seconds, or after two minutes.
 * <p>
 * The system property host.taps lists a user's taps, comma-separated button texts (e.g.
 * -Dhost.taps=同意): each is tapped, in order, once a view with that text shows.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppHost {

    /** JVM-wide key of the running stand-in (a system property holding the object). */
    private static final String BACKEND_KEY = AppHost.class.getName() + ".backend";
    /** App time run by one step; as much real time passes, so delayed posts come as on a device. */
    private static final long STEP_MS = 10;
    private static final long SETTLE_MS = 1500;
    private static final long QUIET_MS = 5000;
    private static final long BOUND_MS = 120000;

    private final Application app = RuntimeEnvironment.getApplication();
    /** The app's activities, the top one first. */
    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    /** Whether the top activity is resumed (not so while it waits to be destroyed). */
    private boolean topResumed;
    private File dir;
    private int screens;

    @Test
    public void start() throws Exception {
        backend();
        dir = new File(System.getProperty("host.screens", "target/screens"));
        dir.mkdirs();
        for (File old : dir.listFiles((d, name) -> name.endsWith(".txt") || name.endsWith(".png"))) {
            old.delete();
        }
        List<String> taps = new ArrayList<>();
        for (String tap : System.getProperty("host.taps", "").split(",")) {
            if (!tap.trim().isEmpty()) {
                taps.add(tap.trim());
            }
        }

        follow(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        String shown = null;
        boolean written = false;
        long start = System.currentTimeMillis();
        long changed = start;
        while (!stack.isEmpty() && System.currentTimeMillis() - start < BOUND_MS
                && System.currentTimeMillis() - changed < QUIET_MS) {
            step();
            Activity top = stack.peek().get();
            String screen = screenText(top);
            if (!screen.equals(shown)) {
                shown = screen;
                written = false;
                changed = System.currentTimeMillis();
            }
            Intent next = nextActivity();
            // A screen the app leaves for another activity is written even if it had no time to
            // settle; one that just finishes is gone.
            if (!written && (next != null || !top.isFinishing() && System.currentTimeMillis() - changed >= SETTLE_MS)) {
                write(top, screen);
                written = true;
            }
            if (next != null) {
                follow(next);
                changed = System.currentTimeMillis();
            } else if (top.isFinishing()) {
                close();
                changed = System.currentTimeMillis();
            } else if (written && !taps.isEmpty()) {
                View view = findShown(top, taps.get(0));
                if (view != null) {
                    System.out.println("AppHost: tap " + taps.remove(0));
                    while (!view.isClickable() && view.getParent() instanceof View) {
                        view = (View) view.getParent();
                    }
                    view.performClick();
                    changed = System.currentTimeMillis();
                }
            }
        }
        System.out.println("AppHost: end, " + screens + " screens in " + dir + (stack.isEmpty() ? ", the app has ended" : ""));
    }

    /**
     * The backend stand-in, started once per JVM on 127.0.0.1 at the port of the app's server
     * setting; later calls, from any test, reuse it.
     */
    public static synchronized BackendStandIn backend() {
        Object running = System.getProperties().get(BACKEND_KEY);
        if (running instanceof BackendStandIn) {
            return (BackendStandIn) running;
        }
        try {
            if (running != null) {
                // Started in another Robolectric sandbox (other class loader): it gives the port up.
                running.getClass().getMethod("stop").invoke(running);
            }
            BackendStandIn backend = new BackendStandIn();
            backend.start(URI.create(GlobalValue.ROOT_CONTEXT).getPort());
            System.getProperties().put(BACKEND_KEY, backend);
            return backend;
        } catch (ReflectiveOperationException | IOException e) {
            throw new IllegalStateException("backend stand-in did not start at " + GlobalValue.ROOT_CONTEXT, e);
        }
    }

    /**
     * One step of the app: the main looper runs what falls due in the next STEP_MS of app time
     * (Robolectric's clock), then background threads get that much real time.
     */
    public static void step() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(STEP_MS));
        try {
            Thread.sleep(STEP_MS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** The views of the type under root (root included) that show on screen, in tree order. */
    public static <T extends View> List<T> shownViews(View root, Class<T> type) {
        List<T> views = new ArrayList<>();
        if (root.isShown() && root.getGlobalVisibleRect(new Rect())) {
            if (type.isInstance(root)) {
                views.add(type.cast(root));
            }
            for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
                views.addAll(shownViews(((ViewGroup) root).getChildAt(i), type));
            }
        }
        return views;
    }

    /** The first shown text view under root whose text is the given text, or null. */
    public static TextView findViewByText(View root, String text) {
        for (TextView view : shownViews(root, TextView.class)) {
            if (view.getText().toString().equals(text)) {
                return view;
            }
        }
        return null;
    }

    /** The dialogs showing now, in the order they were shown (the top one last). */
    public static List<Dialog> showingDialogs() {
        List<Dialog> showing = new ArrayList<>();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                showing.add(dialog);
            }
        }
        return showing;
    }

    /** A view with the text in the top dialog first, then the ones below, then the activity. */
    private static View findShown(Activity activity, String text) {
        List<Dialog> dialogs = showingDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            View view = findViewByText(dialogs.get(i).getWindow().getDecorView(), text);
            if (view != null) {
                return view;
            }
        }
        return findViewByText(activity.getWindow().getDecorView(), text);
    }

    /** The activity's name, its texts, then each showing dialog's texts (a hint shows in []). */
    private static String screenText(Activity activity) {
        StringBuilder text = new StringBuilder(activity.getClass().getName()).append('\n');
        appendTexts(text, activity.getWindow().getDecorView());
        for (Dialog dialog : showingDialogs()) {
            text.append("--- dialog\n");
            appendTexts(text, dialog.getWindow().getDecorView());
        }
        return text.toString();
    }

    private static void appendTexts(StringBuilder text, View root) {
        for (TextView view : shownViews(root, TextView.class)) {
            if (view.getText().length() > 0) {
                text.append(view.getText()).append('\n');
            } else if (view.getHint() != null && view.getHint().length() > 0) {
                text.append('[').append(view.getHint()).append("]\n");
            }
        }
    }

    /** The next intent the app started for one of its own activities; others are only logged. */
    private Intent nextActivity() {
        Intent next;
        while ((next = shadowOf(app).getNextStartedActivity()) != null) {
            ComponentName component = next.resolveActivity(app.getPackageManager());
            if (component != null && component.getPackageName().equals(app.getPackageName())) {
                return next;
            }
            System.out.println("AppHost: not an activity of the app, not followed: " + next);
        }
        return null;
    }

    /** Starts the activity of the intent above the current one, as Android does. */
    private void follow(Intent intent) throws ClassNotFoundException {
        ComponentName component = intent.resolveActivity(app.getPackageManager());
        System.out.println("AppHost: start " + component.getClassName());
        ActivityController<? extends Activity> below = stack.peek();
        if (below != null && topResumed) {
            below.pause();
        }
        Class<? extends Activity> type = Class.forName(component.getClassName()).asSubclass(Activity.class);
        stack.push(Robolectric.buildActivity(type, intent).setup());
        if (below != null) {
            if (topResumed) {
                below.stop();
            }
            if (below.get().isFinishing()) {
                stack.remove(below);
                below.destroy();
            }
        }
        topResumed = true;
    }

    /** The top activity has finished: it goes, and the one below comes back unless it finishes too. */
    private void close() {
        ActivityController<? extends Activity> top = stack.pop();
        if (topResumed) {
            top.pause().stop();
        }
        top.destroy();
        topResumed = !stack.isEmpty() && !stack.peek().get().isFinishing();
        if (topResumed) {
            stack.peek().restart().resume();
        }
    }

    /** Writes NN-ActivityName.txt and .png: the activity's window, each dialog's window on top. */
    private void write(Activity activity, String screen) throws IOException {
        String name = String.format("%02d-%s", ++screens, activity.getClass().getSimpleName());
        Files.write(new File(dir, name + ".txt").toPath(), screen.getBytes(StandardCharsets.UTF_8));
        View decor = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        decor.draw(canvas);
        Rect display = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        for (Dialog dialog : showingDialogs()) {
            View view = dialog.getWindow().getDecorView();
            WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
            if ((params.flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0) {
                canvas.drawColor(Color.argb(Math.round(params.dimAmount * 255), 0, 0, 0));
            }
            Rect frame = new Rect();
            Gravity.apply(params.gravity, view.getWidth(), view.getHeight(), display, params.x, params.y, frame);
            canvas.save();
            canvas.translate(frame.left, frame.top);
            view.draw(canvas);
            canvas.restore();
        }
        try (OutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("AppHost: " + name + "\n" + screen);
    }
}
