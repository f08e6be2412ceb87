/*
 * Stand-in for the iPay88 Android SDK (com.ipay, vendor jar, not served): the SDK's checkout screen. There
 * is no payment gateway here, so no money is ever taken: on start it tells the result delegate the payment
 * failed and finishes with RESULT_CANCELED.
 */
package com.ipay;

import android.app.Activity;
import android.os.Bundle;

public class IPayIHActivity extends Activity {

    static final String EXTRA_PAYMENT = "com.ipay.extra.PAYMENT";
    static final String EXTRA_DELEGATE = "com.ipay.extra.DELEGATE";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IPayIHPayment payment = (IPayIHPayment) getIntent().getSerializableExtra(EXTRA_PAYMENT);
        IPayIHResultDelegate delegate = (IPayIHResultDelegate) getIntent().getSerializableExtra(EXTRA_DELEGATE);
        if (payment == null) payment = new IPayIHPayment();
        if (delegate != null) {
            delegate.onPaymentFailed(payment.getRefNo(), payment.getMerchantCode(), payment.getPaymentId(),
                    payment.getAmount(), "Payment gateway not available");
        }
        setResult(RESULT_CANCELED);
        finish();
    }
}
