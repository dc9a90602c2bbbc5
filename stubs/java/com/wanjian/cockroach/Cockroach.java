// Stand-in for Cockroach (com.wanjian.cockroach), which is not served.
// Working replacement: written from the app's calls, not from the library.
package com.wanjian.cockroach;

import android.os.Handler;
import android.os.Looper;

/**
 * Keeps the app alive when code throws: exceptions on the main looper are caught and the looper
 * loops again; uncaught exceptions of other threads go to the handler instead of ending the app.
 */
public final class Cockroach {

    private static ExceptionHandler sExceptionHandler;
    private static boolean sInstalled = false;
    private static boolean sSafeMode = false;

    private Cockroach() {
    }

    /**
     * Installs the catching. Only the first call has an effect.
     */
    public static synchronized void install(ExceptionHandler exceptionHandler) {
        if (sInstalled) {
            return;
        }
        sInstalled = true;
        sExceptionHandler = exceptionHandler;

        // Runs the main looper inside a loop of our own: an exception thrown by a message leaves
        // Looper.loop() here instead of ending the main thread, and the looper is started again.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!isInLooperLoop()) {
                    // The main thread is not running Looper.loop() (a host that dispatches the
                    // messages itself, such as a JVM test runner): there is no loop to take over,
                    // and a loop started here would never give the thread back.
                    return;
                }
                while (true) {
                    try {
                        Looper.loop();
                    } catch (Throwable e) {
                        onMainLooperException(e);
                    }
                }
            }
        });

        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread t, Throwable e) {
                if (t == Looper.getMainLooper().getThread() && previous != null) {
                    // The main thread gets here only before the loop above runs: it has ended
                    // already, so the app cannot go on.
                    previous.uncaughtException(t, e);
                } else {
                    sExceptionHandler.onUncaughtExceptionHappened(t, e);
                }
            }
        });
    }

    private static void onMainLooperException(Throwable e) {
        if (!sSafeMode) {
            sSafeMode = true;
            sExceptionHandler.onEnterSafeMode();
        }
        if (isActivityLifecycleException(e)) {
            sExceptionHandler.onMayBeBlackScreen(e);
        } else {
            sExceptionHandler.onBandageExceptionHappened(e);
        }
    }

    /**
     * True when the current thread runs inside Looper.loop().
     */
    private static boolean isInLooperLoop() {
        for (StackTraceElement element : new Throwable().getStackTrace()) {
            if ("android.os.Looper".equals(element.getClassName()) && "loop".equals(element.getMethodName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * True when the exception (or one of its causes) passed through ActivityThread's handling of an
     * activity's lifecycle, e.g. handleLaunchActivity or performResumeActivity.
     */
    private static boolean isActivityLifecycleException(Throwable e) {
        for (Throwable t = e; t != null; t = t.getCause()) {
            for (StackTraceElement element : t.getStackTrace()) {
                if ("android.app.ActivityThread".equals(element.getClassName())
                        && element.getMethodName().contains("Activity")) {
                    return true;
                }
            }
        }
        return false;
    }
}
