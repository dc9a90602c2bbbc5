/*
 * Read only when CommonNavigator builds its views: getTitleView is called once for each index from
 * 0 to getCount() minus 1.
 */
package com.sellario.AGUI.layout.tablayout.buildins.commonnavigator.abs;

import android.content.Context;

/**
 * CommonNavigator 的数据源：标题数量、每个标题视图和指示器
 */
public abstract class CommonNavigatorAdapter {

    public abstract int getCount();

    public abstract IPagerTitleView getTitleView(Context context, int index);

    /**
     * @return 指示器；为 null 时不显示指示器
     */
    public abstract IPagerIndicator getIndicator(Context context);
}
