/*
 * Wraps three SIM-replacement backend calls around APIHelper. Each call turns the helper's success
 * and fail callbacks into one call on a small result interface. The online POST reports success
 * with an auto-replacement flag, or failure with a message built from the Error. The offline POST
 * reports only whether the request counts as submitted. The account-status GET always reports a
 * string. The methods share no state, and results come back only through the callbacks, never as
 * return values.
 */
package com.evvodex.tunedealer2.WebServices.Services;

import android.content.Context;

import com.evvodex.tunedealer2.Constant.URL;
import com.evvodex.tunedealer2.Utils.Common;
import com.evvodex.tunedealer2.WebServices.APIHelper;
import com.evvodex.tunedealer2.WebServices.WebServiceCallBack;

import org.json.JSONObject;

public class SimReplacementAPI {

    /**
     * *********************************************************************************************
     *
     * @method for Sim Replacement
     **********************************************************************************************
     */
    public static void postSimReplacementAPI(final Context context, JSONObject params, SimReplacementAPICallback callback) {

        // The online request sets both alert flags to false.
        APIHelper apiHelper = new APIHelper(context);
        apiHelper.shouldShowAlert(false, false);
        apiHelper.post(URL.SimReplacementURL, params, new WebServiceCallBack() {
            @Override
            public void successCallBack(String url, JSONObject responseObject) {
                try {
                    // "autoSimReplacement" is read as a boolean, and a missing or other value counts
                    // as false. org.json also accepts the strings "true" and "false" here.
                    Boolean autoSimReplacement = responseObject.optBoolean("autoSimReplacement", false);
                    // On success the error message is always null, so {"autoSimReplacement":true}
                    // gives (true, true, null) and {} gives (true, false, null).
                    callback.SimReplacementOnSuccessCallback(true, autoSimReplacement, null);
                } catch (Exception e) {
                }
            }

            @Override
            public void failCallBack(String url, Error error, JSONObject responseObject) {
                // On failure the auto-replacement flag is always false. The message comes from the
                // Error through Common.getApiErrorMessage, not from the response body.
                callback.SimReplacementOnSuccessCallback(false, false, Common.getApiErrorMessage(context, error));
            }
        });
    }

    /**
     * *********************************************************************************************
     *
     * @method for Sim Replacement offline mode
     **********************************************************************************************
     */
    public static void postOfflineSimReplacement(final Context context, JSONObject params, boolean showError, SimReplacementOfflineCallback offlineCallback) {

        APIHelper apiHelper = new APIHelper(context);
        // Unlike the online call, the second alert flag follows showError.
        apiHelper.shouldShowAlert(false, showError);
        apiHelper.post(URL.SimReplacementURL, params, new WebServiceCallBack() {
            @Override
            public void successCallBack(String url, JSONObject responseObject) {
                // Any success response counts as submitted, whatever its body holds.
                offlineCallback.offlineOnSuccessCallback(true);
            }

            @Override
            public void failCallBack(String url, Error error, JSONObject responseObject) {
                try {
                    // A failure counts as not submitted only when a body exists and carries
                    // errorSubmitPendingTask set to true. So {"errorSubmitPendingTask":true}
                    // reports false, while {} or a null body reports true.
                    Boolean errorSubmitPendingTask = responseObject != null && responseObject.optBoolean("errorSubmitPendingTask", false);
                    if (errorSubmitPendingTask) {
                        offlineCallback.offlineOnSuccessCallback(false);
                    } else {
                        offlineCallback.offlineOnSuccessCallback(true);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * *********************************************************************************************
     *
     * @method for checking the MSISDN account status
     **********************************************************************************************
     */
    public static void getMsisdnAccountStatus(final Context context, String msisdn, CheckAccountStatusCallback accountStatusCallback) {

        APIHelper apiHelper = new APIHelper(context);
        // The msisdn is put into the URL format string as it is, with no encoding.
        apiHelper.get(String.format(URL.CheckMsisdnAccountStatusURL, msisdn), new WebServiceCallBack() {

            @Override
            public void successCallBack(String url, JSONObject responseObject) {
                try {
                    // isNull is true both for a missing key and for a JSON null, so either case
                    // reports "".
                    if (!responseObject.isNull("accountStatus")) {
                        accountStatusCallback.AccountStatusOnSuccessCallback(responseObject.getString("accountStatus"));
                    } else {
                        accountStatusCallback.AccountStatusOnSuccessCallback("");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void failCallBack(String url, Error error, JSONObject responseObject) {
                // A failed request reports the same "" as a response with no status, so callers
                // cannot tell the two apart.
                accountStatusCallback.AccountStatusOnSuccessCallback("");
            }
        });
    }


    public interface SimReplacementAPICallback {
        /**
         * isAutoSimReplacement is only taken from the response when isSuccess is true, and
         * errorMessage is null exactly in that case.
         */
        void SimReplacementOnSuccessCallback(boolean isSuccess, boolean isAutoSimReplacement, String errorMessage);
    }

    public interface SimReplacementOfflineCallback {
        /**
         * isSubmitted is false only when a failure body flags errorSubmitPendingTask.
         */
        void offlineOnSuccessCallback(boolean isSubmitted);
    }

    public interface CheckAccountStatusCallback {
        /**
         * accountStatus is "" when the status is absent or null, and also when the request fails.
         */
        void AccountStatusOnSuccessCallback(String accountStatus);
    }

}
