/*
 * Outcome of SDKInterface.pay: success with PaymentInfo, an error message, or cancellation.
 */
package com.c3733.sdk.listener;

public interface OnPaymentListener {
    void paySuccess(PaymentInfo paymentInfo);

    void payError(String msg);

    void payCancel();
}
