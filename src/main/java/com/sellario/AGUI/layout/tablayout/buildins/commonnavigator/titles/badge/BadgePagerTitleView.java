/*
 * Wraps another pager title in a frame and lays an optional badge view over it. The inner title
 * fills the frame, and the badge is added after it. On each layout, the X and Y rules move the
 * badge's left or top edge to an anchor on the inner title's content plus an offset. When auto
 * cancel is on, which is the default, selecting the title drops the badge.
 */
package com.sellario.AGUI.layout.tablayout.buildins.commonnavigator.titles.badge;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.sellario.AGUI.layout.tablayout.buildins.commonnavigator.abs.IPagerTitleView;

/**
 * 支持显示角标的标题：内层标题铺满本视图，角标按规则叠在其内容旁边。
 * Every title callback is passed on to the inner title; the content bounds are the inner title's.
 */
public class BadgePagerTitleView extends FrameLayout implements IPagerTitleView {
    private IPagerTitleView mInnerPagerTitleView;
    private View mBadgeView;
    /**
     * 选中时是否自动移除角标
     */
    private boolean mAutoCancelBadge = true;
    /**
     * Either rule may be null; that axis then keeps the frame's own placement.
     */
    private BadgeRule mXBadgeRule;
    private BadgeRule mYBadgeRule;

    public BadgePagerTitleView(Context context) {
        super(context);
    }

    @Override
    public void onSelected(int index, int totalCount) {
        if (mInnerPagerTitleView != null) {
            mInnerPagerTitleView.onSelected(index, totalCount);
        }
        // The badge is removed, not hidden, so the caller must pass it to setBadgeView again to
        // show it later.
        if (mAutoCancelBadge) {
            setBadgeView(null);
        }
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        if (mInnerPagerTitleView != null) {
            mInnerPagerTitleView.onDeselected(index, totalCount);
        }
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent) {
        if (mInnerPagerTitleView != null) {
            mInnerPagerTitleView.onLeave(index, totalCount, leavePercent);
        }
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent) {
        if (mInnerPagerTitleView != null) {
            mInnerPagerTitleView.onEnter(index, totalCount, enterPercent);
        }
    }

    /**
     * Places the badge by its rules once the inner title is laid out; without a rule the badge
     * keeps its place at the top left.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // A title that is not a View has no position in this frame, so the badge is not moved.
        if (mInnerPagerTitleView instanceof View && mBadgeView != null) {
            View inner = (View) mInnerPagerTitleView;
            if (mXBadgeRule != null) {
                int x = inner.getLeft() + anchorPosition(mXBadgeRule.getAnchor()) + mXBadgeRule.getOffset();
                // super.onLayout has just laid the badge out again, so shifting by the difference
                // lands it exactly at x and does not pile up over passes. For example, content
                // right 140 with offset -10 and badge left 0 moves it by 130.
                mBadgeView.offsetLeftAndRight(x - mBadgeView.getLeft());
            }
            if (mYBadgeRule != null) {
                int y = inner.getTop() + anchorPosition(mYBadgeRule.getAnchor()) + mYBadgeRule.getOffset();
                mBadgeView.offsetTopAndBottom(y - mBadgeView.getTop());
            }
        }
    }

    /**
     * Returns a position in the inner title's own coordinates, which onLayout turns into frame
     * coordinates. Any anchor other than CONTENT_RIGHT, including null, gives the content top. It
     * must only be called while an inner title is set.
     */
    private int anchorPosition(BadgeAnchor anchor) {
        if (anchor == BadgeAnchor.CONTENT_RIGHT) {
            return mInnerPagerTitleView.getContentRight();
        }
        return mInnerPagerTitleView.getContentTop();
    }

    @Override
    public int getContentLeft() {
        return mInnerPagerTitleView == null ? 0 : mInnerPagerTitleView.getContentLeft();
    }

    @Override
    public int getContentTop() {
        return mInnerPagerTitleView == null ? 0 : mInnerPagerTitleView.getContentTop();
    }

    @Override
    public int getContentRight() {
        // With no inner title, the whole frame counts as content.
        return mInnerPagerTitleView == null ? getWidth() : mInnerPagerTitleView.getContentRight();
    }

    @Override
    public int getContentBottom() {
        return mInnerPagerTitleView == null ? getHeight() : mInnerPagerTitleView.getContentBottom();
    }

    public void setInnerPagerTitleView(IPagerTitleView innerPagerTitleView) {
        if (mInnerPagerTitleView == innerPagerTitleView) {
            return;
        }
        mInnerPagerTitleView = innerPagerTitleView;
        // This also drops the badge, which is why it is added again below.
        removeAllViews();
        // A title that is not a View still receives the callbacks but is not shown.
        if (mInnerPagerTitleView instanceof View) {
            addView((View) mInnerPagerTitleView,
                    new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        // The badge is added after the title so it is drawn on top.
        if (mBadgeView != null) {
            addView(mBadgeView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
    }

    /**
     * @param badgeView 角标视图；null 移除角标。一个视图可以从别的标题移过来
     */
    public void setBadgeView(View badgeView) {
        // Passing the current badge again returns here, so it is neither removed nor re-added.
        if (mBadgeView == badgeView) {
            return;
        }
        if (mBadgeView != null) {
            removeView(mBadgeView);
        }
        mBadgeView = badgeView;
        if (mBadgeView != null) {
            // addView fails for a view that still has a parent, so a badge moved from another
            // title is detached first.
            if (mBadgeView.getParent() instanceof ViewGroup) {
                ((ViewGroup) mBadgeView.getParent()).removeView(mBadgeView);
            }
            addView(mBadgeView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
    }

    public void setXBadgeRule(BadgeRule badgeRule) {
        // Requests a new layout so that onLayout places the badge by the new rule.
        mXBadgeRule = badgeRule;
        requestLayout();
    }

    public void setYBadgeRule(BadgeRule badgeRule) {
        mYBadgeRule = badgeRule;
        requestLayout();
    }

    /**
     * This is read only in onSelected, so turning it off does not bring back a badge that was
     * already removed.
     */
    public void setAutoCancelBadge(boolean autoCancelBadge) {
        mAutoCancelBadge = autoCancelBadge;
    }
}
