/*
 * Static logging helpers that pass each tag and message straight to android.util.Log at debug,
 * error, info or verbose level; the private constructor throws, so it is never instantiated.
 */
package com.sellario.XlogLib;

import android.util.Log;

/**
 * 日志工具类，输出到 logcat
 */
public class XjjLogManagerUtil {

    private XjjLogManagerUtil() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void v(String tag, String msg) {
        Log.v(tag, msg);
    }
}
