/*
 * Holds app-wide constants: integer request and result codes, string keys for stored values such
 * as login state, dealer ID and the server-host choice, a document size cap, and per-category
 * count limits. URL.getHost reads the SERVER_HOST key to decide which backend every endpoint URL
 * points at.
 */
package com.evvodex.tunedealer2.Constant;

public class KEY {

    /**
     * These codes are declared without final, so they are not compile-time constants and cannot
     * serve as case labels in a switch statement, unlike the final codes further down.
     */
    public static int GET_DOCUMENT=5598;
    public static int TAKE_PIC_DOCUMENT=5588;
    public static int PICK_DOCUMENT=5567;
    public static String kIsLoggedIn = "IsLoggedIn";
    public static String kAppTheme = "AppTheme";
    public static String kUsername = "Username";
    public static String kLastName = "LastName";
    public static String kFirstName = "FirstName";
    public static String kAccount = "Account";
    public static String kDealerID = "DealerID";
    public static String kSettings = "Settings";
    public static String kPermission = "RolePermission";
    public static String kDeviceAuthentication = "DeviceAuth";
    public static String kDeviceID = "DeviceID";
    public static String kAPIkey = "APIkey";
    public static String kIsFestival = "IsFestival";
    /**
     * Declared final, so these are compile-time constants and can be used directly as switch case
     * labels.
     */
    public static final int SUBSCRIPTION_REQUEST_CODE = 90;
    public static final int SUBSCRIPTION_SUCCESS_CODE = 91;
    public static final int TOP_UP_REQUEST_CODE = 92;
    public static final int TOP_UP_SUCCESS_CODE = 12;
    public static String MALAYSIA = "Malaysia";
    public static String MYCountryCode = "MYS";
    public static int SELECT_SIM_RANGE = 5601;

    /**
     * Evaluates to 10 × 1024 × 1024 = 10,485,760.
     */
    public static int DOCUMENT_MAX_SIZE=1024 * 1024 * 10;

    public static String MALE = "MALE";
    public static String FEMALE = "FEMALE";

    public static String COOKIES = "COOKIES";

    public static final int MOBILE_NUMBER_REQUESTCODE = 55;
    /**
     * Each of the three limits below is a compile-time constant of 5.
     */
    public static final int maxMainLineCount = 5;
    public static final int maxSubLineCount = 5;
    public static final int maxSimRegCount = 5;
    public static final int MOBILE_NUMBER_RESULT_CODE = 88;
    public static final int MOBILE_NUMBER_REGISTRATION = 66;
    public static final int EDIT_MOBILE_NUMBER_REGISTRATION = 67;
    public static final int MOBILE_NUMBER_REGISTERED = 11;
    public static String kIsStarterKitDownline = "StarterKitDownline";

    //server host shared preferences
    public static String SERVER_HOST = "SERVER_HOST";
    public static String DEBUG = "DEBUG";

    public static int PICK_STARTER_KIT = 5600;
}
