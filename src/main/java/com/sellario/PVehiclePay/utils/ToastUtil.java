package com.sellario.PVehiclePay.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.sellario.AGUI.widget.AGUIToast;

/**
 * Plain toasts, shown through AGUIToast. Used as ToastUtil.INSTANCE.showToast(...).
 */
public class ToastUtil {

    public static final ToastUtil INSTANCE = new ToastUtil();

    private ToastUtil() {
    }

    /**
     * May be called from any thread (web pages call it from their JavaScript thread); the toast
     * is always shown on the main thread.
     */
    public void showToast(final Context context, final String msg) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            AGUIToast.showToast(context, msg, AGUIToast.TOAST_TYPE_NORMAL);
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    AGUIToast.showToast(context, msg, AGUIToast.TOAST_TYPE_NORMAL);
                }
            });
        }
    }
}
