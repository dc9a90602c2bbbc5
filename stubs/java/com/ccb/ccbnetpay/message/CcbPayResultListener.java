// Stand-in for the CCB (China Construction Bank) net-pay SDK (ccbnetpay jar), which is not served.
// Plain stand-in: it lets the app's pay code run; no payment is ever made.
package com.ccb.ccbnetpay.message;

import java.util.Map;

/**
 * Receives the result of a pay request.
 */
public interface CcbPayResultListener {

    /**
     * The payment went through; the map holds the result fields.
     */
    void onSuccess(Map<String, String> result);

    /**
     * The payment did not go through.
     */
    void onFailed(String message);
}
