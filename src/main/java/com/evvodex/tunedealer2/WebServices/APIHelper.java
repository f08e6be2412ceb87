/*
 * Runs one HTTP request per call on an AsyncTask and hands the reply to a WebServiceCallBack, with
 * an optional progress dialog and optional alert dialogs. get, post and delete store the callback
 * and start apiCallWillBegin. That method shows loading on the UI thread, sends the request with
 * generated headers in the background, then hides loading and passes the body to apiCallDidEnd.
 * apiCallDidEnd treats a JSON reply whose BaseResponse code equals "200" as success and sends
 * everything else, including a null body, to failAction. The should... and custom... flags are
 * instance state read during the call, so set them before get, post or delete.
 */
package com.evvodex.tunedealer2.WebServices;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;

import com.github.kevinsawicki.http.HttpRequest;
import com.google.gson.GsonBuilder;
import com.evvodex.tunedealer2.Activity.LoginAc;
import com.evvodex.tunedealer2.Constant.URL;
import com.evvodex.tunedealer2.DialogBox.CustomDialogBox;
import com.evvodex.tunedealer2.Model.BaseResponse;
import com.evvodex.tunedealer2.Model.ProjectSingleton.EvvoDexDealer;
import com.evvodex.tunedealer2.R;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class APIHelper {

    /**
     * Milliseconds passed to HttpRequest.connectTimeout. A connection not made within 2000 ms
     * throws inside doInBackground, which leaves the response null, and failAction then treats the
     * request as one that got no reply.
     */
    private int mConnectionTimeOut = 2000;
    /**
     * Read timeout in milliseconds: 120000 allows two minutes for the reply body to arrive.
     */
    private int mReadTimeOut = 120000;
    /**
     * Only one callback is held. Each get, post or delete overwrites it, and a reply goes to
     * whichever callback is stored when it is handled.
     */
    private WebServiceCallBack callBack;
    private Context mContext;
    private ProgressDialog mDialog;
    /**
     * Sent as the Content-Type header on every method, GET and DELETE included. The constructor
     * sets it to ContentType.JSON, and nothing else in this class changes it.
     */
    private String mContentType;

    private boolean showSuccessAlert;
    private boolean showFailureAlert;
    private boolean dismissVcAfterFail;
    private boolean dismissVcAfterSuccess;
    private boolean needLoading;
    private String successMessage;
    private String failMessage;
    private String loadingMessage;
    private String customApiKey;
    private JSONObject header;

    private CustomDialogBox mAlertDialog;

    /**
     * The dialogs are shown and dismissed only when the context is an Activity, because
     * showLoading and hideLoading test for that. The context is also used for string resources,
     * for the stored API key and for starting the login screen.
     */
    public APIHelper(Context context) {
        this.mContext = context;
        mContentType = ContentType.JSON;
        showSuccessAlert = false; // Alert on success
        showFailureAlert = true; // Alert on fail
        dismissVcAfterFail = false; // Dismiss VC on failed
        dismissVcAfterSuccess = false; // Dismiss VC on success
        successMessage = null; // default message
        failMessage = null; // default message or failure reason
        needLoading = true; // show loading
    }

    // MARK: Configuration, text, screen dismissal, alert, loading

    public void shouldShowLoading(boolean shouldShow) {
        needLoading = shouldShow;
    }

    /**
     * The first flag is for success, the second for failure.
     */
    public void shouldDismissVC(boolean shouldDismiss, boolean onFailed) {
        dismissVcAfterSuccess = shouldDismiss;
        dismissVcAfterFail = onFailed;
    }

    /**
     * The first flag gates the alert in successAction. The second gates the failure alerts in
     * failAction, but the session-expiry alert there is shown whatever it says.
     */
    public void shouldShowAlert(boolean shouldShow, boolean onFailed) {
        showSuccessAlert = shouldShow;
        showFailureAlert = onFailed;
    }

    /**
     * Replaces the R.string.loading text in the next progress dialog; passing null brings the
     * default back.
     */
    public void customLoadingMessage(String message) {
        loadingMessage = message;
    }

    /**
     * When onSuccess is non-null, it replaces the server message in the success alert.
     */
    public void customMessage(String onSuccess, String onFail) {
        successMessage = onSuccess;
        failMessage = onFail;
    }

    // MARK: API key

    public void setCustomApiKey(String key) {
        // A non-null key replaces the stored EvvoDexDealer key for every later call on this
        // instance.
        customApiKey = key;
    }

    // MARK: Call API Get,Post

    public void get(String URL, WebServiceCallBack callback) {
        // GET carries no body, so getRequest is never reached on this path.
        callBack = callback;
        apiCallWillBegin(URL, Mode.GET, null);
    }

    /**
     * body may be a JSONObject, a String or any object Gson can serialise; getRequest shows the
     * conversion.
     */
    public void post(String URL, Object body, WebServiceCallBack callback) {
        callBack = callback;
        apiCallWillBegin(URL, Mode.POST, body);

    }

    public void delete(String URL, WebServiceCallBack callback) {
        callBack = callback;
        apiCallWillBegin(URL, Mode.DELETE, null);
    }

    /**
     * The headers are built fresh for each request, so a key set through setCustomApiKey or stored
     * by a new login is picked up. The APIKEY header is left out entirely when neither source
     * yields a key. The version, build number and platform headers are fixed values sent every
     * time.
     */
    private Map<String, String> generateHeader() {
        String APIKEY = (customApiKey != null) ? customApiKey : EvvoDexDealer.getInstance().getAPIkey(mContext);
        return new HashMap<String, String>() {
            {
                if (APIKEY != null) {
                    put("APIKEY", APIKEY);
                }
                put("appVersion", "2.40.2");
                put("buildNumber", String.valueOf(777));
                put("platform", "android");
            }
        };
    }

    // MARK:request

    private String getRequest(Object body) {
        // JSONObject and String bodies are sent as their text unchanged. Anything else goes
        // through Gson, and a null body is written as the text "null".
        if (body instanceof JSONObject) {
            return ((JSONObject) body).toString();

        } else if (body instanceof String) {
            return (String) body;
        } else {
            return new GsonBuilder().create().toJson(body);
        }
    }

    // MARK: loading

    private void hideLoading() {
        // Dismisses only while the owning Activity is not destroyed, so nothing is dismissed
        // against a window that is gone.
        if (needLoading) {
            if (mDialog != null && mDialog.isShowing()) {
                if (mContext instanceof Activity && !((Activity)mContext).isDestroyed() ) {
                    mDialog.dismiss();
                }
            }
        }
    }

    /**
     * A new non-cancelable, indeterminate dialog is built for each request and kept in mDialog for
     * hideLoading. show is skipped when the context is not an Activity or the Activity is
     * finishing. In that case hideLoading finds the dialog not showing and does nothing.
     */
    private void showLoading() {
        if (needLoading) {
            mDialog = new ProgressDialog(mContext, R.style.DefaultDialog);
            String message = (loadingMessage != null) ? loadingMessage :
                    mContext.getString(R.string.loading);
            mDialog.setMessage(message);
            mDialog.setTitle("");
            mDialog.setIndeterminate(true);
            mDialog.setCancelable(false);
            if (mContext instanceof Activity && !((Activity)mContext).isFinishing() ) {
                mDialog.show();
            }
        }
    }

    /**
     * Returns null instead of throwing when Gson cannot map the text, so every caller has to check
     * for null. The Type overload below behaves the same way for generic types.
     */
    private <T> T getClazz(Class<T> classOfT, String jsonString) {

        try {
            return new GsonBuilder().create().fromJson(jsonString, classOfT);
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    private <T> T getClazz(Type classOfT, String jsonString) {

        try {
            return new GsonBuilder().create().fromJson(jsonString, classOfT);
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    // MARK: Api Calls

    private static boolean IsValidJSON(final String json) {
        // Accepts text that parses as either a JSON object or a JSON array, and rejects null,
        // empty or any other text. For example "[1,2]" passes here, but mapping it to BaseResponse
        // fails, so apiCallDidEnd still sends it to failAction.
        if (json == null) return false;
        boolean valid = false;
        try {
            new JSONObject(json);
            valid = true;
        } catch (JSONException e) {
            try {
                new JSONArray(json);
                valid = true;
            } catch (JSONException e1) {
                // neither an object nor an array
            }
        }
        return valid;
    }

    private void apiCallDidEnd(final String URL, HttpRequest request, final String response) {
        // The HTTP status is never examined; success depends only on BaseResponse.getCode()
        // equalling the String "200". A 500 reply whose body carries that code therefore still
        // counts as success, because body() reads error bodies as well.
        if (IsValidJSON(response)) {
            Log.d("Debug", response);
            BaseResponse baseResponse = getClazz(BaseResponse.class, response);
            if (baseResponse != null && baseResponse.getCode() != null) {
                if (baseResponse.getCode().equals("200")) {
                    successAction(URL, request, response);
                } else {
                    failAction(URL, request, response);
                }
            } else {
                failAction(URL, request, response);
            }
        } else {
            failAction(URL, request, response);
        }
    }

    /**
     * With the alert enabled, the callback runs only after the user taps OK, and the alert text
     * falls back to the server message. apiCallDidEnd only reaches here with a mappable JSON
     * object, so new JSONObject(response) succeeds.
     */
    private void successAction(final String URL, HttpRequest request, final String response) {
        if (showSuccessAlert) {
            BaseResponse baseResponse = getClazz(BaseResponse.class, response);
            String message = (successMessage != null) ? successMessage : baseResponse.getMessage();
            CustomDialogBox.showAlert(mContext, message, null, "OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                    // Success
                    if (callBack != null) {
                        try {
                            callBack.successCallBack(URL, new JSONObject(response));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        } else {
            // Success
            if (callBack != null) {
                try {
                    callBack.successCallBack(URL, new JSONObject(response));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Session expiry is checked first, then the failure alert, then the silent callback. Non-JSON
     * or unmappable replies take the later branches.
     */
    private void failAction(final String URL, HttpRequest request, final String response) {
        if (IsValidJSON(response) && getClazz(BaseResponse.class, response) != null) {
            // This parses the same text a second time. The result is non-null because the check
            // just above succeeded on identical input.
            final BaseResponse baseResponse = getClazz(BaseResponse.class, response);
            // A message equal to "api.session.auth.fail" triggers logout and a restart into
            // LoginAc. On this path the callback is never called, whatever showFailureAlert says.
            if (baseResponse.getMessage() != null && baseResponse.getMessage().equals("api.session.auth.fail")) {
                EvvoDexDealer.getInstance().logout(mContext);
                Intent loginIntent = new Intent(mContext, LoginAc.class);
                // NEW_TASK lets a non-Activity context start the screen, and CLEAR_TASK removes
                // the existing back stack so earlier screens cannot be returned to.
                loginIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                mContext.startActivity(loginIntent);

                CustomDialogBox.showAlert(mContext, "Session expired. Please log in again", "Error", "OK", null);

            } else if (showFailureAlert) {
                // Show Dialog
                CustomDialogBox.showAlert(mContext, baseResponse.getMessage(), "", "OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Fail
                        try {
                            // The Error carries the server message, and the callback waits for the
                            // user to tap OK.
                            if (callBack != null) callBack.failCallBack(URL, new Error(baseResponse.getMessage()), new JSONObject(response));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            } else {
                // Without the alert, the callback fires at once with the server reply as an
                // object, plus the flag for the three URLs.
                try {
                    JSONObject errorObject = new JSONObject(response);
                    // For these URLs a JSON error reply carries errorSubmitPendingTask=false. The
                    // non-JSON branch below sets true instead.
                    if (URL.contains(com.evvodex.tunedealer2.Constant.URL.SimRegsURL)) {
                        errorObject.put("errorSubmitPendingTask", false);
                    } else if (URL.contains(com.evvodex.tunedealer2.Constant.URL.SimReplacementURL)) {
                        errorObject.put("errorSubmitPendingTask", false);

                    } else if (URL.contains(com.evvodex.tunedealer2.Constant.URL.PortInURL)) {
                        errorObject.put("errorSubmitPendingTask", false);
                    }
                    if (callBack != null) callBack.failCallBack(URL, new Error(baseResponse.getMessage()), errorObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } else if (callBack != null) {

            try {
                // Non-JSON, array-shaped, unmappable or null replies arrive here. The callback
                // gets a null Error and an object that is empty apart from the flag, which is set
                // only for the three URLs.
                final JSONObject errorObject = new JSONObject();

                if (URL.contains(com.evvodex.tunedealer2.Constant.URL.SimRegsURL)) {
                    errorObject.put("errorSubmitPendingTask", true);
                } else if (URL.contains(com.evvodex.tunedealer2.Constant.URL.SimReplacementURL)) {
                    errorObject.put("errorSubmitPendingTask", true);
                } else if (URL.contains(com.evvodex.tunedealer2.Constant.URL.PortInURL)) {
                    errorObject.put("errorSubmitPendingTask", true);
                }

                // Fail. A request that threw or timed out (no response) shows the alert first.
                if (response == null && showFailureAlert) {
                    CustomDialogBox.showAlert(mContext, "Opps,Please try again later", "", "OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // callBack is read when OK is tapped, so a later call on this instance
                            // that replaced it receives this failure.
                            callBack.failCallBack(URL, null, errorObject);
                        }
                    });
                } else {
                    callBack.failCallBack(URL, null, errorObject);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        } else if (showFailureAlert) {
            // With no callback stored, a failure still shows the generic alert when failure alerts
            // are on.
            CustomDialogBox.showAlert(mContext, "Opps,Please try again later", "", "OK", null);
        }
    }

    /**
     * A new AsyncTask is created for each call. execute runs onPreExecute, then doInBackground off
     * the UI thread, then onPostExecute on the UI thread, so dialogs and callbacks run on the UI
     * thread. It must be started from the UI thread, and on the default serial executor, requests
     * from all helpers queue one after another.
     */
    private void apiCallWillBegin(final String URL, final Mode mode, final Object body) {
        new AsyncTask<Void, Void, Boolean>() {
            // Stays null if sending throws or no branch below matches, and failAction treats null
            // as a request that got no reply.
            String mResponse;
            HttpRequest httpRequest;

            @Override
            protected Boolean doInBackground(Void... voids) {
                if (!isCancelled()) {
                    try {
                        if (mode == Mode.POST) {
                            httpRequest = HttpRequest.post(URL);
                            // Content type, timeouts and headers are applied before send, because
                            // send starts writing the request body.
                            httpRequest.contentType(mContentType).readTimeout(mReadTimeOut)
                                    .connectTimeout(mConnectionTimeOut);

                            httpRequest.headers(generateHeader());
                            httpRequest.send(getRequest(body));
                            // body() reads the reply whatever the HTTP status, so error bodies
                            // also reach apiCallDidEnd.
                            mResponse = httpRequest.body();
                        } else if (mode == Mode.GET) {
                            httpRequest = HttpRequest.get(URL);
                            httpRequest.contentType(mContentType)
                                    .readTimeout(mReadTimeOut)
                                    .connectTimeout(mConnectionTimeOut);
                            httpRequest.headers(generateHeader());
                            // With no body to send, body() both issues the request and reads the
                            // reply.
                            mResponse = httpRequest.body();
                        } else if (mode == Mode.DELETE) {
                            httpRequest = HttpRequest.delete(URL);
                            httpRequest.contentType(mContentType)
                                    .readTimeout(mReadTimeOut)
                                    .connectTimeout(mConnectionTimeOut);
                            httpRequest.headers(generateHeader());
                            mResponse = httpRequest.body();

                        }
                        // true is also returned when no branch matched, as with Mode.PUT.
                        // onPostExecute ignores the result and always calls apiCallDidEnd, which
                        // sends the null response to failAction.
                        return true;
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        return false;
                    }
                } else {
                    return false;
                }
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                showLoading();
            }

            @Override
            protected void onPostExecute(Boolean aBoolean) {
                super.onPostExecute(aBoolean);
                // Loading is hidden before the reply is handled, so any alert from successAction
                // or failAction appears after the progress dialog is gone.
                hideLoading();
                apiCallDidEnd(URL, httpRequest, mResponse);
            }
        }.execute();
    }

}
