/*
 * Lets a dealer ask for a reset of the login password, the transaction password or both, for a
 * typed dealer ID. An optional "passwordType" extra pre-ticks one box. A watcher shows a clear
 * icon while the ID field has text. Submit builds a JSON body with dealerId and two booleans and
 * posts it. Success either logs the dealer out and leads to LoginAc, or finishes on confirm.
 * Failure maps the server message to one of two texts.
 */
package com.evvodex.tunedealer2.Activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evvodex.tunedealer2.DialogBox.CustomDialogBox;
import com.evvodex.tunedealer2.Extension.BaseActivity;
import com.evvodex.tunedealer2.Model.ProjectSingleton.EvvoDexDealer;
import com.evvodex.tunedealer2.R;
import com.evvodex.tunedealer2.Utils.FileUtils;
import com.evvodex.tunedealer2.WebServices.GeneralAPI;

import org.json.JSONObject;

public class ForgotPasswordAc extends BaseActivity {
    /**
     * Holds the dialog text chosen in submitForgotPassword and read later in the success callback.
     */
    String successMessage;

    @BindView(R.id.etDealerId)
    EditText etDealerId;
    @BindView(R.id.cbLogin)
    CheckBox cbLogin;
    @BindView(R.id.cbTransaction)
    CheckBox cbTransaction;
    @BindView(R.id.ivclearText)
    ImageView ivCleartext;
    @BindView(R.id.btnSubmit)
    Button btnSubmit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_forgot_password);
        ButterKnife.bind(this);
        SetAppToolbarTitle(getString(R.string.forgot_password_title));

        if (getIntent().getStringExtra("passwordType") != null){
            // Only the exact lowercase values "login" and "transaction" tick a box. Any other
            // value leaves both unticked.
            switch (getIntent().getStringExtra("passwordType")){
                case "login":
                    cbLogin.setChecked(true);
                    break;
                case "transaction":
                    cbTransaction.setChecked(true);
                    break;
            }
        }
        etDealerId.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Hides the clear icon when the field is empty. Tapping the icon clears the text,
                // which fires this watcher again with length 0 and hides it.
                if (s.length() == 0) {
                    ivCleartext.setVisibility(View.GONE);
                } else {
                    ivCleartext.setVisibility(View.VISIBLE);
                    ivCleartext.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            etDealerId.getText().clear();
                        }
                    });
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    @OnClick(R.id.btnSubmit)
    void submitForgotPassword() {
        JSONObject jsonObject = new JSONObject();

        // With an empty dealer ID nothing is posted.
        if(FileUtils.isEmpty(etDealerId,this)){
            return;
        }
        // At least one box must be ticked. Otherwise only a warning dialog is shown.
        if (!cbTransaction.isChecked() && !cbLogin.isChecked()) {
            openCustomDialog(null, getString(R.string.warning), getString(R.string.select_password_type), getDrawable(R.drawable.ic_warning));
        } else {
            try {
                jsonObject.put("dealerId", etDealerId.getText().toString());
                // Both flags are always sent, as true or false.
                if (cbLogin.isChecked()) {
                    jsonObject.put("resetLoginPasswd", true);
                    successMessage = getString(R.string.reset_login_password_message);
                } else {
                    jsonObject.put("resetLoginPasswd", false);
                }

                if (cbTransaction.isChecked()) {
                    jsonObject.put("resetTransPasswd", true);
                    // With both boxes ticked, this later assignment wins, so the success dialog
                    // shows the transaction message.
                    successMessage = getString(R.string.reset_transaction_password_message);

                } else {
                    jsonObject.put("resetTransPasswd", false);
                }

                // Copied into a final local so the anonymous callback can read it.
                final boolean resetLogin = cbLogin.isChecked();
                if (hasConnectivity()) {

                    GeneralAPI.postResetPassword(this, jsonObject, new GeneralAPI.resetPasswordCallback() {
                        @Override
                        public void successCallBack(boolean isSuccess, String errorMessage) {
                            if (isSuccess) {
                                // The checkbox state is taken at submit time. A login reset logs
                                // the dealer out, and the success dialog leads to LoginAc.
                                if(resetLogin){
                                    etDealerId.setText("");
                                    EvvoDexDealer.getInstance().logout(ForgotPasswordAc.this);
                                    CustomDialogBox dialogBox = new CustomDialogBox(ForgotPasswordAc.this, CustomDialogBox.Tag.SUCCESS);
                                    dialogBox.createCustomDialog(new Intent(ForgotPasswordAc.this, LoginAc.class),
                                            getString(R.string.successful), successMessage, getResources().getDrawable(R.drawable.ic_successful));
                                    Window window = dialogBox.getWindow();
                                    dialogBox.show();
                                    // The dialog window is sized to full width and content height
                                    // once shown.
                                    window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
                                }else{
                                    // Transaction-only reset: the screen closes when the dialog is
                                    // confirmed, and cancel does nothing.
                                    showDialogboxWithListener(getString(R.string.successful), successMessage, getResources().getDrawable(R.drawable.ic_successful), false, new CustomDialogBox.ClickListener() {
                                        @Override
                                        public void onConfirmClick(Dialog dialog) {
                                            finish();
                                        }

                                        @Override
                                        public void onCancelClick(Dialog dialog) {

                                        }
                                    });

                                }

                            }else{
                                // The server text is matched ignoring case. Any other failure
                                // message gets the "does not exist" text.
                                if(errorMessage.equalsIgnoreCase("invalid dealerid")){
                                    openCustomDialog(null, getString(R.string.failed), getString(R.string.partner_id_invalid), getDrawable(R.drawable.ic_failed));
                                }else{
                                    openCustomDialog(null, getString(R.string.failed), getString(R.string.partner_id_not_exist), getDrawable(R.drawable.ic_failed));
                                }

                            }
                        }
                    });
                } else {
                    showOfflineDialog();
                }
            } catch (Exception e) {
                // A JSON error while building the body is only printed, so no request is sent and
                // no dialog appears.
                e.printStackTrace();
            }
        }
    }

}
