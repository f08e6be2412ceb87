/*
 * Talks to the subscription endpoint through APIHelper, with both alert flags off for each call.
 * The GET assembles a query string from optional values, URL-encodes them with encodeParam, and
 * maps the response into a SubscriptionEntity with Gson. The POST reports only success, or the
 * Error's localized message on failure. Results come back only through the two callback
 * interfaces.
 */
package com.evvodex.tunedealer2.WebServices.Services;

import android.content.Context;

import com.google.gson.Gson;
import com.evvodex.tunedealer2.Constant.URL;
import com.evvodex.tunedealer2.Model.ServicesEntity.SubscriptionEntity;
import com.evvodex.tunedealer2.WebServices.APIHelper;
import com.evvodex.tunedealer2.WebServices.WebServiceCallBack;

import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class SubscriptionAPI {


    /**
     * *********************************************************************************************
     *
     * @method for GET Subscription list API EndPoint
     **********************************************************************************************
     */
    public static void getSubscriptionLIstAPI(final Context context, String msisdn, String selectedTariffPlan, String idNumber, boolean isForeigner, SubscriptionCallback callback) {

        APIHelper apiHelper = new APIHelper(context);
        apiHelper.shouldShowAlert(false, false);


        String urlParam = "";

        if (msisdn != null) {
            // isForeigner is always added, so a "?" is already present and the optional parameters
            // below can always start with "&". For example, msisdn "0712", isForeigner true and
            // idNumber "A 1" give SubscriptionURL?msisdn=0712&isForeigner=true&idNumber=A+1.
            urlParam = String.format(URL.SubscriptionURL + "?msisdn=%s&isForeigner=%s", encodeParam(msisdn), isForeigner);
        } else {
            urlParam = String.format(URL.SubscriptionURL + "?isForeigner=%s", isForeigner);
        }

        // Optional parameters for Tariff Plan and ID number
        if (selectedTariffPlan != null) {
            urlParam = urlParam + "&selectedTariffPlan=" + encodeParam(selectedTariffPlan);
        }

        if (idNumber != null) {
            urlParam = urlParam + "&idNumber=" + encodeParam(idNumber);
        }


        apiHelper.get(urlParam, new WebServiceCallBack() {

            @Override
            public void successCallBack(String url, JSONObject responseObject) {

                // Gson fills SubscriptionEntity from the response's JSON fields by matching names.
                SubscriptionEntity allEntity = new Gson().fromJson(responseObject.toString(), SubscriptionEntity.class);
                callback.SubscriptionOnSuccessCallback(true, allEntity, null);

            }

            @Override
            public void failCallBack(String url, Error error, JSONObject responseObject) {
                String errorMessage = null;
                try {
                    // getString throws when the body is null or has no "message". The catch then
                    // leaves errorMessage null, so the callback still runs with a null message.
                    errorMessage = responseObject.getString("message");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                callback.SubscriptionOnSuccessCallback(false, null, errorMessage);
            }
        });
    }

    /**
     * *********************************************************************************************
     *
     * @METHOD for Post Subscription API EndPoint
     **********************************************************************************************
     */
    public static void postSubscription(final Context context, JSONObject params, postSubscriptionCallback callback) {
        APIHelper apiHelper = new APIHelper(context);

        apiHelper.shouldShowAlert(false, false);
        apiHelper.post(URL.SubscriptionURL, params, new WebServiceCallBack() {
            @Override
            public void successCallBack(String url, JSONObject responseObject) {
                callback.PostSubscriptionCallback(true, null);
            }

            @Override
            public void failCallBack(String url, Error error, JSONObject responseObject) {
                // The message is "" when no Error is given. The success path passes null instead.
                String errorMessage = "";
                if (error != null) {
                    errorMessage = error.getLocalizedMessage();
                }
                callback.PostSubscriptionCallback(false, errorMessage);
            }
        });
    }

    /**
     * URLEncoder does form encoding, so a space becomes "+". UTF-8 is a charset every Java
     * platform must support, so the fallback that returns the raw value should not be reached.
     */
    private static String encodeParam(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }

    public interface SubscriptionCallback {
        /**
         * subscriptionEntity is null on failure. errorMessage is null on success, and also on
         * failure when the body has no message.
         */
        void SubscriptionOnSuccessCallback(boolean isSuccess, SubscriptionEntity subscriptionEntity, String errorMessage);
    }

    public interface postSubscriptionCallback {
        void PostSubscriptionCallback(boolean isSuccess, String errorMessage);
    }
}
