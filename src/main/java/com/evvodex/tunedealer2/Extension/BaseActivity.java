/*
 * Base activity for the app's screens that sets up shared per-screen state in onCreate and offers
 * common helpers. onCreate applies the saved language, locks portrait, installs the default font,
 * registers a connectivity receiver, loads the postcode table from assets, reads the GPS position,
 * prepares a progress dialog and today's date, and registers itself with the Application object.
 * Several fields are static and overwritten by each new instance: mContext, the location array,
 * the date numbers and isConnected. Static helpers such as openBlockedWarning and isCheckSingleton
 * act on whichever activity was created last. The postcode lookups work only after onCreate has
 * parsed the asset.
 */
package com.evvodex.tunedealer2.Extension;

import android.Manifest;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.evvodex.tunedealer2.Activity.Account.AccountAc;
import com.evvodex.tunedealer2.Constant.URL;
import com.evvodex.tunedealer2.DialogBox.CustomDialogBox;
import com.evvodex.tunedealer2.DialogBox.PortInDialogBoxHelper;
import com.evvodex.tunedealer2.Helper.SnapHelper;
import com.evvodex.tunedealer2.Model.AddressEntity.PostCodeEntity;
import com.evvodex.tunedealer2.Model.InboxEntity.InboxMessageItem;
import com.evvodex.tunedealer2.Model.ProjectSingleton.EvvoDexDealer;
import com.evvodex.tunedealer2.Model.RolePermissionEntity;
import com.evvodex.tunedealer2.Model.SettingResp;
import com.evvodex.tunedealer2.R;
import com.evvodex.tunedealer2.Receiver.NetworkStateChangedReceiver;
import com.evvodex.tunedealer2.Utils.FileUtils;
import com.evvodex.tunedealer2.Utils.GPSTracker;
import com.evvodex.tunedealer2.WebServices.APIHelper;
import com.evvodex.tunedealer2.WebServices.GeneralAPI;
import com.evvodex.tunedealer2.WebServices.WebServiceCallBack;

import io.github.inflationx.calligraphy3.CalligraphyConfig;
import io.github.inflationx.calligraphy3.CalligraphyInterceptor;
import io.github.inflationx.viewpump.ViewPump;
import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONObject;

public class BaseActivity extends AppCompatActivity {

    /**
     * Request codes handed to startActivityForResult, so onActivityResult can tell a first capture
     * (94) from a rescan (97).
     */
    public static final int CAPTURE_REQUEST_CODE = 94;
    public static final int BARCODE_REQUEST_CODE = 96;
    public static final int CAPTURE_RESCAN_REQUEST_CODE = 97;
    public final static String SIM_REG_TAG = "SIM_REGISTRATION";
    public final static String POSTPAID_SIM_REG_TAG = "POSTPAID_SIM_REG";
    public final static String PORT_IN_TAG = "PORT_IN";
    public final static String POSTPAID_PAYMENT_TAG = "POSTPAID_PAYMENT";
    public final static String PREPAID_TO_POSTPAID_TAG = "PREPAID_TO_POSTPAID";
    /**
     * Built once in onCreate as indeterminate and not cancelable by the user. Showing and
     * dismissing it is left to callers.
     */
    public ProgressDialog mDialog;
    protected com.evvodex.tunedealer2.Utils.Application mMyApp;
    /**
     * Static and reassigned in every onCreate, so it points at the most recently created activity,
     * which need not be the one on screen. openBlockedWarning and isCheckSingleton build their
     * dialogs and API calls from it.
     */
    public static Context mContext;
    public SharedPreferences _SharedPreferences;
    /**
     * Written only by hasConnectivity in this class. It keeps the last checked result rather than
     * a live state.
     */
    public static boolean isConnected;
    public static boolean pushNotification;
    /**
     * Set in onCreate from the device clock. The month comes from pattern "M", so it is 1-based:
     * the third month gives 3.
     */
    public static int mCurrentDay, mCurrentMonth, mCurrentYear;
    /**
     * Index 0 holds latitude and index 1 holds longitude. The single static array is filled in
     * place by each onCreate and returned as-is by getCurrentLocation.
     */
    private static Double[] mCurrentLocation = new Double[2];
    private NotificationManager mNotificationManager;
    /** Registered in onCreate and unregistered in onDestroy. */
    private NetworkStateChangedReceiver mReceiver;
    /**
     * Serves both as the PendingIntent request code and as the notify id. Each new notification
     * therefore replaces the previous one instead of stacking.
     */
    private int NOTIFICATION_ID = 1;
    public TextView countTextView;
    public int cartCount;
    /**
     * Stays null when Postcode.json cannot be read or is empty. getState and getCityName
     * dereference it without a check.
     */
    public PostCodeEntity mPostcodeEntity;

