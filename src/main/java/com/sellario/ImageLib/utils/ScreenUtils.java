/*
 * Converts dp lengths to whole pixels using the screen density from the globally held context.
 */
package com.sellario.ImageLib.utils;

import com.sellario.ImageLib.config.GlobalConfig;

public class ScreenUtils {
    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    public static int dip2px(float dpValue) {
        final float scale = GlobalConfig.context.getResources().getDisplayMetrics().density;
        // Adding 0.5 rounds positive results: 1.5 dp at density 3 gives 4.5 + 0.5, so 5.
        return (int) (dpValue * scale + 0.5f);
    }

}
