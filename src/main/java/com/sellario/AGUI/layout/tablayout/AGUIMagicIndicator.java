/*
 * Hosts a single navigator and forwards page-scroll, page-selected and scroll-state events to it,
 * so any paging source can drive the tab strip through these three calls. A navigator that is a
 * View becomes the only full-size child, and events that arrive while no navigator is set are
 * dropped.
 */
package com.sellario.AGUI.layout.tablayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.sellario.AGUI.layout.tablayout.abs.IPagerNavigator;

/**
 * 这个类主要仿照ViewPager的做法，外部想知道移动到哪个位置了，
 * 可以做一些操作，无论外部是ViewPager还是其他类型的，只要来一个位置的改变，
 * 这里都统一管理，然后分发给指示器栏来控制如何显示
 */

public class AGUIMagicIndicator extends FrameLayout {

    private IPagerNavigator mNavigator;

    public AGUIMagicIndicator(Context context) {
        super(context);
    }

    public AGUIMagicIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (mNavigator != null) {
            mNavigator.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    public void onPageSelected(int position) {
        if (mNavigator != null) {
            mNavigator.onPageSelected(position);
        }
    }

    public void onPageScrollStateChanged(int state) {
        if (mNavigator != null) {
            mNavigator.onPageScrollStateChanged(state);
        }
    }

    public IPagerNavigator getNavigator() {
        return mNavigator;
    }

    public void setNavigator(IPagerNavigator navigator) {
        // Setting the same instance again returns early, so the current view is not detached and
        // re-added.
        if (mNavigator == navigator) {
            return;
        }
        if (mNavigator != null) {
            mNavigator.onDetachFromMagicIndicator();
        }
        mNavigator = navigator;
        // Children are cleared even when the new navigator is null or not a View, which leaves the
        // container empty. onAttachToMagicIndicator runs only for View navigators, after addView.
        removeAllViews();
        if (mNavigator instanceof View) {
            LayoutParams lp = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            addView((View) mNavigator, lp);
            mNavigator.onAttachToMagicIndicator();
        }
    }
}