    public static InboxMessageItem message;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applied before subclasses inflate their layouts, so string resources resolve in the
        // stored language.
        setLocal();
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        _SharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        // ViewPump is initialised again on every activity creation. The interceptor only takes
        // effect because attachBaseContext wraps the context with ViewPumpContextWrapper.
        ViewPump.init(ViewPump.builder()
                .addInterceptor(new CalligraphyInterceptor(
                                new CalligraphyConfig.Builder()
                                        .setDefaultFontPath("fonts/GothamRnd-Medium.otf")
                                        .setFontAttrId(R.attr.fontPath)
                                        .build()
                        )
                )
                .build());

        // Listens for connectivity changes and airplane-mode toggles. The receiver is unregistered
        // in onDestroy, so each instance holds exactly one registration.
        mReceiver = new NetworkStateChangedReceiver();
        IntentFilter filter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
        filter.addAction("android.intent.action.AIRPLANE_MODE");

        // For 13
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // Android 13 and later accept an explicit export flag. NOT_EXPORTED stops other apps
            // from sending to this receiver, while system broadcasts such as connectivity changes
            // still arrive.
            this.registerReceiver(mReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            this.registerReceiver(mReceiver, filter);
        }

        mNotificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
        // Overwrites the static context so static helpers target this activity from now on.
        mContext = BaseActivity.this;

        // Set Selected Environment URL
        URL.setSelectedHOST(this);

        // run() is called directly, so the parsing happens synchronously on the main thread.
        // mPostcodeEntity is therefore ready before onCreate returns, and before subclass code
        // that calls getState or getCityName.
        new Runnable() {
            @Override
            public void run() {

                String mPostcodeString = readJsonFromAssets("Postcode.json", BaseActivity.this);
                if (mPostcodeString != null && !mPostcodeString.isEmpty()) {
                    Gson gson = new Gson();
                    mPostcodeEntity = gson.fromJson(mPostcodeString, PostCodeEntity.class);
                    mPostcodeEntity.setup();
                }
            }
        }.run();


        // The position is read only once per activity creation, so the static array keeps the
        // reading taken by the last created activity.
        GPSTracker gpsTracker = new GPSTracker(this);
        mCurrentLocation[0] = gpsTracker.getLatitude();
        mCurrentLocation[1] = gpsTracker.getLongitude();
        mDialog = new ProgressDialog(BaseActivity.this, R.style.DefaultDialog);
        mDialog.setMessage(getString(R.string.loading));
        mDialog.setTitle("");
        mDialog.setIndeterminate(true);
        mDialog.setCancelable(false);

        // Each field is formatted as text and then parsed. For example, day "05" becomes 5 and
        // year "yyyy" becomes a four-digit int.
        Calendar calendar = Calendar.getInstance(TimeZone.getDefault());
        String currentDay = new SimpleDateFormat("dd", Locale.getDefault()).format(calendar.getTime());
        String currentMonth = new SimpleDateFormat("M", Locale.getDefault()).format(calendar.getTime());
        String currentYearString = new SimpleDateFormat("yyyy", Locale.getDefault()).format(calendar.getTime());

        mCurrentDay = Integer.parseInt(currentDay);
        mCurrentMonth = Integer.parseInt(currentMonth);
        mCurrentYear = Integer.parseInt(currentYearString);

