package com.sellario.CommonUtils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.LinkedList;

/**
 * 工具类入口，Application 中调用 init 初始化
 */
public final class Utils {

    /**
     * Activities of this app that are created and not yet destroyed, the most recently resumed
     * one last. ActivityUtils and AppUtils read it.
     */
    static final LinkedList<Activity> ACTIVITY_LIST = new LinkedList<>();

    private static final Application.ActivityLifecycleCallbacks ACTIVITY_LIFECYCLE = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            setTopActivity(activity);
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
            setTopActivity(activity);
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            synchronized (ACTIVITY_LIST) {
                ACTIVITY_LIST.remove(activity);
            }
        }
    };

    private Utils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * 初始化工具类
     *
     * @param app 应用
     */
    public static void init(Application app) {
        // The application itself is kept by NetWorkLib's Utils, so both libraries share one
        // context. Unregistering first keeps a repeated init from registering the callbacks twice.
        com.sellario.NetWorkLib.common.Utils.init(app);
        app.unregisterActivityLifecycleCallbacks(ACTIVITY_LIFECYCLE);
        app.registerActivityLifecycleCallbacks(ACTIVITY_LIFECYCLE);
    }

    /**
     * 获取 Application，未初始化时抛出异常
     */
    public static Application getApp() {
        return (Application) com.sellario.NetWorkLib.common.Utils.getContext();
    }

    /**
     * Moves the activity to the end of the list, adding it if it is new.
     */
    private static void setTopActivity(Activity activity) {
        synchronized (ACTIVITY_LIST) {
            ACTIVITY_LIST.remove(activity);
            ACTIVITY_LIST.addLast(activity);
        }
    }
}
