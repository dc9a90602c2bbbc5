// Stand-in for the CCB (China Construction Bank) net-pay SDK (ccbnetpay jar), which is not served.
// Plain stand-in: no payment is ever made.
package com.ccb.ccbnetpay.platform;

import android.content.Context;

/**
 * WeChat pay registration of the CCB SDK.
 */
public class CCBWXPayAPI {

    private static final CCBWXPayAPI INSTANCE = new CCBWXPayAPI();

    private CCBWXPayAPI() {
    }

    public static CCBWXPayAPI getInstance() {
        return INSTANCE;
    }

    /**
     * Registers the WeChat app id for pay requests; as none is ever made, nothing is kept.
     */
    public void init(Context context, String wxAppId) {
    }
}
