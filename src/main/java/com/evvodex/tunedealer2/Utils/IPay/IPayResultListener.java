/*
 * Forwards the iPay SDK's payment outcome callbacks to every ResultListener in TTPayCtrl's shared
 * static list. Each outcome becomes a success flag, a status code from the constants below and the
 * fixed request code.
 */
package com.evvodex.tunedealer2.Utils.IPay;

import com.ipay.IPayIHResultDelegate;
import com.evvodex.tunedealer2.Helper.component.ResultListener;

import java.io.Serializable;

public class IPayResultListener implements IPayIHResultDelegate, Serializable {

    /**
     * The request code is sent with every result and is also used by TTPayCtrl when it starts the
     * checkout activity, so handlers can tell these results apart.
     */
    public static int REQUEST_CODE = 9010;
    public static int SUCCESS = 0;
    public static int ERR_FAILED = 1;
    public static int ERR_CANCELED = 2;
    public static int ERR_CONNECTION = 3;

    public void onConnectionError(String refNo, String merchantCode, String paymentId, String amount, String currency, String errDesc) {
        for(ResultListener result : TTPayCtrl.getResultListenerList()) {
            // Reports a fixed retry message rather than the SDK's errDesc.
            result.onResult(false, ERR_CONNECTION, REQUEST_CODE, "Connection error. Please try again", null);
        }
    }

    public void onPaymentSucceeded(String refNo, String merchantCode, String paymentId, String amount, String remark) {
        for(ResultListener result : TTPayCtrl.getResultListenerList()) {
            // Success carries no message.
            result.onResult(true, SUCCESS, REQUEST_CODE, null, null);
        }
    }

    public void onPaymentFailed(String refNo, String merchantCode, String paymentId, String amount, String errDesc) {
        for(ResultListener result : TTPayCtrl.getResultListenerList()) {
            // Failure and cancel both pass the SDK's errDesc through as the message.
            result.onResult(false, ERR_FAILED, REQUEST_CODE, errDesc, null);
        }
    }

    public void onPaymentCanceled(String refNo, String merchantCode, String paymentId, String amount, String errDesc) {
        for(ResultListener result : TTPayCtrl.getResultListenerList()) {
            result.onResult(false, ERR_CANCELED, REQUEST_CODE, errDesc, null);
        }
    }

    public void onRequeryResult(String merchantCode, String refNo, String amount, String result) {
    }

}
