/*
 * Static wrappers around APIHelper for inventory listing, stock-transfer history and several SIM
 * or starter-kit transfer posts. Each uses its own helper and reports through a typed callback.
 * The two GET calls keep the default failure alert and use Gson to map the reply into
 * InventoryResp or StockTransferHistoryResp on success, or into BaseResponse for the failure
 * message. The POST calls switch both alerts off and hand back the server "message", falling back
 * to "" when a failure lacks it, so the calling screen decides what to show.
 */
package com.evvodex.tunedealer2.WebServices;

import android.content.Context;

import com.google.gson.Gson;
import com.evvodex.tunedealer2.Constant.URL;
import com.evvodex.tunedealer2.Model.BaseResponse;
import com.evvodex.tunedealer2.Model.InventoryEntity.InventoryResp;
import com.evvodex.tunedealer2.Model.InventoryEntity.StockTransferHistoryResp;

import org.json.JSONException;
import org.json.JSONObject;

public class InventoryAPI {

    public static void getInventoryListAPI(Context context, final inventoryListCallBack CallBack) {
        APIHelper apiHelper = new APIHelper(context);
        apiHelper.shouldShowLoading(true);
        apiHelper.get(URL.InventoryURL, new WebServiceCallBack() {
            @Override
            public void successCallBack(String URL, JSONObject response) {
                // Only replies whose code equals "200" reach here, and Gson maps the whole reply.
                InventoryResp inventoryResp = (new Gson()).fromJson(response.toString(), InventoryResp.class);
                CallBack.onSuccessCallBack(true, inventoryResp, null);

            }

            @Override
            public void failCallBack(String URL, Error error ,JSONObject response) {
                // With the default alert on, this runs after OK is tapped. A non-JSON or
                // unmappable failure arrives as an object holding at most the flag, so the message
                // passed on may be null. On session expiry this is not called.
                BaseResponse baseResponse = (new Gson()).fromJson(response.toString(), BaseResponse.class);
                CallBack.onSuccessCallBack(false, null, baseResponse.getMessage());
            }
        });
    }


    public static void postInventoryAPI(Context context, JSONObject body, final postInventoryCallback callback) {
        APIHelper apiHelper = new APIHelper(context);
        apiHelper.shouldShowAlert(false,false);
        apiHelper.post(URL.InventoryURL, body, new WebServiceCallBack() {
            @Override
            public void successCallBack(String URL, JSONObject response) {
                // Success passes a null message, so the calling screen supplies its own text.
                callback.successCallBack(true, null);
            }

            @Override
            public void failCallBack(String URL, Error error ,JSONObject response) {
                try {
                    // If the reply lacks "message", the JSONException is caught and the callback
                    // receives an empty message.
                    callback.successCallBack(false, response.getString("message"));
                } catch (JSONException e) {
                    e.printStackTrace();
                    callback.successCallBack(false, "");
                }
            }
        });
    }


    public static void getStockTransferHistoryApi(Context context,String startDate,String endDate,String status, final getTransferHistoryCallBack CallBack) {
        APIHelper apiHelper = new APIHelper(context);
        apiHelper.shouldShowLoading(true);
        // The three values fill the URL's format specifiers in order, and String.format does no
        // URL encoding, so the dates and status must already be URL-safe.
        apiHelper.get(String.format(URL.StockTransferHistoryURL, startDate, endDate, status), new WebServiceCallBack() {
            @Override
            public void successCallBack(String URL, JSONObject response) {

                StockTransferHistoryResp transferHistoryResp = (new Gson()).fromJson(response.toString(), StockTransferHistoryResp.class);
                CallBack.onSuccessCallBack(true, transferHistoryResp, null);

            }

            @Override
            public void failCallBack(String URL, Error error ,JSONObject response) {
                // Same failure mapping as getInventoryListAPI: the callback runs after OK, and on
                // session expiry it does not run.
                BaseResponse baseResponse = (new Gson()).fromJson(response.toString(), BaseResponse.class);
                CallBack.onSuccessCallBack(false, null, baseResponse.getMessage());

            }
        });
    }


    public static void postUpdateFailedTransferSIMAPI(Context context, JSONObject body, final postUpdateTransferSimCallback callback) {
        APIHelper apiHelper = new APIHelper(context);
        apiHelper.shouldShowAlert(false,false);
        apiHelper.post(URL.UpdateFailedTransferredSimURL, body, new WebServiceCallBack() {
            @Override
            public void successCallBack(String URL, JSONObject response) {
                callback.successCallBack(true, null);
            }

            @Override
            public void failCallBack(String URL, Error error ,JSONObject response) {
                try {
                    // Same message handling as postInventoryAPI: the server text, or "" when the
                    // key is missing.
                    callback.successCallBack(false, response.getString("message"));
                } catch (JSONException e) {
                    e.printStackTrace();
                    callback.successCallBack(false, "");
                }
            }
        });
    }

    public static void postStarterKitTransferAPI(Context context, JSONObject body, final postStarterKitTransferCallback callback) {
        APIHelper apiHelper = new APIHelper(context);
        apiHelper.shouldShowAlert(false,false);
        apiHelper.post(URL.starterKitTransferURL, body, new WebServiceCallBack() {
            @Override
            public void successCallBack(String URL, JSONObject response) {
                try {
                    // Unlike the other posts here, success also carries the server message; if the
                    // key is missing, the callback is not called.
                    callback.successCallBack(true, response.getString("message"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void failCallBack(String URL, Error error ,JSONObject response) {
                try {
                    callback.successCallBack(false, response.getString("message"));
                } catch (JSONException e) {
                    e.printStackTrace();
                    callback.successCallBack(false, "");
                }
            }
        });
    }

    public static void postStarterKitRetransferAPI(Context context, JSONObject body, final postStarterKitTransferCallback callback) {
        APIHelper apiHelper = new APIHelper(context);
        apiHelper.shouldShowAlert(false,false);
        // Differs from postStarterKitTransferAPI only in the URL, and both share
        // postStarterKitTransferCallback.
        apiHelper.post(URL.starterKitRetransferURL, body, new WebServiceCallBack() {
            @Override
            public void successCallBack(String URL, JSONObject response) {
                try {
                    callback.successCallBack(true, response.getString("message"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void failCallBack(String URL, Error error ,JSONObject response) {
                try {
                    callback.successCallBack(false, response.getString("message"));
                } catch (JSONException e) {
                    e.printStackTrace();
                    callback.successCallBack(false, "");
                }
            }
        });
    }


    /**
     * response is set only when isSuccess is true, and message only when it is false.
     */
    public interface inventoryListCallBack {
        void onSuccessCallBack(boolean isSuccess, InventoryResp response, String message);
    }

    /**
     * message is null on success, and the server text or "" on failure.
     */
    public interface postInventoryCallback {
        void successCallBack(boolean isSuccess, String message);
    }

    /**
     * As with inventoryListCallBack, the history response and the message are never both set.
     */
    public interface getTransferHistoryCallBack {
        void onSuccessCallBack(boolean isSuccess, StockTransferHistoryResp response, String message);
    }

    public interface postUpdateTransferSimCallback {
        void successCallBack(boolean isSuccess, String message);
    }

    /**
     * message is the server text for both outcomes, or "" when a failure reply lacks it.
     */
    public interface postStarterKitTransferCallback {
        void successCallBack(boolean isSuccess, String message);
    }

}
