package com.sellario.MediaLib.transition;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Interpolator;

/**
 * Runs an enter transition on one view: it starts scaled and moved onto the rectangle of a
 * TransitionParam and grows to its own full bounds. Build it with TransitionController.Builder.
 */
public class TransitionController {

    private final View view;
    private final Interpolator interpolator;
    private final int duration;

    private ValueAnimator animator;
    private ViewTreeObserver.OnPreDrawListener preDrawListener;
    private TransitionCallback callback;

    private TransitionController(Builder builder) {
        this.view = builder.view;
        this.interpolator = builder.interpolator;
        this.duration = builder.duration;
    }

    /**
     * The view may not be laid out yet (e.g. when called from onCreate), so the animation starts
     * on its first pre-draw, when its size and position are known. The callback runs on the main
     * thread when the view has reached full size; with an empty rectangle it runs at once.
     */
    public void transitionEnter(final TransitionParam param, TransitionCallback callback) {
        this.callback = callback;
        if (param == null || param.width <= 0 || param.height <= 0) {
            notifyStop();
            return;
        }
        preDrawListener = new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                view.getViewTreeObserver().removeOnPreDrawListener(this);
                preDrawListener = null;
                startEnter(param);
                return true;
            }
        };
        view.getViewTreeObserver().addOnPreDrawListener(preDrawListener);
    }

    private void startEnter(TransitionParam param) {
        if (view.getWidth() == 0 || view.getHeight() == 0) {
            notifyStop();
            return;
        }
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        // Scaled about the top-left corner, so the translation is simply the offset between the
        // two top-left corners.
        final float startScaleX = (float) param.width / view.getWidth();
        final float startScaleY = (float) param.height / view.getHeight();
        final float startX = param.left - location[0];
        final float startY = param.top - location[1];
        view.setPivotX(0);
        view.setPivotY(0);
        // Applied now, so the first frame drawn already shows the start rectangle.
        view.setScaleX(startScaleX);
        view.setScaleY(startScaleY);
        view.setTranslationX(startX);
        view.setTranslationY(startY);

        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(duration);
        if (interpolator != null) {
            animator.setInterpolator(interpolator);
        }
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float fraction = (float) animation.getAnimatedValue();
                view.setScaleX(startScaleX + (1f - startScaleX) * fraction);
                view.setScaleY(startScaleY + (1f - startScaleY) * fraction);
                view.setTranslationX(startX * (1f - fraction));
                view.setTranslationY(startY * (1f - fraction));
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                animator = null;
                notifyStop();
            }
        });
        animator.start();
    }

    private void notifyStop() {
        if (callback != null) {
            callback.onTransitionStop();
        }
    }

    /**
     * Stops a pending or running transition without calling the callback, and leaves the view at
     * full size. Call it when the host is destroyed.
     */
    public void transitionRelease() {
        callback = null;
        if (preDrawListener != null) {
            view.getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
            preDrawListener = null;
        }
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        view.setScaleX(1f);
        view.setScaleY(1f);
        view.setTranslationX(0f);
        view.setTranslationY(0f);
    }

    public static class Builder {
        private View view;
        private Interpolator interpolator;
        private int duration = 300;

        public Builder() {
        }

        /**
         * The view to animate, normally the page's root layout.
         */
        public Builder with(View view) {
            this.view = view;
            return this;
        }

        public Builder setInterpolator(Interpolator interpolator) {
            this.interpolator = interpolator;
            return this;
        }

        /**
         * Length of the enter animation in milliseconds (300 if not set).
         */
        public Builder duration(int duration) {
            this.duration = duration;
            return this;
        }

        public TransitionController build() {
            return new TransitionController(this);
        }
    }
}
