/*
 * Shows styled, long-duration toasts through the Toasty library. A static block switches off
 * Toasty queueing once, when the class loads. showToast maps an int type code to one of five
 * Toasty styles, and the five shorthand methods each call one style directly. Every call passes
 * the caller's application context, not the given context, so context must be non-null.
 */
package com.sellario.AGUI.widget;

import android.content.Context;
import android.widget.Toast;

import com.sellario.AGUI.toasty.Toasty;

public class AGUIToast {
    /**
     * 一般
     */
    public static final int TOAST_TYPE_NORMAL = 1;
    /**
     * 警告
     */
    public static final int TOAST_TYPE_WARNING = 2;
    /**
     * 成功
     */
    public static final int TOAST_TYPE_SUCCESS = 3;
    /**
     * 错误
     */
    public static final int TOAST_TYPE_ERROR = 4;
    /**
     * 信息
     */
    public static final int TOAST_TYPE_INFO = 5;

    static {
        // Runs once at class initialization, before any show method can run, so every toast from
        // this class uses this configuration.
        Toasty.Config.getInstance()
                .allowQueue(false)
                .apply();
    }

    /**
     * Example: type 4 picks the error style, while 0 or 6 matches no constant and shows the normal
     * style.
     */
    public static void showToast(Context context, String msg, int type) {
        switch (type) {
            case TOAST_TYPE_NORMAL:
                Toasty.normal(context.getApplicationContext(), msg, Toast.LENGTH_LONG).show();
                break;
            case TOAST_TYPE_WARNING:
                Toasty.warning(context.getApplicationContext(), msg, Toast.LENGTH_LONG).show();
                break;
            case TOAST_TYPE_SUCCESS:
                Toasty.success(context.getApplicationContext(), msg, Toast.LENGTH_LONG).show();
                break;
            case TOAST_TYPE_ERROR:
                Toasty.error(context.getApplicationContext(), msg, Toast.LENGTH_LONG).show();
                break;
            case TOAST_TYPE_INFO:
                Toasty.info(context.getApplicationContext(), msg, Toast.LENGTH_LONG).show();
                break;
            // Unknown codes fall back to the normal style instead of throwing or showing nothing.
            default:
                Toasty.normal(context.getApplicationContext(), msg, Toast.LENGTH_LONG).show();
                break;
        }
    }
    /**
     * 一般
     */
    public static void normal(Context context, String msg) {
        // Same result as showToast with TOAST_TYPE_NORMAL, without the type lookup.
        Toasty.normal(context.getApplicationContext(), msg, Toast.LENGTH_LONG).show();
    }
    /**
     * 警告
     */
    public static void warning(Context context, String msg) {
        Toasty.warning(context.getApplicationContext(), msg, Toast.LENGTH_LONG).show();
    }
    /**
     * 成功
     */
    public static void success(Context context, String msg) {
        Toasty.success(context.getApplicationContext(), msg, Toast.LENGTH_LONG).show();
    }
    /**
     * 错误
     */
    public static void error(Context context, String msg) {
        Toasty.error(context.getApplicationContext(), msg, Toast.LENGTH_LONG).show();
    }
    /**
     * 信息
     */
    public static void info(Context context, String msg) {
        Toasty.info(context.getApplicationContext(), msg, Toast.LENGTH_LONG).show();
    }
}
