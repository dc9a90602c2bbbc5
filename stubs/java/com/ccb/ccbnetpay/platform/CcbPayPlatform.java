// Stand-in for the CCB (China Construction Bank) net-pay SDK (ccbnetpay jar), which is not served.
// Plain stand-in: it lets the app's pay code run; no payment is ever made.
package com.ccb.ccbnetpay.platform;

/**
 * 建行卡支付. Built with {@link Builder}; {@link #pay()} answers unpaid.
 */
public class CcbPayPlatform extends Platform {

    private CcbPayPlatform(Builder builder) {
        super(builder);
    }

    public static class Builder extends BaseBuilder<Builder> {

        /**
         * No payment is started, so the style is not kept.
         */
        public Builder setPayStyle(PayStyle payStyle) {
            return this;
        }

        public CcbPayPlatform build() {
            return new CcbPayPlatform(this);
        }
    }
}
