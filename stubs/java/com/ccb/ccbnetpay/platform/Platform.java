// Stand-in for the CCB (China Construction Bank) net-pay SDK (ccbnetpay jar), which is not served.
// Plain stand-in: it lets the app's pay code run; no payment is ever made.
package com.ccb.ccbnetpay.platform;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.ccb.ccbnetpay.message.CcbPayResultListener;

/**
 * Base of the pay platforms. The stand-in starts no payment: {@link #pay()} always answers
 * unpaid through the listener's onFailed, posted on the main looper.
 */
public abstract class Platform {

    /**
     * How the CCB card payment is made.
     */
    public enum PayStyle {
        APP_OR_H5_PAY
    }

    /**
     * Message given to onFailed: the order is not paid.
     */
    static final String UNPAID_MESSAGE = "未支付：本应用不含建行支付SDK";

    private final CcbPayResultListener listener;

    protected Platform(BaseBuilder<?> builder) {
        this.listener = builder.listener;
    }

    /**
     * The setters every platform's Builder has; B is that Builder, so the calls chain. As no
     * payment is started, the activity and the merchant pay parameters are not kept.
     */
    @SuppressWarnings("unchecked")
    abstract static class BaseBuilder<B extends BaseBuilder<B>> {
        CcbPayResultListener listener;

        public B setActivity(Activity activity) {
            return (B) this;
        }

        public B setListener(CcbPayResultListener listener) {
            this.listener = listener;
            return (B) this;
        }

        /**
         * The merchant pay parameter string.
         */
        public B setParams(String params) {
            return (B) this;
        }
    }

    /**
     * Answers unpaid: the listener's onFailed runs later on the main looper.
     */
    public void pay() {
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onFailed(UNPAID_MESSAGE);
            }
        });
    }
}
