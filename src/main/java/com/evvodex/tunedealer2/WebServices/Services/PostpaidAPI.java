/*
 * Wraps the postpaid-line endpoints. Each static method either builds a query URL or takes a JSON
 * body, sends it as a GET or POST through a new APIHelper, and reports the outcome through one of
 * the single-method callback interfaces at the bottom. Most success handlers map the reply with
 * Gson onto a model class and pass it on with success true and an empty message. Most failure
 * handlers pass success false, null data and a message: the server's "message" field when it has
 * one, otherwise Common.getApiErrorMessage. There are no fields, so calls share no state and can
 * be made in any order.
 */
package com.evvodex.tunedealer2.WebServices.Services;

import android.content.Context;

import com.google.gson.Gson;
import com.evvodex.tunedealer2.Constant.URL;
import com.evvodex.tunedealer2.Model.Postpaid.AccountBillHistory;
import com.evvodex.tunedealer2.Model.Postpaid.PostpaidBillAccount;
import com.evvodex.tunedealer2.Model.Postpaid.PostpaidBillResult;
import com.evvodex.tunedealer2.Model.Postpaid.PostpaidLineList;
import com.evvodex.tunedealer2.Model.Postpaid.PostpaidPlanList;
import com.evvodex.tunedealer2.Model.Postpaid.PostpaidSimRegResult;
import com.evvodex.tunedealer2.Model.Postpaid.PostpaidSwitchResult;
import com.evvodex.tunedealer2.Model.Postpaid.PrepaidLineList;
import com.evvodex.tunedealer2.Utils.Common;
import com.evvodex.tunedealer2.WebServices.APIHelper;
import com.evvodex.tunedealer2.WebServices.ParameterHelper;
import com.evvodex.tunedealer2.WebServices.WebServiceCallBack;

import org.json.JSONException;
import org.json.JSONObject;

public class PostpaidAPI {

