// Stand-in for the CCB (China Construction Bank) eSafe security library, which is not served.
// Plain stand-in: the getters give values of the app and the device; there are no CCB keys, so
// tranDecrypt hands the text on as it is.
package com.ccb.crypto.tp.tool;

import android.content.Context;
import android.content.pm.PackageManager;
import android.provider.Settings;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Values of the app and the device for the CCB security gateway, and decryption of its answers.
 */
public class eSafeLib {

    private final Context context;
    private final String sysCode;
    private final String mpCode;

    /**
     * @param context any context of the app
     * @param sysCode the system code CCB gave the app
     * @param mpCode  the mobile-platform code CCB gave the app
     */
    public eSafeLib(Context context, String sysCode, String mpCode) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.sysCode = sysCode;
        this.mpCode = mpCode;
    }

    public String getSYS_CODE() {
        return sysCode;
    }

    /**
     * The package name of the app.
     */
    public String getAPP_NAME() {
        return context.getPackageName();
    }

    public String getMP_CODE() {
        return mpCode;
    }

    /**
     * The version name of the app, or "" when it cannot be read.
     */
    public String getVersion() {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * The device id (apps may no longer read the IMEI itself), or "" when there is none.
     */
    public String getIMEI() {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /**
     * The location is not read by the stand-in: always "".
     */
    public String getGPS() {
        return "";
    }

    /**
     * Without the CCB keys nothing is encrypted: a JSON object text is returned as it is.
     *
     * @throws JSONException when the text is not a JSON object
     */
    public String tranDecrypt(String text) throws JSONException {
        new JSONObject(text);
        return text;
    }
}
