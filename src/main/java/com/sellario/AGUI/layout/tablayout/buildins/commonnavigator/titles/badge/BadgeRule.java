/*
 * An immutable anchor and pixel offset that BadgePagerTitleView reads during layout through
 * package-private getters; the offset may be negative.
 */
package com.sellario.AGUI.layout.tablayout.buildins.commonnavigator.titles.badge;

/**
 * 角标的定位规则：角标的左边(水平规则)或上边(垂直规则)放在锚点处，再偏移 offset 像素
 */
public class BadgeRule {
    private final BadgeAnchor mAnchor;
    private final int mOffset;

    public BadgeRule(BadgeAnchor anchor, int offset) {
        mAnchor = anchor;
        mOffset = offset;
    }

    BadgeAnchor getAnchor() {
        return mAnchor;
    }

    int getOffset() {
        return mOffset;
    }
}
