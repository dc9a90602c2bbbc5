package com.sellario.AGUI.layout.tablayout.buildins.commonnavigator.titles.badge;

/**
 * 角标的锚点：标题内容(如文字)的某条边
 */
public enum BadgeAnchor {
    /** 内容的右边，用于水平方向 */
    CONTENT_RIGHT,
    /** 内容的上边，用于垂直方向 */
    CONTENT_TOP
}
