/*
 * Stand-in for the iPay88 Android SDK (com.ipay, vendor jar, not served): IPayIH. checkout() returns the
 * Intent of the stand-in checkout screen (IPayIHActivity), which takes no money: it answers the delegate
 * that the payment failed. Needs <activity android:name="com.ipay.IPayIHActivity"/> in the manifest.
 */
package com.ipay;

import android.app.Activity;
import android.content.Intent;

public class IPayIH {

    private static final IPayIH INSTANCE = new IPayIH();

    public static IPayIH getInstance() {
        return INSTANCE;
    }

    /** env picks the vendor's environment; this stand-in has none, so it is not used. */
    public Intent checkout(IPayIHPayment payment, Activity activity, IPayIHResultDelegate delegate, int env) {
        Intent intent = new Intent(activity, IPayIHActivity.class);
        intent.putExtra(IPayIHActivity.EXTRA_PAYMENT, payment);
        intent.putExtra(IPayIHActivity.EXTRA_DELEGATE, delegate);
        return intent;
    }
}
