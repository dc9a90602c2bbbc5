package com.sellario.AGUI.swipeback;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.core.view.ViewCompat;
import androidx.customview.widget.ViewDragHelper;

/**
 * 侧滑返回布局：从屏幕左边缘向右拖动页面，松手时拖过三成或向右快速滑动则关闭 Activity，
 * 否则页面弹回。
 * attachToActivity moves the activity's content into this layout. Only drags that start at the
 * tracked edge are taken; every other touch goes on to the views below as usual.
 */
public class AGUISwipeBackLayout extends FrameLayout {

    /** 左边缘，与 ViewDragHelper.EDGE_LEFT 相同 */
    private static final int EDGE_LEFT = ViewDragHelper.EDGE_LEFT;
    /** 松手时超过此比例即关闭 */
    private static final float SCROLL_THRESHOLD = 0.3f;
    /** 露出区域的最深遮罩 */
    private static final int SCRIM_COLOR = 0x99000000;

    private final ViewDragHelper mDragHelper;
    private Activity mActivity;
    private View mContentView;
    private boolean mEnable = true;
    private int mEdgeFlag = EDGE_LEFT;
    private float mScrollPercent;

    public AGUISwipeBackLayout(Context context) {
        this(context, null);
    }

    public AGUISwipeBackLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDragHelper = ViewDragHelper.create(this, new DragCallback());
        mDragHelper.setEdgeTrackingEnabled(mEdgeFlag);
    }

    /**
     * 是否启用滑动返回
     */
    public void setEnableGesture(boolean enable) {
        mEnable = enable;
    }

    /**
     * 设置可触发滑动的边缘；只支持左边缘(1)
     */
    public void setEdgeTrackingEnabled(int edgeFlags) {
        mEdgeFlag = edgeFlags & EDGE_LEFT;
        mDragHelper.setEdgeTrackingEnabled(mEdgeFlag);
    }

    /**
     * Takes the decor view's content root, puts it inside this layout and this layout in its
     * place. Call it once the content is set, e.g. from onPostCreate.
     */
    public void attachToActivity(Activity activity) {
        mActivity = activity;
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        View decorChild = decor.getChildAt(0);
        decor.removeView(decorChild);
        addView(decorChild);
        mContentView = decorChild;
        // Index 0 keeps views that others added to the decor (e.g. a status bar view) on top.
        decor.addView(this, 0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!mEnable || mContentView == null) {
            return false;
        }
        return mDragHelper.shouldInterceptTouchEvent(ev);
    }

    /**
     * Claims a touch only when it starts at the tracked edge or a drag is on, so touches that no
     * child wanted still reach the views behind (e.g. the decor view).
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mEnable || mContentView == null) {
            return false;
        }
        mDragHelper.processTouchEvent(event);
        return mDragHelper.getCapturedView() != null || mDragHelper.isEdgeTouched(mEdgeFlag);
    }

    @Override
    public void computeScroll() {
        if (mDragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    /**
     * Dims the strip the content has uncovered, fading out as the content leaves.
     */
    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        boolean result = super.drawChild(canvas, child, drawingTime);
        if (child == mContentView && child.getLeft() > 0) {
            int alpha = (int) ((SCRIM_COLOR >>> 24) * (1 - mScrollPercent));
            canvas.save();
            canvas.clipRect(0, 0, child.getLeft(), getHeight());
            canvas.drawColor(alpha << 24 | (SCRIM_COLOR & 0xffffff));
            canvas.restore();
        }
        return result;
    }

    private class DragCallback extends ViewDragHelper.Callback {

        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            return child == mContentView && mDragHelper.isEdgeTouched(mEdgeFlag, pointerId);
        }

        @Override
        public int getViewHorizontalDragRange(View child) {
            return child.getWidth();
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            return Math.min(child.getWidth(), Math.max(left, 0));
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            mScrollPercent = Math.abs((float) left / mContentView.getWidth());
            invalidate();
            // The page has left the screen: close without a second window animation.
            if (mScrollPercent >= 1 && !mActivity.isFinishing()) {
                mActivity.finish();
                mActivity.overridePendingTransition(0, 0);
            }
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            boolean close = xvel > mDragHelper.getMinVelocity()
                    || (xvel >= 0 && mScrollPercent > SCROLL_THRESHOLD);
            mDragHelper.settleCapturedViewAt(close ? releasedChild.getWidth() : 0, 0);
            invalidate();
        }
    }
}
