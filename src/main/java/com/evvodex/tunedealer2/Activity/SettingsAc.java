/*
 * A settings screen for turning push notifications on or off, turning device authentication on or
 * off behind a biometric or device-credential prompt, choosing the app language, and opening the
 * About page. onCreate binds the views, creates the AuthenticationHelper and registers its
 * callback, and then reads each switch's starting state from OneSignal and from the stored
 * EvvoDexDealer flag. When the device-authentication switch is toggled, the wanted value goes into
 * deviceAuth and a prompt opens, and only a successful authentication stores it. Choosing a
 * language sets the default locale, saves the language code through FileUtils, and restarts into
 * AccountAc or LoginAc.
 */
package com.evvodex.tunedealer2.Activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.biometric.BiometricPrompt;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.onesignal.OneSignal;
import com.evvodex.tunedealer2.Activity.Account.AccountAc;
import com.evvodex.tunedealer2.DialogBox.CustomDialogBox;
import com.evvodex.tunedealer2.Extension.BaseActivity;
import com.evvodex.tunedealer2.Helper.AuthenticationHelper;
import com.evvodex.tunedealer2.Model.ProjectSingleton.EvvoDexDealer;
import com.evvodex.tunedealer2.R;
import com.evvodex.tunedealer2.Utils.FileUtils;
import com.evvodex.tunedealer2.Utils.ViewHolder;
import com.evvodex.tunedealer2.WebServices.GeneralAPI;

import java.util.Locale;

public class SettingsAc extends BaseActivity implements AdapterView.OnItemClickListener {

    @BindView(R.id.swPushNotification)
    Switch swPushNotification;
    @BindView(R.id.swDeviceAuthentication)
    Switch swDeviceAuthentication;
    @BindView(R.id.tvSelectedLanguage)
    TextView tvSelectedLanguage;
    @BindView(R.id.llAbout)
    LinearLayout llAbout;
    @BindView(R.id.llLanguage)
    LinearLayout llLanguage;
    @BindView(R.id.llPushNotification)
    LinearLayout llPushNotification;
    @BindView(R.id.llDeviceAuthentication)
    LinearLayout llDeviceAuthentication;

    /**
     * authenticationWithBiometric passes its callback to this helper through setup before the
     * switch can call prompt.
     */
    private AuthenticationHelper helper;

