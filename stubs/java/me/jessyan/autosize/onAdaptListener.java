// Stand-in for AndroidAutoSize (me.jessyan.autosize), which is not served.
// Working replacement: written from the app's calls, not from the library.
package me.jessyan.autosize;

import android.app.Activity;

/**
 * Called around the adaptation of an activity's screen density.
 */
public interface onAdaptListener {

    /**
     * Before the density is adapted; the listener may still change the config (e.g. the screen
     * size).
     *
     * @param target   the object being adapted (the activity)
     * @param activity the activity being adapted
     */
    void onAdaptBefore(Object target, Activity activity);

    /**
     * After the density is adapted.
     */
    void onAdaptAfter(Object target, Activity activity);
}