    /**
     * Fetches the bill account for one subscriber, looked up either by phone number or by ID
     * number.
     */
    public static void getPostpaidBillAcc(String primaryMSISDN, String secondaryMSISDN, final Context context, final PostpaidBillAPIHelperCallback callback) {
        APIHelper api = new APIHelper(context);
        // This is the only method in this class that turns on APIHelper's loading display.
        api.shouldShowLoading(true);
        api.shouldShowAlert(false, false);
        String requestUrl ;
        // A non-empty primaryMSISDN selects the msisdn query. Otherwise secondaryMSISDN is sent as
        // idNumber, so an empty primary and a secondary of "X" give
        // RetrievePostpaidBillAccountURL?idNumber=X.
        if(!primaryMSISDN.isEmpty() ){
            requestUrl = URL.RetrievePostpaidBillAccountURL + "?msisdn=" + primaryMSISDN;
        } else{
            requestUrl = URL.RetrievePostpaidBillAccountURL + "?idNumber=" + secondaryMSISDN;
        }
        api.get(requestUrl, new WebServiceCallBack() {
            @Override
            public void successCallBack(String url, JSONObject response) {
                try {
                    // Any exception from parsing or from the callback ends in the catch below and
                    // is only printed. When parsing fails, the caller receives no callback for
                    // this request.
                    PostpaidBillAccount data = new Gson().fromJson(response.toString(), PostpaidBillAccount.class);
                    callback.PostpaidBillSuccessCallback(true, "", data);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void failCallBack(String url, Error error, JSONObject response) {
                String message = "";
                // Prefer the server's own text. When the body has no "message" key, getString
                // throws JSONException and the generic text for the APIHelper Error is used
                // instead.
                try {
                    message = response.getString("message");
                } catch (JSONException e) {
                    e.printStackTrace();
                    message = Common.getApiErrorMessage(context, error);
                }
                // Failure goes through the same callback method with success false and null data,
                // so implementations must check the flag before touching data.
                callback.PostpaidBillSuccessCallback(false, message, null);
            }
        });
    }

    /**
     * The URL constant is used as a format pattern, so it must hold a placeholder such as %s for
     * msisdn. String.format silently drops an argument that the pattern never consumes.
     */
    public static void getPostpaidBillHistory(String msisdn, final Context context, final PostpaidBillHistoryCallback callback) {
        APIHelper api = new APIHelper(context);
        api.shouldShowAlert(false, true);
        api.get(String.format(URL.GetPostpaidBillHistoryURL, msisdn), new WebServiceCallBack() {
            @Override
            public void successCallBack(String url, JSONObject response) {
                try {
                    // The success, swallowed-exception and failure-message handling match
                    // getPostpaidBillAcc; only the model class, AccountBillHistory, differs.
                    AccountBillHistory data = new Gson().fromJson(response.toString(), AccountBillHistory.class);
                    callback.PostpaidBillHistorySuccessCallback(true, "", data);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void failCallBack(String url, Error error, JSONObject response) {
                String message = "";
                try {
                    message = response.getString("message");
                } catch (JSONException e) {
                    e.printStackTrace();
                    message = Common.getApiErrorMessage(context, error);
                }
                callback.PostpaidBillHistorySuccessCallback(false, message, null);
            }
        });
    }

    /**
     * Follows the same pattern as getPostpaidBillHistory. The primary number is formatted into
     * GetPrepaidLineNumberURL, and the reply is mapped to PrepaidLineList.
     */
    public static void getPrepaidMsisdnList(String primaryMSISDN, final Context context, final PostpaidGetPrepaidLineCallback callback) {
        APIHelper api = new APIHelper(context);
        api.shouldShowAlert(false, true);
        api.get(String.format(URL.GetPrepaidLineNumberURL, primaryMSISDN), new WebServiceCallBack() {
            @Override
            public void successCallBack(String url, JSONObject response) {
                try {
                    PrepaidLineList data = new Gson().fromJson(response.toString(), PrepaidLineList.class);
                    callback.PostpaidGetPrepaidSuccessLineCallback(true, "", data);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void failCallBack(String url, Error error, JSONObject response) {
                String message = "";
                try {
                    message = response.getString("message");
                } catch (JSONException e) {
                    e.printStackTrace();
                    message = Common.getApiErrorMessage(context, error);
                }
                callback.PostpaidGetPrepaidSuccessLineCallback(false, message, null);
            }
        });
    }

    /**
     * Follows the same pattern, but formats msisdn into GetPostpaidLineNumberURL and maps the
     * reply to PostpaidLineList.
     */
    public static void getPostpaidMsisdnList(String msisdn, final Context context, final PostpaidGetPostpaidLineCallback callback) {
        APIHelper api = new APIHelper(context);
        api.shouldShowAlert(false, true);
        api.get(String.format(URL.GetPostpaidLineNumberURL, msisdn), new WebServiceCallBack() {
            @Override
            public void successCallBack(String url, JSONObject response) {
                try {
                    PostpaidLineList data = new Gson().fromJson(response.toString(), PostpaidLineList.class);
                    callback.PostpaidGetPostpaidLineCallback(true, "", data);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void failCallBack(String url, Error error, JSONObject response) {
                String message = "";
                try {
                    message = response.getString("message");
                } catch (JSONException e) {
                    e.printStackTrace();
                    message = Common.getApiErrorMessage(context, error);
                }
                callback.PostpaidGetPostpaidLineCallback(false, message, null);
            }
        });
    }

    public static void getPostpaidPlanList(boolean isForeignerBorn, final Context context, final PostpaidPlanListCallback callback) {
        APIHelper api = new APIHelper(context);
        api.shouldShowAlert(false, true);
        // The query is added to the constant before formatting, and %s renders the boolean as
        // "true" or "false". For example, true gives PostpaidPlanListURL?isForeigner=true.
        api.get(String.format(URL.PostpaidPlanListURL + "?isForeigner=%s", isForeignerBorn), new WebServiceCallBack() {
            @Override
            public void successCallBack(String url, JSONObject response) {
                try {
                    PostpaidPlanList data = new Gson().fromJson(response.toString(), PostpaidPlanList.class);
                    callback.PostpaidPlanListSuccessCallback(true, "", data);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void failCallBack(String url, Error error, JSONObject response) {
                String message = "";
                try {
                    message = response.getString("message");
                } catch (JSONException e) {
                    e.printStackTrace();
                    message = Common.getApiErrorMessage(context, error);
                }
                callback.PostpaidPlanListSuccessCallback(false, message, null);
            }
        });
    }

    /**
     * ParameterHelper builds the request body from the email address and the PDF link.
     */
    public static void postBillShare(final Context context, String emailAddress, String pdfUrl, final PostpaidShareBillCallback callback) {
        APIHelper api = new APIHelper(context);
        api.shouldShowAlert(false, false);
        JSONObject params = ParameterHelper.getParameterPostpaidBillShare(context, emailAddress, pdfUrl);
        api.post(URL.SharePostpaidBillURL, params, new WebServiceCallBack() {
            @Override
            public void successCallBack(String url, JSONObject response) {
                // The success body is never read; only the outcome and an empty message are
                // reported.
                callback.PostpaidShareBillSuccessCallback(true, "");
            }

            @Override
            public void failCallBack(String url, Error error, JSONObject response) {
                String message = "";
                try {
                    message = response.getString("message");
                } catch (JSONException e) {
                    e.printStackTrace();
                    message = Common.getApiErrorMessage(context, error);
                }
                callback.PostpaidShareBillSuccessCallback(false, message);
            }
        });
    }

    /**
     * params is posted as given, so the caller assembles the whole payment body. The reply is
     * mapped to PostpaidBillResult.
     */
    public static void postBillPayment(JSONObject params, final Context context, final PostpaidPayBillCallback callback) {
        APIHelper api = new APIHelper(context);
        api.shouldShowAlert(false, false);
        api.post(URL.PostpaidBillPaymentURL, params, new WebServiceCallBack() {
            @Override
            public void successCallBack(String url, JSONObject response) {
                try {
                    PostpaidBillResult data = new Gson().fromJson(response.toString(), PostpaidBillResult.class);
                    callback.PostpaidPayBillSuccessCallback(true, "", data);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void failCallBack(String url, Error error, JSONObject response) {
                String message = "";
                try {
                    message = response.getString("message");
                } catch (JSONException e) {
                    e.printStackTrace();
                    message = Common.getApiErrorMessage(context, error);
                }
                callback.PostpaidPayBillSuccessCallback(false, message, null);
            }
        });
    }


    /**
     * Follows the same flow as postBillPayment against SwitchToPostpaidURL, with the reply mapped
     * to PostpaidSwitchResult.
     */
    public static void postSwitchToPostpaid(JSONObject params, final Context context, final PostpaidSwitchToPostpaidCallback callback) {
        APIHelper api = new APIHelper(context);
        api.shouldShowAlert(false, false);
        api.post(URL.SwitchToPostpaidURL, params, new WebServiceCallBack() {
            @Override
            public void successCallBack(String url, JSONObject response) {
                try {
                    PostpaidSwitchResult data = new Gson().fromJson(response.toString(), PostpaidSwitchResult.class);
                    callback.PostpaidSwitchToPostpaidSuccessCallback(true, "", data);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void failCallBack(String url, Error error, JSONObject response) {
                String message = "";
                try {
                    message = response.getString("message");
                } catch (JSONException e) {
                    e.printStackTrace();
                    message = Common.getApiErrorMessage(context, error);
                }
                callback.PostpaidSwitchToPostpaidSuccessCallback(false, message, null);
            }
        });
    }

    /**
     * Follows the same flow as postBillPayment against PostpaidSimRegistrationUrl, with the reply
     * mapped to PostpaidSimRegResult.
     */
    public static void postPostpaidSimRegistration(JSONObject params, final Context context, final PostpaidSimRegCallback callback) {
        APIHelper api = new APIHelper(context);
        api.shouldShowAlert(false, false);
        api.post(URL.PostpaidSimRegistrationUrl, params, new WebServiceCallBack() {
            @Override
            public void successCallBack(String url, JSONObject response) {
                try {
                    PostpaidSimRegResult data = new Gson().fromJson(response.toString(), PostpaidSimRegResult.class);
                    callback.PostpaidSimRegSuccessCallback(true, "", data);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void failCallBack(String url, Error error, JSONObject response) {
                String message = "";
                try {
                    message = response.getString("message");
                } catch (JSONException e) {
                    e.printStackTrace();
                    message = Common.getApiErrorMessage(context, error);
                }
                callback.PostpaidSimRegSuccessCallback(false, message, null);
            }
        });
    }

    /**
     * Unlike the other posts, success reports only the autoSimReplacement flag with a null
     * message.
     */
    public static void postPostpaidSimReplacement(JSONObject params, final Context context, final PostpaidSimRepCallback callback) {
        APIHelper api = new APIHelper(context);
        api.shouldShowAlert(false, false);
        api.post(URL.PostpaidSimReplacementURL, params, new WebServiceCallBack() {
            @Override
            public void successCallBack(String url, JSONObject response) {
                try {
                    // A missing or non-boolean "autoSimReplacement" counts as false.
                    Boolean autoSimReplacement = response.optBoolean("autoSimReplacement", false);
                    callback.PostpaidSimRepSuccessCallback(true, autoSimReplacement, null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void failCallBack(String url, Error error, JSONObject response) {
                // The failure body is not read here. The message comes from
                // Common.getApiErrorMessage alone, and the flag is reported as false.
                callback.PostpaidSimRepSuccessCallback(false, false, Common.getApiErrorMessage(context, error));
            }
        });
    }

    //Callback Region
    public interface PostpaidBillAPIHelperCallback {
        /**
         * In this and the following interfaces, data is null on every failure path, and message is
         * empty on every success path that passes data.
         */
        void PostpaidBillSuccessCallback(boolean success, String message, PostpaidBillAccount data);
    }

    public interface PostpaidBillHistoryCallback {
        void PostpaidBillHistorySuccessCallback(boolean success, String message, AccountBillHistory data);
    }

    public interface PostpaidGetPrepaidLineCallback {
        void PostpaidGetPrepaidSuccessLineCallback(boolean success, String message, PrepaidLineList data);
    }

    public interface PostpaidGetPostpaidLineCallback {
        /**
         * Although the method name lacks "Success", it carries both outcomes like the others, told
         * apart by the success flag.
         */
        void PostpaidGetPostpaidLineCallback(boolean success, String message, PostpaidLineList data);
    }

    public interface PostpaidPlanListCallback {
        void PostpaidPlanListSuccessCallback(boolean success, String message, PostpaidPlanList data);
    }

    public interface PostpaidShareBillCallback {
        /**
         * Sharing a bill yields no model, so only the flag and the message are passed.
         */
        void PostpaidShareBillSuccessCallback(boolean success, String message);
    }

    public interface PostpaidPayBillCallback {
        void PostpaidPayBillSuccessCallback(boolean success, String message, PostpaidBillResult data);
    }

    public interface PostpaidSwitchToPostpaidCallback {
        void PostpaidSwitchToPostpaidSuccessCallback(boolean success, String message, PostpaidSwitchResult data);
    }

    public interface PostpaidSimRegCallback {
        void PostpaidSimRegSuccessCallback(boolean success, String message, PostpaidSimRegResult data);
    }

    public interface PostpaidSimRepCallback {
        /**
         * The argument order differs from the other callbacks: the replacement flag comes second
         * and the message last. The message is null on success.
         */
        void PostpaidSimRepSuccessCallback(boolean success, boolean autoSimReplacement, String message);
    }
    //endregion
}
