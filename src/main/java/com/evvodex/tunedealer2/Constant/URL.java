/*
 * Builds every backend endpoint URL from one chosen host and keeps them in public static fields
 * for the rest of the app to read. setSelectedHOST must run before any endpoint field is used,
 * because each one stays null until then. It calls getHost, which reads the SERVER_HOST preference
 * to choose the staging or production pair of hosts. hostOr then lets a tunedealer.host system
 * property override both hosts. Calling setSelectedHOST again rebuilds every URL from whatever
 * host is chosen at that moment.
 */
package com.evvodex.tunedealer2.Constant;

import android.content.Context;
import android.preference.PreferenceManager;
import android.util.Log;

public class URL {

    /**
     * Staging and production hosts, one pair for the main API and one for the SDK. getHost copies
     * one of each pair into SelectedHOST and SelectedSDKHost.
     */
    public static String StagingURL = "https://dealer-staging.example";
    public static String ProductionURL = "https://dealer-app.example";
    /**
     * Set only by getHost and used as the prefix of every endpoint URL built in setSelectedHOST.
     */
    public static String SelectedHOST;

    public static String StagingSDKURL = "http://sdk-sandbox.example";
    public static String ProductionSDKURL = "https://sdk-openapi.example";
    /**
     * Set by getHost alongside SelectedHOST but not used in building any of the URLs below.
     */
    public static String SelectedSDKHost;

    // LOGIN
    public static String LoginURL;
    /**
     * Null until setSelectedHOST runs, like every endpoint field in this class. Fields whose
     * template holds %s are meant to be filled with String.format, and those ending in "/" expect
     * a value appended after them.
     */
    public static String LogoutURL;
    public static String AccountURL;
    public static String DonorTelcoURL;
    public static String PreferMSISDNURL;
    public static String TopUPURL;
    public static String SubscriptionURL;
    public static String SimRegsURL;
    public static String PortInURL;
    public static String SimReplacementURL;
    public static String CheckMsisdnAccountStatusURL;
    public static String MobileNumberURL;
    public static String CheckSimNoDealerIDURL;
    public static String SettingsURL;
    public static String PermissionsURL;
    public static String ForceUpdateURL;
    public static String MaintenanceURL;
    public static String HistoryURL;
    public static String SimPortInStatusURL;
    public static String FaqURL;
    public static String CancelPortInURL;
    public static String ResubmitPortInURL;
    public static String FortuneHelpURL;
    public static String ResetPassword;
    public static String PortInStatusURL;
    public static String ChangePasswordURL;
    public static String DealerRegistration;
    public static String DealerRegistrationCheckEmail;
    public static String DealerHierarchy;
    public static String DealerHistoryRegistration;
    public static String ToEReload;
    public static String Reload;
    public static String Withdraw;
    public static String GetSimRegistration;
    public static String ReportDashboardURL;
    public static String ReportSummaryURL;
    public static String StockURL;
    public static String SoftPinURL;
    public static String SoftPinUpdateURL;
    public static String InventoryURL;
    public static String StockTransferHistoryURL;
    public static String OnlineShopListURL;
    public static String OnlineShopTotalURL;
    public static String OnlineShopOrderURL;
    public static String OnlineShopDeliveryAddressURL;
    public static String OnlineShopPostcodeURL;
    public static String CallBackPaymentInfoURL;
    public static String WheelOfFortune;
    public static String WheelOfFortuneSpin;
    public static String OkDocURL;
    public static String ProfileURL;
    public static String ProfileDeletionURL;
    public static String RevokeProfileDeletionURL;
    public static String SearchDealerDownlineURL;
    public static String RetrievePostpaidBillAccountURL;
    public static String GetPostpaidBillHistoryURL;
    public static String SharePostpaidBillURL;
    public static String PostpaidBillPaymentURL;
    public static String PostpaidPlanListURL;
    public static String PostpaidSimRegistrationUrl;
    public static String PostpaidSimReplacementURL;
    public static String GetPrepaidLineNumberURL;
    public static String GetPostpaidLineNumberURL;
    public static String SwitchToPostpaidURL;
    public static String CheckEsimStockURL;
    public static String SalesAndTarget;
    public static String TariffPlansURL;
    public static String EReloadURL;
    public static String DealerWalletURL;
    public static String CheckTTMobileNumURL;

