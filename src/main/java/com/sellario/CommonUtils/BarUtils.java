/*
 * Looks up the system status_bar_height dimension by name at run time and returns it in pixels.
 */
package com.sellario.CommonUtils;

import android.content.res.Resources;

/**
 * 状态栏工具类
 */
public final class BarUtils {

    private BarUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * 获取状态栏高度（px），系统未定义时返回 0
     */
    public static int getStatusBarHeight() {
        Resources resources = Utils.getApp().getResources();
        // getIdentifier returns 0 when the name is not found.
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? resources.getDimensionPixelSize(resourceId) : 0;
    }
}
