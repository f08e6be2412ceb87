/*
 * Static wrappers that send reload-related requests, each through its own APIHelper, and turn its
 * JSONObject callbacks into small typed callbacks. postReloadAPI and postWithdrawAPI switch off
 * both alerts and pass on the server "message" with a success flag. postReloadResponse keeps the
 * default failure alert and maps a success reply into ReloadResponse with Gson.
 * getCallbackPaymentInfo sends its GET with empty handlers, so only APIHelper's own loading and
 * alert behaviour applies.
 */
package com.evvodex.tunedealer2.WebServices;

import android.content.Context;

import com.google.gson.Gson;
import com.evvodex.tunedealer2.Constant.URL;
import com.evvodex.tunedealer2.Model.ReloadResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class EReloadAPI {


    public static void postReloadAPI(Context context, JSONObject body, final eReloadAPICallbackAPI callback) {
        APIHelper apiHelper = new APIHelper(context);
        apiHelper.shouldShowAlert(false,false);
        apiHelper.post(URL.ToEReload, body, new WebServiceCallBack() {
            @Override
            public void successCallBack(String URL, JSONObject response) {
                try {
                    // getString throws when "message" is absent, and then the caller's callback is
                    // not called on success.
                    callback.EReloadSuccessfulCallback(true,response.getString("message"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void failCallBack(String URL, Error error, JSONObject response) {
                try {
                    // A non-JSON failure arrives as an empty object without "message", so the
                    // message passed on is empty.
                    callback.EReloadSuccessfulCallback(false, response.optString("message"));
                }catch (Exception e){
                    e.printStackTrace();
                }


            }
        });
    }


    public static void postWithdrawAPI(Context context, JSONObject body, final WithDrawAPICallbackAPI callback) {

        APIHelper apiHelper = new APIHelper(context);
        apiHelper.shouldShowAlert(false,false);
        apiHelper.post(URL.Withdraw, body, new WebServiceCallBack() {
            @Override
            public void successCallBack(String URL, JSONObject response) {
            try {
                callback.WithDrawCallback(true,response.getString("message"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            }

            @Override
            public void failCallBack(String URL, Error error, JSONObject response) {
            try {
                // If "message" is missing, the catch calls again with optString, which returns ""
                // instead of throwing, so the callback runs exactly once either way.
                callback.WithDrawCallback(false,response.getString("message"));
            } catch (JSONException e) {
                e.printStackTrace();
                callback.WithDrawCallback(false,response.optString("message"));
            }

            }
        });
    }


    public static void postReloadResponse(Context context, JSONObject body, final reloadAPICallback callback) {
        APIHelper apiHelper = new APIHelper(context);

        apiHelper.post(URL.Reload, body, new WebServiceCallBack() {
            @Override
            public void successCallBack(String URL, JSONObject response) {
                // Gson maps the whole reply again from its text; this runs only for replies whose
                // code was "200".
                ReloadResponse reloadResponse =(new Gson()).fromJson(response.toString(),ReloadResponse.class);
                callback.ReloadAPICallback(true,reloadResponse);
            }

            @Override
            public void failCallBack(String URL, Error error ,JSONObject response) {
                // With the default failure alert on, this runs after OK is tapped. No message is
                // passed on, and on session expiry it is not called at all.
                callback.ReloadAPICallback(false,null);
            }
        });
    }


    public static void getCallbackPaymentInfo(Context context,String refNo) {
        APIHelper apiHelper = new APIHelper(context);
        // refNo fills the first format specifier in CallBackPaymentInfoURL.
        apiHelper.get(String.format(com.evvodex.tunedealer2.Constant.URL.CallBackPaymentInfoURL ,refNo), new WebServiceCallBack() {
            @Override
            public void successCallBack(String URL, JSONObject response) {
            }

            @Override
            public void failCallBack(String URL, Error error ,JSONObject response) {
            }
        });
    }






    /**
     * isSuccess tells which APIHelper callback fired, and message is the server text or empty.
     */
    public interface eReloadAPICallbackAPI {
        void EReloadSuccessfulCallback(boolean isSuccess,String message);
    }

    public interface WithDrawAPICallbackAPI {
        void WithDrawCallback(boolean isSuccess,String message);
    }

    public interface reloadAPICallback {
        void ReloadAPICallback(boolean isSuccess,ReloadResponse Response);
    }

}
