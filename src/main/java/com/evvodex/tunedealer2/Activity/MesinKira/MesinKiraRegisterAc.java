/*
 * Registration form for MesinKira with two modes, decided by whether the intent carries
 * "referral_code". With one it is a merchant registration that also asks for a company name;
 * without one it is an agent registration that hides that field. Other extras prefill the text
 * fields. The Register button stays disabled until the terms box is ticked through its row.
 * Pressing it validates the fields in order, posts them through GeneralAPI, and shows a success or
 * failure dialog whose confirm button may lead back to AccountAc.
 */
package com.evvodex.tunedealer2.Activity.MesinKira;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evvodex.tunedealer2.Activity.Account.AccountAc;
import com.evvodex.tunedealer2.DialogBox.CustomDialogBox;
import com.evvodex.tunedealer2.Extension.BaseActivity;
import com.evvodex.tunedealer2.R;
import com.evvodex.tunedealer2.Utils.Common;
import com.evvodex.tunedealer2.Utils.FileUtils;
import com.evvodex.tunedealer2.WebServices.GeneralAPI;
import com.evvodex.tunedealer2.WebServices.ParameterHelper;

public class MesinKiraRegisterAc extends BaseActivity {
    @BindView(R.id.etCompanyName)
    EditText etCompanyName;

    @BindView(R.id.llCompanyName)
    LinearLayout llCompanyName;

    @BindView(R.id.tvDesc)
    TextView tvDesc;

    @BindView(R.id.etFullName)
    EditText etFullName;

    @BindView(R.id.etEmail)
    EditText etEmail;

    @BindView(R.id.etContact)
    EditText etContact;

    @BindView(R.id.llAgreeTerms)
    LinearLayout llAgreeTerms;

    @BindView(R.id.cbTerms)
    CheckBox cbTerms;

    @BindView(R.id.btnRegister)
    Button btnRegister;

    String referralCode;

