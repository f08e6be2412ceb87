/*
 * Drives the login screen: onCreate restores the saved dealer id, loads a horizontal strip of FAQ
 * banners, and sets up clear buttons and a keyboard action on the two text fields. Tapping sign in
 * checks connectivity, then runs a biometric prompt through AuthenticationHelper. The upper-cased
 * username and password go to the login API when the prompt succeeds, or when certain hardware or
 * enrollment errors occur and the user confirms a warning dialog. A successful login that reports
 * a temporary password leads to a dialog that opens the change-password screen. Repeated taps on
 * the greeting open a picker that stores a server choice and restarts the app.
 */
package com.evvodex.tunedealer2.Activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.biometric.BiometricPrompt;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.evvodex.tunedealer2.Constant.KEY;
import com.evvodex.tunedealer2.DialogBox.CustomDialogBox;
import com.evvodex.tunedealer2.Extension.BaseActivity;
import com.evvodex.tunedealer2.Helper.AuthenticationHelper;
import com.evvodex.tunedealer2.Helper.CirclePagerIndicatorDecoration;
import com.evvodex.tunedealer2.Model.FaqEntity;
import com.evvodex.tunedealer2.Model.ProjectSingleton.EvvoDexDealer;
import com.evvodex.tunedealer2.R;
import com.evvodex.tunedealer2.Utils.FileUtils;
import com.evvodex.tunedealer2.WebServices.GeneralAPI;

import java.util.List;

public class LoginAc extends BaseActivity {

    @BindView(R.id.btnSignIn)
    Button btnSignIn;

    @BindView(R.id.llHello)
    LinearLayout llHello;

    @BindView(R.id.llSignUp)
    LinearLayout llSignUp;

    @BindView(R.id.etUsername)
    EditText usernameET;

    @BindView(R.id.etPassword)
    EditText passwordEt;

    @BindView(R.id.txForgotPassword)
    TextView txForgotPassword;

    @BindView(R.id.rvFaqs)
    RecyclerView rvFAQ;

    @BindView(R.id.ivclearText1)
    ImageView ivclearText1;

    @BindView(R.id.ivclearText2)
    ImageView ivclearText2;

    @BindView(R.id.ivSettings)
    ImageView ivSettings;