    //PROMOTION URL
    public static String PromotionURL;
    public static String StarterKitDetailsURL;
    public static String StarterKitAcceptanceURL;
    public static String UpdateFailedTransferredSimURL;
    public static String MesinKiraURL;
    public static String starterKitTransferURL;
    public static String starterKitRetransferURL;

    //OkDoc
    public static String microblinkDocVer;

    //Advisor Report
    public static String AdvisorSummary;
    public static String AdvisorTtaPdf;
    public static String GetIncentiveSummary;
    public static String ImageValidateURL;
    public static String EsimRegResendEmail;

    /**
     * Keeps the last context passed to setSelectedHOST.
     */
    public static Context mContext;

    /**
     * Resolves the host first and then prefixes it to every path, so all endpoints always share
     * one host. For example, with SERVER_HOST stored as "0" and no tunedealer.host property,
     * LoginURL becomes StagingURL + "/api/dealer/login".
     */
    public static void setSelectedHOST(Context context) {
        mContext = context;
        PreferenceManager.getDefaultSharedPreferences(context);

        // Must come before the assignments below, since each of them reads SelectedHOST.
        getHost(context);

        // getHost has just assigned a value taken from a non-null field, so SelectedHOST is never
        // null here.
        Log.e("debug SelectedHost", SelectedHOST);

        // LOGIN
        LoginURL = SelectedHOST + "/api/dealer/login";
        LogoutURL = SelectedHOST + "/api/dealer/logout";
        AccountURL = SelectedHOST + "/api/dealer/account";
        DonorTelcoURL = SelectedHOST + "/api/dealer/donorTelco";
        // The trailing slash leaves room for a value appended directly after it. The same holds
        // for MobileNumberURL, CheckSimNoDealerIDURL and GetSimRegistration.
        PreferMSISDNURL = SelectedHOST + "/api/dealer/preferMsisdn/";
        TopUPURL = SelectedHOST + "/api/dealer/topup";
        SubscriptionURL = SelectedHOST + "/api/dealer/subscription";
        SimRegsURL = SelectedHOST + "/api/dealer/simReg";
        PortInURL = SelectedHOST + "/api/dealer/simPortIn";
        SimReplacementURL = SelectedHOST + "/api/dealer/simReplacement";
        // Filled with String.format, e.g. String.format(CheckMsisdnAccountStatusURL, "123") ends
        // in "/api/dealer/accountStatus/msisdn/123".
        CheckMsisdnAccountStatusURL = SelectedHOST + "/api/dealer/accountStatus/msisdn/%s";
        MobileNumberURL = SelectedHOST + "/api/dealer/simNumber/";
        CheckSimNoDealerIDURL = SelectedHOST + "/api/dealer/checkDealerID/simNumber/";
        SettingsURL = SelectedHOST + "/api/dealer/settings";
        PermissionsURL = SelectedHOST + "/api/dealer/permission";
        ForceUpdateURL = SelectedHOST + "/api/dealer/forceUpdate/%s/android";
        MaintenanceURL = SelectedHOST + "/api/dealer/isMaintenance";
        HistoryURL = SelectedHOST + "/api/dealer/history/%s";
        SimPortInStatusURL = SelectedHOST + "/api/dealer/simPortInStatus/%s";
        PortInStatusURL = SelectedHOST + "/api/dealer/portInStatus/%s";
        FaqURL = SelectedHOST + "/api/dealer/faq";
        CancelPortInURL = SelectedHOST + "/api/dealer/simCancelPortIn";
        ResubmitPortInURL = SelectedHOST + "/api/dealer/simResubmitPortIn/%s";
        FortuneHelpURL = SelectedHOST + "/api/fortune/help";
        ResetPassword = SelectedHOST + "/api/dealer/resetPassword";
        ChangePasswordURL = SelectedHOST + "/api/dealer/changePassword";
        DealerRegistration = SelectedHOST + "/api/dealer/dealerRegistration";
        DealerRegistrationCheckEmail = SelectedHOST + "/api/dealer/dealerRegistration/checkEmail";
        DealerHistoryRegistration = SelectedHOST + "/api/dealer/history/dealerRegistration";
        DealerHierarchy = SelectedHOST + "/api/dealer/hierarchy/%s";
        ToEReload = SelectedHOST + "/api/dealer/eWallet/toEReload";
        Reload = SelectedHOST + "/api/dealer/eWallet/reload";
        Withdraw = SelectedHOST + "/api/dealer/eWallet/withdraw";
        GetSimRegistration = SelectedHOST + "/api/selfReg/simRegCount/";
        ReportDashboardURL = SelectedHOST + "/api/dealer/report";
        ReportSummaryURL = SelectedHOST + "/api/dealer/reportSummary";
        StockURL = SelectedHOST + "/api/dealer/stock";
        SoftPinURL = SelectedHOST + "/api/dealer/inventory/softPin";
        SoftPinUpdateURL = SelectedHOST + "/api/dealer/inventory/updateSoftPin";
        InventoryURL = SelectedHOST + "/api/dealer/inventory";
        // The three placeholders are filled in order as fromDate, toDate and productType query
        // values.
        StockTransferHistoryURL = SelectedHOST + "/api/dealer/inventory/transfer/history?fromDate=%s&toDate=%s&productType=%s";
        OnlineShopListURL = SelectedHOST + "/api/dealer/shop/product?productType=%s";
        OnlineShopTotalURL = SelectedHOST + "/api/dealer/shop/total?productType=%s";
        OnlineShopOrderURL = SelectedHOST + "/api/dealer/shop/order";
        OnlineShopDeliveryAddressURL = SelectedHOST + "/api/dealer/shop/delivery/address";
        OnlineShopPostcodeURL = SelectedHOST + "/api/dealer/shop/delivery/postcode/%s";
        CallBackPaymentInfoURL = SelectedHOST + "/api/backend/eWallet/callBackPaymentInfo/%s";
        // These two point at HTML pages under /wheel2 rather than /api paths, with the key passed
        // as a query parameter.
        WheelOfFortune = SelectedHOST + "/wheel2/index.html?apiKey=%s";
        WheelOfFortuneSpin = SelectedHOST + "/wheel2/pages/wheel_of_fortune/index.html?apiKey=%s&type=%s";
        OkDocURL = SelectedHOST + "/api/dealer/okayDoc/validateID";
        ProfileURL = SelectedHOST + "/api/dealer/profile";
        ProfileDeletionURL = SelectedHOST + "/api/dealer/profile/delete";
        RevokeProfileDeletionURL = SelectedHOST + "/api/dealer/profile/delete/revoke";
        SearchDealerDownlineURL = SelectedHOST + "/api/dealer/inventory/downlines?search=%s";
        RetrievePostpaidBillAccountURL = SelectedHOST + "/api/dealer/postpaid/bill/account";
        GetPostpaidBillHistoryURL = SelectedHOST + "/api/dealer/postpaid/bill/history/%s";
        SharePostpaidBillURL = SelectedHOST + "/api/dealer/postpaid/bill/share";
        PostpaidBillPaymentURL = SelectedHOST + "/api/dealer/postpaid/payment";
        PostpaidPlanListURL = SelectedHOST + "/api/dealer/postpaid/plan";
        PostpaidSimRegistrationUrl = SelectedHOST + "/api/dealer/postpaid/simReg";
        PostpaidSimReplacementURL = SelectedHOST + "/api/dealer/postpaid/simReplacement";
        GetPrepaidLineNumberURL = SelectedHOST + "/api/dealer/postpaid/prepaidMsisdnList/%s";
        GetPostpaidLineNumberURL = SelectedHOST + "/api/dealer/postpaid/postpaidMsisdnList/%s";
        SwitchToPostpaidURL = SelectedHOST + "/api/dealer/postpaid/switch";
        CheckEsimStockURL = SelectedHOST + "/api/dealer/shop/checkEsimStock?esimPurchaseQuantity=%s";
        SalesAndTarget = SelectedHOST + "/api/dealer/salesAndTarget";
        TariffPlansURL = SelectedHOST + "/api/dealer/tariffPlans";
        EReloadURL = SelectedHOST + "/api/dealer/eReload";
        DealerWalletURL = SelectedHOST + "/api/dealer/eWallet";

        //PROMOTION URL
        PromotionURL = SelectedHOST + "/api/dealer/promotion";
        StarterKitDetailsURL = SelectedHOST + "/api/dealer/starterKit/qr?id=%s";
        StarterKitAcceptanceURL = SelectedHOST + "/api/dealer/starterKitAccept";
        UpdateFailedTransferredSimURL = SelectedHOST + "/api/dealer/starterKit/stockTransferred";
        MesinKiraURL = SelectedHOST + "/api/dealer/mesinKiraPos";
        starterKitTransferURL = SelectedHOST + "/api/dealer/starterKit/inventory/stockTransfer";
        starterKitRetransferURL = SelectedHOST + "/api/dealer/starterKit/inventory/stockTransferred";

        //OKDoc
        microblinkDocVer = SelectedHOST + "/api/selfReg/microblink/docver";

        //Advisor Report
        AdvisorSummary = SelectedHOST + "/api/dealer/summary/%s";
        AdvisorTtaPdf = SelectedHOST + "/api/dealer/ttaPdf/%s/%s";
        // The two placeholders follow "incentive" with no separator, so each supplied value must
        // include its own "/" or "?" as needed.
        GetIncentiveSummary = SelectedHOST + "/api/dealer/incentive%s%s";
        ImageValidateURL = SelectedHOST + "/api/selfReg/imageValidate";
        EsimRegResendEmail = SelectedHOST + "/api/dealer/resendEsimRegistrationEmail/%s";
        CheckTTMobileNumURL = SelectedHOST + "/api/dealer/dealerRegistration/checkMobileNumber?mobileNumber=%s";

    }

