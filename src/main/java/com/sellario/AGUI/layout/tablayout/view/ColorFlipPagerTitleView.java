/*
 * Adds drag feedback to the plain title: while the pages are dragged, each title switches colour
 * at the halfway point instead of fading.
 */
package com.sellario.AGUI.layout.tablayout.view;

import android.content.Context;

import com.sellario.AGUI.layout.tablayout.buildins.commonnavigator.titles.SimplePagerTitleView;

/**
 * 拖动时颜色在中点翻转的标题：离开或进入过半时换成另一种颜色。
 */
public class ColorFlipPagerTitleView extends SimplePagerTitleView {

    private static final float FLIP_PERCENT = 0.5f;

    public ColorFlipPagerTitleView(Context context) {
        super(context);
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent) {
        // At a leavePercent of 0.4 the title keeps its selected colour; from 0.5 on it shows the
        // normal one. onEnter mirrors this.
        setTextColor(leavePercent >= FLIP_PERCENT ? mNormalColor : mSelectedColor);
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent) {
        setTextColor(enterPercent >= FLIP_PERCENT ? mSelectedColor : mNormalColor);
    }
}
