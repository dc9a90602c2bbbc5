// Stand-in for the IntSig card-scan SDK (身份证识别), which is not served.
// Plain stand-in: the scan screen finishes at once with RESULT_CANCELED.
package com.intsig.idcardscan.sdk;

import android.app.Activity;
import android.os.Bundle;

/**
 * The 身份证 scan screen. Without the scan engine it scans nothing: it closes as cancelled.
 */
public class ISCardScanActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
