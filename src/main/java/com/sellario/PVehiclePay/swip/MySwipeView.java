/*
 * Implements swipe-right-to-close for an activity. setActivity moves the activity's content view
 * out of its parent into this FrameLayout, then puts this layout where the content was, so every
 * touch on the content passes through here first. onInterceptTouchEvent records the down point and
 * claims only a clear rightward horizontal drag. onTouchEvent then slides the content with
 * translationX; on release it either animates the content off-screen and finishes the activity, or
 * springs it back to 0. The down coordinates stored during interception are the origin for all
 * later movement.
 */
package com.sellario.PVehiclePay.swip;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 做侧滑关闭的容器
 */
public class MySwipeView extends FrameLayout {

    /**
     * Set on ACTION_DOWN in shouldInterceptEvent and read by processTouchEvent as the drag origin,
     * so interception must see the down event first.
     */
    private float intercept_X = 0;
    private float intercept_Y = 0;
    private int touchSlop = 0;

    private Activity activity;

    private ViewGroup decorView;

    private View contentView;

    public MySwipeView(Context context) {
        this(context, null);
    }

    public MySwipeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MySwipeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();

        // Fills the parent so the wrapper covers exactly the area the content view used to occupy.
        LayoutParams enclosingLP = new LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT
        );
        setLayoutParams(enclosingLP);

    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return shouldInterceptEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        processTouchEvent(event);

        // Consuming every event it receives keeps MOVE and UP events flowing here after a drag has
        // been intercepted.
        return true;
    }

    /**
     * Must be called once before any touch reaches this view, since contentView and activity are
     * only set here.
     */
    public void setActivity(Activity activity) {
        this.activity = activity;

        initCoverView();
    }

    private void initCoverView() {
        decorView = (ViewGroup) activity.getWindow().getDecorView();
        contentView = decorView.findViewById(android.R.id.content);

        ViewGroup contentParent = (ViewGroup) contentView.getParent();

        // A view can have only one parent, so it must be detached before addView or addView throws
        // IllegalStateException.
        contentParent.removeView(contentView);
        this.addView(contentView);

        // Gives the sliding content an opaque background, so the area uncovered behind it is not
        // mixed with the content's own pixels.
        contentView.setBackgroundColor(Color.WHITE);

        contentParent.addView(this);

    }

    private boolean shouldInterceptEvent(MotionEvent event) {
        boolean isIntercept = false;

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                intercept_X = event.getX();
                intercept_Y = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:

                float _dY = Math.abs(event.getY() - intercept_Y);
                float _dX = Math.abs(event.getX() - intercept_X);

                // 仅拦截明显向右的水平滑动
                isIntercept = !(_dY >= touchSlop * 3
                        || _dY > _dX
                        || event.getX() - intercept_X < touchSlop);

                break;
            case MotionEvent.ACTION_UP:
                break;
        }

        return isIntercept;
    }

    private void processTouchEvent(MotionEvent event) {

        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:

                float _x = event.getX() - intercept_X;
                float _y = event.getY() - intercept_Y;

                // The vertical test is signed, so an upward drift passes. Small rightward offsets
                // within the slop leave the current translation as it is.
                if (_x > touchSlop && _y < touchSlop) {
                    contentView.setTranslationX(_x);
                }

                break;
            case MotionEvent.ACTION_UP:

                // Integer third of the measured width: at 1080 px wide, a translation of 360 or
                // more closes the activity, and anything less springs back.
                if (contentView.getTranslationX() >= contentView.getMeasuredWidth() / 3) {
                    collapse();
                } else {
                    open();
                }

                break;
        }

    }

    private void open() {
        contentView.clearAnimation();

        // Animates from the current offset back to 0 with default duration.
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(contentView, View.TRANSLATION_X, 0);
        objectAnimator.start();
    }

    private void collapse() {
        contentView.clearAnimation();

        // Slides the content fully off to the right, and finishes the activity only when the
        // animation ends, so the exit is visible.
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(contentView, View.TRANSLATION_X, contentView.getMeasuredWidth());

        objectAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                activity.finish();
            }
        });

        objectAnimator.start();
    }

}
