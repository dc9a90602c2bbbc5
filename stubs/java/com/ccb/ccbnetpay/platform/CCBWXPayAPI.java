// Stand-in for the CCB (China Construction Bank) net-pay SDK (ccbnetpay jar), which is not served.
// Plain stand-in: it keeps the WeChat app id; no payment is ever made.
package com.ccb.ccbnetpay.platform;

import android.content.Context;

/**
 * WeChat pay registration of the CCB SDK.
 */
public class CCBWXPayAPI {

    private static final CCBWXPayAPI INSTANCE = new CCBWXPayAPI();

    private String wxAppId;

    private CCBWXPayAPI() {
    }

    public static CCBWXPayAPI getInstance() {
        return INSTANCE;
    }

    /**
     * Keeps the WeChat app id for later pay requests.
     */
    public void init(Context context, String wxAppId) {
        this.wxAppId = wxAppId;
    }
}
