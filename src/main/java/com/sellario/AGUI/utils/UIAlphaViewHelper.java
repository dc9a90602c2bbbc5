package com.sellario.AGUI.utils;

import android.view.View;

import java.lang.ref.WeakReference;

/**
 * Gives a view alpha feedback: half transparent while pressed or disabled, opaque otherwise. Both
 * kinds of feedback are on by default.
 */
public class UIAlphaViewHelper {

    private static final float NORMAL_ALPHA = 1f;
    private static final float PRESSED_ALPHA = 0.5f;
    private static final float DISABLED_ALPHA = 0.5f;

    /**
     * Held weakly so the helper never keeps its view alive.
     */
    private final WeakReference<View> mTarget;
    private boolean mChangeAlphaWhenPress = true;
    private boolean mChangeAlphaWhenDisable = true;

    public UIAlphaViewHelper(View target) {
        mTarget = new WeakReference<>(target);
    }

    /**
     * Pressing changes the alpha only while the view is enabled, so a disabled view keeps its
     * disabled alpha.
     */
    public void onPressedChanged(View current, boolean pressed) {
        View target = mTarget.get();
        if (target == null) {
            return;
        }
        if (current.isEnabled()) {
            target.setAlpha(mChangeAlphaWhenPress && pressed && current.isClickable()
                    ? PRESSED_ALPHA : NORMAL_ALPHA);
        } else if (mChangeAlphaWhenDisable) {
            target.setAlpha(DISABLED_ALPHA);
        }
    }

    public void onEnabledChanged(View current, boolean enabled) {
        View target = mTarget.get();
        if (target == null) {
            return;
        }
        target.setAlpha(mChangeAlphaWhenDisable && !enabled ? DISABLED_ALPHA : NORMAL_ALPHA);
    }

    public void setChangeAlphaWhenPress(boolean changeAlphaWhenPress) {
        mChangeAlphaWhenPress = changeAlphaWhenPress;
    }

    /**
     * Applies the new rule to the view's current enabled state right away.
     */
    public void setChangeAlphaWhenDisable(boolean changeAlphaWhenDisable) {
        mChangeAlphaWhenDisable = changeAlphaWhenDisable;
        View target = mTarget.get();
        if (target != null) {
            onEnabledChanged(target, target.isEnabled());
        }
    }
}
