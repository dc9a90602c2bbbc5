package com.sellario.PVehiclePay.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.tendyron.ocrlib.impl.OcrlibInterface;
import com.sellario.XlogLib.XjjLogManagerUtil;

/**
 * The app's side of the Tendyron OCR library: it prepares the intents of the card-scan screens
 * and checks what they return. The scan screens in this build have no scan engine and close
 * cancelled with no data, which CcbMainWebActivity already treats as "nothing scanned".
 */
public class OcrlibInterfaceImpl implements OcrlibInterface {

    private static final String TAG = "OcrlibInterfaceImpl";

    private static final String EXTRA_PREFIX = "com.tendyron.ocrlib.";

    private static OcrlibInterfaceImpl instance;

    private String serviceUrl = "";
    private String appKey = "";

    private OcrlibInterfaceImpl() {
    }

    public static synchronized OcrlibInterface getInstance(Context context) {
        if (instance == null) {
            instance = new OcrlibInterfaceImpl();
        }
        return instance;
    }

    @Override
    public void ocrService(String url, String appKey) {
        this.serviceUrl = url == null ? "" : url;
        this.appKey = appKey == null ? "" : appKey;
    }

    /**
     * Puts the service, the key, the side (1 front, 2 back) and the picture quality into the
     * intent of the ID-card scan screen.
     */
    @Override
    public void startScanIDCardActivity(Intent intent, int side, int quality) {
        putService(intent);
        intent.putExtra(EXTRA_PREFIX + "side", side);
        intent.putExtra(EXTRA_PREFIX + "quality", quality);
    }

    @Override
    public void ScanIDCardActivityResult(int resultCode, Intent data) {
        logResult("ScanIDCardActivityResult", resultCode, data);
    }

    /**
     * Puts the service and the key into the intent of the bank-card scan screen.
     */
    @Override
    public void startScanBankCardActivity(Intent intent) {
        putService(intent);
    }

    @Override
    public void ScanBankCardActivityResult(int resultCode, Intent data) {
        logResult("ScanBankCardActivityResult", resultCode, data);
    }

    private void putService(Intent intent) {
        intent.putExtra(EXTRA_PREFIX + "url", serviceUrl);
        intent.putExtra(EXTRA_PREFIX + "appkey", appKey);
    }

    private void logResult(String name, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK || data == null) {
            XjjLogManagerUtil.i(TAG, name + " nothing scanned, resultCode[" + resultCode + "]");
        } else {
            XjjLogManagerUtil.i(TAG, name + " scanned");
        }
    }
}
