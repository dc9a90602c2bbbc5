/*
 * Connects a ViewPager to an AGUIMagicIndicator by forwarding every page event, then puts the
 * indicator on the pager's current page.
 */
package com.sellario.AGUI.layout.tablayout;

import androidx.viewpager.widget.ViewPager;

/**
 * 简化和 ViewPager 绑定
 */
public class ViewPagerHelper {

    /**
     * Forwards the pager's page events to the indicator and shows the pager's current page on it
     * right away.
     */
    public static void bind(final AGUIMagicIndicator magicIndicator, ViewPager viewPager) {
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                magicIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                magicIndicator.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                magicIndicator.onPageScrollStateChanged(state);
            }
        });
        // The listener only fires on later changes, so the current page is pushed once here;
        // onPageScrolled with offset 0 places the line under that page at once.
        int current = viewPager.getCurrentItem();
        magicIndicator.onPageSelected(current);
        magicIndicator.onPageScrolled(current, 0, 0);
    }
}
