/* Stand-in for the iPay88 Android SDK (com.ipay, vendor jar, not served): IPayIHResultDelegate, the app's receiver of the checkout outcome (passed to the checkout screen, hence Serializable). */
package com.ipay;

import java.io.Serializable;

public interface IPayIHResultDelegate extends Serializable {

    void onPaymentSucceeded(String refNo, String merchantCode, String paymentId, String amount, String remark);

    void onPaymentFailed(String refNo, String merchantCode, String paymentId, String amount, String errDesc);

    void onPaymentCanceled(String refNo, String merchantCode, String paymentId, String amount, String errDesc);

    void onConnectionError(String refNo, String merchantCode, String paymentId, String amount, String currency, String errDesc);

    void onRequeryResult(String merchantCode, String refNo, String amount, String result);
}