        // The cast only succeeds if the manifest declares this Application subclass; otherwise it
        // throws ClassCastException.
        mMyApp = (com.evvodex.tunedealer2.Utils.Application) this.getApplicationContext();
        mMyApp.setCurrentActivity(this);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registering again on resume makes an activity current once more when the user returns to
        // it from another screen.
        mMyApp.setCurrentActivity(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(mReceiver);
    }

    /**
     * Reads "language" from the "setting" preferences. An empty value leaves the system locale
     * untouched. "en", "ms" and "zh" map to en_US, ms_MY and zh_CN, and any other non-empty code
     * falls back to en_US. For example, "ms" sets ms_MY as both the JVM default and the resource
     * configuration of this activity.
     */
    private void setLocal() {
        Locale locale = null;
        if (!FileUtils.GetSharedPreferenceLanguage(getApplicationContext(), "setting", "language").equalsIgnoreCase("")) {
            String currentLocale = FileUtils.GetSharedPreferenceLanguage(getApplicationContext(), "setting", "language");

            if (currentLocale.isEmpty())
                return;

            switch (currentLocale) {
                case "en":
                    locale = new Locale("en", "US");
                    break;
                case "ms":
                    locale = new Locale("ms", "MY");
                    break;
                case "zh":
                    locale = new Locale("zh", "CN");
                    break;
                default:
                    locale = new Locale("en", "US");
                    break;
            }

            Locale.setDefault(locale);
            Resources resources = getResources();
            Configuration config = resources.getConfiguration();
            config.locale = locale;
            // updateConfiguration changes only this activity's Resources, which is why every
            // activity runs setLocal in its own onCreate.
            resources.updateConfiguration(config, resources.getDisplayMetrics());


        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context routes view inflation through ViewPump, so the Calligraphy
        // font interceptor set up in onCreate applies to this activity's views.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    /**
     * Whitespace counts as empty: "  " gives true, " a " gives false.
     */
    public boolean isNullOrEmpty(String text) {
        return text == null || text.trim().isEmpty();
    }

    /**
     * Needs a layout containing ui_toolbar with a toolbar_title TextView inside it. The default
     * title is hidden and the custom TextView shows the text instead.
     * BaseActivity.super.onBackPressed is a non-virtual call to AppCompatActivity's version, so an
     * onBackPressed override in a subclass does not run when the up arrow is tapped.
     */
    public void SetAppToolbarTitle(String title) {
        Toolbar toolbar = (Toolbar) findViewById(R.id.ui_toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            TextView toolbarTitle = (TextView) toolbar.findViewById(R.id.toolbar_title);

            toolbarTitle.setText(title);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BaseActivity.super.onBackPressed();
                }
            });
        }
    }

    /**
     * Same setup as the one-argument overload. A null listener falls back to the same direct back
     * navigation, and a non-null listener replaces it completely.
     */
    public void SetAppToolbarTitle(String title, View.OnClickListener viewOnClickListener) {
        Toolbar toolbar = (Toolbar) findViewById(R.id.ui_toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            TextView toolbarTitle = (TextView) toolbar.findViewById(R.id.toolbar_title);

            toolbarTitle.setText(title);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            if (viewOnClickListener == null) {
                toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        BaseActivity.super.onBackPressed();
                    }
                });
            } else {
                toolbar.setNavigationOnClickListener(viewOnClickListener);
            }
        }
    }

    /**
     * Takes a color resource id, not a color int; getColor resolves it. On releases before
     * Lollipop nothing changes.
     */
    public void SetStatusBarColor(int statusBarColor) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(getResources().getColor(statusBarColor));
        }
    }

    /**
     * A null url is ignored. Any failure while launching, such as no app able to open the link, is
     * caught and shown as a toast on the given context, while the tab itself is launched from this
     * activity.
     */
    public void openCustomTab(Context context, String url) {
        if (url != null) {
            try {
                // create Intent builder
                CustomTabsIntent.Builder intentBuilder = new CustomTabsIntent.Builder();
                // set toolbar color
                intentBuilder.setToolbarColor(getResources().getColor(R.color.BarBackground));
                // Shows the page title instead of the raw URL in the tab's toolbar.
                intentBuilder.setShowTitle(true);
                // build custom tabs intent
                CustomTabsIntent customTabsIntent = intentBuilder.build();
                // launch the url
                customTabsIntent.launchUrl(this, Uri.parse(url));
            } catch (Exception e) {
                Toast.makeText(context, "No application found to open link", Toast.LENGTH_SHORT).show();
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds a task-clearing intent for the launcher activity, starts it, and then ends the
     * process. All static state in this class, including mContext and the location, starts again
     * from scratch.
     */
    public static void restartApp(Context context) {
        Intent i = context.getPackageManager()
                .getLaunchIntentForPackage(context.getPackageName());
        assert i != null;
        ComponentName mainActivity = i.getComponent();
        Intent mainIntent = Intent.makeRestartActivityTask(mainActivity);
        context.startActivity(mainIntent);
        Runtime.getRuntime().exit(0);
    }

    /**
     * Scales the current display width by the ratio and truncates. For example, 1080 px times 0.8
     * gives 864.
     */
    public int widthBaseOnScreenSize(double widthRatio) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        return (int) (displayMetrics.widthPixels * widthRatio);
    }

    /**
     * Skips any RecyclerView that already has a fling listener, such as one set by an earlier
     * call. A list rebound several times therefore gets only one snap helper.
     */
    public void setSnapHelper(RecyclerView recyclerView) {
        if (recyclerView.getOnFlingListener() == null)
            new SnapHelper().attachToRecyclerView(recyclerView);
    }

    /**
     * A non-null intent makes the dialog impossible to dismiss by back or outside touch, so the
     * user has to leave through the dialog's own action. The window gets a transparent background
     * and full width. Showing is skipped while the activity is finishing, because adding a window
     * then would fail.
     */
    public void openGenericDialog(CustomDialogBox.Tag tag, String display_message, Intent intent, boolean receivingActivity) {
        CustomDialogBox alert = new CustomDialogBox(this, tag);

        alert.getDialog(BaseActivity.this, display_message, intent, receivingActivity);
        if (intent != null) {
            alert.setCancelable(false);
            alert.setCanceledOnTouchOutside(false);
        }

        Window window = alert.getWindow();

        if (window != null) {

            window.setBackgroundDrawableResource(R.color.transparent);

            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.WRAP_CONTENT);
        }
        if (!isFinishing()) {
            alert.show();
        }
    }

    /**
     * Same flow as openGenericDialog, but the content is built with getDialog2 instead of
     * getDialog.
     */
    public void openGenericDialogWithWarning(CustomDialogBox.Tag tag, String display_message, Intent intent, boolean receivingActivity) {
        CustomDialogBox alert = new CustomDialogBox(this, tag);


        alert.getDialog2(BaseActivity.this, display_message, intent, receivingActivity);
        if (intent != null) {
            alert.setCancelable(false);
            alert.setCanceledOnTouchOutside(false);
        }

        Window window = alert.getWindow();

        if (window != null) {

            window.setBackgroundDrawableResource(R.color.transparent);

            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.WRAP_CONTENT);
        }
        if (!isFinishing()) {
            alert.show();
        }
    }

    /**
     * Static, so it builds on mContext, the last created BaseActivity, rather than a caller's
     * activity. Unlike the instance variants, it has no isFinishing check and shows the dialog
     * before sizing its window.
     */
    public static void openBlockedWarning(CustomDialogBox.Tag tag, String display_message, Intent intent, boolean receivingActivity) {
        CustomDialogBox alert = new CustomDialogBox(mContext, tag);

        alert.getDialog2(mContext, display_message, intent, receivingActivity);
        if (intent != null) {
            alert.setCancelable(false);
            alert.setCanceledOnTouchOutside(false);
        }

        Window window = alert.getWindow();
        alert.show();
        if (window != null) {

            window.setBackgroundDrawableResource(R.color.transparent);

            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.WRAP_CONTENT);

        }
    }

    /**
     * Always non-cancelable, whatever the intent, and the dialog is created with a null tag. The
     * intent is passed on to createCustomDialog.
     */
    public void openCustomDialog(Intent intent, String title, String msg, Drawable iconDrawable) {
        CustomDialogBox customDialogBox = new CustomDialogBox(BaseActivity.this, null);
        customDialogBox.setCanceledOnTouchOutside(false);
        customDialogBox.setCancelable(false);
        customDialogBox.createCustomDialog(intent, title, msg, iconDrawable);
        Window window = customDialogBox.getWindow();

        if (window != null) {
            window.setBackgroundDrawableResource(R.color.transparent);

            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.WRAP_CONTENT);
        }
        if (!isFinishing()) {
            customDialogBox.show();
        }
    }

    /**
     * Same as openCustomDialog, except that the dialog is built with the three-argument
     * constructor, passing true.
     */
    public void openCustomDialogWithLegendTheme(Intent intent, String title, String msg, Drawable iconDrawable) {
        CustomDialogBox customDialogBox = new CustomDialogBox(BaseActivity.this, null, true);
        customDialogBox.setCanceledOnTouchOutside(false);
        customDialogBox.setCancelable(false);
        customDialogBox.createCustomDialog(intent, title, msg, iconDrawable);
        Window window = customDialogBox.getWindow();

        if (window != null) {
            window.setBackgroundDrawableResource(R.color.transparent);

            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.WRAP_CONTENT);
        }
        if (!isFinishing()) {
            customDialogBox.show();
        }
    }

    /**
     * Button presses are delivered to clickListener. singleButton is passed on to choose between
     * one and two buttons, and the dialog cannot be dismissed any other way.
     */
    public void showDialogboxWithListener(String title, String msg, Drawable iconDrawable, boolean singleButton, final CustomDialogBox.ClickListener clickListener) {

        CustomDialogBox customDialogBox = new CustomDialogBox(BaseActivity.this, null);
        customDialogBox.setCanceledOnTouchOutside(false);
        customDialogBox.setCancelable(false);
        customDialogBox.customDialogWithListener(title, msg, iconDrawable, singleButton, clickListener);
        Window window = customDialogBox.getWindow();

        if (window != null) {

            window.setBackgroundDrawableResource(R.color.transparent);

            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.WRAP_CONTENT);
        }
        if (!isFinishing()) {
            customDialogBox.show();
        }
    }

    /**
     * Like showDialogboxWithListener, but the caller also supplies the positive and negative
     * button labels.
     */
    public void showCustomDialogBox(String title, String msg, String positiveButtonText, String negativeButtonText, Drawable iconDrawable, boolean singleButton, final CustomDialogBox.ClickListener clickListener) {

        CustomDialogBox customDialogBox = new CustomDialogBox(BaseActivity.this, null);
        customDialogBox.setCancelable(false);
        customDialogBox.setCanceledOnTouchOutside(false);

        customDialogBox.customDialogWithButton(title, msg, positiveButtonText, negativeButtonText, iconDrawable, singleButton, clickListener);
        Window window = customDialogBox.getWindow();

        if (window != null) {

            window.setBackgroundDrawableResource(R.color.transparent);

            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.WRAP_CONTENT);
        }
        if (!isFinishing()) {
            customDialogBox.show();
        }
    }

    public void openPortInDialog(Activity activity) {

        PortInDialogBoxHelper portInDialogBoxHelper = new PortInDialogBoxHelper();
        // Shown as a dialog fragment under the tag "Port-in" through the support fragment manager,
        // so it is kept across configuration changes like other fragments.
        portInDialogBoxHelper.show(getSupportFragmentManager(), "Port-in");
    }

    /**
     * -1 is PackageManager.PERMISSION_DENIED. When denied, permission is requested with code 99
     * only if shouldShowRequestPermissionRationale returns true; when it returns false, the user
     * sees the denial toast instead. The intent is not relaunched here after a grant. With
     * permission already granted, the capture starts with CAPTURE_REQUEST_CODE.
     */
    public void startCameraActivityWithDelay(final Intent intent) {
        if (ContextCompat.checkSelfPermission(BaseActivity.this, Manifest.permission.CAMERA)
                == -1) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(BaseActivity.this, Manifest.permission.CAMERA)) {
                ActivityCompat.requestPermissions(BaseActivity.this,
                        new String[]{Manifest.permission.CAMERA},
                        99);
            } else {
                Toast.makeText(BaseActivity.this, R.string.snackbar_camera_permission_denied, Toast.LENGTH_LONG).show();
            }
        } else {
            startActivityForResult(intent, CAPTURE_REQUEST_CODE);
        }
    }

    /**
     * Same permission handling as startCameraActivityWithDelay, but the result comes back under
     * CAPTURE_RESCAN_REQUEST_CODE.
     */
    public void startCameraForRescan(final Intent intent) {
        if (ContextCompat.checkSelfPermission(BaseActivity.this, Manifest.permission.CAMERA)
                == -1) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(BaseActivity.this, Manifest.permission.CAMERA)) {
                ActivityCompat.requestPermissions(BaseActivity.this,
                        new String[]{Manifest.permission.CAMERA},
                        99);
            } else {
                Toast.makeText(BaseActivity.this, R.string.snackbar_camera_permission_denied, Toast.LENGTH_LONG).show();
            }
        } else {
            startActivityForResult(intent, CAPTURE_RESCAN_REQUEST_CODE);
        }
    }

    /**
     * Sizes the buffer from available() and fills it with a single read, then decodes it as UTF-8.
     * Any IOException, such as a missing asset, returns null, which onCreate treats as "no
     * postcode data".
     */
    private static String readJsonFromAssets(String fileName, Context context) {

        String json = null;
        try {
            InputStream inputStream = context.getAssets().open(fileName);
            int size = inputStream.available();
            byte[] buffer = new byte[size];
            inputStream.read(buffer);
            inputStream.close();
            json = new String(buffer, "UTF-8");
        } catch (IOException exception) {
            exception.printStackTrace();
            return null;
        }
        return json;
    }

    /**
     * Scans the postcodes in order. On a match, it looks up that entry's state id in the stateID
     * list and returns the stateName at the same index, so the two lists must stay parallel. For
     * example, a state id found at index 2 returns stateName.get(2). A match whose state id is
     * absent keeps scanning. A null postcode or no match returns "".
     */
    public String getState(String postcode) {
        if (postcode != null) {
            PostCodeEntity.PostCodeItemEntity[] postCodeItems = mPostcodeEntity.getPostcodes();
            for (int i = 0; i < postCodeItems.length; i++) {

                if (postcode.equals(postCodeItems[i].getPostcode())) {
                    for (int j = 0; j < mPostcodeEntity.getStateID().size(); j++) {
                        if (mPostcodeEntity.getStateID().get(j).equals(postCodeItems[i].getStateId())) {
                            return mPostcodeEntity.getStateName().get(j);
                        }
                    }
                }
            }
        }
        return "";
    }

    /**
     * Returns the city of the first entry whose postcode equals the argument, or "" for null or no
     * match. Every entry scanned before the match is logged at error level.
     */
    public String getCityName(String postCode) {
        if (postCode != null) {
            PostCodeEntity.PostCodeItemEntity[] postCodeItems = mPostcodeEntity.getPostcodes();
            for (int i = 0; i < postCodeItems.length; i++) {
                Log.e("city :", postCodeItems[i].getCityName());
                if (postCode.equals(postCodeItems[i].getPostcode())) {
                    return postCodeItems[i].getCityName();

                }
            }
        }
        return "";
    }

    /**
     * Returns the shared static array itself, so values change when another activity's onCreate
     * updates it. A caller writing into it alters what every other caller sees.
     */
    public static Double[] getCurrentLocation() {
        return mCurrentLocation;
    }

    /**
     * When nothing has focus, a new unattached View stands in so there is still a view to take a
     * window token from.
     */
    public static void hideKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        View view = activity.getCurrentFocus();
        if (view == null) {
            view = new View(activity);
        }
        assert imm != null;
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * A network that is still connecting already counts as connected. The static isConnected is
     * updated on success. If the lookup throws, the method returns false and leaves isConnected at
     * its previous value.
     */
    public boolean hasConnectivity() {

        try {
            ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = manager.getActiveNetworkInfo();

            isConnected = networkInfo != null
                    && networkInfo.isConnectedOrConnecting();

            return isConnected;

        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * Built with the OFFLINE tag and left cancelable. Unlike the other dialog helpers, it does not
     * set a transparent window background.
     */
    public void showOfflineDialog() {
        CustomDialogBox customDialogBox = new CustomDialogBox(BaseActivity.this,
                CustomDialogBox.Tag.OFFLINE);
        customDialogBox.createCustomDialog(null, getString(R.string.you_are_offline),
                getString(R.string.check_internet_connection),
                getResources().getDrawable(R.drawable.ic_offline));

        Window window = customDialogBox.getWindow();
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        if (!isFinishing()) {
            customDialogBox.show();
        }
    }

    /**
     * A tap on the notification opens AccountAc. FLAG_UPDATE_CURRENT reuses an existing
     * PendingIntent with the same request code, and FLAG_IMMUTABLE is the mutability flag newer
     * Android releases require. A list of 3 gives "You have 3 pending task"; a null or empty list
     * gives the all-submitted text.
     */
    public void setupNotification(List<String> notificationMsg, Activity activity) {
        Intent i = new Intent(activity, AccountAc.class);
        PendingIntent pendingIntent =
                PendingIntent.getActivity(activity, NOTIFICATION_ID, i,
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        if (notificationMsg != null && notificationMsg.size() > 0) {
            createNotification(pendingIntent, "You have " + notificationMsg.size() +
                    " pending task", activity);
        } else {
            createNotification(pendingIntent, "All pending" +
                    " tasks has been submitted successfully", activity);
        }
    }

    /**
     * Android O and later drop notifications that have no valid channel, so the Application's
     * CHANNEL_ID is set there. getNotification covers releases before Jelly Bean, where build() is
     * not available. mNotificationManager comes from onCreate, so this must run after it.
     */
    private void createNotification(final PendingIntent pendingIntent,
                                    final String message, Activity activity) {
        Notification.Builder builder = new Notification.Builder(activity)
                .setContentTitle("Dealer")
                .setContentText(message)
                .setContentIntent(pendingIntent)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setLargeIcon(BitmapFactory.decodeResource(this.getResources(),
                        R.mipmap.ic_launcher));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) builder.setChannelId(com.evvodex.tunedealer2.Utils.Application.CHANNEL_ID);
        Notification notification;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            notification = builder.build();
        } else {
            notification = builder.getNotification();
        }
        mNotificationManager.notify(NOTIFICATION_ID, notification);
    }

    /**
     * Reports failures only. Success, or the case where nothing needed fetching, produces no
     * callback.
     */
    public interface SingletonCheckCallback {
        void OnFailCallback();
    }

    /**
     * Fills in missing cached data in a fixed chain: account, then role permissions, then
     * settings. Each later fetch starts only after the earlier step has completed. When the
     * account is missing, permissions are fetched after the refresh whether isSuccess is true or
     * false. In that branch, settings are fetched only inside the permissions fetch, so they are
     * skipped if permissions were already present. If all three are present, no request is made.
     */
    public void isCheckSingleton(SingletonCheckCallback callback) {

        APIHelper apiHelper = new APIHelper(mContext);
        // Runs without the loading dialog, since these fetches happen in the background of
        // whatever screen is open.
        apiHelper.shouldShowLoading(false);

        // Uses the static mContext rather than this, so the preferences and API calls are tied to
        // the most recently created activity.
        SharedPreferences mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(mContext);

        if (EvvoDexDealer.getInstance().getmAccount(mContext) == null) {
            GeneralAPI.refreshAccountDetailsAPI(mContext, hasConnectivity(), false, new GeneralAPI.refreshAccountCallback() {
                @Override
                public void onSuccessCallback(boolean isSuccess) {
                    if (EvvoDexDealer.getInstance().getRolePermission(mContext) == null) {

                        apiHelper.get(URL.PermissionsURL, new WebServiceCallBack() {
                            @Override
                            public void successCallBack(String tag, JSONObject response) {
                                // The raw JSON is committed synchronously under the endpoint URL
                                // key before it is parsed, so the text stays cached even if
                                // parsing fails. The parsed permissions and starter-kit flag are
                                // then handed to the EvvoDexDealer singleton.
                                mSharedPreferences.edit().putString(URL.PermissionsURL, response.toString()).commit();
                                Gson gson = new GsonBuilder().create();
                                RolePermissionEntity permission = gson.fromJson(
                                        response.toString(), RolePermissionEntity.class);
                                EvvoDexDealer.getInstance().setRolePermission(
                                        permission.getRolePermission(), mContext);
                                EvvoDexDealer.getInstance().setStarterKitDownLine(
                                        permission.isStarterKitDownLine(), mContext);
                                // Settings are requested only after permissions have arrived
                                // successfully. A permissions failure reports through callback and
                                // stops the chain.
                                if (EvvoDexDealer.getInstance().getSettings(mContext) == null) {

                                    apiHelper.get(URL.SettingsURL, new WebServiceCallBack() {
                                        @Override
                                        public void successCallBack(String tag, JSONObject response) {
                                            // Here the response is parsed before it is stored, so
                                            // a parse failure leaves nothing cached for
                                            // SettingsURL.
                                            SettingResp settingResp = new Gson().fromJson(response.toString(), SettingResp.class);
                                            mSharedPreferences.edit().putString(URL.SettingsURL, response.toString()).commit();
                                            EvvoDexDealer.getInstance().setSettings(settingResp.getSettings(), mContext);

                                        }

                                        @Override
                                        public void failCallBack(String tag, Error error, JSONObject errorResponse) {
                                            callback.OnFailCallback();
                                        }
                                    });
                                }
                            }

                            @Override
                            public void failCallBack(String TAG, Error error, JSONObject response) {
                                callback.OnFailCallback();
                            }
                        });
                    }
                }
            });
        } else if (EvvoDexDealer.getInstance().getRolePermission(mContext) == null) {
            apiHelper.get(URL.PermissionsURL, new WebServiceCallBack() {
                @Override
                public void successCallBack(String tag, JSONObject response) {
                    mSharedPreferences.edit().putString(URL.PermissionsURL, response.toString()).commit();
                    Gson gson = new GsonBuilder().create();
                    RolePermissionEntity permission = gson.fromJson(
                            response.toString(), RolePermissionEntity.class);
                    EvvoDexDealer.getInstance().setRolePermission(
                            permission.getRolePermission(), mContext);
                    EvvoDexDealer.getInstance().setStarterKitDownLine(
                            permission.isStarterKitDownLine(), mContext);
                    if (EvvoDexDealer.getInstance().getSettings(mContext) == null) {
                        apiHelper.get(URL.SettingsURL, new WebServiceCallBack() {
                            @Override
                            public void successCallBack(String tag, JSONObject response) {
                                SettingResp settingResp = new Gson().fromJson(response.toString(),
                                        SettingResp.class);
                                mSharedPreferences.edit().putString(URL.SettingsURL, response.toString()).commit();
                                EvvoDexDealer.getInstance().setSettings(settingResp.getSettings(), mContext);
                            }

                            @Override
                            public void failCallBack(String tag, Error error, JSONObject errorResponse) {
                                callback.OnFailCallback();
                            }
                        });
                    }
                }

                @Override
                public void failCallBack(String TAG, Error error, JSONObject response) {
                    callback.OnFailCallback();
                }
            });
        } else if (EvvoDexDealer.getInstance().getSettings(mContext) == null) {
            apiHelper.get(URL.SettingsURL, new WebServiceCallBack() {
                @Override
                public void successCallBack(String tag, JSONObject response) {

                    SettingResp settingResp = new Gson().fromJson(response.toString(),
                            SettingResp.class);
                    mSharedPreferences.edit().putString(URL.SettingsURL, response.toString()).commit();
                    EvvoDexDealer.getInstance().setSettings(settingResp.getSettings(), mContext);

                }

                @Override
                public void failCallBack(String tag, Error error, JSONObject errorResponse) {
                    callback.OnFailCallback();
                }
            });

        }
    }

    /**
     * Non-cancelable warning with no follow-up intent, built through openCustomDialog.
     */
    public void showNoPermissionDialog() {
        openCustomDialog(null, getResources().getString(R.string.permission_not_available),
                getResources().getString(R.string.no_permission), getResources().getDrawable(R.drawable.ic_warning));
    }
}
