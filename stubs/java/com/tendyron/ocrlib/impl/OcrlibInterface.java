// Stand-in for the Tendyron OCR SDK interface, which is not served.
// Interface only: the app implements it (com.sellario.PVehiclePay.base.OcrlibInterfaceImpl).
package com.tendyron.ocrlib.impl;

import android.content.Intent;

/**
 * ID-card and bank-card scanning. A scan result comes back as Intent extras named
 * "com.tendyron.ocrlib.*" (name, date, sex, nation, address, id, picture, avatar, authority,
 * validity, number, bankname, bankidentificationnumber, cardname, cardtype, bitmap).
 */
public interface OcrlibInterface {

    /**
     * Sets up the OCR service with its server address and app key.
     */
    void ocrService(String url, String appKey);

    /**
     * Prepares the intent of the ID-card scan screen for a side (1 front, 2 back) and a picture
     * quality.
     */
    void startScanIDCardActivity(Intent intent, int side, int quality);

    /**
     * Reads the result of the ID-card scan screen into the intent's extras.
     */
    void ScanIDCardActivityResult(int resultCode, Intent data);

    /**
     * Prepares the intent of the bank-card scan screen.
     */
    void startScanBankCardActivity(Intent intent);

    /**
     * Reads the result of the bank-card scan screen into the intent's extras.
     */
    void ScanBankCardActivityResult(int resultCode, Intent data);
}
