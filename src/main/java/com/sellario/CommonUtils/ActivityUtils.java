/*
 * Finds and finishes activities kept in the shared Utils.ACTIVITY_LIST, which is ordered oldest to
 * newest. Each method locks that list. Lookups scan it in place, while loops that call finish work
 * on a copy made under the lock.
 */
package com.sellario.CommonUtils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Activity 栈工具类，栈由 Utils.init 注册的生命周期回调维护
 */
public final class ActivityUtils {

    private ActivityUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * 获取栈顶 Activity
     *
     * @return 最近显示且未在结束的 Activity，没有时返回 null
     */
    public static Activity getTopActivity() {
        synchronized (Utils.ACTIVITY_LIST) {
            // Scans from the newest end and skips activities that are finishing. It returns null
            // when the list is empty or every activity is finishing.
            for (int i = Utils.ACTIVITY_LIST.size() - 1; i >= 0; i--) {
                Activity activity = Utils.ACTIVITY_LIST.get(i);
                if (!activity.isFinishing()) {
                    return activity;
                }
            }
        }
        return null;
    }

    /**
     * 结束栈中该类的所有 Activity
     */
    public static void finishActivity(Class<? extends Activity> clz) {
        for (Activity activity : getActivityList()) {
            // Matches the exact class only, so subclasses are not finished.
            if (activity.getClass().equals(clz)) {
                activity.finish();
            }
        }
    }

    /**
     * 判断栈中是否有该类未在结束的 Activity
     */
    public static boolean isActivityExistsInStack(Class<? extends Activity> clz) {
        for (Activity activity : getActivityList()) {
            if (activity.getClass().equals(clz) && !activity.isFinishing()) {
                return true;
            }
        }
        return false;
    }

    /**
     * A copy of the stack, oldest first, so callers may finish activities while iterating.
     */
    static List<Activity> getActivityList() {
        synchronized (Utils.ACTIVITY_LIST) {
            return new ArrayList<>(Utils.ACTIVITY_LIST);
        }
    }
}
