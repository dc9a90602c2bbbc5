/*
 * Builds its views from the adapter each time it is attached to an AGUIMagicIndicator. Adjust mode
 * and the adapter are read only at that moment, so they must be set before attaching. After every
 * layout it measures the title rects, hands them to the indicator and scrolls to mCurrentIndex.
 * Page events then flow from the magic indicator into this class, which updates the titles'
 * selected, leave and enter states and forwards each event to the indicator. mCurrentIndex is kept
 * even before the views exist, so the page chosen earliest is shown once they are built.
 */
package com.sellario.AGUI.layout.tablayout.buildins.commonnavigator;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.sellario.AGUI.layout.tablayout.abs.IPagerNavigator;
import com.sellario.AGUI.layout.tablayout.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import com.sellario.AGUI.layout.tablayout.buildins.commonnavigator.abs.IPagerIndicator;
import com.sellario.AGUI.layout.tablayout.buildins.commonnavigator.abs.IPagerTitleView;

import java.util.ArrayList;
import java.util.List;

/**
 * 通用的 ViewPager 指示器：一行标题，下面叠一层指示器。
 * In adjust mode the titles share the full width equally and nothing scrolls; otherwise each
 * title takes its natural width inside a HorizontalScrollView, which keeps the selected title in
 * view. The views are built when the navigator is attached to an AGUIMagicIndicator.
 */
public class CommonNavigator extends FrameLayout implements IPagerNavigator {

    /**
     * Null in adjust mode, which makes scrollToTitle do nothing.
     */
    private HorizontalScrollView mScrollView;
    private LinearLayout mTitleContainer;
    private FrameLayout mIndicatorContainer;
    private IPagerIndicator mIndicator;

    private CommonNavigatorAdapter mAdapter;
    /**
     * 自适应模式，适用于数目固定的、少量的title
     */
    private boolean mAdjustMode;
    /**
     * Starts at 0 and changes only in onPageSelected.
     */
    private int mCurrentIndex;

    /**
     * Title and content bounds relative to the title container, refreshed on every layout.
     */
    private final List<Rect> mTitleRects = new ArrayList<>();
    private final List<Rect> mContentRects = new ArrayList<>();

    public CommonNavigator(Context context) {
        super(context);
    }

    /**
     * Read only by init, so a change after attaching takes effect only when the navigator is
     * attached again.
     */
    public void setAdjustMode(boolean adjustMode) {
        mAdjustMode = adjustMode;
    }

    /**
     * Also read only by init; the titles and indicator are asked for once per attach.
     */
    public void setAdapter(CommonNavigatorAdapter adapter) {
        mAdapter = adapter;
    }

    /**
     * @return 标题容器；在添加到 AGUIMagicIndicator 之前为 null
     */
    public LinearLayout getmTitleContainer() {
        return mTitleContainer;
    }

