/*
 * Static wrappers around APIHelper for the dealer's activity history and for two port-in follow-up
 * actions. Each history method formats URL.HistoryURL with a type word, adding dateFrom when one
 * is given, and sends a GET. It then deserializes the whole JSON response with Gson into
 * ActivityLogItemEntity and hands one list from it to a one-method callback interface declared at
 * the end of the class. Resubmitting a port-in reports either success or an error message through
 * its callback, while cancelling posts a JSON body and reports the outcome only through dialogs.
 * No state is shared between calls, since each creates its own APIHelper and Gson.
 */
package com.evvodex.tunedealer2.WebServices.Services;

import android.app.Dialog;
import android.content.Context;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.evvodex.tunedealer2.Constant.URL;
import com.evvodex.tunedealer2.DialogBox.CustomDialogBox;
import com.evvodex.tunedealer2.Model.Postpaid.SwitchToPostpaidHistoryEntity;
import com.evvodex.tunedealer2.Model.TranscationHistoryEntity.ActivityLogItemEntity;
import com.evvodex.tunedealer2.Model.TranscationHistoryEntity.SimHistoryEntity;
import com.evvodex.tunedealer2.Model.TranscationHistoryEntity.SubscriptionHistoryEntity;
import com.evvodex.tunedealer2.Model.TranscationHistoryEntity.TopUpHistoryEntity;
import com.evvodex.tunedealer2.R;
import com.evvodex.tunedealer2.Utils.Common;
import com.evvodex.tunedealer2.WebServices.APIHelper;
import com.evvodex.tunedealer2.WebServices.WebServiceCallBack;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivityLogAPI {


    /**
     * dateFrom is joined straight onto the type word, so null gives just "topup" and a non-null
     * value gives "topup" followed by dateFrom, passed as the single argument for HistoryURL.
     * Among the history methods only this one wraps parsing and the callback in try/catch, so a
     * malformed body here is printed and the callback is skipped.
     */
    public static void getTopUpList(final Context context, String dateFrom, final TopUpListSuccessCallback successCallback) {
        String url = dateFrom != null ? String.format(URL.HistoryURL,"topup" +dateFrom) : String.format(URL.HistoryURL,"topup");

        APIHelper apiHelper = new APIHelper(context);

        apiHelper.get(url, new WebServiceCallBack() {
            @Override
            public void successCallBack(String TAG, JSONObject result) {
                try {
                    Gson gson = new GsonBuilder().create();
                    ActivityLogItemEntity history = gson.fromJson(result.toString(), ActivityLogItemEntity.class);
                    // Only the top-up list of the shared ActivityLogItemEntity is passed on; the
                    // other history methods parse the same class and pick their own list from it.
                    successCallback.OnSuccessTopUpList(history.getTopUpHistoryEntityList());

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Failures are not passed to the caller: successCallback runs only on success, so a
            // screen waiting on it gets no call when the request fails.
            @Override
            public void failCallBack(String TAG, Error error, JSONObject jsonObject) {

            }
        });
    }



    /**
     * Unlike getTopUpList, parsing and the callback are not inside a try/catch here, so an
     * exception from Gson or from the callback propagates out of successCallBack.
     */
    public static void getSimRegisterList(final Context context, String dateFrom, final SimRegisterListSuccessCallback successCallback) {
        String url = dateFrom != null ? String.format(URL.HistoryURL ,"register"+dateFrom) : String.format(URL.HistoryURL,"register");

        APIHelper apiHelper = new APIHelper(context);
        apiHelper.get(url, new WebServiceCallBack() {
            @Override
            public void successCallBack(String TAG, JSONObject result) {

                Gson gson = new GsonBuilder().create();
                ActivityLogItemEntity history = gson.fromJson(result.toString(), ActivityLogItemEntity.class);

                // Registrations, port-ins and replacements all read getSimHistoryList and differ
                // only in the type word sent in the URL.
                successCallback.OnSuccessSimRegisterList(history.getSimHistoryList());
            }

            @Override
            public void failCallBack(String TAG, Error error, JSONObject jsonObject) {

            }
        });
    }


    public static void getPortInList(final Context context, String dateFrom, final PortInListSuccessCallback successCallback) {
        String url = dateFrom != null ? String.format(URL.HistoryURL,"portIn"+dateFrom) : String.format(URL.HistoryURL,"portIn");

        APIHelper apiHelper = new APIHelper(context);
        // Only this method turns off the APIHelper loading indicator; every other call in this
        // class keeps its default.
        apiHelper.shouldShowLoading(false);
        // Formatting the already-built url again returns it unchanged as long as it holds no
        // format specifier, and String.format ignores the extra "portIn" argument. The
        // subscription, replacement and pre-to-post methods repeat this pattern.
        apiHelper.get(String.format(url, "portIn"), new WebServiceCallBack() {
            @Override
            public void successCallBack(String TAG, JSONObject result) {

                Gson gson = new GsonBuilder().create();
                ActivityLogItemEntity history = gson.fromJson(result.toString(), ActivityLogItemEntity.class);

                successCallback.OnSuccessPortInList(history.getSimHistoryList());
            }

            @Override
            public void failCallBack(String TAG, Error error, JSONObject jsonObject) {

            }
        });

    }


    /**
     * Subscription history is read from its own list, getSubscriptionHistoryList, rather than from
     * the SIM history list.
     */
    public static void getSubscriptionHistoryList(final Context context, String dateFrom ,final SubscriptionListSuccessCallback successCallback) {
        String url = dateFrom != null ? String.format(URL.HistoryURL, "subscription" + dateFrom) : String.format(URL.HistoryURL,"subscription");

        APIHelper apiHelper = new APIHelper(context);
        apiHelper.get(String.format(url, "subscription"), new WebServiceCallBack() {
            @Override
            public void successCallBack(String TAG, JSONObject result) {

                Gson gson = new GsonBuilder().create();
                ActivityLogItemEntity history = gson.fromJson(result.toString(), ActivityLogItemEntity.class);

                successCallback.OnSuccessSubscriptionList(history.getSubscriptionHistoryList());
            }

            @Override
            public void failCallBack(String TAG, Error error, JSONObject jsonObject) {

            }
        });

    }


    public static void getSimReplacementHistory(final Context context, String dateFrom,final SimReplacementListSuccessCallback successCallback) {
        String url = dateFrom != null ? String.format(URL.HistoryURL, "replacement" + dateFrom) : String.format(URL.HistoryURL,"replacement");

        APIHelper apiHelper = new APIHelper(context);
        apiHelper.get(String.format(url, "replacement"), new WebServiceCallBack() {
            @Override
            public void successCallBack(String TAG, JSONObject result) {

                Gson gson = new GsonBuilder().create();
                ActivityLogItemEntity history = gson.fromJson(result.toString(), ActivityLogItemEntity.class);

                successCallback.OnSuccessSimReplacementList(history.getSimHistoryList());
            }
            @Override
            public void failCallBack(String TAG, Error error, JSONObject jsonObject) {

            }
        });

    }


    /**
     * A resubmission needs only the reference number in the URL; the response body is ignored and
     * the callback gets (true, null).
     */
    public static void getResubmitPortIn(final Context context, String refNumber, final ResubmitPortInSuccessCallback successCallback) {
        APIHelper apiHelper = new APIHelper(context);
        apiHelper.shouldShowAlert(false,false);
        apiHelper.get(String.format(URL.ResubmitPortInURL,refNumber), new WebServiceCallBack() {
            @Override
            public void successCallBack(String TAG, JSONObject result) {
                successCallback.OnResubmitSuccess(true,null);

            }

            @Override
            public void failCallBack(String TAG, Error error, JSONObject jsonObject) {
                // The message falls back in two steps: first the server's "message" field, then,
                // when getString throws because the key is missing, the text
                // Common.getApiErrorMessage builds from the Error. Either way the callback then
                // gets (false, message).
                String errorMessage = null;
                try {
                    errorMessage = jsonObject.getString("message");
                } catch (JSONException e) {
                    e.printStackTrace();
                    errorMessage = Common.getApiErrorMessage(context,error);
                }
                successCallback.OnResubmitSuccess(false,errorMessage);

            }
        });
    }


    /**
     * The caller owns dialog, which is dismissed on both outcomes before the result dialog is
     * built. Nothing is reported back to the caller except through the dialogs this method shows.
     */
    public static void postCancelPortIn (final Context context,final Dialog dialog, JSONObject jsonObject) {
        APIHelper apiHelper = new APIHelper(context);
        apiHelper.shouldShowAlert(false, false);
        apiHelper.post(URL.CancelPortInURL, jsonObject, new WebServiceCallBack() {

            @Override
            public void successCallBack(String TAG, JSONObject result) {
                dialog.dismiss();
                CustomDialogBox customDialogBox = new CustomDialogBox(context, CustomDialogBox.Tag.SUCCESS);
                customDialogBox.createCustomDialog(null, context.getResources().getString(R.string.cancel_successful_title),
                        context.getResources().getString(R.string.cancel_successful_message),
                        context.getResources().getDrawable(R.drawable.ic_successful));
                Window window = customDialogBox.getWindow();
                customDialogBox.show();
                // The width is set on the window after show(), so the result dialog spans the
                // screen width and wraps its content height.
                window.setLayout(LinearLayout.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            }

            @Override
            public void failCallBack(String TAG, Error error, JSONObject jsonObject) {
                try {
                    // The dialog is dismissed before "message" is read. If the body lacks that
                    // key, Common.getApiErrorMessage supplies the text.
                    dialog.dismiss();
                    String message = jsonObject != null && jsonObject.has("message") ? jsonObject.optString("message") : Common.getApiErrorMessage(context, error);
                    CustomDialogBox customDialogBox = new CustomDialogBox(context, CustomDialogBox.Tag.SUCCESS);
                    customDialogBox.createCustomDialog(null, context.getResources().getString(R.string.failed),
                            message,
                            context.getResources().getDrawable(R.drawable.ic_failed));
                    Window window = customDialogBox.getWindow();
                    customDialogBox.show();
                    window.setLayout(LinearLayout.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                } catch (Exception e) {
                    // Any exception while building or showing the failure dialog is printed and
                    // dropped, leaving the caller's dialog already dismissed.
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * Pre-to-post history parses into the same ActivityLogItemEntity and passes on
     * getPreToPostHistory, whose items are SwitchToPostpaidHistoryEntity.
     */
    public static void getPrepaidToPostpaidHistory(final Context context, String dateFrom, final PrepaidToPostpaidListSuccessCallback successCallback) {
        String url = dateFrom != null ? String.format(URL.HistoryURL, "preToPost" + dateFrom) : String.format(URL.HistoryURL,"preToPost");

        APIHelper apiHelper = new APIHelper(context);
        apiHelper.get(String.format(url, "preToPost"), new WebServiceCallBack() {
            @Override
            public void successCallBack(String TAG, JSONObject result) {

                Gson gson = new GsonBuilder().create();
                ActivityLogItemEntity history = gson.fromJson(result.toString(), ActivityLogItemEntity.class);

                successCallback.OnSuccessPrepaidToPostpaidList(history.getPreToPostHistory());
            }

            @Override
            public void failCallBack(String TAG, Error error, JSONObject jsonObject) {

            }
        });

    }


    /**
     * Each callback interface has one method matching one request above. Implementers are called
     * only on success, except ResubmitPortInSuccessCallback, which also receives failures.
     */
    public interface TopUpListSuccessCallback{
        void OnSuccessTopUpList(List<TopUpHistoryEntity> list);
    }

    public interface SimRegisterListSuccessCallback{
        void OnSuccessSimRegisterList(List<SimHistoryEntity> list);
    }

    public interface PortInListSuccessCallback{
        void OnSuccessPortInList(List<SimHistoryEntity> list);
    }

    public interface SubscriptionListSuccessCallback{
        void OnSuccessSubscriptionList(List<SubscriptionHistoryEntity> list);
    }

    public interface SimReplacementListSuccessCallback{
        void OnSuccessSimReplacementList(List<SimHistoryEntity> list);
    }

    public interface ResubmitPortInSuccessCallback{
        /**
         * isSuccess true always comes with a null message; false comes with the server's text or
         * the fallback error text.
         */
        void OnResubmitSuccess(boolean isSuccess, String message);
    }

    public interface PrepaidToPostpaidListSuccessCallback{
        void OnSuccessPrepaidToPostpaidList(List<SwitchToPostpaidHistoryEntity> list);
    }
}
