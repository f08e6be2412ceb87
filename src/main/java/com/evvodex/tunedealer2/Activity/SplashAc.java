/*
 * Shows the splash screen and waits for the first of two signals: UnleashSingleton reporting
 * success, or a 3-second timeout. Either signal leads to startupSplash, which sets the splash
 * artwork and then checks the launcher icon component against the festival flag and the user's
 * theme-icon setting. When the icon already matches, the screen either shows a biometric prompt
 * (for a logged-in user with device authentication enabled) or goes straight to initApi. Otherwise
 * it offers to switch the enabled launcher component. initApi requests runtime permissions, and
 * both it and onRequestPermissionsResult end in a GeneralAPI call chosen by connectivity. The
 * started flag, written by startupSplash and onDestroy, keeps the chain from starting twice.
 */
package com.evvodex.tunedealer2.Activity;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.biometric.BiometricPrompt;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.evvodex.tunedealer2.DialogBox.CustomDialogBox;
import com.evvodex.tunedealer2.Extension.BaseActivity;
import com.evvodex.tunedealer2.Helper.AuthenticationHelper;
import com.evvodex.tunedealer2.Helper.Permissions;
import com.evvodex.tunedealer2.Model.ProjectSingleton.EvvoDexDealer;
import com.evvodex.tunedealer2.Model.ProjectSingleton.UnleashSingleton;
import com.evvodex.tunedealer2.R;
import com.evvodex.tunedealer2.WebServices.GeneralAPI;

import java.util.ArrayList;
import java.util.List;

public class SplashAc extends BaseActivity {

    /**
     * Milliseconds passed to postDelayed, so the splash waits at most 3 seconds for
     * UnleashSingleton's success callback before going on anyway.
     */
    private static final int CALLBACK_TIMEOUT = 3000;

    private Context mContext = this;
    /**
     * Holds only the timeout runnable, so the success callback and onDestroy can cancel that one
     * runnable.
     */
    private Handler handler;
    /**
     * A separate handler for the delayed biometric prompt, so onDestroy can drop everything posted
     * to it with removeCallbacksAndMessages(null) without touching the timeout handler.
     */
    private Handler authHandler;
    private Runnable callbackTimeoutRunnable;
    /**
     * Only created in setApplicationIcon, just before authenticationWithBiometric, which
     * dereferences it and so must not run before that assignment.
     */
    private AuthenticationHelper helper;
    /**
     * Becomes true on the first startupSplash run or in onDestroy. After that, startupSplash
     * returns without doing anything.
     */
    private boolean started;


