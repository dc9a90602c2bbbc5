// Stand-in for DragCloseHelper (com.dragclosehelper.library), which is not served.
// Working replacement: written from the app's calls, not from the library.
package com.dragclosehelper.library;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * Drag-down-to-close: feed it every touch event of the page (handleEvent). A vertical drag moves
 * and shrinks the child view; let go past a fifth of the parent's height and the page is asked to
 * close, else the child springs back.
 */
public class DragCloseHelper {

    /**
     * The share of the parent's height a drag must pass to close the page.
     */
    private static final float CLOSE_FRACTION = 0.2f;
    /**
     * The child's scale when dragged the parent's full height.
     */
    private static final float MIN_SCALE = 0.4f;
    private static final long RESET_DURATION = 200;

    private final int touchSlop;
    private boolean shareElementMode;
    private View parentV;
    private View childV;
    private DragCloseListener dragCloseListener;

    private float downX;
    private float downY;
    private boolean dragging;

    public DragCloseHelper(Context context) {
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * True when the page closes with a shared-element transition; handed on to dragClose.
     */
    public void setShareElementMode(boolean shareElementMode) {
        this.shareElementMode = shareElementMode;
    }

    /**
     * @param parent the view the child is dragged in
     * @param child  the view that follows the finger
     */
    public void setDragCloseViews(View parent, View child) {
        this.parentV = parent;
        this.childV = child;
    }

    public void setDragCloseListener(DragCloseListener dragCloseListener) {
        this.dragCloseListener = dragCloseListener;
    }

    /**
     * @return true while a drag runs: the event is used up and must not go on to the views
     */
    public boolean handleEvent(MotionEvent event) {
        if (parentV == null || childV == null) {
            return false;
        }
        if (!dragging && dragCloseListener != null && dragCloseListener.intercept()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getRawX();
                downY = event.getRawY();
                dragging = false;
                return false;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - downX;
                float dy = event.getRawY() - downY;
                if (!dragging) {
                    if (event.getPointerCount() > 1 || dy <= touchSlop || Math.abs(dy) <= Math.abs(dx)) {
                        return false;
                    }
                    dragging = true;
                    // The views saw the start of this gesture: end it for them.
                    MotionEvent cancel = MotionEvent.obtain(event);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    parentV.dispatchTouchEvent(cancel);
                    cancel.recycle();
                    if (dragCloseListener != null) {
                        dragCloseListener.dragStart();
                    }
                }
                float fraction = dragFraction(dy);
                float scale = 1 - fraction * (1 - MIN_SCALE);
                childV.setTranslationX(dx);
                childV.setTranslationY(dy);
                childV.setScaleX(scale);
                childV.setScaleY(scale);
                if (dragCloseListener != null) {
                    dragCloseListener.dragging(fraction);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!dragging) {
                    return false;
                }
                dragging = false;
                float upDy = event.getRawY() - downY;
                if (event.getActionMasked() == MotionEvent.ACTION_UP && dragFraction(upDy) >= CLOSE_FRACTION) {
                    if (dragCloseListener != null) {
                        dragCloseListener.dragClose(shareElementMode);
                    }
                } else {
                    reset();
                }
                return true;
            default:
                return dragging;
        }
    }

    /**
     * The share of the parent's height dragged downwards, from 0 to 1.
     */
    private float dragFraction(float dy) {
        int height = parentV.getHeight();
        if (height <= 0) {
            return 0;
        }
        return Math.max(0, Math.min(1, dy / height));
    }

    /**
     * Moves the child back, then reports dragCancel.
     */
    private void reset() {
        childV.animate()
                .translationX(0)
                .translationY(0)
                .scaleX(1)
                .scaleY(1)
                .setDuration(RESET_DURATION)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        childV.animate().setListener(null);
                        if (dragCloseListener != null) {
                            dragCloseListener.dragCancel();
                        }
                    }
                })
                .start();
    }

    /**
     * Follows the drag. intercept() is asked before each event of a gesture not yet dragging;
     * true leaves the event alone.
     */
    public interface DragCloseListener {

        boolean intercept();

        void dragStart();

        /**
         * @param progress the share of the parent's height dragged, from 0 to 1
         */
        void dragging(float progress);

        void dragClose(boolean isShareElementMode);

        void dragCancel();
    }
}
