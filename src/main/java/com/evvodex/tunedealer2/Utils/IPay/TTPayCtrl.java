/*
 * Builds an iPay88 payment request and starts the SDK checkout activity. It also holds the static
 * listener list that IPayResultListener notifies with each outcome. iPay chains iPayPaymentBuilder
 * into iPayStartActivity, and a ResultListener receives outcomes only while it is in that list.
 */
package com.evvodex.tunedealer2.Utils.IPay;

import android.app.Activity;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.ipay.IPayIH;
import com.ipay.IPayIHPayment;
import com.orhanobut.logger.Logger;
import com.evvodex.tunedealer2.Constant.URL;
import com.evvodex.tunedealer2.Helper.component.ResultListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class TTPayCtrl {

    public static final int POSITION_TTPAY = 0;

    //Formatter
    public static SimpleDateFormat sdf = new SimpleDateFormat("h:m:s a");
    public static Gson mGson = new Gson();

    //TTGo Payment
    public static String TYPE_IPAY = "IPAY88";
    public static String TYPE_PAYPAL = "PAYPAL";
    public static String DEFAULT_CC = "DefaultCC";

    public static String IPAY_ACTION_ONE_TIME = "";
    public static String IPAY_ACTION_BT = "BT";
    public static String IPAY_ACTION_SC = "SC";

    //Result
    private static List<ResultListener> mListener = new CopyOnWriteArrayList<>();

    public static final int ACTION_DELETE_ALL = 10293;
    public static final int ACTION_ADD = 10291;
    public static final int ACTION_DELETE = 10292;

    public static final int ACTION_REQUEST_TRANSACTION_ID = 10390;

    public static final int ACTION_ADD_PP = 11001;
    public static final int ACTION_PP_AUTHCODE = 11000;

    public static final int ACTION_PP_PAYMENT = 11111;

    /**
     * Returns the live list, not a copy, so adding to or removing from it changes who gets payment
     * results.
     */
    public static List<ResultListener> getResultListenerList() {
        return mListener;
    }

    public static void iPay(Activity activity, String refNo, String amt, String prodDesc
            , String paymentId, String merchantCode, String tokenId, String backendPostUrlPath) {

        iPayStartActivity(activity, iPayPaymentBuilder(activity, refNo, amt, prodDesc,
                paymentId, merchantCode, tokenId, backendPostUrlPath));
    }

    public static IPayIHPayment iPayPaymentBuilder(Activity activity, String refNo, String amt, String prodDesc
            , String paymentId, String merchantCode, String tokenId, String backendPostUrlPath) {
        // Fills a request in Malaysian ringgit for country MY from the caller's reference, amount,
        // description, merchant code and payment id. Any exception is printed and turns into a
        // null return.
        try {
            IPayIHPayment payment = new IPayIHPayment();
            payment.setCurrency("MYR");
            payment.setRefNo(refNo);
            payment.setAmount(amt);
            payment.setProdDesc(prodDesc);
            payment.setUserName("Demo Merchant");
            payment.setUserEmail("apps@merchant.example");
            payment.setCountry("MY");
            payment.setFixpaymentid("");
            payment.setRemark("Android v2.40.2");

            payment.setMerchantCode(merchantCode);

            Log.e("ipay88URL", URL.SelectedHOST + backendPostUrlPath);
            // Plain concatenation with no separator, so host "H" and path "/cb" give "H/cb"; the
            // path must supply any slash the host lacks.
            payment.setBackendPostURL(URL.SelectedHOST + backendPostUrlPath);

            payment.setPaymentId(paymentId);
            payment.setActionType("");
            payment.setTokenId("");
            // Logs the whole request as JSON before it is returned.
            Logger.json(new GsonBuilder().create().toJson(payment));

            return payment;
        } catch(Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    public static void iPayStartActivity(Activity activity, IPayIHPayment payment) {
        // The SDK's checkout builds the Intent and is given a new IPayResultListener for the
        // outcome callbacks. The activity starts with request code 9010 so onActivityResult can
        // match it.
        activity.startActivityForResult(
                IPayIH.getInstance().checkout(payment, activity, new IPayResultListener(), 0),
                IPayResultListener.REQUEST_CODE);
    }

}
