/*
 * Fetches and submits top-ups through APIHelper, with both alert flags off. The GET builds its URL
 * from an optional msisdn and an optional tariff plan, parses the body into a TopUpEntity with
 * Gson, and passes it on. The POST reports only success, or the Error's localized message on
 * failure. The two methods share no state, and results come back only through the callback
 * interfaces.
 */
package com.evvodex.tunedealer2.WebServices.Services;

import android.content.Context;
import android.net.Uri;

import com.google.gson.Gson;
import com.evvodex.tunedealer2.Constant.URL;
import com.evvodex.tunedealer2.Model.ServicesEntity.TopUpEntity;
import com.evvodex.tunedealer2.WebServices.APIHelper;
import com.evvodex.tunedealer2.WebServices.WebServiceCallBack;

import org.json.JSONObject;

public class TopUpAPI {


    public static void getTopUpAPIList(final Context context, String msisdn, String selectedTariffPlan, TopUpAPICallback topUpCallback) {
        String urlParam = null;
        if (msisdn != null) {
            // The msisdn goes in raw, while the plan is encoded with Uri.encode. Uri.encode turns
            // a space into %20, not the "+" that URLEncoder gives in the subscription request.
            urlParam = String.format(URL.TopUPURL + "?msisdn=%s", msisdn);
            // Optional parameter for Tariff plan
            if (selectedTariffPlan != null) {
                urlParam = urlParam + "&selectedTariffPlan=" + Uri.encode(selectedTariffPlan);
            }

        } else {
            // Without an msisdn the plan must open the query with "?". For example, plan "Gold
            // Plus" gives TopUPURL?selectedTariffPlan=Gold%20Plus, and no plan leaves the bare
            // URL.
            urlParam = URL.TopUPURL;
            // Optional parameter for Tariff plan
            if (selectedTariffPlan != null) {
                urlParam = urlParam + "?selectedTariffPlan=" + Uri.encode(selectedTariffPlan);
            }
        }

        APIHelper apiHelper = new APIHelper(context);
        apiHelper.shouldShowAlert(false, false);
        apiHelper.get(urlParam, new WebServiceCallBack() {

            @Override
            public void successCallBack(String url, JSONObject responseObject) {

                try {
                    // If parsing or the callback throws, the exception is printed and no further
                    // callback follows.
                    TopUpEntity allTopUpList = new Gson().fromJson(responseObject.toString(), TopUpEntity.class);
                    topUpCallback.TopUpCallback(true, allTopUpList, null);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void failCallBack(String url, Error error, JSONObject responseObject) {
                try {
                    // optString with a null fallback means a missing body or a missing "message"
                    // both give a null message, and this step does not throw.
                    String errorMessage = responseObject != null ? responseObject.optString("message", null) : null;
                    topUpCallback.TopUpCallback(false, null, errorMessage);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /***********************************************************************************************
     * @METHOD for POST TopUP API EndPoint
     **********************************************************************************************/
    public static void postTopUPAPI(final Context context, JSONObject params, postTopUPAPICallbackAPI callback) {
        APIHelper apiHelper = new APIHelper(context);
        apiHelper.shouldShowAlert(false, false);
        apiHelper.post(URL.TopUPURL, params, new WebServiceCallBack() {
            @Override
            public void successCallBack(String url, JSONObject responseObject) {
                callback.TopUpSuccessfulCallback(true, null);
            }

            @Override
            public void failCallBack(String url, Error error, JSONObject responseObject) {
                // The message is "" when no Error is given. The success path passes null.
                String errorMessage = "";
                if (error != null) {
                    errorMessage = error.getLocalizedMessage();
                }
                callback.TopUpSuccessfulCallback(false, errorMessage);
            }
        });
    }

    public interface TopUpAPICallback {
        /**
         * topUpEntity is null on failure. errorMessage may be null on failure when the body has no
         * message.
         */
        void TopUpCallback(boolean isSuccess, TopUpEntity topUpEntity, String errorMessage);
    }


    public interface postTopUPAPICallbackAPI {
        void TopUpSuccessfulCallback(boolean isSuccess, String errorMessage);
    }

}
