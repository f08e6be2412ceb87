/*
 * Wraps backend endpoints of the dealer app in static methods. Each method builds an APIHelper,
 * sets its loading and alert flags, sends a GET or POST, and turns the JSON reply into a model
 * object or a message for one of the listener interfaces declared at the bottom. Shared state
 * lives in the EvvoDexDealer singleton and in the default SharedPreferences, where several replies
 * are cached under their own endpoint URL as the key so that offline branches can replay them. One
 * chain runs callMaintenance, then callForceUpdateAPI, then callSettingAPI, then getPermissionAPI,
 * which opens AccountAc; a normal login also joins that chain at getPermissionAPI. Most failure
 * handlers prefer the reply's "message" field and fall back to Common.getApiErrorMessage when the
 * field is absent.
 */
package com.evvodex.tunedealer2.WebServices;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.PreferenceManager;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.onesignal.OneSignal;
import com.evvodex.tunedealer2.Activity.Account.AccountAc;
import com.evvodex.tunedealer2.Activity.LoginAc;
import com.evvodex.tunedealer2.Constant.KEY;
import com.evvodex.tunedealer2.Constant.URL;
import com.evvodex.tunedealer2.DialogBox.CustomDialogBox;
import com.evvodex.tunedealer2.Extension.BaseActivity;
import com.evvodex.tunedealer2.Model.Account;
import com.evvodex.tunedealer2.Model.AdvisorSummary;
import com.evvodex.tunedealer2.Model.AdvisorTtaPdf;
import com.evvodex.tunedealer2.Model.AgentObj;
import com.evvodex.tunedealer2.Model.BaseResponse;
import com.evvodex.tunedealer2.Model.DealerRegHistoryEntity;
import com.evvodex.tunedealer2.Model.DocVerResp;
import com.evvodex.tunedealer2.Model.EsimResendEmailResp;
import com.evvodex.tunedealer2.Model.FaqEntity;
import com.evvodex.tunedealer2.Model.FortuneEntity.FortuneDescriptionEntity;
import com.evvodex.tunedealer2.Model.GetMesinKiraPosResp;
import com.evvodex.tunedealer2.Model.Home.DealerWallet;
import com.evvodex.tunedealer2.Model.Home.EReload;
import com.evvodex.tunedealer2.Model.Home.PromotionEntity;
import com.evvodex.tunedealer2.Model.ImageValidateResp;
import com.evvodex.tunedealer2.Model.Incentive;
import com.evvodex.tunedealer2.Model.MobileNumberResp;
import com.evvodex.tunedealer2.Model.ProfileEntity.ProfileEntity;
import com.evvodex.tunedealer2.Model.ProjectSingleton.EvvoDexDealer;
import com.evvodex.tunedealer2.Model.Promotion;
import com.evvodex.tunedealer2.Model.RolePermissionEntity;
import com.evvodex.tunedealer2.Model.SalesAndTarget.SalesAndTargetResp;
import com.evvodex.tunedealer2.Model.SettingResp;
import com.evvodex.tunedealer2.Model.StarterKitDetailsResp;
import com.evvodex.tunedealer2.Model.TariffPlan;
import com.evvodex.tunedealer2.Model.TariffPlanEntity;
import com.evvodex.tunedealer2.R;
import com.evvodex.tunedealer2.Utils.Common;
import com.evvodex.tunedealer2.Utils.FileUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds only static methods and nested listener interfaces, with no fields, so every lasting
 * effect goes through EvvoDexDealer or SharedPreferences.
 */
public class GeneralAPI {
    /**
     * Posts the dealer ID and password. When the server demands a password change, only a
     * temporary API key is stored and the dealer is not marked logged in, so postChangePassword
     * must later run with usingTempApikey set to true. Otherwise the session fields are saved and
     * getPermissionAPI is started with mActivity, which leads on to AccountAc. A failed request
     * ends with the listener receiving (false, false).
     */
    public static void CallLoginAPI(String dealerID, String password, Activity mActivity, Context context, loginCallback callback){
        // The helper is built from URL.mContext rather than from the context argument; the context
        // argument is used only for storage, dialogs and messages.
        APIHelper mWebServices = new APIHelper(URL.mContext);
        mWebServices.shouldShowAlert(false, false);
        // ParameterHelper builds the JSON login body from dealerID and password.
        mWebServices.post(URL.LoginURL, ParameterHelper.getParameterForLogin(dealerID, password), new WebServiceCallBack() {
            @Override
            public void successCallBack(String url, JSONObject json) {
                try {
                    // A reply without the forceToChangeLoginPassword key counts as false and takes
                    // the normal login path.
                    boolean open_forceChangePasswordScreen = false;
                    if (json.has("forceToChangeLoginPassword")) {
                        open_forceChangePasswordScreen = json.getBoolean("forceToChangeLoginPassword");
                    }

                    if (!open_forceChangePasswordScreen) {
                        // The dealer ID doubles as the push service external user ID, the stored
                        // device ID and the username.
                        OneSignal.setExternalUserId(dealerID);
                        EvvoDexDealer.getInstance().setDeviceId(dealerID, context);
                        EvvoDexDealer.getInstance().setUsername(dealerID, context);
                        EvvoDexDealer.getInstance().setAPIkey(json.getString("apiKey"), context);
                        EvvoDexDealer.getInstance().setLoggedIn(true, context);
                        EvvoDexDealer.getInstance().setFirstName(json.getString("firstName"), context);
                        EvvoDexDealer.getInstance().setLastName(json.getString("lastName"), context);

                        // Called with isNetworkConnected true, so it always makes a live request.
                        // With a non-null mActivity, its success opens AccountAc and finishes
                        // mActivity.
                        getPermissionAPI(context, mActivity, true);
                        // The dealer ID is also kept under KEY.kDealerID in the default
                        // preferences, apart from the singleton's own storage.
                        PreferenceManager.getDefaultSharedPreferences(context)
                                .edit().putString(KEY.kDealerID, dealerID).apply();

                    } else {
                        // Only the temporary key is kept on a forced change; postChangePassword
                        // reads it back through getTempAPIKey when usingTempApikey is true.
                        EvvoDexDealer.getInstance().setTempAPIkey(json.getString("apiKey"), context);
                    }
                    // Both paths report true; the second flag tells the caller whether to show the
                    // password-change screen.
                    callback.onSuccessCallback(true, open_forceChangePasswordScreen);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void failCallBack(String url, Error e, JSONObject json) {
                // The raw text from Common.getApiErrorMessage is first compared against the denied
                // code, and only then resolved through FileUtils.getStringResourceByName for
                // display.
                String api_err_msg = Common.getApiErrorMessage(context, e);
                // A denied login shows the blocking warning through BaseActivity with FAILED as
                // its tag; any other failure gets a dismissible alert with an OK button.
                if (api_err_msg.equalsIgnoreCase("api.login.denied")) {
                    BaseActivity.openBlockedWarning(CustomDialogBox.Tag.FAILED,
                            FileUtils.getStringResourceByName(context, api_err_msg),
                            null,
                            false);
                }
                else {
                    CustomDialogBox.showAlert(context,
                            FileUtils.getStringResourceByName(context, api_err_msg),
                            null,
                            "OK", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    dialogInterface.dismiss();
                                }
                            });
                }
                // The listener hears (false, false) after either dialog has been requested, so the
                // caller does not need to show its own error.
                callback.onSuccessCallback(false, false);
            }
        });
    }

