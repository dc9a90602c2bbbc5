/*
 * Builds display settings for a web page view from a JSON object. The constructor copies each
 * known key that is present, puts a relative background image path under the app root, and
 * resolves the navigation bar colour, falling back to a string resource. The resolved six-digit
 * hex colour is kept both as text and as an opaque ARGB int. The text form is reused to build
 * translucent variants for any alpha.
 */
package com.sellario.PVehiclePay.model;

import android.graphics.Color;

import com.sellario.PVehiclePay.R;
import com.sellario.PVehiclePay.utils.FunUtil;
import com.sellario.PVehiclePay.utils.GlobalValue;

import org.json.JSONException;
import org.json.JSONObject;

public class WebAppConfig {
    private String appName;
    private String navigationBar;//transparent:透明
    private int scrollOffsetY;//滚动偏移量
    private String navigationBackground;//导航栏颜色
    private boolean useRefresh;// 使用系统默认刷新
    private String uploadImageAction;
    private String deleteImageAction;
    private String addImageIcon;
    private String deleteImageIcon;
    private String navigationBackgroundImage;

    /**
     * Computed once in the constructor. Calling setNavigationBackground later changes the alpha
     * variants built from the text but leaves this int as it was.
     */
    private int navigationBackgroundColor;

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getNavigationBar() {
        return navigationBar;
    }

    public void setNavigationBar(String navigationBar) {
        this.navigationBar = navigationBar;
    }

    public int getScrollOffsetY() {
        return scrollOffsetY;
    }

    public void setScrollOffsetY(int scrollOffsetY) {
        this.scrollOffsetY = scrollOffsetY;
    }

    public String getNavigationBackground() {
        return navigationBackground;
    }

    public void setNavigationBackground(String navigationBackground) {
        this.navigationBackground = navigationBackground;
    }

    public boolean isUseRefresh() {
        return useRefresh;
    }

    public void setUseRefresh(boolean useRefresh) {
        this.useRefresh = useRefresh;
    }

    public String getUploadImageAction() {
        return uploadImageAction;
    }

    public void setUploadImageAction(String uploadImageAction) {
        this.uploadImageAction = uploadImageAction;
    }

    public String getDeleteImageAction() {
        return deleteImageAction;
    }

    public void setDeleteImageAction(String deleteImageAction) {
        this.deleteImageAction = deleteImageAction;
    }

    public String getAddImageIcon() {
        return addImageIcon;
    }

    public void setAddImageIcon(String addImageIcon) {
        this.addImageIcon = addImageIcon;
    }

    public String getDeleteImageIcon() {
        return deleteImageIcon;
    }

    public void setDeleteImageIcon(String deleteImageIcon) {
        this.deleteImageIcon = deleteImageIcon;
    }

    public int getNavigationBackgroundColor() {
        return navigationBackgroundColor;
    }

    public void setNavigationBackgroundColor(int navigationBackgroundColor) {
        this.navigationBackgroundColor = navigationBackgroundColor;
    }

    public String getNavigationBackgroundImage() {
        return navigationBackgroundImage;
    }

    public void setNavigationBackgroundImage(String navigationBackgroundImage) {
        this.navigationBackgroundImage = navigationBackgroundImage;
    }

    public WebAppConfig(JSONObject config) {
        // A value of the wrong type, such as scrollOffsetY given as non-numeric text, makes getInt
        // throw JSONException. The catch ends reading there, so keys after the failing one are
        // skipped.
        try {
            // isNull is true both for a missing key and for a JSON null, so either leaves the
            // field at its default of null, 0 or false.
            if (!config.isNull("appName")) {
                appName = config.getString("appName");
            }
            if (!config.isNull("navigationBar")) {
                navigationBar = config.getString("navigationBar");
            }
            if (!config.isNull("scrollOffsetY")) {
                scrollOffsetY = config.getInt("scrollOffsetY");
            }
            if (!config.isNull("navigationBackground")) {
                navigationBackground = config.getString("navigationBackground");
            }
            // Only the key's presence matters and its value is never read, so even false turns
            // refresh on.
            if (!config.isNull("onRefresh")) {
                useRefresh = true;
            }
            if (!config.isNull("uploadImageAction")) {
                uploadImageAction = config.getString("uploadImageAction");
            }
            if (!config.isNull("deleteImageAction")) {
                deleteImageAction = config.getString("deleteImageAction");
            }
            if (!config.isNull("addImageIcon")) {
                addImageIcon = config.getString("addImageIcon");
            }
            if (!config.isNull("deleteImageIcon")) {
                deleteImageIcon = config.getString("deleteImageIcon");
            }
            if (!config.isNull("navigationBackgroundImage")) {
                navigationBackgroundImage = config.getString("navigationBackgroundImage");
            }
            // A path without an http or https scheme is prefixed with GlobalValue.ROOT_CONTEXT, so
            // img/bar.png becomes ROOT_CONTEXT followed by img/bar.png. Absolute URLs are kept as
            // given.
            if (FunUtil.isNotEmpty(navigationBackgroundImage)) {
                if (!navigationBackgroundImage.startsWith("http://")
                        && !navigationBackgroundImage.startsWith("https://")) {
                    navigationBackgroundImage = GlobalValue.ROOT_CONTEXT + navigationBackgroundImage;
                }
            }
        } catch (JSONException e) {
            // keep the values read so far
        }
        // Runs even after a JSONException. An absent or empty colour takes the StatusBarTintColor
        // string resource.
        if (FunUtil.isEmpty(navigationBackground)) {
            navigationBackground = GlobalValue.MyApplicationContext.getResources().getString(R.string.StatusBarTintColor);
        }
        // Every # is removed, so #3F51B5 and 3F51B5 both become 3F51B5, and prefixing #FF gives
        // the opaque #FF3F51B5. parseColor needs six or eight hex digits after #, so the stored
        // text must be six.
        navigationBackground = navigationBackground.replace("#", "");
        navigationBackgroundColor = Color.parseColor("#FF" + navigationBackground);
    }

    public boolean isTransparentNavigation() {
        // An exact, case-sensitive match; calling equals on the literal makes a null navigationBar
        // return false.
        return "transparent".equals(navigationBar);
    }

    public int getAplphaNavigationBackgroundColor(int alpha) {
        try {
            // Alpha 10 gives a, which is padded to 0a, and 128 gives 80, producing #80 followed by
            // the six stored digits.
            String asc = Integer.toHexString(alpha);
            asc = asc.length() == 1 ? "0" + asc : asc;
            return Color.parseColor("#" + asc + navigationBackground);
        } catch (Exception e) {
            return Color.parseColor("#FF" + navigationBackground);
        }
    }

    public boolean hasNavigationBackImage() {
        return FunUtil.isNotEmpty(navigationBackgroundImage);
    }

    @Override
    public String toString() {
        return "WebAppConfig{" +
                "appName='" + appName + '\'' +
                ", navigationBar='" + navigationBar + '\'' +
                ", scrollOffsetY=" + scrollOffsetY +
                ", navigationBackground='" + navigationBackground + '\'' +
                ", useRefresh=" + useRefresh +
                ", uploadImageAction='" + uploadImageAction + '\'' +
                ", deleteImageAction='" + deleteImageAction + '\'' +
                ", addImageIcon='" + addImageIcon + '\'' +
                ", deleteImageIcon='" + deleteImageIcon + '\'' +
                ", navigationBackgroundColor=" + navigationBackgroundColor +
                ", navigationBackgroundImage='" + navigationBackgroundImage + '\'' +
                '}';
    }
}
