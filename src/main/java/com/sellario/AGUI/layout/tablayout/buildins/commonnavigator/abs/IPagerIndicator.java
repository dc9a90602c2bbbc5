package com.sellario.AGUI.layout.tablayout.buildins.commonnavigator.abs;

import android.graphics.Rect;

import java.util.List;

/**
 * 抽象的 ViewPager 指示器，适用于 CommonNavigator
 */
public interface IPagerIndicator {

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);

    /**
     * 标题布置好后提供每个标题的位置，坐标都相对于标题容器
     *
     * @param titleRects   每个标题视图的边界
     * @param contentRects 每个标题内容(如文字)的边界
     */
    void onPositionDataProvide(List<Rect> titleRects, List<Rect> contentRects);
}