    @BindView(R.id.splash_iv_background)
    ImageView splash_iv_background;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_splash);
        ButterKnife.bind(this);

        UnleashSingleton.getInstance();
        handler = new Handler();
        authHandler = new Handler();
        callbackTimeoutRunnable = new Runnable() {
            @Override
            public void run() {
                startupSplash();
            }
        };
        // The timeout is armed before the callback is registered and before init runs, so a
        // callback that never fires still reaches startupSplash after 3000 ms.
        handler.postDelayed(callbackTimeoutRunnable, CALLBACK_TIMEOUT);

        // This is a static field, so it holds a reference to this activity until startupSplash
        // sets it back to null.
        UnleashSingleton.unleashCallback = new UnleashSingleton.UnleashCallback() {
            @Override
            public void OnSuccessCallBack() {
                // Cancels the timeout so it does not queue a second startupSplash. The started
                // check inside startupSplash also guards against a second run.
                handler.removeCallbacks(callbackTimeoutRunnable);
                startupSplash();
            }
        };

        UnleashSingleton.init(SplashAc.this);
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onDestroy() {
        // Stops a pending timeout or prompt, and a late callback, from running on this instance.
        started = true;
        handler.removeCallbacks(callbackTimeoutRunnable);
        authHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * The same path is taken for request code 100 (the full permission set from initApi) and 200
     * (location only). grantResults is not read, so a denial continues exactly like a grant:
     * online goes to callMaintenance, offline to callSettingAPI. Any other request code does
     * nothing.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        super.onActivityResult(0, 0, null);
        if (requestCode == 100) {
            if (hasConnectivity()) {
                GeneralAPI.callMaintenance(this, this);
            } else {
                /* Offline mode */
                GeneralAPI.callSettingAPI(this, this, hasConnectivity());
            }
        } else if (requestCode == 200) {
            if (hasConnectivity()) {
                GeneralAPI.callMaintenance(this, this);
            } else {
                /* Offline mode */
                GeneralAPI.callSettingAPI(this, this, hasConnectivity());
            }
        }
    }

    /**
     * On API 23 and above, collects permissions through Permissions.addPermission, then takes one
     * of four paths. If the list is non-empty, it requests them with code 100. If no location
     * permission is granted, it either requests both location permissions with code 200 or shows a
     * dialog. Otherwise it continues to the GeneralAPI calls. Below API 23 there are no runtime
     * permissions, and the online path goes to callForceUpdateAPI instead of callMaintenance.
     */
    void initApi() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            List<String> permissions = new ArrayList<>();

            Permissions.addPermission(this, permissions,
                    Manifest.permission.ACCESS_COARSE_LOCATION);
            Permissions.addPermission(this, permissions,
                    Manifest.permission.ACCESS_FINE_LOCATION);
            Permissions.addPermission(this, permissions,
                    Manifest.permission.CAMERA);
            Permissions.addPermission(this, permissions,
                    Manifest.permission.READ_EXTERNAL_STORAGE);
            Permissions.addPermission(this, permissions,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE);

            // Media-image and notification permissions are only added on API 33 and above.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU){
                Permissions.addPermission(this, permissions,
                        Manifest.permission.READ_MEDIA_IMAGES);

                Permissions.addPermission(this, permissions,
                        Manifest.permission.POST_NOTIFICATIONS);
            }

            // Converted to an array because requestPermissions takes String[]. The dialog listener
            // below also captures this array.
            String[] perm = new String[permissions.size()];
            permissions.toArray(perm);

            // The list is non-empty only when addPermission added entries. When it is empty, the
            // location check below decides the next step.
            if (perm.length > 0) {
                requestPermissions(perm, 100);
            } else {
                // Either fine or coarse location counts as having location.
                boolean locationPermission =
                        Permissions.hasPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) ||
                                Permissions.hasPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION);
                if (!locationPermission) {
                    // If either location permission can still be asked for, both are requested
                    // with code 200. Otherwise the user gets the dialog.
                    boolean askPermission =
                            Permissions.canAskPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) ||
                                    Permissions.canAskPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION);
                    if (askPermission) {
                        requestPermissions(new String[]{
                                        Manifest.permission.ACCESS_FINE_LOCATION,
                                        Manifest.permission.ACCESS_COARSE_LOCATION},
                                200);
                    } else {
                        // The dialog sets only a positive button. Its OK handler calls
                        // requestPermissions with code 100, whose result is handled in
                        // onRequestPermissionsResult.
                        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AlertDialogTheme);
                        builder.setMessage("Permission of Location are permanently denied, we suggest allow it for better user experience." +
                                        "\n\n" +
                                        "It can be modify under Settings -> App")
                                .setTitle("Opps...")
                                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        requestPermissions(perm,
                                                100);
                                    }
                                })
                                .show();
                    }
                } else {
                    // Location is granted and nothing else was collected, so startup continues
                    // without a permission request.
                    if (hasConnectivity()) {
                        GeneralAPI.callMaintenance(this, this);
                    } else {
                        /* Offline mode */
                        GeneralAPI.callSettingAPI(this, this, hasConnectivity());
                    }
                }
            }
        } else {
            /* Version lower than Marshmallow continues to check for force update */
            if (hasConnectivity()) {
                GeneralAPI.callForceUpdateAPI(this, this);
            } else {
                GeneralAPI.callSettingAPI(this, this, hasConnectivity());
            }
        }
    }

    /**
     * Registers the prompt callback on helper, then shows the prompt after 1000 ms. The prompt is
     * posted on authHandler so onDestroy can drop it. Cancel or the negative button: when online,
     * runs initApi and also CallLogoutAPI; when offline, shows the offline dialog. Missing
     * biometrics, credential or hardware: shows a warning whose confirm button continues to
     * initApi. Success goes to initApi. Every other error code is only recorded in Crashlytics,
     * and no further startup step begins.
     */
    void authenticationWithBiometric() {
        helper.setup(new BiometricPrompt.AuthenticationCallback() {
            @Override
            public void onAuthenticationError(int errorCode, @NonNull CharSequence errString) {
                super.onAuthenticationError(errorCode, errString);
                switch (errorCode) {
                    case BiometricPrompt.ERROR_USER_CANCELED:
                    case BiometricPrompt.ERROR_NEGATIVE_BUTTON:
                        // Online cancellation both continues startup through initApi and calls the
                        // logout API. The false argument is passed through unchanged.
                        if (hasConnectivity()) {
                            initApi();
                            GeneralAPI.CallLogoutAPI(SplashAc.this, false);
                        } else {
                            showOfflineDialog();
                        }
                        break;
                    case BiometricPrompt.ERROR_NO_BIOMETRICS:
                    case BiometricPrompt.ERROR_NO_DEVICE_CREDENTIAL:
                    case BiometricPrompt.ERROR_HW_NOT_PRESENT:
                    case BiometricPrompt.ERROR_HW_UNAVAILABLE:
                        showCustomDialogBox(
                                getString(R.string.okay),
                                getString(R.string.dismiss),
                                getString(R.string.warning),
                                getString(R.string.set_device_password),
                                getDrawable(R.drawable.ic_warning),
                                false,
                                new CustomDialogBox.ClickListener() {
                                    @Override
                                    public void onConfirmClick(Dialog dialog) {
                                        // Only confirm continues to initApi. Dismiss just closes
                                        // the dialog, and the user stays on the splash.
                                        dialog.dismiss();
                                        initApi();
                                    }

                                    @Override
                                    public void onCancelClick(Dialog dialog) {
                                        dialog.dismiss();
                                    }
                                }
                        );
                        break;
                    default:
                        // The recorded message combines the stored username and the numeric error
                        // code, for example "name: Authentication error code: 7".
                        FirebaseCrashlytics.getInstance().recordException(new Exception(
                                EvvoDexDealer.getInstance()
                                        .getUsername(SplashAc.this) + ": " +
                                        String.format("Authentication error code: %s",
                                                errorCode)));
                }
            }

            @Override
            public void onAuthenticationSucceeded(@NonNull BiometricPrompt.AuthenticationResult
                                                          result) {
                super.onAuthenticationSucceeded(result);
                initApi();
            }

            // A single failed attempt only calls super. Further attempts are left to the prompt
            // itself, and neither success nor error handling runs here.
            @Override
            public void onAuthenticationFailed() {
                super.onAuthenticationFailed();
            }
        });

        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                helper.prompt();
            }
        };
        authHandler.postDelayed(runnable, 1000);
    }

    /**
     * Works out the state the normal launcher component should have. It is enabled by default, and
     * disabled (with the festival component enabled) only when both UnleashSingleton.isFestival
     * and the theme-icon setting are on. It then compares that with the normal component's actual
     * state. A match continues startup. A mismatch shows a dialog whose confirm button swaps both
     * components.
     */
    private void setApplicationIcon() {
        // This starting value is overwritten on both branches below before it is read.
        int selectedComponent = 1;

        final PackageManager manager = getPackageManager();

        int enableNormal = PackageManager.COMPONENT_ENABLED_STATE_ENABLED;
        int enableFestival = PackageManager.COMPONENT_ENABLED_STATE_DISABLED;
        if (UnleashSingleton.isFestival && EvvoDexDealer.getInstance().isAppThemeIconEnabled(SplashAc.this)) {
            enableNormal = PackageManager.COMPONENT_ENABLED_STATE_DISABLED;
            enableFestival = PackageManager.COMPONENT_ENABLED_STATE_ENABLED;
        }

        final ComponentName normalComponent = new ComponentName(this, "com.evvodex.tunedealer2.Activity.SplashAc");
        final ComponentName festivalComponent = new ComponentName(this, "com.evvodex.tunedealer2.Festival");

        // Only the normal component's state is read. The festival component is assumed to be its
        // opposite and is only ever written.
        int currentState = manager.getComponentEnabledSetting(normalComponent);
        // COMPONENT_ENABLED_STATE_DEFAULT (never set at runtime) is treated as enabled. Example:
        // on a fresh install with no festival, DEFAULT becomes ENABLED, which equals enableNormal,
        // so startup continues. With festival and theme icon both on, enableNormal is DISABLED,
        // which does not equal ENABLED, so the switch dialog appears.
        if (currentState == PackageManager.COMPONENT_ENABLED_STATE_DEFAULT) {
            selectedComponent = PackageManager.COMPONENT_ENABLED_STATE_ENABLED;
        } else {
            selectedComponent = currentState;
        }

        // A match means the launcher icon is already in the wanted state.
        if (selectedComponent == enableNormal) {
            // do nothing> continue with the existing acitivy

            if (EvvoDexDealer.getInstance().isLoggedIn(SplashAc.this)
                    && EvvoDexDealer.getInstance().isDeviceAuthenticationEnabled(SplashAc.this)) {
                // Start biometric prompt
                helper = new AuthenticationHelper(SplashAc.this);
                authenticationWithBiometric();
            }else {
                initApi();
            }

        } else {
            // update icon
            final int finalEnableNormal = enableNormal;
            final int finalEnableFestival = enableFestival;
            Log.e("Debug", "Unleash is festival");

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showCustomDialogBox(
                            getString(R.string.okay),
                            getString(R.string.submit),
                            getString(R.string.attention),
                            getString(R.string.app_content_updated),
                            getResources().getDrawable(R.drawable.ic_warning),
                            false,
                            new CustomDialogBox.ClickListener() {
                                @Override
                                public void onConfirmClick(Dialog dialog) {
                                    dialog.dismiss();
                                    // DONT_KILL_APP keeps the process running while the components
                                    // change. Neither button goes on to initApi or the biometric
                                    // prompt, so startup stops at this dialog.
                                    manager.setComponentEnabledSetting(
                                            normalComponent,
                                            finalEnableNormal,
                                            PackageManager.DONT_KILL_APP
                                    );
                                    manager.setComponentEnabledSetting(
                                            festivalComponent,
                                            finalEnableFestival,
                                            PackageManager.DONT_KILL_APP
                                    );
                                }

                                @Override
                                public void onCancelClick(Dialog dialog) {

                                }
                            }
                    );
                }
            });
        }
    }

    /**
     * Uses the active NetworkInfo, treating "connecting" as connected. The result is stored in the
     * inherited isConnected field as well as returned. A null network gives false, and any
     * exception also gives false.
     */
    @Override
    public boolean hasConnectivity() {
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(
                    Context.CONNECTIVITY_SERVICE);

            android.net.NetworkInfo network = connectivityManager.getActiveNetworkInfo();
            isConnected = network != null && network.isConnectedOrConnecting();
            return isConnected;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * The dialog is stretched to full width. It is only shown while the activity is not finishing,
     * which avoids showing a window for an activity that is going away.
     */
    @Override
    public void showOfflineDialog() {
        CustomDialogBox dialogBox = new CustomDialogBox(
                SplashAc.this,
                CustomDialogBox.Tag.OFFLINE);

        dialogBox.createCustomDialog(
                null,
                getString(R.string.you_are_offline),
                getString(R.string.check_internet_connection),
                getResources().getDrawable(R.drawable.ic_offline)
        );

        dialogBox.getWindow().setLayout(
                ConstraintLayout.LayoutParams.MATCH_PARENT,
                ConstraintLayout.LayoutParams.WRAP_CONTENT
        );

        if (!isFinishing()) {
            dialogBox.show();
        }
    }

    /**
     * Runs from either the timeout or the UnleashSingleton callback, and only the first of them
     * goes on: the callback is cleared so later flag updates do not start the chain again. The
     * artwork uses the same festival condition as setApplicationIcon; both run on the UI thread.
     */
    public void startupSplash() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // This check runs on the UI thread, and so does onDestroy, so both writes to
                // started happen on one thread.
                if (started) return;
                started = true;
                UnleashSingleton.unleashCallback = null;
                if (UnleashSingleton.isFestival && EvvoDexDealer.getInstance().isAppThemeIconEnabled(SplashAc.this)) {
                    splash_iv_background.setImageDrawable(getResources().getDrawable(R.drawable.bg_splash_festival));
                    splash_iv_background.setScaleType(ImageView.ScaleType.CENTER_CROP);
                } else {
                    splash_iv_background.setImageDrawable(getResources().getDrawable(R.drawable.bg_splash));
                    splash_iv_background.setScaleType(ImageView.ScaleType.CENTER_CROP);
                }

                //Application Icon
                setApplicationIcon();
            }
        });
    }
}
