// Stand-in for Cockroach (com.wanjian.cockroach), which is not served.
// Working replacement: written from the app's calls, not from the library.
package com.wanjian.cockroach;

/**
 * Receives the exceptions that Cockroach catches.
 */
public abstract class ExceptionHandler {

    /**
     * An exception no code caught ended a thread other than the main thread.
     */
    protected abstract void onUncaughtExceptionHappened(Thread thread, Throwable throwable);

    /**
     * An exception thrown on the main looper was caught; the main looper runs on.
     */
    protected abstract void onBandageExceptionHappened(Throwable throwable);

    /**
     * The first exception of the main looper was caught: from now on the app runs on in safe mode.
     * Called once, before that exception is handed on.
     */
    protected abstract void onEnterSafeMode();

    /**
     * An exception thrown while an activity was being created, started, resumed, paused, stopped
     * or destroyed was caught on the main looper: that screen may stay black. Called instead of
     * onBandageExceptionHappened.
     */
    protected abstract void onMayBeBlackScreen(Throwable throwable);
}
