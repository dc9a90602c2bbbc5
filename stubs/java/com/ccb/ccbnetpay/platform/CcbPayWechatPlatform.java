// Stand-in for the CCB (China Construction Bank) net-pay SDK (ccbnetpay jar), which is not served.
// Plain stand-in: it lets the app's pay code run; no payment is ever made.
package com.ccb.ccbnetpay.platform;

/**
 * 微信支付. Built with {@link Builder}; {@link #pay()} answers unpaid.
 */
public class CcbPayWechatPlatform extends Platform {

    private CcbPayWechatPlatform(Builder builder) {
        super(builder);
    }

    public static class Builder extends BaseBuilder<Builder> {
        public CcbPayWechatPlatform build() {
            return new CcbPayWechatPlatform(this);
        }
    }
}