    /**
     * Asks the server to end the session. Only on success does it clear local state and optionally
     * return to LoginAc; a failed request leaves the local login state as it was.
     */
    public static void CallLogoutAPI(Activity mActivity, boolean navigateLogIn){
        APIHelper mWebService = new APIHelper(URL.mContext);

        mWebService.get(URL.LogoutURL, new WebServiceCallBack() {
            @Override
            public void successCallBack(String url, JSONObject json) {
                // Removes the push external user ID that CallLoginAPI set to the dealer ID.
                OneSignal.removeExternalUserId();
                // The cached account object is dropped before EvvoDexDealer.logout runs with the
                // activity as its argument.
                EvvoDexDealer.getInstance().setmAccount(null);
                EvvoDexDealer.getInstance().logout(mActivity);
                // Navigation happens only when navigateLogIn is true and the activity is non-null;
                // otherwise the logout runs without leaving the current screen.
                if(navigateLogIn){
                    if(mActivity != null){
                        Intent  intent = new Intent(mActivity, LoginAc.class);
                        // CLEAR_TOP together with SINGLE_TOP reuses an existing LoginAc in the
                        // task and clears the screens above it, and finish also closes the calling
                        // screen.
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        mActivity.startActivity(intent);
                        mActivity.finish();
                    }
                }
            }

            @Override
            public void failCallBack(String url, Error e, JSONObject json) {

            }
        });
    }

    /**
     * With fromNetwork true, it makes sure an Account object exists and starts the wallet and
     * e-reload requests. It then calls the listener with true right after starting both, so the
     * listener value never reflects their outcome. With fromNetwork false it only reports true and
     * touches nothing.
     */
    public static void refreshAccountDetailsAPI(Context context, boolean fromNetwork, boolean fromRefresh, refreshAccountCallback callback){
        APIHelper mWebService = new APIHelper(context);
        mWebService.shouldShowAlert(false, fromNetwork);
        mWebService.shouldShowLoading(fromRefresh);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        if(fromNetwork){
            // Seeding an empty Account keeps getmAccount non-null for the two lambdas below, which
            // serialize it.
            if(EvvoDexDealer.getInstance().getmAccount(context) == null)
                EvvoDexDealer.getInstance().setmAccount(new Account());

            // The lambda ignores its success flag and commits the current account string under
            // URL.AccountURL in both outcomes. On success, getDealerWallet has already committed
            // the same value just before.
            getDealerWallet(context, OnSuccess -> prefs.edit().putString(URL.AccountURL, EvvoDexDealer.getInstance().getmAccount(context).toString()).commit());
            getEReload(context, OnSuccess -> prefs.edit().putString(URL.AccountURL, EvvoDexDealer.getInstance().getmAccount(context).toString()).commit());

            callback.onSuccessCallback(true);

        }else {
            callback.onSuccessCallback(true);
        }
    }

    /**
     * Opens AccountAc once the account is available. Online, it starts the wallet and e-reload
     * requests and navigates at once without waiting for them. Offline, it restores the Account
     * from the JSON cached under URL.AccountURL and navigates only when that cache is non-empty.
     */
    public static void getAccountDetailsAPI(Context context, Activity mActivity, boolean fromNetwork){
        APIHelper mWebService = new APIHelper(context);
        mWebService.shouldShowLoading(true);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);

