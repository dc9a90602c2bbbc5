// Stand-in for the CCB (China Construction Bank) net-pay SDK (ccbnetpay jar), which is not served.
// Plain stand-in: it lets the app's pay code run; no payment is ever made.
package com.ccb.ccbnetpay.platform;

/**
 * 支付宝支付. Built with {@link Builder}; {@link #pay()} answers unpaid.
 */
public class CcbPayAliPlatform extends Platform {

    private CcbPayAliPlatform(Builder builder) {
        super(builder);
    }

    public static class Builder extends BaseBuilder<Builder> {
        public CcbPayAliPlatform build() {
            return new CcbPayAliPlatform(this);
        }
    }
}