    private void init() {
        // Clearing first makes a repeated attach rebuild the layers rather than stack a second set
        // on top.
        removeAllViews();
        ViewGroup root;
        if (mAdjustMode) {
            root = new FrameLayout(getContext());
            addView(root, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            mScrollView = null;
        } else {
            mScrollView = new HorizontalScrollView(getContext());
            mScrollView.setHorizontalScrollBarEnabled(false);
            // Fill viewport stretches the root to the scroll view's width when the titles together
            // are narrower, so the indicator layer still spans the whole width.
            mScrollView.setFillViewport(true);
            addView(mScrollView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            root = new FrameLayout(getContext());
            mScrollView.addView(root, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }

        mTitleContainer = new LinearLayout(getContext());
        mTitleContainer.setOrientation(LinearLayout.HORIZONTAL);
        root.addView(mTitleContainer, new LayoutParams(
                mAdjustMode ? LayoutParams.MATCH_PARENT : LayoutParams.WRAP_CONTENT,
                LayoutParams.MATCH_PARENT));

        // The indicator layer lies over the titles and does not take touches.
        mIndicatorContainer = new FrameLayout(getContext());
        // Added after the title container, so it is drawn above the titles.
        root.addView(mIndicatorContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        // With no adapter the containers stay empty, getTitleCount returns 0 and the title
        // callbacks do nothing.
        if (mAdapter == null) {
            return;
        }
        int count = mAdapter.getCount();
        for (int i = 0; i < count; i++) {
            IPagerTitleView titleView = mAdapter.getTitleView(getContext(), i);
            // Only title views that are also Views are added; the others are dropped, and later
            // child indexes count only the added ones.
            if (titleView instanceof View) {
                LinearLayout.LayoutParams lp;
                if (mAdjustMode) {
                    // Width 0 with weight 1 splits the width equally; for example, 3 titles in
                    // 360px get 120px each.
                    lp = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f);
                } else {
                    lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
                }
                mTitleContainer.addView((View) titleView, lp);
            }
        }
        // Kept as a field even when it is not a View, so it still gets the page events without
        // being shown.
        mIndicator = mAdapter.getIndicator(getContext());
        if (mIndicator instanceof View) {
            mIndicatorContainer.addView((View) mIndicator,
                    new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        // Marks the title at mCurrentIndex as selected before the first layout, so it does not
        // briefly show all titles as unselected.
        updateTitleStates();
    }

    /**
     * Once the titles have their places, hands them to the indicator and shows the current page.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (mTitleContainer == null) {
            return;
        }
        // The rects are rebuilt on every layout, because title positions only exist after layout
        // and change when it does.
        preparePositionData();
        if (mIndicator != null) {
            mIndicator.onPositionDataProvide(mTitleRects, mContentRects);
            // Offset 0 places the indicator exactly on the current title without waiting for a
            // scroll event.
            mIndicator.onPageScrolled(mCurrentIndex, 0, 0);
        }
        // The jump is not animated, because a layout pass should not show scrolling.
        scrollToTitle(mCurrentIndex, false);
    }

    private void preparePositionData() {
        mTitleRects.clear();
        mContentRects.clear();
        for (int i = 0; i < mTitleContainer.getChildCount(); i++) {
            View v = mTitleContainer.getChildAt(i);
            // Children of the title container, so the bounds are already in the container's
            // coordinates.
            Rect titleRect = new Rect(v.getLeft(), v.getTop(), v.getRight(), v.getBottom());
            Rect contentRect = new Rect(titleRect);
            if (v instanceof IPagerTitleView) {
                IPagerTitleView titleView = (IPagerTitleView) v;
                // The content bounds are moved by the title's own origin; for example, a title at
                // left 100 with content from 20 to 80 gives a content rect from 120 to 180.
                contentRect.set(v.getLeft() + titleView.getContentLeft(), v.getTop() + titleView.getContentTop(),
                        v.getLeft() + titleView.getContentRight(), v.getTop() + titleView.getContentBottom());
            }
            mTitleRects.add(titleRect);
            mContentRects.add(contentRect);
        }
    }

    /**
     * 0 until init has built the container.
     */
    private int getTitleCount() {
        return mTitleContainer == null ? 0 : mTitleContainer.getChildCount();
    }

    private IPagerTitleView getTitle(int index) {
        View v = mTitleContainer.getChildAt(index);
        return v instanceof IPagerTitleView ? (IPagerTitleView) v : null;
    }

    private void updateTitleStates() {
        int count = getTitleCount();
        for (int i = 0; i < count; i++) {
            IPagerTitleView title = getTitle(i);
            if (title == null) {
                continue;
            }
            if (i == mCurrentIndex) {
                title.onSelected(i, count);
            } else {
                title.onDeselected(i, count);
            }
        }
    }

    /**
     * Centres the title in the scroll view; does nothing in adjust mode or before layout.
     */
    private void scrollToTitle(int index, boolean smooth) {
        // mTitleRects is empty until the first layout, so early calls do nothing; onLayout scrolls
        // later.
        if (mScrollView == null || index < 0 || index >= mTitleRects.size()) {
            return;
        }
        // Puts the title's centre in the middle of the viewport; a title centred at 500 in a 360px
        // scroll view gives x = 320. Values below 0, as for the first title, are clamped by
        // HorizontalScrollView.
        int x = mTitleRects.get(index).centerX() - mScrollView.getWidth() / 2;
        if (smooth) {
            mScrollView.smoothScrollTo(x, 0);
        } else {
            mScrollView.scrollTo(x, 0);
        }
    }

    /**
     * The title of the page on the left leaves and the one on its right enters as the offset
     * grows; the indicator moves along.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (mTitleContainer == null) {
            return;
        }
        int count = getTitleCount();
        // For position 1 at offset 0.3, title 1 gets onLeave(0.3) and title 2 gets onEnter(0.3);
        // the last title has no title to enter after it.
        if (position >= 0 && position < count) {
            IPagerTitleView leaving = getTitle(position);
            if (leaving != null) {
                leaving.onLeave(position, count, positionOffset);
            }
            if (position + 1 < count) {
                IPagerTitleView entering = getTitle(position + 1);
                if (entering != null) {
                    entering.onEnter(position + 1, count, positionOffset);
                }
            }
        }
        // The indicator gets the event even when position lies outside the titles;
        // LinePagerIndicator clamps it itself.
        if (mIndicator != null) {
            mIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        // Stored before the null check, so a selection made before attaching is used once init and
        // onLayout run.
        mCurrentIndex = position;
        if (mTitleContainer == null) {
            return;
        }
        updateTitleStates();
        // The scroll is animated here, unlike the instant jump in onLayout.
        scrollToTitle(position, true);
        if (mIndicator != null) {
            mIndicator.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (mIndicator != null) {
            mIndicator.onPageScrollStateChanged(state);
        }
    }

    @Override
    public void onAttachToMagicIndicator() {
        // Every attach rebuilds the views from the adapter and the current settings.
        init();
    }

    @Override
    public void onDetachFromMagicIndicator() {
        // Nothing is registered anywhere, so there is nothing to release.
    }
}
