/*
 * Wraps the port-in requests: submitting a port-in, polling a SIM's port-in status by reference
 * number, fetching one port-in record by id, and resubmitting an offline port-in. Each static
 * method creates its own APIHelper, sends one request, and turns the JSON response into values for
 * a callback interface declared at the end of the class. Both submissions post to URL.PortInURL.
 * The offline variant reports only a flag, while postPortInApi parses the body into
 * InvoiceDetail.PortIn on both outcomes. No state is kept between calls.
 */
package com.evvodex.tunedealer2.WebServices.Services;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.evvodex.tunedealer2.Constant.URL;
import com.evvodex.tunedealer2.Model.InvoiceDetail;
import com.evvodex.tunedealer2.Model.TranscationHistoryEntity.PortInHistoryEntity;
import com.evvodex.tunedealer2.R;
import com.evvodex.tunedealer2.Utils.Common;
import com.evvodex.tunedealer2.WebServices.APIHelper;
import com.evvodex.tunedealer2.WebServices.WebServiceCallBack;

import org.json.JSONObject;

public class PortInAPI {


    /**
     * On success the callback gets isSuccess true, a null message and the PortIn parsed from the
     * response body.
     */
    public static void postPortInApi(final Context context, JSONObject jsonObject, final PortInAPICallback successCallback) {
        APIHelper apiHelper = new APIHelper(context);
        apiHelper.shouldShowAlert(false,false);
        apiHelper.post(URL.PortInURL, jsonObject, new WebServiceCallBack() {
            @Override
            public void successCallBack(String TAG, JSONObject result) {
                Gson gson = new GsonBuilder().create();
                InvoiceDetail.PortIn portIn = gson.fromJson(result.toString(), InvoiceDetail.PortIn.class);
                successCallback.PortInAPISuccessCallback(true, null, portIn);
            }
            @Override
            public void failCallBack(String TAG, Error error, JSONObject jsonObject) {
                // The failure body is parsed with the same class, so the caller can still read
                // PortIn fields returned alongside an error.
                Gson gson = new GsonBuilder().create();
                InvoiceDetail.PortIn portIn = gson.fromJson(jsonObject.toString(), InvoiceDetail.PortIn.class);

                String errorMessage = Common.getApiErrorMessage(context, error);
                // A raw server key inside the message is swapped for the localized
                // R.string.api_sim_registered_another_id text; any other message is passed on as
                // Common.getApiErrorMessage built it.
                if (errorMessage.contains("api.sim.registered.another.id")) {
                    errorMessage = context.getString(R.string.api_sim_registered_another_id);
                }
                successCallback.PortInAPISuccessCallback(false, errorMessage, portIn);
            }
        });
    }


    public static void getSimPortInStatus(final Context context, String refNumber, final simPortInStatusCallback successCallback) {
        APIHelper apiHelper = new APIHelper(context);
        apiHelper.shouldShowAlert(false,false);
        apiHelper.get(String.format(URL.SimPortInStatusURL,refNumber), new WebServiceCallBack() {
            @Override
            public void successCallBack(String TAG, JSONObject result) {

                // date stays 0 when the field is absent or cannot be read as a long, so the
                // callback receives 0 to mean no date.
                long date = 0;
                try {

                    if(result.has("date")) {
                        date = result.getLong("date");
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    // statusResp is required; errorDesc may be absent. If statusResp is missing,
                    // the failure callback is made.
                    successCallback.OnSuccessSimPortInStatus(result.getString("statusResp"), date, result.optString("errorDesc", null));
                } catch (Exception e) {
                    e.printStackTrace();
                    successCallback.OnFailedSimPortInStatus(true);
                }
            }
            @Override
            public void failCallBack(String TAG, Error error, JSONObject jsonObject) {
                // Every request failure reports shouldShowError true, the same value used when
                // statusResp is missing.
                successCallback.OnFailedSimPortInStatus(true);
                Log.d("Faillll", "failCallBack: " + error);

            }
        });
    }


    /**
     * Unlike the other methods here, this one leaves APIHelper's alert settings at their defaults.
     * A parsing exception is printed and the callback is skipped, and request failures call
     * nothing.
     */
    public static void getPortInStatus(final Context context, String portInId, final portInstatusCallback successCallback) {
        APIHelper apiHelper = new APIHelper(context);
        apiHelper.get(String.format(URL.PortInStatusURL,portInId), new WebServiceCallBack() {
            @Override
            public void successCallBack(String TAG, JSONObject result) {

                try {

                    Gson gson = new GsonBuilder().create();
                    PortInHistoryEntity portInHistory = gson.fromJson(result.toString(), PortInHistoryEntity.class);
                    successCallback.OnsuccessPortinStatus(portInHistory);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void failCallBack(String TAG, Error error, JSONObject jsonObject) {

            }
        });
    }


    /**
     * Posts to the same URL as postPortInApi, and showError becomes the second alert argument.
     * The outcome comes back as a single flag.
     */
    public static void postOfflinePortIn(final Context context, JSONObject jsonObject, boolean showError, final portInOfflineCallback offlineCallback) {
        APIHelper apiHelper = new APIHelper(context);
        // Only the second alert flag follows the caller's showError; the first stays false, as in
        // the other calls in this class.
        apiHelper.shouldShowAlert(false,showError);
        apiHelper.post(URL.PortInURL, jsonObject, new WebServiceCallBack() {
            @Override
            public void successCallBack(String TAG, JSONObject result) {
                // Success ignores the response body and always reports true.
                offlineCallback.offlineOnSuccessCallback(true);
            }
            @Override
            public void failCallBack(String TAG, Error error, JSONObject jsonObject) {

                try {
                    // An errorSubmitPendingTask value of true reports false, and false reports
                    // true. A body without the flag reports false.
                    if(jsonObject.getBoolean("errorSubmitPendingTask"))
                    offlineCallback.offlineOnSuccessCallback(false);
                    else
                        offlineCallback.offlineOnSuccessCallback(true);
                } catch (Exception e) {
                    e.printStackTrace();
                    offlineCallback.offlineOnSuccessCallback(false);
                }
            }
        });
    }


    public interface PortInAPICallback{
        void PortInAPISuccessCallback(boolean isSuccess, String message, InvoiceDetail.PortIn portIn);
    }

    /**
     * getSimPortInStatus always passes true to OnFailedSimPortInStatus, both for request failures
     * and for a response without statusResp.
     */
    public interface simPortInStatusCallback{
        void OnSuccessSimPortInStatus(String status, long date, String errorDescription);
        void OnFailedSimPortInStatus(boolean shouldShowError);
    }

    public interface portInstatusCallback{
        void  OnsuccessPortinStatus(PortInHistoryEntity historyEntity);
    }

    /**
     * isSubmitted is true on success, and also on failures whose errorSubmitPendingTask is false.
     */
    public interface portInOfflineCallback{
        void offlineOnSuccessCallback(boolean isSubmitted);
    }
}
