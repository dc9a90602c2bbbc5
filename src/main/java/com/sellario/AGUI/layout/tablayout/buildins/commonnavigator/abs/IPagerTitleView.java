package com.sellario.AGUI.layout.tablayout.buildins.commonnavigator.abs;

/**
 * 抽象的指示器标题，适用于 CommonNavigator
 * The content bounds are those of what the title shows (e.g. its text), in the title view's own
 * coordinates; indicators and badges line up with them.
 */
public interface IPagerTitleView {

    /**
     * 被选中
     */
    void onSelected(int index, int totalCount);

    /**
     * 未被选中
     */
    void onDeselected(int index, int totalCount);

    /**
     * 离开：滑向下一页时当前标题的离开程度
     *
     * @param leavePercent 0.0f - 1.0f
     */
    void onLeave(int index, int totalCount, float leavePercent);

    /**
     * 进入：滑向下一页时下一个标题的进入程度
     *
     * @param enterPercent 0.0f - 1.0f
     */
    void onEnter(int index, int totalCount, float enterPercent);

    int getContentLeft();

    int getContentTop();

    int getContentRight();

    int getContentBottom();
}