        if(fromNetwork){
            if(EvvoDexDealer.getInstance().getmAccount(context) == null)
                EvvoDexDealer.getInstance().setmAccount(new Account());

            // As in refreshAccountDetailsAPI, these lambdas ignore the outcome flag and rewrite
            // the account cache either way.
            getDealerWallet(context, OnSuccess -> prefs.edit().putString(URL.AccountURL, EvvoDexDealer.getInstance().getmAccount(context).toString()).commit());
            getEReload(context, OnSuccess -> prefs.edit().putString(URL.AccountURL, EvvoDexDealer.getInstance().getmAccount(context).toString()).commit());

            // A null mActivity lets the data load without any navigation.
            if(mActivity != null){
                mActivity.startActivity(new Intent(mActivity, AccountAc.class));
                mActivity.finish();
            }
        } else {
            // The saved value is the output of Account.toString and is parsed back with Gson as an
            // Account, so the two must stay in step for the offline path to work.
            String response = prefs.getString(URL.AccountURL, "");
            if(!response.isEmpty()){
                EvvoDexDealer.getInstance().setmAccount(new Gson().fromJson(response, Account.class));

                if(mActivity != null){
                    mActivity.startActivity(new Intent(mActivity, AccountAc.class));
                    mActivity.finish();
                }
            }
        }
    }

    /**
     * Fetches the donor telco list and stores the raw reply JSON under URL.DonorTelcoURL for later
     * reads. Nothing is returned to the caller, and nothing happens when hasInternetConnectivity
     * is false.
     */
    public static void getDonorTelcoAPI(Context context, boolean hasInternetConnectivity){
        APIHelper mWebService = new APIHelper(context);
        mWebService.shouldShowLoading(false);
        SharedPreferences mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);

        if(hasInternetConnectivity){

            mWebService.get(URL.DonorTelcoURL, new WebServiceCallBack() {
                @Override
                public void successCallBack(String url, JSONObject json) {
                    try{
                        // commit writes synchronously on the calling thread, unlike apply, so the
                        // value is on disk before the handler returns.
                        mSharedPreferences.edit().putString(URL.DonorTelcoURL, json.toString()).commit();
                    } catch (Exception e){
                        e.printStackTrace();
                    }
                }

                @Override
                public void failCallBack(String url, Error e, JSONObject json) {

                }
            });
        }
    }

    /**
     * Checks a SIM number against the dealer ID. Success reports (true, ""), and failure reports
     * false with a message.
     */
    public static void getCheckSimNoDealerID(String simno, Context context, checkSimNoDealerIDCallback callback){
        APIHelper mWebServices = new APIHelper(URL.mContext);
        mWebServices.shouldShowAlert(false, false);
        // simno is appended to the URL without encoding, so it must already be safe to use in a
        // URL path.
        mWebServices.get(URL.CheckSimNoDealerIDURL + simno, new WebServiceCallBack() {
            @Override
            public void successCallBack(String url, JSONObject json) {
                callback.OnSuccessCallBack(true, "");
            }

            @Override
            public void failCallBack(String url, Error e, JSONObject json) {
                // Two known error codes are mapped to localized strings. Any other code reaches
                // the listener exactly as Common.getApiErrorMessage returned it, with no resource
                // lookup.
                String api_err_msg = Common.getApiErrorMessage(context, e);
                if(api_err_msg.equalsIgnoreCase("api.dealer.id.not.matched")){
                    api_err_msg = context.getString(R.string.api_dealer_id_not_matched);
                }else if(api_err_msg.equalsIgnoreCase("api.failed.to.get.dealer.id.with.sim")){
                    api_err_msg = context.getString(R.string.api_failed_to_get_dealer_id_with_sim);
                }

                callback.OnSuccessCallBack(false, api_err_msg);
            }
        });
    }

    /**
     * Looks up the mobile number tied to simNo, which is appended to the URL without encoding, and
     * hands the parsed MobileNumberResp to the listener.
     */
    public static void getMobileNumberAPI(String simNo,Context context, MobileNUmberCallback callback){
        APIHelper webservice = new APIHelper(context);
        webservice.shouldShowAlert(false, false);
        webservice.get(URL.MobileNumberURL+simNo, new WebServiceCallBack() {
            @Override
            public void successCallBack(String url, JSONObject json) {
                try {
                    MobileNumberResp mobileNumberResp = new Gson().fromJson(json.toString(), MobileNumberResp.class);
                    callback.successCallBack(mobileNumberResp);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void failCallBack(String url, Error e, JSONObject json) {
                try {
                    String api_err_msg = Common.getApiErrorMessage(context, e);
                    // Both the plain sentence and the code form of the invalid-SIM error become
                    // the not_valid_sim string; other messages pass through unchanged.
                    if(api_err_msg.equalsIgnoreCase("Not valid SIM") || api_err_msg.equalsIgnoreCase("api.invalid.sim")){
                        api_err_msg = context.getString(R.string.not_valid_sim);
                    }
                    callback.failCallBack(api_err_msg);
                }catch (Exception e1){
                    e1.printStackTrace();
                }

            }
        });
    }


    /**
     * First link of the chain: a successful maintenance check moves on to callForceUpdateAPI. A
     * failure shows the server's message in a dialog whose OK button kills the app process.
     */
    public static void callMaintenance(Context mContext, Activity mActivity){
        APIHelper mWebService = new APIHelper(mContext);
        mWebService.shouldShowLoading(false);
        mWebService.shouldShowAlert(false,false);

        mWebService.get(URL.MaintenanceURL, new WebServiceCallBack() {
            @Override
            public void successCallBack(String url, JSONObject json) {
                callForceUpdateAPI(mContext, mActivity);
            }

            @Override
            public void failCallBack(String url, Error e, JSONObject json) {
                try{
                    CustomDialogBox.showAlert(mContext,
                            json.getString("message"),
                            null,
                            "OK", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    // Killing its own process closes the whole app, not just
                                    // mActivity.
                                    android.os.Process.killProcess(android.os.Process.myPid());
                                }
                            });
                } catch (Exception e1){
                    e1.printStackTrace();
                }

            }
        });
    }


    /**
     * Sends a fixed app version string to the force-update endpoint. If updateRequires is true, it
     * shows a dialog whose OK button opens updateLink. Otherwise it continues to callSettingAPI
     * with the network flag set.
     */
    public static void callForceUpdateAPI(Context mContext, Activity mActivity){
        APIHelper mWebService = new APIHelper(mContext);
        mWebService.shouldShowLoading(false);

        // String.format places the version into URL.ForceUpdateURL, so that template must contain
        // one %s placeholder.
        mWebService.get(String.format(URL.ForceUpdateURL, "2.40.2"), new WebServiceCallBack() {
            @Override
            public void successCallBack(String url, JSONObject json) {
                try {

                    // getBoolean throws when updateRequires is missing; the catch below then ends
                    // the chain without any dialog.
                    if(json.getBoolean("updateRequires")){
                        String updateLink = json.getString("updateLink");

                        CustomDialogBox.showAlert(mContext,
                                mContext.getResources().getString(R.string.force_update_str),
                                null,
                                "OK", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        // ACTION_VIEW with the link's URI lets the system choose a
                                        // handler for the link. The chain does not continue after
                                        // OK, so the dialog is the end of this path.
                                        Intent intent = new Intent(Intent.ACTION_VIEW);
                                        intent.setData(Uri.parse(updateLink));
                                        mActivity.startActivity(intent);
                                    }
                                });
                    }else {
                        callSettingAPI(mContext, mActivity, true);
                    }
                } catch (Exception e){
                }
            }

            @Override
            public void failCallBack(String url, Error e, JSONObject json) {
            }
        });
    }


    /**
     * Loads app settings into EvvoDexDealer and then routes: a logged-in dealer goes on to
     * getPermissionAPI with the same network flag, and anyone else goes to LoginAc. Offline, it
     * replays the reply cached under URL.SettingsURL, and with no cache it opens LoginAc.
     */
    public static void callSettingAPI(Context mContext, Activity mActivity, boolean isNetworkConnection){
        APIHelper mWebService = new APIHelper(mContext);
        mWebService.shouldShowLoading(false);
        SharedPreferences mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(mContext);

        if(isNetworkConnection) {
            mWebService.get(URL.SettingsURL, new WebServiceCallBack() {
                @Override
                public void successCallBack(String url, JSONObject json) {
                    // The raw reply is cached next, so that the offline branch below can parse the
                    // identical JSON.
                    SettingResp settingsResp = new Gson().fromJson(json.toString(), SettingResp.class);
                    mSharedPreferences.edit().putString(URL.SettingsURL, json.toString()).commit();
                    EvvoDexDealer.getInstance().setSettings(settingsResp.getSettings(),mContext);

                    if(EvvoDexDealer.getInstance().isLoggedIn(mContext)){
                        getPermissionAPI(mContext, mActivity, isNetworkConnection);
                    } else {
                        // mActivity must be non-null on this path, because it is used to start
                        // LoginAc and is then finished.
                        mActivity.startActivity(new Intent(mContext, LoginAc.class));
                        mActivity.finish();

                    }
                }

                @Override
                public void failCallBack(String url, Error e, JSONObject json) {

                }
            });
        }else {
            String response = mSharedPreferences.getString(URL.SettingsURL, "");
            if(!response.isEmpty()) {
                SettingResp settingsResp = new Gson().fromJson(response, SettingResp.class);
                EvvoDexDealer.getInstance().setSettings(settingsResp.getSettings() ,mContext);

                if(EvvoDexDealer.getInstance().isLoggedIn(mContext)){
                    getPermissionAPI(mContext, mActivity, isNetworkConnection);
                } else {
                    mActivity.startActivity(new Intent(mContext, LoginAc.class));
                    mActivity.finish();
                }
            }else {
                // With nothing cached, login state is not checked at all; the dealer is sent to
                // LoginAc, since there are no settings to apply.
                mActivity.startActivity(new Intent(mContext, LoginAc.class));
                mActivity.finish();
            }
        }
    }

    /**
     * Loads role permissions, stores them on EvvoDexDealer, and opens AccountAc when mActivity is
     * given. A null mActivity only refreshes the stored permissions. A failed request, or offline
     * use with an empty cache, opens nothing.
     */
    public static void getPermissionAPI(Context mContext, Activity mActivity, boolean isNetworkConnected) {
        APIHelper mWebService = new APIHelper(mContext);
        SharedPreferences mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(mContext);
        mWebService.shouldShowLoading(false);
        // isNetworkConnected chooses between a live request and the JSON cached under
        // URL.PermissionsURL; both branches store the same two fields.
        if (isNetworkConnected) {

            mWebService.get(URL.PermissionsURL, new WebServiceCallBack() {
                @Override
                public void successCallBack(String url, JSONObject json) {
                    // Only the online branch tags Crashlytics with the stored device ID and calls
                    // Common.getPublicIp; the cached branch skips both.
                    FirebaseCrashlytics.getInstance().setUserId(EvvoDexDealer.getInstance().getDeviceId(mContext));
                    Common.getPublicIp(mContext);
                    // The raw reply is cached before parsing, so that the offline branch can later
                    // rebuild the same RolePermissionEntity.
                    mSharedPreferences.edit().putString(URL.PermissionsURL, json.toString()).commit();
                    Gson gson = new GsonBuilder().create();
                    RolePermissionEntity mResp = gson.fromJson(json.toString(), RolePermissionEntity.class);

                    // Role permissions and the starter-kit downline flag are stored on the
                    // singleton before any screen is opened.
                    EvvoDexDealer.getInstance().setRolePermission(mResp.getRolePermission() ,mContext);
                    EvvoDexDealer.getInstance().setStarterKitDownLine(mResp.isStarterKitDownLine(), mContext);

                    if (mActivity != null) {
                        Intent intent = new Intent(mActivity, AccountAc.class);
                        mActivity.startActivity(intent);
                        mActivity.finish();
                    }
                }

                @Override
                public void failCallBack(String url, Error e, JSONObject json) {
                }
            });
        } else {
            // Offline with an empty cache, nothing is changed and the permissions already on the
            // singleton stay as they were.
            String response = mSharedPreferences.getString(URL.PermissionsURL, "");
            if (!response.isEmpty()) {
                Gson gson = new GsonBuilder().create();
                RolePermissionEntity mResp = gson.fromJson(response, RolePermissionEntity.class);
                EvvoDexDealer.getInstance().setRolePermission(mResp.getRolePermission(), mContext);
                EvvoDexDealer.getInstance().setStarterKitDownLine(mResp.isStarterKitDownLine(), mContext);
                if (mActivity != null){
                    Intent intent = new Intent(mActivity, AccountAc.class);
                    mActivity.startActivity(intent);
                    mActivity.finish();
                }
            }
        }

    }

    /**
     * Fetches the FAQ list and passes FaqEntity.getFaqs to the listener; a failed request produces
     * no listener call.
     */
    public static void getFaq(Context context, faqCallback mCallback){
        APIHelper mWebService = new APIHelper(context);

        mWebService.get(URL.FaqURL, new WebServiceCallBack() {
            @Override
            public void successCallBack(String url, JSONObject json) {
                FaqEntity faqEntity;
                Gson gson = new GsonBuilder().create();
                faqEntity = gson.fromJson(json.toString(), FaqEntity.class);

                mCallback.successCallBack(faqEntity.getFaqs());
            }

            @Override
            public void failCallBack(String url, Error e, JSONObject json) {

            }
        });
    }


    /**
     * Stores the banner promotion and the promotion list on the shared account, rewrites the
     * URL.AccountURL cache, and then hands the list to the listener. A failed request produces no
     * listener call.
     */
    public static void getPromotions(Context context, promotionsCallback mCallback){
        APIHelper mWebService = new APIHelper(context);
        mWebService.shouldShowLoading(false);
        mWebService.get(URL.PromotionURL, new WebServiceCallBack() {
            @Override
            public void successCallBack(String url, JSONObject json) {
                PromotionEntity promotionEntity = new Gson().fromJson(json.toString(), PromotionEntity.class);
                // An Account must already exist on EvvoDexDealer here, since getmAccount is used
                // without a null check.
                EvvoDexDealer.getInstance().getmAccount(context).setBannerPromotion(promotionEntity.getBannerPromotion());
                EvvoDexDealer.getInstance().getmAccount(context).setPromotions(promotionEntity.getPromotions());

                PreferenceManager.getDefaultSharedPreferences(context)
                        .edit().putString(URL.AccountURL, EvvoDexDealer.getInstance().getmAccount(context).toString())
                        .commit();

                mCallback.successCallBack(promotionEntity.getPromotions());

            }

            @Override
            public void failCallBack(String url, Error e, JSONObject json) {

            }
        });
    }


    /**
     * Copies five wallet fields from DealerWallet into the shared Account, creating one if needed.
     * It then saves the account under URL.AccountURL and reports true. A failed request reports
     * false and changes nothing.
     */
    public static void getDealerWallet(Context context, getDealerWalletCallback callback){
        APIHelper mWebServices = new APIHelper(context);
        mWebServices.shouldShowLoading(false);
        mWebServices.get(URL.DealerWalletURL, new WebServiceCallBack() {
            @Override
            public void successCallBack(String url, JSONObject json) {
                // A new Account is seeded here for callers that did not prepare one first.
                if(EvvoDexDealer.getInstance().getmAccount(context) == null)
                    EvvoDexDealer.getInstance().setmAccount(new Account());

                DealerWallet dealerWalletBackend = new Gson().fromJson(json.toString(), DealerWallet.class);

                // The backend dealerWallet fields are copied one to one into the Account's
                // e-wallet setters.
                EvvoDexDealer.getInstance().getmAccount(context).seteWalletBalance(dealerWalletBackend.getDealerWalletBalance());
                EvvoDexDealer.getInstance().getmAccount(context).seteWalletHistory(dealerWalletBackend.getDealerWalletHistory());
                EvvoDexDealer.getInstance().getmAccount(context).setEwalletTopupProcessingFees(dealerWalletBackend.getDealerWalletTopupProcessingFees());
                EvvoDexDealer.getInstance().getmAccount(context).setEwalletToReloadRate(dealerWalletBackend.getDealerWalletToReloadRate());
                EvvoDexDealer.getInstance().getmAccount(context).setEwalletWithdrawProcessingFees(dealerWalletBackend.getDealerWalletWithdrawProcessingFees());

                // The whole account is serialized again, so the e-reload fields saved by
                // getEReload stay in the same cache entry.
                PreferenceManager.getDefaultSharedPreferences(context)
                        .edit().putString(URL.AccountURL, EvvoDexDealer.getInstance().getmAccount(context).toString())
                        .commit();

                callback.OnSuccessCallback(true);
            }

            @Override
            public void failCallBack(String url, Error e, JSONObject json) {
                callback.OnSuccessCallback(false);
            }
        });
    }

    /**
     * Sets the e-reload history and balance on the shared Account, creating one if absent. It
     * saves the whole account under URL.AccountURL and reports true; a failed request reports
     * false.
     */
    public static void getEReload(Context context, getEReloadCallback callback){
        APIHelper mWebServices = new APIHelper(context);
        mWebServices.shouldShowLoading(false);
        mWebServices.get(URL.EReloadURL, new WebServiceCallBack() {
            @Override
            public void successCallBack(String url, JSONObject json) {
                if(EvvoDexDealer.getInstance().getmAccount(context) == null)
                    EvvoDexDealer.getInstance().setmAccount(new Account());

                EReload eReloadBackend = new Gson().fromJson(json.toString(), EReload.class);

                EvvoDexDealer.getInstance().getmAccount(context).seteReloadHistory(eReloadBackend.geteReloadHistory());
                // The e-reload balance goes into the Account's plain balance field, which is
                // separate from the e-wallet balance set by getDealerWallet.
                EvvoDexDealer.getInstance().getmAccount(context).setBalance(eReloadBackend.geteReloadBalance());

                PreferenceManager.getDefaultSharedPreferences(context)
                        .edit().putString(URL.AccountURL, EvvoDexDealer.getInstance().getmAccount(context).toString())
                        .commit();

                callback.OnSuccessCallback(true);
            }

            @Override
            public void failCallBack(String url, Error e, JSONObject json) {
                callback.OnSuccessCallback(false);
            }
        });
    }


    /**
     * Passes the parsed FortuneDescriptionEntity to the listener. On failure, the reply JSON is
     * printed to standard output and the listener is not called.
     */
    public static void getFortuneHelpDescription(Context context, fortuneDescriptionCallback mCallback){
        APIHelper mWebService = new APIHelper(context);
        mWebService.get(URL.FortuneHelpURL, new WebServiceCallBack() {
            @Override
            public void successCallBack(String url, JSONObject json) {
                FortuneDescriptionEntity fortuneDescriptionEntity;
                Gson gson = new GsonBuilder().create();
                fortuneDescriptionEntity = gson.fromJson(json.toString(), FortuneDescriptionEntity.class);

                mCallback.successCallBack(fortuneDescriptionEntity);
            }

            @Override
            public void failCallBack(String url, Error e, JSONObject json) {
                System.out.println(json.toString());
            }
        });
    }


    /**
     * Parses the profile reply into a ProfileEntity for the listener. On failure it reports the
     * reply's message, or the Common.getApiErrorMessage text when the reply has none.
     */
    public static void getProfile(Context context, getDealerProfileCallback callback){
        APIHelper mWebService = new APIHelper(context);
        mWebService.get(URL.ProfileURL, new WebServiceCallBack() {
            @Override
            public void successCallBack(String url, JSONObject json) {
                ProfileEntity mResp;
                Gson gson = new GsonBuilder().create();
                mResp = gson.fromJson(json.toString(), ProfileEntity.class);

                callback.successCallBack(mResp);
            }

            @Override
            public void failCallBack(String url, Error e, JSONObject json) {
                // Starts empty and is replaced by the server message. A JSONException means there
                // is no message field, so the generic error text is used instead; later handlers
                // in this file follow the same pattern.
                String message = "";

                try {
                    message = json.getString("message");
                } catch (JSONException jsonException) {
                    jsonException.printStackTrace();

                    message = Common.getApiErrorMessage(context, e);
                }

                callback.failCallBack(message);
            }
        });
    }

    /**
     * Hands the parsed tariff list to the listener with true. Failure always reports false with an
     * empty list, so the caller receives no error text.
     */
    public static void getTariffPlan(Context context, getTariffPlansCallback callback){
        APIHelper webservice = new APIHelper(context);
        webservice.get(URL.TariffPlansURL, new WebServiceCallBack() {
            @Override
            public void successCallBack(String url, JSONObject json) {
                TariffPlanEntity tariffPlans;
                Gson gson = new GsonBuilder().create();
                tariffPlans = gson.fromJson(json.toString(), TariffPlanEntity.class);
                callback.OnSuccessCallback(true, tariffPlans.getTariffPlanList());
            }

            @Override
            public void failCallBack(String url, Error e, JSONObject json) {
                String message = "";

                try {
                    message = json.getString("message");
                } catch (JSONException jsonException) {
                    jsonException.printStackTrace();

                    message = Common.getApiErrorMessage(context, e);
                }

                callback.OnSuccessCallback(false, new ArrayList<>());
            }
        });
    }


    /**
     * Posts a profile deletion request and hands the server's message to the listener.
     */
    public static void postProfileDeletion(Context context, JSONObject request, postProfileDeletionCallback callback){
        APIHelper mWebService = new APIHelper(context);
        mWebService.shouldShowLoading(true);
        mWebService.shouldShowAlert(false, false);
        mWebService.post(URL.ProfileDeletionURL, request, new WebServiceCallBack() {
            @Override
            public void successCallBack(String url, JSONObject json) {
                try {
                    String message = json.getString("message");
                    callback.OnSuccessCallback(message);
                } catch (JSONException e) {
                    e.printStackTrace();
                    callback.OnSuccessCallback(e.getMessage());
                }
            }

            @Override
            public void failCallBack(String url, Error e, JSONObject json) {
                String message = "";

                try {
                    message = json.getString("message");

                    // The server message is resolved through FileUtils.getStringResourceByName
                    // before it reaches the caller; the fallback text from
                    // Common.getApiErrorMessage is not.
                    message = FileUtils.getStringResourceByName(context, message);
                } catch (JSONException jsonException) {
                    jsonException.printStackTrace();

                    message = Common.getApiErrorMessage(context, e);
                }

                callback.OnFailCallback(message);

            }
        });
    }


    /**
     * Handles messages the same way as postProfileDeletion, but as a GET with no body to the
     * revoke endpoint.
     */
    public static void getRevokeProfileDeletion(Context context, postRevokeProfileDeletionCallback callback){
        APIHelper mWebService = new APIHelper(context);
        mWebService.shouldShowLoading(true);
        mWebService.shouldShowAlert(false, false);
        mWebService.get(URL.RevokeProfileDeletionURL, new WebServiceCallBack() {
            @Override
            public void successCallBack(String url, JSONObject json) {
                try {
                    String message = json.getString("message");
                    callback.OnSuccessCallback(message);
                } catch (JSONException e) {
                    e.printStackTrace();
                    callback.OnSuccessCallback(e.getMessage());
                }
            }

            @Override
            public void failCallBack(String url, Error e, JSONObject json) {
                String message = "";

                try {
                    message = json.getString("message");

                    message = FileUtils.getStringResourceByName(context, message);
                } catch (JSONException jsonException) {
                    jsonException.printStackTrace();

                    message = Common.getApiErrorMessage(context, e);
                }

                callback.OnFailCallback(message);

            }
        });
    }

    /**
     * Posts the reset request; the listener gets (true, null) on success and (false, message) on
     * failure.
     */
    public static void postResetPassword(Context context, JSONObject request, resetPasswordCallback callback){
        APIHelper mWebService = new APIHelper(context);
        mWebService.shouldShowAlert(false, false);

        mWebService.post(URL.ResetPassword, request, new WebServiceCallBack() {
            @Override
            public void successCallBack(String url, JSONObject json) {
                callback.successCallBack(true, null);
            }

            @Override
            public void failCallBack(String url, Error e, JSONObject json) {
                String message = "";

                try {
                    message = json.getString("message");
                } catch (JSONException jsonException) {
                    jsonException.printStackTrace();

                    message = Common.getApiErrorMessage(context, e);
                }

                callback.successCallBack(false, message);
            }
        });
    }


    /**
     * Posts new password fields and reports (true, null) or (false, message). When usingTempApikey
     * is true, the request goes out through setCustomApiKey with the temporary key that
     * CallLoginAPI stored for a forced change.
     */
    public static void postChangePassword(Context context, JSONObject params, boolean usingTempApikey, changePasswordCallback callback){
        APIHelper webService = new APIHelper(context);
        if(usingTempApikey){
            webService.setCustomApiKey(EvvoDexDealer.getInstance().getTempAPIKey());
        }
        webService.shouldShowAlert(false, false);
        webService.post(URL.ChangePasswordURL, params, new WebServiceCallBack() {

            @Override
            public void successCallBack(String url, JSONObject json) {
                callback.OnSuccessCallback(true, null);
            }

            @Override
            public void failCallBack(String url, Error e, JSONObject json) {
                String message = "";

                try {
                    message = json.getString("message");
                } catch (JSONException jsonException) {
                    jsonException.printStackTrace();

                    message = Common.getApiErrorMessage(context, e);
                }

                callback.OnSuccessCallback(false, message);
            }
        });
    }

    /**
     * The email is URL-encoded before it is added to the query string.
     */
    public static void getEmailValidity(Context context, String email, dealerRegCheckEmailCallback mCallback){
        // Uri.encode leaves "@" literal while encoding other reserved characters, so an address
        // containing "+" or "&" cannot break the query string.
        String URLVar = URL.DealerRegistrationCheckEmail + "?email="+Uri.encode(email, "@");
        APIHelper webservice = new APIHelper(context);
        webservice.shouldShowAlert(false, false);
        webservice.get(URLVar, new WebServiceCallBack() {
            @Override
            public void successCallBack(String url, JSONObject json) {
                mCallback.OnSuccessCallBack(true, null);
            }

            @Override
            public void failCallBack(String url, Error e, JSONObject json) {
                // If a failure reply has no message field, the exception is only printed and the
                // listener is not called.
                try {
                    mCallback.OnSuccessCallBack(false, json.getString("message"));
                }catch (JSONException e1){
                    e1.printStackTrace();
                }

            }
        });
    }

    /**
     * Posts the registration form. Failure reports false with the server message, or false with
     * null when the reply has none.
     */
    public static void postDealerRegistration(Context context, JSONObject params, dealerRegistrationCallback callback){
        APIHelper webservice = new APIHelper(context);
        webservice.shouldShowAlert(false, false);
        webservice.post(URL.DealerRegistration, params, new WebServiceCallBack() {
            @Override
            public void successCallBack(String url, JSONObject json) {
                callback.OnSuccessCallBack(true, null);
            }

            @Override
            public void failCallBack(String url, Error e, JSONObject json) {
                try {
                    callback.OnSuccessCallBack(false, json.getString("message"));
                }catch (JSONException e1){
                    callback.OnSuccessCallBack(false, null);
                }
            }
        });
    }
    /**
     * Posts the given params and returns the parsed registration history list. Failure reports
     * (false, null) with no message, and the alert flags are left at the helper's defaults.
     */
    public static void postDealerHistoryRegistration(Context context, JSONObject params, dealerHistoryRegistrationCallback callback){
        APIHelper webservice = new APIHelper(context);
        webservice.post(URL.DealerHistoryRegistration, params, new WebServiceCallBack() {
            @Override
            public void successCallBack(String url, JSONObject json) {
                DealerRegHistoryEntity.dealerRegHistoryList mResp;
                Gson gson = new GsonBuilder().create();
                mResp = gson.fromJson(json.toString(), DealerRegHistoryEntity.dealerRegHistoryList.class);
                callback.OnSuccessCallBack(true, mResp);
            }

            @Override
            public void failCallBack(String url, Error e, JSONObject json) {
                callback.OnSuccessCallBack(false, null);
            }
        });
    }

    /**
     * Sends a document for checking, with a loading message chosen by the caller. The listener's
     * first flag tells whether the request itself succeeded, and the second whether the server
     * judged the document valid. A success reply missing valid or message reports (true, false,
     * null).
     */
    public static void postOkDoc(Context context, JSONObject params, String customMessage, okDocRegistrationCalllback callback){
        APIHelper webservice = new APIHelper(context);
        webservice.shouldShowLoading(true);
        webservice.customLoadingMessage(customMessage);
        webservice.shouldShowAlert(false, false);
        webservice.post(URL.OkDocURL, params, new WebServiceCallBack() {
            @Override
            public void successCallBack(String url, JSONObject json) {
                try {
                    boolean valid = json.getBoolean("valid");
                    String message = json.getString("message");
                    callback.OnSuccessCallBack(true, valid, message);
                }catch (JSONException e1){
                    e1.printStackTrace();
                    callback.OnSuccessCallBack(true, false, null);
                }
            }

            @Override
            public void failCallBack(String url, Error e, JSONObject json) {
                String message = "";

                try {
                    message = json.getString("message");
                } catch (JSONException jsonException) {
                    jsonException.printStackTrace();

                    message = Common.getApiErrorMessage(context, e);
                }

                callback.OnSuccessCallBack(false, false, message);
            }
        });
    }

    /**
     * Posts profile changes and returns the server's message. Unlike the deletion calls, a failure
     * message is passed on without resource lookup. The second shouldShowAlert flag is true here,
     * unlike most calls in this file.
     */
    public static void postProfile(Context context, JSONObject request, postDealerProfileCallback callback){
        APIHelper mWebService = new APIHelper(context);
        mWebService.shouldShowLoading(true);
        mWebService.shouldShowAlert(false, true);

        mWebService.post(URL.ProfileURL, request, new WebServiceCallBack() {
            @Override
            public void successCallBack(String url, JSONObject json) {
                try{
                    String message = json.getString("message");
                    callback.OnSuccessCallback(message);
                }catch (JSONException e){
                    e.printStackTrace();
                    callback.OnSuccessCallback(e.getMessage());
                }
            }

            @Override
            public void failCallBack(String url, Error e, JSONObject json) {
                String message = "";

                try {
                    message = json.getString("message");

                } catch (JSONException jsonException) {
                    jsonException.printStackTrace();

                    message = Common.getApiErrorMessage(context, e);
                }

                callback.OnFailCallback(message);
            }
        });
    }


    /**
     * Formats dealerId into the hierarchy URL template, shows the loader, and returns either the
     * parsed DealerListHierarchy or a failure message.
     */
    public static void getDealerHierarchy(Context context, String dealerId, getDealerHierarchy callback){
        APIHelper mWebService = new APIHelper(context);
        mWebService.shouldShowLoading(true);

        mWebService.get(String.format(URL.DealerHierarchy, dealerId), new WebServiceCallBack() {
            @Override
            public void successCallBack(String url, JSONObject json) {
                AgentObj.DealerListHierarchy dealerListHierarchy = new GsonBuilder().create().fromJson(json.toString(), AgentObj.DealerListHierarchy.class);
                callback.OnSuccessCallback(dealerListHierarchy);
            }

            @Override
            public void failCallBack(String url, Error e, JSONObject json) {
                String message = "";
                try {
                    message = json.getString("message");
                } catch (JSONException jsonException) {
                    jsonException.printStackTrace();
                    message = Common.getApiErrorMessage(context, e);
                }

                callback.OnFailCallback(message);
            }
        });
    }

    /**
     * Follows the same flow as getDealerHierarchy, returning an advisor's AdvisorSummary for
     * advisorId.
     */
    public static void getAdvisorSummary(Context context, String advisorId, getAdvisorSummary callback){
        APIHelper mWebService = new APIHelper(context);
        mWebService.shouldShowLoading(true);

        mWebService.get(String.format(URL.AdvisorSummary, advisorId), new WebServiceCallBack() {
            @Override
            public void successCallBack(String url, JSONObject json) {
                AdvisorSummary advisorSummary = new GsonBuilder().create().fromJson(json.toString(), AdvisorSummary.class);
                callback.OnSuccessCallback(advisorSummary);
            }

            @Override
            public void failCallBack(String url, Error e, JSONObject json) {
                String message = "";
                try {
                    message = json.getString("message");
                } catch (JSONException jsonException) {
                    jsonException.printStackTrace();
                    message = Common.getApiErrorMessage(context, e);
                }

                callback.OnFailCallback(message);
            }
        });
    }

    /**
     * String.format fills advisorId and then period into URL.AdvisorTtaPdf in that order, so the
     * template's placeholders must follow the same order.
     */
    public static void getTtaPdf(Context context, String advisorId, String period, getAdvisorTtaPdf callback){
        APIHelper mWebService = new APIHelper(context);
        mWebService.shouldShowLoading(true);

        mWebService.get(String.format(URL.AdvisorTtaPdf, advisorId, period), new WebServiceCallBack() {
            @Override
            public void successCallBack(String url, JSONObject json) {
                AdvisorTtaPdf advisorTtaPdf = new GsonBuilder().create().fromJson(json.toString(), AdvisorTtaPdf.class);
                callback.OnSuccessCallback(advisorTtaPdf);
            }

            @Override
            public void failCallBack(String url, Error e, JSONObject json) {
                String message = "";
                try {
                    message = json.getString("message");
                } catch (JSONException jsonException) {
                    jsonException.printStackTrace();
                    message = Common.getApiErrorMessage(context, e);
                }

                callback.OnFailCallback(message);
            }
        });
    }

    /**
     * Fetches an advisor's incentive for a period, with both the loader and the alerts off.
     * Success and failure both pass true as the boolean argument, so the caller learns which
     * outcome occurred only from which method is called.
     */
    public static void getIncentiveSummary(Context context, String advisorId, String period, incentiveSummaryCallback callback){
        APIHelper mWebService = new APIHelper(context);
        mWebService.shouldShowAlert(false, false);
        mWebService.shouldShowLoading(false);
        mWebService.get(String.format(URL.GetIncentiveSummary, advisorId, period), new WebServiceCallBack() {
            @Override
            public void successCallBack(String url, JSONObject json) {
                Incentive incentiveSummary = new GsonBuilder().create().fromJson(json.toString(), Incentive.class);
                callback.OnSuccessCallback(incentiveSummary, true);
            }

            @Override
            public void failCallBack(String url, Error e, JSONObject json) {
                String message = "";

                try {
                    message = json.getString("message");
                } catch (JSONException jsonException) {
                    jsonException.printStackTrace();

                    message = Common.getApiErrorMessage(context, e);
                }

                callback.OnFailedCallback(true, message);
            }
        });
    }

    /**
     * Posts an image for validation and returns the parsed ImageValidateResp. Failure returns the
     * server message or the generic error text.
     */
    public static void postImageValidate(Context context, JSONObject request, postImageValidateCallback callback){
        APIHelper mWebService = new APIHelper(context);
        mWebService.shouldShowLoading(true);
        mWebService.shouldShowAlert(false, false);

        mWebService.post(URL.ImageValidateURL, request, new WebServiceCallBack() {
            @Override
            public void successCallBack(String url, JSONObject json) {
                ImageValidateResp imageValidateResp = new GsonBuilder().create().fromJson(json.toString(), ImageValidateResp.class);
                callback.OnSuccessCallback(imageValidateResp);
            }

            @Override
            public void failCallBack(String url, Error e, JSONObject json) {
                String message = "";

                try {
                    message = json.getString("message");

                } catch (JSONException jsonException) {
                    jsonException.printStackTrace();

                    message = Common.getApiErrorMessage(context, e);
                }

                callback.OnFailCallback(message);
            }
        });
    }

    /**
     * Asks the server to resend the eSIM registration email for submissionId, which is placed in
     * the URL. The body is an empty JSON object because all the input travels in the path.
     */
    public static void postESimRegResendEmail(Context context, String submissionId, postESimRegResendEmailCallback callback){
        String urlVar = String.format(URL.EsimRegResendEmail, submissionId);
        APIHelper mWebService = new APIHelper(context);
        mWebService.shouldShowLoading(true);
        mWebService.shouldShowAlert(false, false);

        mWebService.post(urlVar, new JSONObject(), new WebServiceCallBack() {
            @Override
            public void successCallBack(String url, JSONObject json) {
                EsimResendEmailResp esimResendEmailResp = new GsonBuilder().create().fromJson(json.toString(), EsimResendEmailResp.class);
                callback.OnSuccessCallback(esimResendEmailResp);
            }

            @Override
            public void failCallBack(String url, Error e, JSONObject json) {
                String message = "";

                try {
                    message = json.getString("message");

                } catch (JSONException jsonException) {
                    jsonException.printStackTrace();

                    message = Common.getApiErrorMessage(context, e);
                }

                callback.OnFailCallback(message);
            }
        });
    }

    /**
     * Checks mobileNumber through the formatted URL. Success gives the caller no data, only the
     * fact that the request succeeded. Failure passes the message after resource lookup.
     */
    public static void getIsTTNumber(Context context, String mobileNumber, getIsTTNumberCallback callback){
        APIHelper mWebService = new APIHelper(context);
        mWebService.shouldShowLoading(true);
        mWebService.shouldShowAlert(false, false);

        mWebService.get(String.format(URL.CheckTTMobileNumURL, mobileNumber), new WebServiceCallBack() {
            @Override
            public void successCallBack(String url, JSONObject json) {
                BaseResponse baseresponse = new Gson().fromJson(json.toString(), BaseResponse.class);
                callback.OnSuccessCallback();
            }

            @Override
            public void failCallBack(String url, Error e, JSONObject json) {
                String message = "";

                try {
                    message = json.getString("message");
                    message = FileUtils.getStringResourceByName(context, message);
                } catch (JSONException jsonException) {
                    jsonException.printStackTrace();

                    message = Common.getApiErrorMessage(context, e);
                }

                callback.OnFailCallback(message);
            }
        });
    }

    /**
     * Loads sales and target figures without a period parameter and without a loader; the overload
     * below adds a period and shows the loader.
     */
    public static void getSalesAndTarget(Context context, getSalesAndTargetCallback callback){
        APIHelper mWebService = new APIHelper(context);
        mWebService.shouldShowLoading(false);
        mWebService.shouldShowAlert(false, false);

        mWebService.get(URL.SalesAndTarget, new WebServiceCallBack() {
            @Override
            public void successCallBack(String url, JSONObject json) {
                SalesAndTargetResp salesAndTargetResp = new Gson().fromJson(json.toString(), SalesAndTargetResp.class);
                callback.OnSuccessCallback(salesAndTargetResp);
            }

            @Override
            public void failCallBack(String url, Error e, JSONObject json) {
                String message = "";

                try {
                    message = json.getString("message");
                    message = FileUtils.getStringResourceByName(context, message);
                } catch (JSONException jsonException) {
                    jsonException.printStackTrace();

                    message = Common.getApiErrorMessage(context, e);
                }

                callback.OnFailCallback(message);
            }
        });
    }

    public static void getSalesAndTarget(Context context, String selectedPeriod, getSalesAndTargetCallback callback){
        APIHelper mWebService = new APIHelper(context);
        mWebService.shouldShowLoading(true);
        mWebService.shouldShowAlert(false, false);

        // selectedPeriod is appended without encoding, so it must already be safe to use in a
        // query string.
        mWebService.get(URL.SalesAndTarget+ "?period=" + selectedPeriod, new WebServiceCallBack() {
            @Override
            public void successCallBack(String url, JSONObject json) {
                SalesAndTargetResp salesAndTargetResp = new Gson().fromJson(json.toString(), SalesAndTargetResp.class);
                callback.OnSuccessCallback(salesAndTargetResp);
            }

            @Override
            public void failCallBack(String url, Error e, JSONObject json) {
                String message = "";

                try {
                    message = json.getString("message");
                    message = FileUtils.getStringResourceByName(context, message);
                } catch (JSONException jsonException) {
                    jsonException.printStackTrace();

                    message = Common.getApiErrorMessage(context, e);
                }

                callback.OnFailCallback(message);
            }
        });
    }

    /**
     * Formats simno into the URL. The listener gets (true, null, details) on success or (false,
     * message, null) on failure.
     */
    public static void getStarterKitDetails(Context context, String simno, getStarterKitDetailsCallback callback){
        APIHelper mWebService = new APIHelper(context);
        mWebService.shouldShowLoading(true);
        mWebService.shouldShowAlert(false, false);

        mWebService.get(String.format(URL.StarterKitDetailsURL, simno), new WebServiceCallBack() {
            @Override
            public void successCallBack(String url, JSONObject json) {
                StarterKitDetailsResp starterKitDetailsResp = new Gson().fromJson(json.toString(), StarterKitDetailsResp.class);
                callback.OnSuccessCallback(true, null, starterKitDetailsResp);
            }

            @Override
            public void failCallBack(String url, Error e, JSONObject json) {
                String message = "";

                try {
                    message = json.getString("message");
                    message = FileUtils.getStringResourceByName(context, message);
                } catch (JSONException jsonException) {
                    jsonException.printStackTrace();

                    message = Common.getApiErrorMessage(context, e);
                }

                callback.OnSuccessCallback(false, message, null);
            }
        });
    }

    /**
     * Posts the starter-kit acceptance request. Success carries no payload, only (true, null).
     */
    public static void updateDownlineStarterKit(Context context, JSONObject request, updateStarterKitDownlineCallback callback){
        APIHelper mWebService = new APIHelper(context);
        mWebService.shouldShowLoading(true);
        mWebService.shouldShowAlert(false, false);

        mWebService.post(URL.StarterKitAcceptanceURL, request, new WebServiceCallBack() {
            @Override
            public void successCallBack(String url, JSONObject json) {
                callback.OnSuccessCallback(true, null);
            }

            @Override
            public void failCallBack(String url, Error e, JSONObject json) {
                String message = "";

                try {
                    message = json.getString("message");

                } catch (JSONException jsonException) {
                    jsonException.printStackTrace();

                    message = Common.getApiErrorMessage(context, e);
                }

                callback.OnSuccessCallback(false, message);
            }
        });
    }

    /**
     * Lists records. startDate and endDate are added only when both are non-null; if either is
     * null, no date parameter is sent at all.
     */
    public static void getMesinKiraList(Context context, String startDate, String endDate, getMesinKiraListCallback callback){
        APIHelper mWebService = new APIHelper(context);
        mWebService.shouldShowLoading(true);
        mWebService.shouldShowAlert(false, false);

        String URLVar = URL.MesinKiraURL;

        if(startDate != null && endDate != null){
            // With startDate a and endDate b, the URL becomes base?startDate=a&endDate=b, with
            // both values inserted unencoded.
            URLVar += "?startDate="+startDate+"&endDate="+endDate;
        }

        mWebService.get(URLVar, new WebServiceCallBack() {
            @Override
            public void successCallBack(String url, JSONObject json) {
                GetMesinKiraPosResp mesinKiraResp = new Gson().fromJson(json.toString(), GetMesinKiraPosResp.class);
                callback.OnSuccessCallback(true, null, mesinKiraResp);
            }

            @Override
            public void failCallBack(String url, Error e, JSONObject json) {
                String message = "";

                try {
                    message = json.getString("message");
                    message = FileUtils.getStringResourceByName(context, message);
                } catch (JSONException jsonException) {
                    jsonException.printStackTrace();

                    message = Common.getApiErrorMessage(context, e);
                }

                callback.OnSuccessCallback(false, message, null);
            }
        });
    }

    /**
     * Posts to the same base URL that getMesinKiraList reads, so the HTTP method alone separates
     * registering from listing.
     */
    public static void postRegisterMesinKira(Context context, JSONObject request, postRegisterMesinKiraCallback callback){
        APIHelper mWebService = new APIHelper(context);
        mWebService.shouldShowAlert(false, false);

        mWebService.post(URL.MesinKiraURL, request, new WebServiceCallBack() {
            @Override
            public void successCallBack(String url, JSONObject json) {
                callback.OnSuccessCallback(true, null);
            }

            @Override
            public void failCallBack(String url, Error e, JSONObject json) {
                String message = "";

                try {
                    message = json.getString("message");

                } catch (JSONException jsonException) {
                    jsonException.printStackTrace();

                    message = Common.getApiErrorMessage(context, e);
                }

                callback.OnSuccessCallback(false, message);
            }
        });
    }


    /**
     * Posts document data to the verification endpoint. The listener gets (true, response, null)
     * on success or (false, null, message) on failure.
     */
    public static void postMicroblinkDocVer(Context context, JSONObject request, postMicroblinkDocVer callback){
        APIHelper mWebService = new APIHelper(context);
        mWebService.shouldShowAlert(false, false);

        mWebService.post(URL.microblinkDocVer, request, new WebServiceCallBack() {
            @Override
            public void successCallBack(String url, JSONObject json) {
                DocVerResp response = new GsonBuilder().create().fromJson(json.toString(), DocVerResp.class);
                callback.OnSuccessCallback(true, response, null);
            }

            @Override
            public void failCallBack(String url, Error e, JSONObject json) {
                String message = "";

                try {
                    message = json.getString("message");

                } catch (JSONException jsonException) {
                    jsonException.printStackTrace();

                    message = Common.getApiErrorMessage(context, e);
                }

                callback.OnSuccessCallback(false, null, message);
            }
        });
    }

    /**
     * isSuccess is false only from the failure handler; openForcePasswordChangeScreen is
     * meaningful only when isSuccess is true.
     */
    public interface loginCallback{
        void onSuccessCallback(boolean isSuccess, boolean openForcePasswordChangeScreen);
    }

    /**
     * Used by refreshAccountDetailsAPI, which passes true in both of its branches.
     */
    public interface refreshAccountCallback{
        void onSuccessCallback(boolean isSuccess);
    }

    /**
     * errMsg is empty on success and holds the error text on failure.
     */
    public interface checkSimNoDealerIDCallback{
        void OnSuccessCallBack(boolean isSuccess, String errMsg);
    }

    public interface MobileNUmberCallback{
        void successCallBack(MobileNumberResp mobileNumberResp);
        void failCallBack(String errMsg);
    }

    public interface APIHelperCallback{
        void successCallBack(List<String> tags);
    }

    public interface faqCallback{
        void successCallBack(List<FaqEntity.Faq> faqs);
    }

    public interface promotionsCallback{
        void successCallBack(List<Promotion> promotions);
    }

    public interface fortuneDescriptionCallback{
        void successCallBack(FortuneDescriptionEntity fortuneDescription);
    }

    /**
     * The flag reports the request outcome; the lambdas in refreshAccountDetailsAPI and
     * getAccountDetailsAPI ignore it.
     */
    public interface getDealerWalletCallback{
        void OnSuccessCallback(boolean isSuccess);
    }

    public interface getEReloadCallback{
        void OnSuccessCallback(boolean isSuccess);
    }

    public interface getDealerProfileCallback{
        void successCallBack(ProfileEntity profile);
        void failCallBack(String err_msg);
    }

    /**
     * On failure, tariffPlanList is a fresh empty list rather than null.
     */
    public interface getTariffPlansCallback{
        void OnSuccessCallback(boolean isSuccess, List<TariffPlan> tariffPlanList);
    }

    /**
     * err_msg is null on success.
     */
    public interface resetPasswordCallback{
        void successCallBack(boolean isSuccess, String err_msg);
    }

    public interface changePasswordCallback{
        void OnSuccessCallback(boolean isSuccess, String errMsg);
    }

    public interface dealerRegCheckEmailCallback{
        void OnSuccessCallBack(boolean isSuccess, String errMsg);
    }

    public interface dealerRegistrationCallback{
        void OnSuccessCallBack(boolean isSuccess, String errMsg);
    }

    /**
     * The list is null whenever isSuccess is false.
     */
    public interface dealerHistoryRegistrationCallback{
        void OnSuccessCallBack(boolean isSuccess, DealerRegHistoryEntity.dealerRegHistoryList dealerRegHistoryList);
    }

    /**
     * apiSuccess is the request outcome and isSuccess is the server's valid flag; isSuccess is
     * false whenever apiSuccess is false.
     */
    public interface okDocRegistrationCalllback{
        void OnSuccessCallBack(boolean apiSuccess, boolean isSuccess, String message);
    }

    public interface postDealerProfileCallback{
        void OnSuccessCallback(String message);
        void OnFailCallback(String errMsg);
    }

    public interface getDealerHierarchy{
        void OnSuccessCallback(AgentObj.DealerListHierarchy dealerListHierarchy);
        void OnFailCallback(String err_msg);
    }

    public interface getAdvisorSummary{
        void OnSuccessCallback(AdvisorSummary advisorSummary);
        void OnFailCallback(String err_msg);
    }

    public interface getAdvisorTtaPdf{
        void OnSuccessCallback(AdvisorTtaPdf advisorTtaPdf);
        void OnFailCallback(String err_msg);
    }

    /**
     * getIncentiveSummary passes true as the boolean argument of both methods.
     */
    public interface incentiveSummaryCallback{
        void OnSuccessCallback(Incentive incentiveSummary, boolean success);
        void OnFailedCallback(boolean isInterrupted, String err_msg);
    }

    public interface postProfileDeletionCallback{
        void OnSuccessCallback(String message);
        void OnFailCallback(String errMsg);
    }

    public interface postRevokeProfileDeletionCallback{
        void OnSuccessCallback(String message);
        void OnFailCallback(String errMsg);
    }

    public interface postImageValidateCallback{
        void OnSuccessCallback(ImageValidateResp imageValidateResp);
        void OnFailCallback(String errMsg);
    }

    public interface postESimRegResendEmailCallback{
        void OnSuccessCallback(EsimResendEmailResp esimResendEmailResp);
        void OnFailCallback(String errMsg);
    }

    public interface getIsTTNumberCallback{
        void OnSuccessCallback();
        void OnFailCallback(String errMsg);
    }

    public interface getSalesAndTargetCallback{
        void OnSuccessCallback(SalesAndTargetResp salesAndTargetResp);
        void OnFailCallback(String errMsg);
    }

    /**
     * errMsg is null on success, and the details object is null on failure.
     */
    public interface getStarterKitDetailsCallback{
        void OnSuccessCallback(boolean isSuccess, String errMsg, StarterKitDetailsResp starterKitDetailsResp);
    }

    public interface updateStarterKitDownlineCallback{
        void OnSuccessCallback(boolean isSuccess, String errMsg);
    }

    /**
     * errMsg is null on success, and the response is null on failure.
     */
    public interface getMesinKiraListCallback{
        void OnSuccessCallback(boolean isSuccess, String errMsg, GetMesinKiraPosResp getMesinKiraPosResp);
    }

    public interface postRegisterMesinKiraCallback{
        void OnSuccessCallback(boolean isSuccess, String errMsg);
    }

    /**
     * docVerResp is null on failure, and errMsg is null on success.
     */
    public interface postMicroblinkDocVer{
        void OnSuccessCallback(boolean isSuccess, DocVerResp docVerResp, String errMsg);
    }

}