    /**
     * Set once in onCreate, then read by checkFields, the success message and the titles.
     */
    private boolean isAgentRegister = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_mesin_kira_register);

        ButterKnife.bind(this);

        // Runs before any extra is read, so the button starts dimmed and disabled unless the
        // layout ticks the box.
        setupButton();

        // Each extra is applied only when present; a missing one leaves its field empty for the
        // user to fill.
        if(getIntent().getStringExtra("companyName") != null){
            etCompanyName.setText(getIntent().getStringExtra("companyName"));
        }
        if(getIntent().getStringExtra("fullName") != null){
            etFullName.setText(getIntent().getStringExtra("fullName"));
        }
        if(getIntent().getStringExtra("email") != null){
            etEmail.setText(getIntent().getStringExtra("email"));
        }
        if(getIntent().getStringExtra("contactNo") != null){
            etContact.setText(getIntent().getStringExtra("contactNo"));
        }
        // A referral code means a merchant registration; without one it is an agent registration
        if(getIntent().getStringExtra("referral_code") != null){
            referralCode = getIntent().getStringExtra("referral_code");
            isAgentRegister = false;
        }else{
            isAgentRegister = true;
        }
        // In agent mode the company field is only hidden; its text, empty or prefilled, is still
        // read when the form is sent.
        llCompanyName.setVisibility(isAgentRegister ? View.GONE : View.VISIBLE);
        tvDesc.setText(isAgentRegister ? R.string.register_as_mesinKira_agent : R.string.register_as_mesinKira_merchant);

        SetAppToolbarTitle(getString(isAgentRegister ? R.string.mesinKira_agent : R.string.mesinKira));

        // Tapping the row flips the box, then setupButton enables or disables Register to match
        // the new state.
        llAgreeTerms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(cbTerms.isChecked()){
                    cbTerms.setChecked(false);
                }else{
                    cbTerms.setChecked(true);
                }

                setupButton();
            }
        });
    }

    @OnClick(R.id.btnRegister)
    void registerPressed(){
        // Nothing is sent unless every field passes; checkFields stops at the first failure.
        if(checkFields()){
            // All four texts and referralCode go to ParameterHelper; in agent mode referralCode is
            // null.
            GeneralAPI.postRegisterMesinKira(this, ParameterHelper.getParameterForRegisterMesinKira(this,
                    etCompanyName.getText().toString(),
                    etFullName.getText().toString(),
                    etEmail.getText().toString(),
                    etContact.getText().toString(),
                    referralCode), new GeneralAPI.postRegisterMesinKiraCallback() {
                @Override
                public void OnSuccessCallback(boolean isSuccess, String message) {
                    if(isSuccess){
                        // On success, confirm closes the dialog and opens AccountAc; dismiss only
                        // closes it and leaves the filled form.
                        showCustomDialogBox(getString(R.string.okay), getString(R.string.dismiss), getString(R.string.registration_successful), isAgentRegister ? getString(R.string.mesinKira_register_success_agent) :getString(R.string.mesinKira_register_success_merchant), getDrawable(R.drawable.ic_successful), false, new CustomDialogBox.ClickListener() {
                            @Override
                            public void onConfirmClick(Dialog dialog) {
                                dialog.dismiss();

                                Intent profileIntent = new Intent(MesinKiraRegisterAc.this, AccountAc.class);
                                // FLAG_ACTIVITY_CLEAR_TOP brings an AccountAc already in the task
                                // to the front and finishes the activities above it, this one
                                // included.
                                profileIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(profileIntent);
                            }

                            @Override
                            public void onCancelClick(Dialog dialog) {
                                dialog.dismiss();
                            }
                        });
                    }else{
                        // The server message is matched by substring. This duplicate-email case is
                        // the only failure that keeps the user on the form, because its confirm
                        // just dismisses.
                        if(message.contains("Email already exists")){
                            showCustomDialogBox(getString(R.string.okay), getString(R.string.dismiss), getString(R.string.registration_failed), getString(R.string.api_dealerReg_email_unique), getDrawable(R.drawable.ic_failed), false, new CustomDialogBox.ClickListener() {
                                @Override
                                public void onConfirmClick(Dialog dialog) {
                                    dialog.dismiss();
                                }

                                @Override
                                public void onCancelClick(Dialog dialog) {
                                    dialog.dismiss();
                                }
                            });
                        }else{
                            // Any other failure shows a general message, and, as on success,
                            // confirm returns to AccountAc.
                            showCustomDialogBox(getString(R.string.okay), getString(R.string.dismiss), getString(R.string.registration_failed), getString(R.string.mesinKira_register_failed), getDrawable(R.drawable.ic_failed), false, new CustomDialogBox.ClickListener() {
                                @Override
                                public void onConfirmClick(Dialog dialog) {
                                    dialog.dismiss();

                                    Intent profileIntent = new Intent(MesinKiraRegisterAc.this, AccountAc.class);
                                    profileIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    startActivity(profileIntent);
                                }

                                @Override
                                public void onCancelClick(Dialog dialog) {
                                    dialog.dismiss();
                                }
                            });
                        }
                    }
                }
            });

        }
    }

    /**
     * Checks run in screen order, pass this activity as context, and return false at the first
     * failing field. The company name is checked only for merchants, then the full name, then the
     * email for emptiness and format, then the contact for emptiness and mobile-number format.
     */
    boolean checkFields(){
        if(!isAgentRegister && FileUtils.isEmpty(etCompanyName, this)){
            return false;
        }

        if (FileUtils.isEmpty(etFullName, this)) {
            return false;
        }

        if (FileUtils.isEmpty(etEmail, this)) {
            return false;
        } else if (!Common.isValidEmail(etEmail, this)) {
            return false;
        }

        if (FileUtils.isEmpty(etContact, this)) {
            return false;
        } else if(!Common.validateMobileNumber(etContact, this)){
            return false;
        }

        return true;
    }

    /**
     * Full opacity goes with an enabled button, and an unticked box gives half opacity and a
     * disabled one, so registerPressed can be reached only with the box ticked.
     */
    void setupButton(){
        if(cbTerms.isChecked()){
            btnRegister.setAlpha(1f);
            btnRegister.setEnabled(true);
        }else{
            btnRegister.setAlpha(0.5f);
            btnRegister.setEnabled(false);
        }
    }
}
