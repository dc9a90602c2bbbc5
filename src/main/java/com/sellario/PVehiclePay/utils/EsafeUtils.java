package com.sellario.PVehiclePay.utils;

import android.content.Context;

import com.ccb.crypto.tp.tool.eSafeLib;
import com.sellario.PVehiclePay.entity.SecurityReq;

/**
 * Access to the CCB eSafe library for the CCB H5 pages and the security gateway.
 */
public class EsafeUtils {

    //eSafe 密钥（占位，非真实密钥）
    public static String eSafeKey = "YOUR_ESAFE_KEY";

    /**
     * A library set up with the app's CCB system and mobile-platform codes (those SecurityReq
     * starts with).
     */
    public static eSafeLib getESafeLib(Context context) {
        SecurityReq req = new SecurityReq();
        return new eSafeLib(context, req.SYS_CODE, req.MP_CODE);
    }

    /**
     * The ccbParam for a gateway request carrying the given JSON. The eSafe library of this build
     * holds no CCB keys and encrypts nothing (its tranDecrypt likewise hands text back as it is),
     * so the JSON goes out as given.
     */
    public static String makeESafeData(Context context, String json) {
        return json;
    }
}
