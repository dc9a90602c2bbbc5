package com.sellario.MediaLib.transition;

/**
 * Told when TransitionController's enter animation has finished.
 */
public interface TransitionCallback {
    void onTransitionStop();
}