    /**
     * Holds the language dialog that was shown last. onItemClick only fires from that dialog's
     * list, so the field is set whenever onItemClick dismisses it.
     */
    private Dialog dialog;
    /**
     * Read from the "isLoggedIn" intent extra, true if absent. It hides the push and
     * authentication rows and picks which screen the language change returns to.
     */
    private boolean isLoggedIn = true;
    /**
     * A one-shot flag. When it is false, the next change on the authentication switch skips the
     * prompt and sets the flag back to true. The error dialog clears it before it resets the
     * switch from code.
     */
    private boolean showAuthentication = true;
    /**
     * The switch value waiting to be stored. It is written to the stored setting only in
     * onAuthenticationSucceeded.
     */
    private boolean deviceAuth = true;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_setting);
        SetAppToolbarTitle(getResources().getString(R.string.Settings));
        ButterKnife.bind(this);
        // The helper must exist before authenticationWithBiometric calls setup on it.
        helper = new AuthenticationHelper(this);
        authenticationWithBiometric();

        if (getIntent() != null) {
            isLoggedIn = getIntent().getBooleanExtra("isLoggedIn", true);
        }

        if (!isLoggedIn) {
            llPushNotification.setVisibility(View.GONE);
            llDeviceAuthentication.setVisibility(View.GONE);
        } else {
            llPushNotification.setVisibility(View.VISIBLE);
            llDeviceAuthentication.setVisibility(View.VISIBLE);
        }
        // A null device state, as before OneSignal is ready, counts as not subscribed.
        boolean isPushNotificationEnable = OneSignal.getDeviceState() != null && OneSignal.getDeviceState().isSubscribed();
        // The change listener is registered further down, so this first setChecked does not call
        // disablePush.
        swPushNotification.setChecked(isPushNotificationEnable);

        deviceAuth = EvvoDexDealer.getInstance().isDeviceAuthenticationEnabled(this);
        // Set before the listener is attached, so the starting state does not open an
        // authentication prompt.
        swDeviceAuthentication.setChecked(deviceAuth);

        tvSelectedLanguage.setText(Locale.getDefault().getDisplayLanguage());

        // The row forwards to performClick, which toggles the switch and fires its change
        // listener, so tapping the row and tapping the switch take the same path.
        llPushNotification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                swPushNotification.performClick();
            }
        });

        swPushNotification.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The argument is inverted: a checked switch means push enabled, so it calls
                // disablePush(false).
                OneSignal.disablePush(!isChecked);
            }
        });

        llDeviceAuthentication.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                swDeviceAuthentication.performClick();
            }
        });

        swDeviceAuthentication.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The wanted value is kept here and the switch stays as toggled, but the stored
                // setting changes only once authentication succeeds.
                deviceAuth = isChecked;
                // A false flag means this change came from the error dialog resetting the switch,
                // so no prompt opens and the flag is re-armed.
                if (showAuthentication) {
                    helper.prompt();
                } else {
                    showAuthentication = true;
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // new Handler() uses the main thread's looper here, so setup runs again on the UI thread
        // 100 ms after every resume. On first launch this is in addition to the call in onCreate.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                authenticationWithBiometric();
            }
        }, 100);
    }

    @OnClick(R.id.llLanguage)
    void changeLanguage() {
        DisplaySelectLanguageDialog();
    }

    @OnClick(R.id.llAbout)
    void openAboutPage() {
        Intent intent = new Intent(this, AboutAc.class);
        startActivity(intent);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The dialog is closed first, because this method finishes the activity afterwards.
        dialog.dismiss();
        Locale newLocale;
        // Positions follow the rows of setting_language_name_array: 1 is en-US, 2 is ms-MY and 3
        // is zh-CN. Row 0 and any other position fall to default and follow the system language.
        // For example, position 2 gives ms-MY, and "ms" is saved.
        switch (position) {
            case 1:
                newLocale = new Locale("en", "US");
                break;
            case 2:
                newLocale = new Locale("ms", "MY");
                break;
            case 3:
                newLocale = new Locale("zh", "CN");
                break;
            default:
                // Follow the system language
                newLocale = Resources.getSystem().getConfiguration().locale;
                Configuration config = getResources().getConfiguration();
                config.locale = newLocale;
                getResources().updateConfiguration(config, getResources().getDisplayMetrics());
                break;
        }
        Locale.setDefault(newLocale);
        // Saves the language code for rows 1 to 3 and an empty string otherwise, so an empty value
        // means the system language. getView reads this same key to highlight a row.
        FileUtils.Insert(this, "setting", "language", position >= 1 && position <= 3 ? newLocale.getLanguage() : "");
        Intent intent = new Intent(this, isLoggedIn ? AccountAc.class : LoginAc.class);
        // With CLEAR_TOP, if the target activity is already in the task, the activities above it
        // are closed rather than a new copy being stacked on top.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Closes the card reader interface held in AccountAc's static field, if one exists, before
        // leaving this screen.
        if(AccountAc.cardReaderHelper != null) {
            AccountAc.cardReaderHelper.closeInterface();
        }
        startActivity(intent);
        finish();
    }

    /**
     * Builds a new dialog on each call with this activity as the list's click listener, and stores
     * it in dialog so onItemClick can dismiss it.
     */
    private void DisplaySelectLanguageDialog() {
        LayoutInflater inflater = this.getLayoutInflater();
        View myView = inflater.inflate(R.layout.dialog_language, null, false);
        ListView listView = myView.findViewById(R.id.layout_language_lv);
        LanguageContentAdapter adapter = new LanguageContentAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        listView.setDrawSelectorOnTop(true);

        dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(myView);
        dialog.show();
    }

    private class LanguageContentAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // The string array is read again on each call. Its length sets the row count, and
            // onItemClick's switch depends on its order.
            return getResources().getStringArray(R.array.setting_language_name_array).length;
        }

        @Override
        public Object getItem(int i) {
            // The item is just its position, since rows are identified only by index.
            return i;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder.LanguageViewHolder languageViewHolder;

            // Reuses recycled row views and caches their child views in a LanguageViewHolder
            // stored as the view's tag.
            if (view == null) {
                view = getLayoutInflater().inflate(R.layout
                        .listview_language, viewGroup, false);
                languageViewHolder = new ViewHolder.LanguageViewHolder();
                view.setTag(languageViewHolder);

                languageViewHolder.nameTextView = (TextView) view.findViewById(R.id
                        .listview_language_name);
                languageViewHolder.llRoot = view.findViewById(R.id.llRoot);
            } else {
                languageViewHolder = (ViewHolder.LanguageViewHolder) view.getTag();
            }

            languageViewHolder.nameTextView.setText(getResources().getStringArray(R.array.setting_language_name_array)[i]);

            // The background is reset first because a recycled view may still carry another row's
            // highlight.
            languageViewHolder.llRoot.setBackgroundColor(getResources().getColor(R.color.transparent));
            // Row 0, the system option, is never highlighted. Rows 1 to 3 are highlighted when the
            // saved code matches, and an empty saved value highlights nothing. For example, a
            // saved "zh" turns only row 3 grey.
            if (i != 0) {
                String language = FileUtils.GetSharedPreferenceLanguage(SettingsAc.this, "setting", "language");
                if (language != null && !language.isEmpty()) {
                    if (language.equals("en") && i == 1) {
                        languageViewHolder.llRoot.setBackgroundColor(getResources().getColor(R.color.light_grey));
                    } else if (language.equals("ms") && i == 2) {
                        languageViewHolder.llRoot.setBackgroundColor(getResources().getColor(R.color.light_grey));
                    } else if (language.equals("zh") && i == 3) {
                        languageViewHolder.llRoot.setBackgroundColor(getResources().getColor(R.color.light_grey));
                    }
                }
            }

            return view;
        }
    }

    /**
     * Registers the callback that handles the prompt opened from the device-authentication switch.
     * It is called from onCreate and after each resume.
     */
    void authenticationWithBiometric() {
        helper.setup(new BiometricPrompt.AuthenticationCallback() {
            @Override
            public void onAuthenticationError(int errorCode, @NonNull CharSequence errString) {
                super.onAuthenticationError(errorCode, errString);
                switch (errorCode) {
                    // If the user cancels or presses the negative button, logout is called through
                    // GeneralAPI when a network is available; otherwise the offline dialog is
                    // shown.
                    case BiometricPrompt.ERROR_USER_CANCELED:
                    case BiometricPrompt.ERROR_NEGATIVE_BUTTON:
                        if (hasConnectivity()) {
                            GeneralAPI.CallLogoutAPI(SettingsAc.this, true);
                        } else {
                            showOfflineDialog();
                        }
                        break;
                    // When there are no enrolled biometrics, no device credential, or no hardware,
                    // a warning asks the user to set a device password. Confirming resets the
                    // switch to the stored setting. Because showAuthentication is cleared first,
                    // that reset does not open another prompt.
                    case BiometricPrompt.ERROR_NO_BIOMETRICS:
                    case BiometricPrompt.ERROR_NO_DEVICE_CREDENTIAL:
                    case BiometricPrompt.ERROR_HW_UNAVAILABLE:
                    case BiometricPrompt.ERROR_HW_NOT_PRESENT:
                        showCustomDialogBox(getString(R.string.okay), getString(R.string.dismiss), getString(R.string.warning), getString(R.string.set_device_password), getDrawable(R.drawable.ic_warning),false, new CustomDialogBox.ClickListener() {
                            @Override
                            public void onConfirmClick(Dialog confirmDialog) {
                                confirmDialog.dismiss();
                                showAuthentication = false;
                                swDeviceAuthentication.setChecked(EvvoDexDealer.getInstance().isDeviceAuthenticationEnabled(SettingsAc.this));
                            }

                            @Override
                            public void onCancelClick(Dialog cancelDialog) {
                                cancelDialog.dismiss();
                            }
                        });
                        break;
                    // Any other error code is sent to Crashlytics with the username and the code,
                    // and the screen does not change.
                    default:
                        FirebaseCrashlytics.getInstance().recordException(new Exception(EvvoDexDealer.getInstance().getUsername(SettingsAc.this)+": "+String.format("Authentication error code: %s", errorCode)));
                        break;
                }  
            }

            @Override
            public void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult result) {
                super.onAuthenticationSucceeded(result);
                // The only place where the switch's wanted value becomes the stored
                // device-authentication setting.
                EvvoDexDealer.getInstance().setDeviceAuthenticationEnabled(deviceAuth,SettingsAc.this);
            }

            @Override
            public void onAuthenticationFailed() {
                super.onAuthenticationFailed();
            }
        });
    }

    @Override
    public boolean hasConnectivity() {
        try {
            ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo netInfo = cm.getActiveNetworkInfo();
            isConnected = netInfo != null && netInfo.isConnectedOrConnecting();
            return isConnected;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // not connected
        return false;
    }

    @Override
    public void showOfflineDialog() {
        CustomDialogBox offlineDialog = new CustomDialogBox(this, CustomDialogBox.Tag.OFFLINE);
        offlineDialog.createCustomDialog(null, getString(R.string.you_are_offline), getString(R.string.check_internet_connection), getResources().getDrawable(R.drawable.ic_offline));
        offlineDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The dialog is not shown while the activity is finishing, since showing a dialog on a
        // closing window can fail.
        if (!isFinishing())
            offlineDialog.show();
    }
}
