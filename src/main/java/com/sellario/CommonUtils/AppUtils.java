/*
 * Reads the app's version name and code, and exits the app by finishing every tracked activity and
 * then killing its own process. Both version getters share one package lookup that returns null on
 * failure. Each getter maps that null to its own default.
 */
package com.sellario.CommonUtils;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Process;

import java.util.List;

/**
 * App 相关工具类
 */
public final class AppUtils {

    private AppUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * 退出应用：结束所有 Activity 并结束进程
     */
    public static void exitApp() {
        // Newest first, so no activity of the app comes back to the front while the others close.
        List<Activity> activityList = ActivityUtils.getActivityList();
        for (int i = activityList.size() - 1; i >= 0; i--) {
            activityList.get(i).finish();
        }
        // finish only requests that an activity close. The process is killed straight after,
        // within this same call.
        Process.killProcess(Process.myPid());
    }

    /**
     * 获取版本名，获取失败时返回空串
     */
    public static String getAppVersionName() {
        PackageInfo pi = getPackageInfo();
        return pi == null || pi.versionName == null ? "" : pi.versionName;
    }

    /**
     * 获取版本号，获取失败时返回 -1
     */
    @SuppressWarnings("deprecation")
    public static int getAppVersionCode() {
        PackageInfo pi = getPackageInfo();
        // versionCode is the deprecated int field, which is why the warning is suppressed.
        return pi == null ? -1 : pi.versionCode;
    }

    private static PackageInfo getPackageInfo() {
        try {
            PackageManager pm = Utils.getApp().getPackageManager();
            return pm.getPackageInfo(Utils.getApp().getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }
}
