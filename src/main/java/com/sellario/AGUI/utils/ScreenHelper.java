package com.sellario.AGUI.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;

/**
 * Screen size and unit conversions. MediaLib's ScreenUtils hands its work on to it.
 */
public class ScreenHelper {

    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)；四舍五入到整像素
     */
    public static int dp2px(Context context, int dp) {
        final float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }

    /**
     * 根据手机的字体缩放从 sp 的单位 转成为 px(像素)；四舍五入到整像素
     */
    public static int sp2px(Context context, int sp) {
        final float scaledDensity = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (sp * scaledDensity + 0.5f);
    }

    /**
     * 获取屏幕宽度(像素)，即当前方向下应用可用的宽度
     */
    public static int getScreenWidth(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.widthPixels;
    }

    /**
     * 获取屏幕高度(像素)，即当前方向下应用可用的高度
     */
    public static int getScreenHeight(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.heightPixels;
    }

    /**
     * 是否为平板：屏幕尺寸类别为 large 或 xlarge
     */
    public static boolean isPad(Context context) {
        int screenSize = context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK;
        return screenSize >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }
}
