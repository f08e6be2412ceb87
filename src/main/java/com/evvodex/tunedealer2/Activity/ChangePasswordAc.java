/*
 * Lets a dealer change either the login password or the transaction password, whichever of two
 * mutually exclusive checkboxes is selected, and sends the change to the server. onCreate binds
 * the views, reads the forceToChangePassword intent extra and wires the checkbox and show/hide
 * listeners. The submit button runs field checks and a strength check, and the check methods store
 * Base64 copies of the old and new passwords in fields. createJSON then reads those fields into
 * the request body for GeneralAPI.postChangePassword. Its callback either logs out and returns to
 * LoginAc after a login-password change, closes the screen after a transaction-password change, or
 * shows a localized failure dialog.
 */
package com.evvodex.tunedealer2.Activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evvodex.tunedealer2.DialogBox.CustomDialogBox;
import com.evvodex.tunedealer2.Extension.BaseActivity;
import com.evvodex.tunedealer2.Model.ProjectSingleton.EvvoDexDealer;
import com.evvodex.tunedealer2.R;
import com.evvodex.tunedealer2.Utils.FileUtils;
import com.evvodex.tunedealer2.WebServices.GeneralAPI;
import com.github.kevinsawicki.http.HttpRequest;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class ChangePasswordAc extends BaseActivity {

    @BindView(R.id.btnSubmit)
    Button btnSubmit;

    @BindView(R.id.cbLogin)
    CheckBox cbLogin;

    @BindView(R.id.cbTransaction)
    CheckBox cbTransaction;

    @BindView(R.id.etLoginCurrentPassword)
    EditText etLoginCurrentPassword;

    @BindView(R.id.etLoginNewPassword)
    EditText etLoginNewPassword;

    @BindView(R.id.etLoginReenterPassword)
    EditText etLoginReenterPassword;

    @BindView(R.id.etTransactionCurrentPassword)
    EditText etTransactionCurrentPassword;

    @BindView(R.id.etTransactionNewPassword)
    EditText etTransactionNewPassword;

    @BindView(R.id.etTransactionReenterPassword)
    EditText etTransactionReenterPassword;

    @BindView(R.id.ivclearText1)
    ImageView ivclearText1;

    @BindView(R.id.ivclearText2)
    ImageView ivclearText2;

    @BindView(R.id.ivclearText3)
    ImageView ivclearText3;

    @BindView(R.id.ivclearText4)
    ImageView ivclearText4;

    @BindView(R.id.ivclearText5)
    ImageView ivclearText5;

    @BindView(R.id.ivclearText6)
    ImageView ivclearText6;

    @BindView(R.id.llLoginPassword)
    LinearLayout llLoginPassword;

    @BindView(R.id.cvTransactionPassword)
    CardView cvTransactionPassword;

    @BindView(R.id.llTransactionPassword)
    LinearLayout llTransactionPassword;

    /**
     * Each flag records whether the matching field currently shows plain text (true) or masked
     * text (false); the first three belong to the login fields and the Trans ones to the
     * transaction fields, and every icon click flips exactly one of them.
     */
    private boolean showCurrentPassword = false;
    private boolean showNewPassword = false;
    private boolean showConfirmPassword = false;

    private boolean showTransCurrentPassword = false;
    private boolean showTransNewPassword = false;
    private boolean showTransConfirmPassword = false;

    //Variable to hold passwords
    private String encodedNewLoginPasswd;
    /**
     * Set only by checkLoginFields and checkTransactionFields after a successful check, and read
     * later by createJSON, so they must be filled before the request body is built.
     */
    private String encodedNewTransPasswd;
    private String encodedOldLoginPasswd;
    private String encodedOldTransPasswd;

    /**
     * When true (from the launching intent), the screen is locked to a login-password change: the
     * transaction card is hidden and the login checkbox cannot be toggled; the flag is also passed
     * to GeneralAPI.postChangePassword.
     */
    private boolean forceToChangePassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_change_password);
        SetAppToolbarTitle(getString(R.string.change_password));
        ButterKnife.bind(this);

        // A missing extra defaults to false, which gives the normal mode where the user can pick
        // either password type.
        forceToChangePassword = getIntent().getBooleanExtra("forceToChangePassword", false);
        if (forceToChangePassword) {
            cvTransactionPassword.setVisibility(View.GONE);
        }

        // Login is the default selection, so a submit without touching either checkbox still
        // follows the login branch.
        cbLogin.setChecked(true);
        if (!forceToChangePassword) {
            // Checking login unchecks transaction, clears its three fields and re-masks them, so
            // hidden input and a stale show-text state never carry over when the user switches
            // back; unchecking it leaves neither box checked and both sections collapsed.
            cbLogin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (((CheckBox) v).isChecked()) {
                        cbTransaction.setChecked(false);

                        etTransactionCurrentPassword.setText("");
                        etTransactionNewPassword.setText("");
                        etTransactionReenterPassword.setText("");

                        // The icons, the showTrans* flags and the fields' transformation methods
                        // are all reset to the masked state.
                        ivclearText4.setImageDrawable(getDrawable(R.drawable.ic_hide_text));
                        ivclearText5.setImageDrawable(getDrawable(R.drawable.ic_hide_text));
                        ivclearText6.setImageDrawable(getDrawable(R.drawable.ic_hide_text));
                        showTransCurrentPassword = false;
                        showTransNewPassword = false;
                        showTransConfirmPassword = false;
                        etTransactionCurrentPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                        etTransactionNewPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                        etTransactionReenterPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());

                        // The visibility change comes before the slide animation so each layout
                        // ends up collapsed or expanded to match the checkbox.
                        llTransactionPassword.setVisibility(View.GONE);
                        FileUtils.slide_up(ChangePasswordAc.this, llTransactionPassword);

                        llLoginPassword.setVisibility(View.VISIBLE);
                        FileUtils.slide_down(ChangePasswordAc.this, llLoginPassword);

                    } else {
                        llLoginPassword.setVisibility(View.GONE);
                        FileUtils.slide_up(ChangePasswordAc.this, llLoginPassword);
                    }
                }
            });
        } else {
            // In forced mode the click listener is never attached and the box is made unclickable,
            // so it stays checked for the whole session.
            cbLogin.setClickable(false);
        }


        // Mirror of the login listener: checking transaction unchecks login, clears and re-masks
        // the three login fields, and swaps which section is shown; unchecking it hides the
        // transaction section so both can be off.
        cbTransaction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (((CheckBox) v).isChecked()) {
                    cbLogin.setChecked(false);

                    etLoginCurrentPassword.setText("");
                    etLoginNewPassword.setText("");
                    etLoginReenterPassword.setText("");

                    ivclearText1.setImageDrawable(getDrawable(R.drawable.ic_hide_text));
                    ivclearText2.setImageDrawable(getDrawable(R.drawable.ic_hide_text));
                    ivclearText3.setImageDrawable(getDrawable(R.drawable.ic_hide_text));
                    showCurrentPassword = false;
                    showNewPassword = false;
                    showConfirmPassword = false;
                    etLoginCurrentPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    etLoginNewPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    etLoginReenterPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());

                    llLoginPassword.setVisibility(View.GONE);
                    FileUtils.slide_up(ChangePasswordAc.this, llLoginPassword);

                    llTransactionPassword.setVisibility(View.VISIBLE);
                    FileUtils.slide_down(ChangePasswordAc.this, llTransactionPassword);
                } else {
                    llTransactionPassword.setVisibility(View.GONE);
                    FileUtils.slide_up(ChangePasswordAc.this, llTransactionPassword);
                }
            }
        });


        etLoginCurrentPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        etLoginNewPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        etLoginReenterPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        etTransactionCurrentPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        etTransactionNewPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        etTransactionReenterPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // The six icon listeners share one pattern: flip the field's flag, then set either the
        // show-text icon with HideReturnsTransformationMethod (plain text) or the hide-text icon
        // with PasswordTransformationMethod (dots).
        ivclearText1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCurrentPassword = !showCurrentPassword;
                if (showCurrentPassword) {
                    ivclearText1.setImageDrawable(getDrawable(R.drawable.ic_show_text));
                    etLoginCurrentPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    // Moves the cursor to the end of the current text after the transformation is
                    // swapped, so further typing appends rather than landing elsewhere in the
                    // field.
                    etLoginCurrentPassword.setSelection(etLoginCurrentPassword.getText().length());
                } else {
                    ivclearText1.setImageDrawable(getDrawable(R.drawable.ic_hide_text));
                    etLoginCurrentPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    etLoginCurrentPassword.setSelection(etLoginCurrentPassword.getText().length());
                }
            }
        });

        ivclearText2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showNewPassword = !showNewPassword;
                if (showNewPassword) {
                    ivclearText2.setImageDrawable(getDrawable(R.drawable.ic_show_text));
                    etLoginNewPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    etLoginNewPassword.setSelection(etLoginNewPassword.getText().length());
                } else {
                    ivclearText2.setImageDrawable(getDrawable(R.drawable.ic_hide_text));
                    etLoginNewPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    etLoginNewPassword.setSelection(etLoginNewPassword.getText().length());
                }
            }
        });

        ivclearText3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showConfirmPassword = !showConfirmPassword;
                if (showConfirmPassword) {
                    ivclearText3.setImageDrawable(getDrawable(R.drawable.ic_show_text));
                    etLoginReenterPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    etLoginReenterPassword.setSelection(etLoginReenterPassword.getText().length());
                } else {
                    ivclearText3.setImageDrawable(getDrawable(R.drawable.ic_hide_text));
                    etLoginReenterPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    etLoginReenterPassword.setSelection(etLoginReenterPassword.getText().length());
                }
            }
        });

        ivclearText4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTransCurrentPassword = !showTransCurrentPassword;
                if (showTransCurrentPassword) {
                    ivclearText4.setImageDrawable(getDrawable(R.drawable.ic_show_text));
                    etTransactionCurrentPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    etTransactionCurrentPassword.setSelection(etTransactionCurrentPassword.getText().length());
                } else {
                    ivclearText4.setImageDrawable(getDrawable(R.drawable.ic_hide_text));
                    etTransactionCurrentPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    etTransactionCurrentPassword.setSelection(etTransactionCurrentPassword.getText().length());
                }
            }
        });

        ivclearText5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTransNewPassword = !showTransNewPassword;
                if (showTransNewPassword) {
                    ivclearText5.setImageDrawable(getDrawable(R.drawable.ic_show_text));
                    etTransactionNewPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    etTransactionNewPassword.setSelection(etTransactionNewPassword.getText().length());
                } else {
                    ivclearText5.setImageDrawable(getDrawable(R.drawable.ic_hide_text));
                    etTransactionNewPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    etTransactionNewPassword.setSelection(etTransactionNewPassword.getText().length());
                }
            }
        });

        ivclearText6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTransConfirmPassword = !showTransConfirmPassword;
                if (showTransConfirmPassword) {
                    ivclearText6.setImageDrawable(getDrawable(R.drawable.ic_show_text));
                    etTransactionReenterPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    etTransactionReenterPassword.setSelection(etTransactionReenterPassword.getText().length());
                } else {
                    ivclearText6.setImageDrawable(getDrawable(R.drawable.ic_hide_text));
                    etTransactionReenterPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    etTransactionReenterPassword.setSelection(etTransactionReenterPassword.getText().length());
                }
            }
        });
    }

    /**
     * Runs on the submit button through ButterKnife's binding. The checked box decides which field
     * group is checked and which flag goes to callChangePasswordAPI; if neither is checked a
     * warning dialog is shown and no request is made.
     */
    @OnClick(R.id.btnSubmit)
    void submitChangePassword() {
        if (cbLogin.isChecked()) {
            // checkLoginFields runs first because of short-circuit evaluation, so its empty and
            // mismatch dialogs appear before any strength dialog, and the encoded fields are set
            // before the request is built.
            if (checkLoginFields() && isValidPassword(etLoginReenterPassword.getText().toString(), etLoginNewPassword.getText().toString())) {
                callChangePasswordAPI(true);
            }
        } else if (cbTransaction.isChecked()) {
            if (checkTransactionFields() && isValidPassword(etTransactionReenterPassword.getText().toString(), etTransactionNewPassword.getText().toString())) {
                callChangePasswordAPI(false);
            }
        } else {
            openCustomDialog(null, getResources().getString(R.string.warning),
                    getResources().getString(R.string.no_checkbox_selected), getResources().getDrawable(R.drawable.ic_warning));
        }
    }

    /**
     * Returns true only when all three login fields pass FileUtils.isEmpty and the re-entered
     * password equals the new one exactly, including case. Otherwise it shows a single warning
     * dialog, for missing fields or for a mismatch, and returns false.
     */
    private boolean checkLoginFields() {
        boolean isEmpty1 = FileUtils.isEmpty(etLoginCurrentPassword, ChangePasswordAc.this);
        boolean isEmpty2 = FileUtils.isEmpty(etLoginNewPassword, ChangePasswordAc.this);
        boolean isEmpty3 = FileUtils.isEmpty(etLoginReenterPassword, ChangePasswordAc.this);

        if (!isEmpty1 && !isEmpty2 && !isEmpty3) {
            if (etLoginReenterPassword.getText().toString().equals(etLoginNewPassword.getText().toString())) {
                // Base64 here is only an encoding for transport; for example "abc" becomes "YWJj".
                // Both values overwrite whatever an earlier attempt stored.
                encodedNewLoginPasswd = HttpRequest.Base64.encode(etLoginNewPassword.getText().toString());
                encodedOldLoginPasswd = HttpRequest.Base64.encode(etLoginCurrentPassword.getText().toString());

                return true;
            } else {
                openCustomDialog(null, getResources().getString(R.string.warning),
                        getResources().getString(R.string.password_mismatch), getResources().getDrawable(R.drawable.ic_warning));
                return false;
            }
        } else {
            openCustomDialog(null, getResources().getString(R.string.warning),
                    getResources().getString(R.string.missing_field_password), getResources().getDrawable(R.drawable.ic_warning));
            return false;
        }
    }

    /**
     * Same checks as checkLoginFields applied to the transaction fields; on success it fills the
     * two Trans fields that createJSON reads when the transaction box is checked.
     */
    private boolean checkTransactionFields() {
        boolean isEmpty1 = FileUtils.isEmpty(etTransactionCurrentPassword, ChangePasswordAc.this);
        boolean isEmpty2 = FileUtils.isEmpty(etTransactionNewPassword, ChangePasswordAc.this);
        boolean isEmpty3 = FileUtils.isEmpty(etTransactionReenterPassword, ChangePasswordAc.this);

        if (!isEmpty1 && !isEmpty2 && !isEmpty3) {
            if (etTransactionReenterPassword.getText().toString().equals(etTransactionNewPassword.getText().toString())) {
                encodedNewTransPasswd = HttpRequest.Base64.encode(etTransactionNewPassword.getText().toString());
                encodedOldTransPasswd = HttpRequest.Base64.encode(etTransactionCurrentPassword.getText().toString());

                return true;
            } else {
                openCustomDialog(null, getResources().getString(R.string.warning),
                        getResources().getString(R.string.password_mismatch), getResources().getDrawable(R.drawable.ic_warning));
                return false;
            }
        } else {
            openCustomDialog(null, getResources().getString(R.string.warning),
                    getResources().getString(R.string.missing_field_password), getResources().getDrawable(R.drawable.ic_warning));
            return false;
        }
    }

    /**
     * shouldExitApp is true for a login-password change, where the user is logged out afterwards,
     * and false for a transaction-password change, where only this screen closes. Without
     * connectivity nothing is sent and the offline dialog is shown instead.
     */
    private void callChangePasswordAPI(boolean shouldExitApp) {
        if (hasConnectivity()) {
            // The request body is built at call time from the checkbox states and the encoded
            // fields set by the preceding check method.
            GeneralAPI.postChangePassword(ChangePasswordAc.this,createJSON(), forceToChangePassword, new GeneralAPI.changePasswordCallback() {
                @Override
                public void OnSuccessCallback(boolean isSuccess, String message) {
                    if (isSuccess) {
                        String successMsg = getString(R.string.password_change_successful);
                        String successTitle = getString(R.string.successful);
                        // After a login-password change the session is ended through
                        // EvvoDexDealer.logout, and the success dialog receives an intent to
                        // LoginAc. CLEAR_TOP with SINGLE_TOP makes an existing LoginAc instance in
                        // the task be reused, with the activities above it removed.
                        if (shouldExitApp) {
                            EvvoDexDealer.getInstance().logout(ChangePasswordAc.this);

                            Intent loginIntent = new Intent(ChangePasswordAc.this, LoginAc.class);
                            loginIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP |
                                    Intent.FLAG_ACTIVITY_CLEAR_TOP);

                            CustomDialogBox.Tag tag = CustomDialogBox.Tag.SUCCESS;
                            CustomDialogBox customDialog = new CustomDialogBox(ChangePasswordAc.this, tag);
                            customDialog.createCustomDialog(
                                    loginIntent,
                                    successTitle,
                                    successMsg,
                                    getResources().getDrawable(R.drawable.ic_successful));
                            // The window is taken before show and resized after it, which widens
                            // the dialog to full screen width with height fitted to its content.
                            Window window = customDialog.getWindow();
                            customDialog.show();
                            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        } else {
                            // For a transaction-password change the user stays logged in;
                            // confirming the dialog finishes this activity, and cancel does
                            // nothing.
                            showDialogboxWithListener(successTitle, successMsg, getResources().getDrawable(R.drawable.ic_successful), false, new CustomDialogBox.ClickListener() {
                                @Override
                                public void onConfirmClick(Dialog dialog) {
                                    ChangePasswordAc.this.finish();
                                }

                                @Override
                                public void onCancelClick(Dialog dialog) {

                                }
                            });
                        }
                    } else {
                        // On failure the server message picks the text: two exact trimmed messages
                        // map to localized strings, and any other message is looked up as a string
                        // resource name through FileUtils.getStringResourceByName.
                        String failedTitle = getString(R.string.failed);
                        String failedMsg = "";
                        // When the server gives no message, no failure dialog is shown at all.
                        if (message != null) {
                            // Matching is exact after trimming only, so a change in case or
                            // wording from the server falls through to the default lookup.
                            switch (message.trim()) {
                                case "Cannot use old Passwords":
                                    failedMsg = getString(R.string.cannot_reuse_old_password);
                                    break;
                                case "Given dealer old password is wrong":
                                    failedMsg = getString(R.string.current_password_is_wrong);
                                    break;
                                default:
                                    failedMsg = FileUtils.getStringResourceByName(ChangePasswordAc.this, message);
                            }
                            openCustomDialog(null, failedTitle, FileUtils.getStringResourceByName(ChangePasswordAc.this, failedMsg), getDrawable(R.drawable.ic_failed));
                        }
                    }
                }
            });
        } else {
            showOfflineDialog();
        }
    }

    /**
     * Both checkbox states are sent as booleans, and each password value is included only for the
     * type that is checked. Android's JSONObject.put removes the key when given null, so the
     * unchecked type's password keys are absent from the body instead of being set to null. Any
     * exception is printed and the object built so far is still returned.
     */
    private JSONObject createJSON() {
        JSONObject object = new JSONObject();
        try {
            object.put("changeLoginPasswd", cbLogin.isChecked());
            object.put("changeTransPasswd", cbTransaction.isChecked());
            object.put("encodedNewLoginPasswd", cbLogin.isChecked() ? encodedNewLoginPasswd : null);
            object.put("encodedOldLoginPasswd", cbLogin.isChecked() ? encodedOldLoginPasswd : null);
            object.put("encodedNewTransPasswd", cbTransaction.isChecked() ? encodedNewTransPasswd : null);
            object.put("encodedOldTransPasswd", cbTransaction.isChecked() ? encodedOldTransPasswd : null);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return object;
    }

    /**
     * Returns true only when the two strings are equal and the first one matches PASSWORD_PATTERN.
     * When they differ it returns false without any dialog; when they match but the pattern fails,
     * it shows the strength warning and returns false.
     */
    public  boolean isValidPassword(String password, String confirmPassword) {
        Pattern pattern;
        Matcher matcher;

        // Requires at least one digit, one lowercase letter, one uppercase letter and one of
        // @#$%^&+=, no whitespace anywhere, and a length of 8 or more. For example, "Abcdef1@"
        // passes with exactly 8 characters, "abcdef1@" fails for lack of an uppercase letter, and
        // "Abc def1@" fails because of the space.
        final String PASSWORD_PATTERN =
                "^(?=.*[0-9])(?=.*[a-z])(?=.*[A-Z])(?=.*[@#$%^&+=])(?=\\S+$).{8,}$";

        pattern = Pattern.compile(PASSWORD_PATTERN);

        // The callers have already checked equality in checkLoginFields or checkTransactionFields,
        // so this branch normally passes, and the result comes from the pattern alone.
        if (password.equals(confirmPassword)) {
            Log.d("Debug", "isValidPassword");
            matcher = pattern.matcher(password);
            // matches() is evaluated here to decide on the dialog and again in the return; both
            // calls test the same whole string, so they give the same answer.
            if(!matcher.matches()){
                openCustomDialog(
                        null,
                        getResources().getString(R.string.warning),
                        getResources().getString(R.string.password_validation),
                        getResources().getDrawable(R.drawable.ic_warning));
            }


            return  matcher.matches();
        } else {
            return false;
        }
    }
}
