package com.sellario.MediaLib.utils;

import android.content.Context;

import com.sellario.AGUI.utils.ScreenHelper;

/**
 * Screen sizes and dp conversion for MediaLib. The work is done by AGUI's ScreenHelper; this class
 * keeps the names MediaLib's callers use.
 */
public class ScreenUtils {

    public static int getScreenWidth(Context context) {
        return ScreenHelper.getScreenWidth(context);
    }

    public static int getScreenHeight(Context context) {
        return ScreenHelper.getScreenHeight(context);
    }

    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    public static int dip2px(Context context, int dpValue) {
        return ScreenHelper.dp2px(context, dpValue);
    }
}
