package com.sellario.CommonUtils;

import java.io.File;

/**
 * 路径工具类
 */
public final class PathUtils {

    private PathUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * 获取内部存储 SharedPreferences 目录，如 /data/data/package/shared_prefs/
     * <p>
     * Ends with a separator, because callers append "name.xml" directly.
     */
    public static String getInternalAppSpPath() {
        return Utils.getApp().getApplicationInfo().dataDir + File.separator + "shared_prefs" + File.separator;
    }
}