    /**
     * Created once in onCreate and reused; each sign-in installs a fresh callback with setup
     * before calling prompt.
     */
    private AuthenticationHelper helper;
    /**
     * Counts taps on the greeting; see changeServer for how it gates the host picker.
     */
    private int mClickCount = 0;
    /**
     * Filled by the FAQ API callback. The adapter reads this list directly, so it must be set
     * before the adapter is attached.
     */
    private List<FaqEntity.Faq> faqList;
    private ProgressDialog restartProgressDialog;
    /**
     * Index of the stored server choice, used as the pre-checked row in the picker: 0 for the
     * first item, 1 for the second.
     */
    int mServerMode;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_login);

        ButterKnife.bind(this);
        helper = new AuthenticationHelper(this);
        // An empty default means no saved id, and in that case the field keeps whatever the layout
        // gave it.
        String userCode = _SharedPreferences.getString(KEY.kDealerID, "");
        if (!userCode.isEmpty()) usernameET.setText(userCode);


        // The request starts before the listeners below are attached; its result arrives later
        // through a callback.
        CallFaqAPI();

        passwordEt.setOnEditorActionListener(new EditText.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // The IME next action on the password field submits by simulating a sign-in tap,
                // so it takes the same connectivity and biometric path. Returning false leaves the
                // action unconsumed for the system's own handling.
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    btnSignIn.performClick();
                }
                return false;
            }
        });

        usernameET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear icon shows only while the field has text. Each non-empty change sets a
                // fresh listener that empties the field, and that empty change comes back through
                // this watcher with length 0 and hides the icon.
                if (s.length() == 0) {
                    ivclearText1.setVisibility(View.GONE);
                } else {
                    ivclearText1.setVisibility(View.VISIBLE);
                    ivclearText1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            usernameET.getText().clear();
                        }
                    });
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        passwordEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Same show, hide and clear behaviour as the username field, applied to the
                // password field and the second icon.
                if (s.length() == 0) {
                    ivclearText2.setVisibility(View.GONE);
                } else {
                    ivclearText2.setVisibility(View.VISIBLE);
                    ivclearText2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            passwordEt.getText().clear();
                        }
                    });
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


    }

    // Hidden server switch: shown after repeated taps on the greeting
    @OnClick(R.id.llHello)
    void changeServer(){
        // Taps one to ten only count the value up from 0 to 10. The counter then stays at 10, so
        // the eleventh tap and every one after it open the host picker.
        if(mClickCount < 10) {
            mClickCount += 1;
        } else {
            showHostPickerDialog();
        }
    }

    @OnClick(R.id.ivSettings)
    void openSettings(){
        startActivity(new Intent(this, SettingsAc.class).putExtra("isLoggedIn",false));
    }

    @OnClick(R.id.txForgotPassword)
    void forgotPassword(){
        startActivity(new Intent(this, ForgotPasswordAc.class));
    }

    @OnClick(R.id.btnSignIn)
    void signIn() {
        // Without connectivity, neither the biometric prompt nor the login call runs; the offline
        // dialog is shown instead.
        if (hasConnectivity()) {
            authenticationWithBiometric();
        } else {
            showOfflineDialog();
        }
    }

    @OnClick(R.id.llSignUp)
    void openSignUpPage() {
        startActivity(new Intent(this, CreateAccountAc.class));
    }

    /**
     * Feeds faqList to the banner strip. getItemCount reads faqList directly, which is why the
     * adapter is only created once the list has arrived.
     */
    public class FAQAdapter extends RecyclerView.Adapter<FaqViewHolder> {

        @NonNull
        @Override
        public FaqViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View v = getLayoutInflater().inflate(R.layout.item_promotion, parent, false);
            // Each banner is as wide as widthBaseOnScreenSize(0.85) and half as tall, using
            // integer division. For example, if that call returns 850, the item is 850 by 425.
            v.setLayoutParams(new RecyclerView.LayoutParams(widthBaseOnScreenSize(0.85), widthBaseOnScreenSize(0.85) / 2));
            return new FaqViewHolder(v);
        }

        @Override
        public void onBindViewHolder(@NonNull FaqViewHolder holder, int position) {
            // faq is captured by the click listener, so each banner opens its own link in a custom
            // tab.
            FaqEntity.Faq faq = faqList.get(position);
            Glide.with(LoginAc.this).load(faq.getImageUrl()).into(holder.imageView);

            holder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openCustomTab(LoginAc.this, faq.getUrl());
                }
            });

        }


        @Override
        public int getItemCount() {
            return faqList.size();
        }
    }


    public class FaqViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.imageView)
        ImageView imageView;

        public FaqViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

        }

    }

    /**
     * Fetches banners only when online; when offline the strip is hidden and no request is made.
     */
    public void CallFaqAPI() {
        if (hasConnectivity()) {
            GeneralAPI.getFaq(this, new GeneralAPI.faqCallback() {
                @Override
                public void successCallBack(List<FaqEntity.Faq> FaqData) {
                    faqList = FaqData;
                    // The first result creates the horizontal layout manager and adapter. Later
                    // results only refresh the existing adapter, which then reads the replaced
                    // faqList.
                    if (rvFAQ.getAdapter() == null) {
                        rvFAQ.setLayoutManager(new LinearLayoutManager(LoginAc.this, LinearLayoutManager.HORIZONTAL, false));
                        rvFAQ.setAdapter(new FAQAdapter());
                    } else {
                        rvFAQ.getAdapter().notifyDataSetChanged();
                    }

                    // Adds the circle page-indicator decoration to the strip once data is in
                    // place.
                    rvFAQ.addItemDecoration(new CirclePagerIndicatorDecoration());
                }

            });
        } else {
            rvFAQ.setVisibility(View.GONE);
        }
    }

    private void showHostPickerDialog() {
        // The host is stored as a string and parsed to an int. With nothing stored it defaults to
        // "1", which pre-checks the second item, and a stored value that is not a number makes
        // parseInt throw.
        mServerMode = Integer.parseInt(_SharedPreferences.getString(KEY.SERVER_HOST, "1"));
        CharSequence[] items = {"STAGE", "PROD"};
        restartProgressDialog = new ProgressDialog(LoginAc.this);

        new AlertDialog.Builder(this)
                .setTitle("Select your desired server")
                .setSingleChoiceItems(items, mServerMode, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialog, final int which) {
                        LoginAc.this.restartProgressDialog.show();
                        // Saves the chosen index as a string, matching how it is read back above,
                        // before the delayed restart is scheduled.
                        _SharedPreferences.edit().putString(KEY.SERVER_HOST, Integer.toString(which)).apply();
                        Log.d("Debug Mode ", String.valueOf(_SharedPreferences.getInt(KEY.DEBUG, 1)));
                        // After one second the progress dialog and the picker are dismissed and
                        // the app restarts with the new choice already saved.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                LoginAc.this.restartProgressDialog.dismiss();
                                dialog.dismiss();
                                BaseActivity.restartApp(LoginAc.this);
                            }
                        }, 1000);
                    }
                }).create().show();
    }

    /**
     * Confirming opens the change-password screen with forceToChangePassword set to true and
     * closes the dialog; cancelling does nothing.
     */
    void routeToChangePassword() {
        showDialogboxWithListener(getString(R.string.change_password), getString(R.string.force_to_change_password_desc), getDrawable(R.drawable.ic_warning), false, new CustomDialogBox.ClickListener() {
            @Override
            public void onConfirmClick(Dialog dialog) {
                Intent mIntent = new Intent(LoginAc.this, ChangePasswordAc.class);
                mIntent.putExtra("forceToChangePassword", true);
                startActivity(mIntent);
                dialog.dismiss();
            }

            @Override
            public void onCancelClick(Dialog dialog) {

            }
        });
    }

    void authenticationWithBiometric() {

        // A new callback is installed on each sign-in and prompt then shows the biometric dialog.
        // The login call happens only inside this callback.
        helper.setup(new BiometricPrompt.AuthenticationCallback() {
            @Override
            public void onAuthenticationError(int errorCode, @NonNull CharSequence errString) {
                super.onAuthenticationError(errorCode, errString);

                // Missing biometrics or device credential lets the user log in with password only
                boolean error;
                // The four listed codes route to a warning dialog whose confirm button still logs
                // in with the typed password. Every other code, such as the user cancelling, is
                // only reported and no login is attempted.
                switch (errorCode) {
                    case BiometricPrompt.ERROR_NO_BIOMETRICS:
                    case BiometricPrompt.ERROR_HW_NOT_PRESENT:
                    case BiometricPrompt.ERROR_NO_DEVICE_CREDENTIAL:
                    case BiometricPrompt.ERROR_HW_UNAVAILABLE:
                        error = false;
                        break;
                    default:
                        error = true;
                }

                if (error) {
                    // The recorded message is the username, a colon, and the code, such as "name:
                    // Authentication error code: 7".
                    FirebaseCrashlytics.getInstance().recordException(new Exception(EvvoDexDealer.getInstance().getUsername(LoginAc.this) + ": " +
                            String.format("Authentication error code: %s", errorCode)));
                } else {
                    showCustomDialogBox(getString(R.string.okay), getString(R.string.dismiss),
                            getString(R.string.warning),
                            getString(R.string.set_device_password), getDrawable(R.drawable.ic_warning),
                            false, new CustomDialogBox.ClickListener() {
                                @Override
                                public void onConfirmClick(Dialog dialog) {
                                    dialog.dismiss();
                                    // Both fields must pass the FileUtils.isEmpty check before
                                    // login is called. Otherwise an invalid username or password
                                    // alert is shown.
                                    if (!FileUtils.isEmpty(usernameET, LoginAc.this) && !FileUtils.isEmpty(passwordEt, LoginAc.this)) {

                                        // The username is upper-cased, so "abc123" is sent as
                                        // "ABC123"; the password is sent exactly as typed.
                                        GeneralAPI.CallLoginAPI(usernameET.getText().toString().toUpperCase(),
                                                passwordEt.getText().toString(), LoginAc.this, LoginAc.this, new GeneralAPI.loginCallback() {
                                                    @Override
                                                    public void onSuccessCallback(boolean status, boolean isTempPassword) {
                                                        // The password field is cleared whether login
                                                        // succeeds or fails. Only a success with a temporary
                                                        // password goes on to the change-password dialog.
                                                        if (status) {
                                                            passwordEt.setText(null);
                                                            if (isTempPassword) {
                                                                routeToChangePassword();
                                                            }
                                                        } else {
                                                            passwordEt.setText(null);
                                                        }
                                                    }
                                                });
                                    } else {
                                        CustomDialogBox.showAlert(LoginAc.this, getResources().getString(R.string.invalid_username_password), null, "OK", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                            }
                                        });
                                    }
                                }

                                @Override
                                public void onCancelClick(Dialog dialog) {
                                    dialog.dismiss();
                                }
                            });
                }

            }

            @Override
            public void onAuthenticationSucceeded(@NonNull BiometricPrompt.AuthenticationResult result) {
                super.onAuthenticationSucceeded(result);

                // Applies the same field check and login call as the fallback path in
                // onAuthenticationError.
                if (!FileUtils.isEmpty(usernameET, LoginAc.this) && !FileUtils.isEmpty(passwordEt, LoginAc.this)) {

                    GeneralAPI.CallLoginAPI(usernameET.getText().toString().toUpperCase(),
                            passwordEt.getText().toString(), LoginAc.this, LoginAc.this, new GeneralAPI.loginCallback() {
                                @Override
                                public void onSuccessCallback(boolean status, boolean isTempPassword) {
                                    if (status) {
                                        passwordEt.setText(null);
                                        if (isTempPassword) {
                                            routeToChangePassword();
                                        }
                                    } else {
                                        passwordEt.setText(null);
                                    }
                                }
                            });
                } else {
                    CustomDialogBox.showAlert(LoginAc.this, getResources().getString(R.string.invalid_username_password), null, "OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                }

            }

            // A failed match only calls the superclass, so no login is attempted for it.
            @Override
            public void onAuthenticationFailed() {
                super.onAuthenticationFailed();
            }
        });
        helper.prompt();

    }
}
