/*
 * Holds app-wide UI settings: status bar colour resource and font mode, a secure flag, a watermark
 * switch and text, and a font scale. Each setter returns this, so calls can be chained, and any
 * value not set keeps its default. AGUIHelper.setAGUIConfigs copies every value except the font
 * scale into static fields of AGUIGlobalConstant, and it passes the font scale to AutoSize.
 */
package com.sellario.AGUI;

/**
 * @des 这是 {@link AGUIHelper} 的配置类，在 appliction 中手动这是会对 `通用配置` 类参数进行设置
 */
public class AGUIConfigs {
    //StateBar
    private int gStateBarColorResId = R.color.colorPrimary;
    private int gStateBarFontMode = 2;

    public static final String CLOSE_SECURE_MODE = "CLOSE_SECURE_MODE";
    public static  final  String OPEN_SECURE_MODE = "OPEN_SECURE_MODE";
    /**
     * Secure mode is on unless the app turns it off.
     */
    private boolean isOpenSecure = true;
    private boolean isOpenWaterMarkMode=false;
    private String waterMarkText = "";

    /**
     * 字体权重值  默认==1
     */
    private float fontSize = 1;

    public int getgStateBarColorResId() {
        return gStateBarColorResId;
    }

    public AGUIConfigs setgStateBarColorResId(int gStateBarColorResId) {
        this.gStateBarColorResId = gStateBarColorResId;
        return this;
    }

    public int getgStateBarFontMode() {
        return gStateBarFontMode;
    }

    public AGUIConfigs setgStateBarFontMode(int gStateBarFontMode) {
        this.gStateBarFontMode = gStateBarFontMode;
        return this;
    }

    public boolean isOpenSecure() {
        return isOpenSecure;
    }

    public AGUIConfigs setOpenSecure(boolean openSecure) {
        isOpenSecure = openSecure;
        return this;
    }

    public boolean isOpenWaterMarkMode() {
        return isOpenWaterMarkMode;
    }

    public AGUIConfigs setOpenWaterMarkMode(boolean openWaterMarkMode) {
        isOpenWaterMarkMode = openWaterMarkMode;
        return this;
    }

    public String getWaterMarkText() {
        return waterMarkText;
    }

    public AGUIConfigs setWaterMarkText(String waterMarkText) {
        this.waterMarkText = waterMarkText;
        return this;
    }

    public float getFontSize() {
        return fontSize;
    }

    /**
     * Passed to AutoSize as the private font scale only when AGUIHelper.setAGUIConfigs runs, so it
     * must be set before that call.
     */
    public AGUIConfigs setFontSize(float fontSize) {
        this.fontSize = fontSize;
        return this;
    }
}
