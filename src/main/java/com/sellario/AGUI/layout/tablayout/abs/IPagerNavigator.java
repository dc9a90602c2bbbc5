package com.sellario.AGUI.layout.tablayout.abs;

/**
 * 抽象的 ViewPager 导航器：AGUIMagicIndicator 把页面滚动事件转给它。
 */
public interface IPagerNavigator {

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);

    /**
     * 被添加到 AGUIMagicIndicator 时调用
     */
    void onAttachToMagicIndicator();

    /**
     * 从 AGUIMagicIndicator 上移除时调用
     */
    void onDetachFromMagicIndicator();
}
