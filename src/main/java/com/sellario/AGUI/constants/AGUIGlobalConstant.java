/*
 * Holds mutable static defaults that the library shares, such as the status bar color resource and
 * font mode, plus the two mode codes 1 and 2.
 */
package com.sellario.AGUI.constants;

import com.sellario.AGUI.R;

public class AGUIGlobalConstant {
    /** 状态栏默认颜色 */
    public static int gStateBarColorResId = R.color.colorPrimary;

    /** 状态栏默认字体颜色 */
    public static int gStateBarFontMode = 1;

    /** 是否开启截屏录屏拦截 */
    public static boolean isOpenSecure = true;

    /** 是否开启屏幕防摄像水印 */
    public static boolean isOpenWaterMarkMode = false;

    /** 屏幕防摄像水印字符串 */
    public static String waterMarkText = "";

    /** 浅色模式 */
    public static final int LIGHT_MODE = 1;

    /** 深色模式 */
    public static final int DARK_MODE = 2;
}