    /**
     * Maps the stored SERVER_HOST choice to a host pair: "0" selects staging, "1" or any other
     * number selects production, and a missing value falls back to "1".
     */
    public static void getHost(Context context) {

       // Integer.parseInt throws NumberFormatException when the stored string is not a whole
       // number, and that exception propagates out of getHost and setSelectedHOST.
       int serverType = Integer.parseInt(PreferenceManager.getDefaultSharedPreferences(context).getString(KEY.SERVER_HOST, "1"));
       switch (serverType){
           case 0: {
               SelectedHOST = StagingURL;
               SelectedSDKHost = StagingSDKURL;
           }
           break;
           case 1: {
               SelectedHOST = ProductionURL;
               SelectedSDKHost = ProductionSDKURL;
           }
           break;
           // Any number other than 0 and 1 lands here and gets the same result as case 1.
           default: { // default is prod
               SelectedHOST = ProductionURL;
               SelectedSDKHost = ProductionSDKURL;
           }
               break;
        }
        SelectedHOST = hostOr(SelectedHOST, "");
        SelectedSDKHost = hostOr(SelectedSDKHost, "");
    }

    /**
     * With the system property tunedealer.host set (e.g. "http://127.0.0.1:8080", a local stub
     * backend), that host followed by path; otherwise the given URL.
     */
    public static String hostOr(String given, String path) {
        // Read on every call, so setting or clearing the property takes effect the next time
        // setSelectedHOST runs.
        String host = System.getProperty("tunedealer.host");
        // The override concatenates path straight onto the host, so a host ending in "/" followed
        // by a path starting with "/" yields a double slash.
        return host != null ? host + path : given;
    }
}
