package com.sellario.PVehiclePay.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import com.sellario.AGUI.utils.StringHelper;
import com.sellario.PVehiclePay.activity.LoginActivity;
import com.sellario.PVehiclePay.dao.SysConfigDAO;

/**
 * Small helpers shared by the views and web pages.
 */
public class FunUtil {

    /**
     * True for null or "". Whitespace-only text counts as non-empty.
     */
    public static boolean isEmpty(String str) {
        return StringHelper.isNullOrEmpty(str);
    }

    public static boolean isNotEmpty(String str) {
        return !isEmpty(str);
    }

    /**
     * Handles a failed request: a message carrying HTTP 599 ("错误代码:599") means the token is no
     * longer valid, so the token is cleared in memory and in sys_config and the password login
     * opens. Any other message is left to the caller.
     */
    public static void loginInterceptor(Activity context, String errorMsg) {
        if (isEmpty(errorMsg) || !errorMsg.contains("错误代码:599")) {
            return;
        }
        GlobalValue.token = "";
        GlobalValue.TICKET = "";
        new SysConfigDAO(GlobalValue.MyApplicationContext).saveSysConfig("TOKEN", "TOKEN", GlobalValue.token, 0);

        Intent intent = new Intent();
        intent.setClass(context, LoginActivity.class);
        intent.putExtra("IS_USE_PASSWORD", true);
        context.startActivity(intent);
    }

    /**
     * True when the broadcast is meant for this app: it names no package, or names this one.
     */
    public static boolean isInAppBroadcast(Intent intent) {
        if (intent == null) {
            return false;
        }
        String pkg = intent.getPackage();
        return pkg == null || pkg.equals(GlobalValue.PACKAGE_NAME);
    }

    /**
     * The device's Android id, or "" when it has none.
     */
    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }
}
