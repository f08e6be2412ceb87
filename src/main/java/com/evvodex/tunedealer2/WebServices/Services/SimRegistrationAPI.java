/*
 * Sends the SIM-registration requests: a lookup of preferred numbers, a check of registrations
 * against an ID document, and online and offline registration posts. Each goes through a new
 * APIHelper, with results delivered to the callback interfaces at the bottom. GET replies become a
 * list of strings or a SimCheckingEntity. Registration replies are mapped onto
 * InvoiceDetail.SimReg on failure as well as on success. The offline post reports only a submitted
 * flag.
 */
package com.evvodex.tunedealer2.WebServices.Services;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.evvodex.tunedealer2.Constant.URL;
import com.evvodex.tunedealer2.Model.InvoiceDetail;
import com.evvodex.tunedealer2.Model.ScanResultItemEntity;
import com.evvodex.tunedealer2.Model.SimCheckingEntity;
import com.evvodex.tunedealer2.R;
import com.evvodex.tunedealer2.Utils.Common;
import com.evvodex.tunedealer2.WebServices.APIHelper;
import com.evvodex.tunedealer2.WebServices.WebServiceCallBack;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SimRegistrationAPI {

    public static void getPreferredMSISDNAPI(String params, Context context, final PreferredNumberAPIHelperCallback callback) {
        APIHelper api = new APIHelper(context);
        // params is appended straight onto PreferMSISDNURL, so it must carry its own query
        // separator and values.
        String serviceURL = URL.PreferMSISDNURL + params;
        Log.e("lastfourdigits", params);

        api.shouldShowAlert(false, true);
        api.get(serviceURL, new WebServiceCallBack() {
            @Override
            public void successCallBack(String url, JSONObject response) {
                try {
                    JSONArray array = response.getJSONArray("desiredMSISDN");
                    List<String> msisdns = new ArrayList<>();
                    // The loop runs one step past the last index so that the callback fires once,
                    // after every entry is collected. With three numbers, i = 0..2 adds them and i
                    // = 3 delivers the list; an empty array delivers an empty list at i = 0.
                    for (int i = 0; i <= array.length(); i++) {
                        if (i == array.length()) {
                            callback.preferredNumberSuccessCallBack(msisdns);
                        } else {
                            msisdns.add(array.getString(i));
                        }
                    }

                } catch (Exception e) {
                    // A reply without a desiredMSISDN array throws before the loop, and no
                    // callback is made.
                    e.printStackTrace();
                }
            }

            @Override
            public void failCallBack(String url, Error error, JSONObject response) {

            }
        });
    }

    public static void getSimRegistrationCount(ScanResultItemEntity scanResultItem, Context context, final SimCheckingCallback callback) {
        APIHelper api = new APIHelper(context);
        api.shouldShowAlert(false, false);

        // The ID is chosen in this order: getMyTenteraId() when non-null, else getPassportNumber()
        // when getNric() is null, else getNric().
        String nricPassport = "";
        if (scanResultItem.getMyTenteraId() != null) {
            nricPassport = scanResultItem.getMyTenteraId();
        } else if (scanResultItem.getNric() == null) {
            nricPassport = scanResultItem.getPassportNumber();
        } else {
            nricPassport = scanResultItem.getNric();
        }


        try {
            // The ID is URL-encoded twice, so reserved characters are escaped twice: "A/1" becomes
            // "A%2F1" and then "A%252F1". The variable is then reused to hold the full request
            // URL.
            nricPassport = URLEncoder.encode(URLEncoder.encode(nricPassport, "UTF-8"), "UTF-8");
            nricPassport = URL.GetSimRegistration + nricPassport;
        } catch (UnsupportedEncodingException e) {
            // Java guarantees UTF-8 support, so this branch, which appends the unencoded ID, is
            // reached only if encode throws.
            nricPassport = URL.GetSimRegistration + nricPassport;
        }

        api.get(nricPassport, new WebServiceCallBack() {
            @Override
            public void successCallBack(String url, JSONObject response) {
                new Gson().toJson(response);
                SimCheckingEntity res = new Gson().fromJson(response.toString(), SimCheckingEntity.class);
                // Only a successful check calls back.
                callback.SimCheckingSuccessCallback(res);
            }

            @Override
            public void failCallBack(String url, Error error, JSONObject response) {
                new Gson().toJson(response);
            }
        });
    }

    public static void postSimRegistrationAPI(Context context, JSONObject params, final SimRegistrationAPIHelperCallback callback) {
        APIHelper api = new APIHelper(context);
        api.shouldShowAlert(false, false);


        api.post(URL.SimRegsURL, params, new WebServiceCallBack() {
            @Override
            public void successCallBack(String url, JSONObject response) {
                // The reply is mapped onto InvoiceDetail.SimReg and also logged in full.
                InvoiceDetail.SimReg data = new GsonBuilder().create().fromJson(response.toString(), InvoiceDetail.SimReg.class);
                Log.e("reponse", response.toString());
                // Success passes a null error message, not an empty string.
                callback.SimRegistrationSuccessCallback(true, null, data);
            }

            @Override
            public void failCallBack(String url, Error error, JSONObject response) {
                // The failure body is mapped to SimReg as well, so the caller receives data
                // together with the message.
                InvoiceDetail.SimReg data = new GsonBuilder().create().fromJson(response.toString(), InvoiceDetail.SimReg.class);
                Log.e("reponse", response.toString());
                String message = "";
                try {
                    message = Common.getApiErrorMessage(context, error);
                    // A message containing the server key api.sim.registered.another.id is
                    // replaced with the app's localized text for that case. Any other message
                    // passes through unchanged.
                    if(message.contains("api.sim.registered.another.id")){
                        message = context.getString(R.string.api_sim_registered_another_id);
                    }
                    callback.SimRegistrationSuccessCallback(false, message, data);

                } catch (Exception e) {
                    // If building the message or the callback throws, the exception is only
                    // printed.
                    e.printStackTrace();
                }
            }
        });
    }

    public static void postOfflineSimRegister(Context context, JSONObject param,boolean showError, final SimRegistrationOfflineCallback offlineCallback) {
        APIHelper api = new APIHelper(context);
        // showError is forwarded as the second shouldShowAlert argument, so the caller decides
        // that display per submission.
        api.shouldShowAlert(false, showError);
        api.post(URL.SimRegsURL, param, new WebServiceCallBack() {
            @Override
            public void successCallBack(String url, JSONObject response) {

                Log.e("reponse", response.toString());
                // A successful post always reports the registration as submitted.
                offlineCallback.offlineOnSuccessCallback(true);
            }

            @Override
            public void failCallBack(String url, Error error, JSONObject response) {

                Log.e("reponse", response.toString());
                try {
                    // A failure is reported as false only when the server sets
                    // "errorSubmitPendingTask" to true. If it is false or missing, true is reported.
                    boolean errorSubmitPendingTask = response.optBoolean("errorSubmitPendingTask", false);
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

    public interface PreferredNumberAPIHelperCallback {
        /**
         * Called once per successful lookup, with the numbers in the order the server's array
         * lists them.
         */
        void preferredNumberSuccessCallBack(List<String> msisdns);
    }

    public interface SimCheckingCallback {
        void SimCheckingSuccessCallback(SimCheckingEntity res);
    }

    public interface SimRegistrationAPIHelperCallback {
        /**
         * errorMsg is null on success. On failure, data still holds the mapped failure body.
         */
        void SimRegistrationSuccessCallback(boolean isSuccess, String errorMsg, InvoiceDetail.SimReg data);
    }

    public interface SimRegistrationOfflineCallback {
        void offlineOnSuccessCallback(boolean isSubmitted);
    }
}
