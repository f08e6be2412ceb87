/*
 * Collects the contact details for a dealer sign-up, checks them locally and against the server,
 * and then hands the filled DealerSignUpEntity to DealerRegistrationDialogHelper. onCreate reads
 * the category and starter kit extras and decides whether the starter kit field is shown. It also
 * attaches watchers that show a clear icon for each non-empty field and revalidate the mobile
 * number after typing pauses. When a kit is needed, tapping its field opens StarterKitActivity,
 * and onActivityResult stores the picked kit and transfer list. next runs the local checks, then
 * the email check, then for individuals a mobile number check, before opening the dialog.
 */
package com.evvodex.tunedealer2.Activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evvodex.tunedealer2.Activity.Inventory.StarterKitActivity;
import com.evvodex.tunedealer2.Constant.KEY;
import com.evvodex.tunedealer2.DialogBox.DealerRegistrationDialogHelper;
import com.evvodex.tunedealer2.Extension.BaseActivity;
import com.evvodex.tunedealer2.Model.DealerSignUpEntity;
import com.evvodex.tunedealer2.Model.InventoryEntity.InventoryEntity;
import com.evvodex.tunedealer2.Model.InventoryEntity.StarterKitEntity;
import com.evvodex.tunedealer2.R;
import com.evvodex.tunedealer2.Utils.Common;
import com.evvodex.tunedealer2.Utils.FileUtils;
import com.evvodex.tunedealer2.WebServices.GeneralAPI;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class DealerSignUpAc extends BaseActivity {
    @BindView(R.id.ivSignUp)
    ImageView ivSignUp;
    @BindView(R.id.etName)
    EditText etName;
    @BindView(R.id.ivName)
    ImageView ivName;
    @BindView(R.id.etMobileNo)
    EditText etMobileNo;
    @BindView(R.id.ivMobileNo)
    ImageView ivMobileNo;
    @BindView(R.id.etEmail)
    EditText etEmail;
    @BindView(R.id.ivEmail)
    ImageView ivEmail;
    @BindView(R.id.etSales)
    EditText etSales;
    @BindView(R.id.ivSales)
    ImageView ivSales;
    @BindView(R.id.btnNext)
    Button btnNext;
    @BindView(R.id.cvStarterKit)
    CardView cvStarterKit;
    @BindView(R.id.etStarterKit)
    EditText etStarterKit;

    /**
     * Built in onCreate with the category, filled with the form values in next and with the
     * transfer list in onActivityResult, then passed to the registration dialog.
     */
    DealerSignUpEntity entity;
    String categoryType;
    /**
     * True only when the caller asked for a starter kit. It adds the starter kit field to
     * checkFields and causes starterKit to be passed to the dialog.
     */
    boolean starterKitRequired = false;
    /**
     * Set from the StarterKitActivity result; stays null until a kit is picked.
     */
    StarterKitEntity starterKit;
    List<InventoryEntity> selectedSimTransferList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_dealer_sign_up);
        ButterKnife.bind(this);
        categoryType = getIntent().getStringExtra("categoryType");

        // Any category other than "individual", in any letter case, is treated as a company for
        // the title and icon.
        SetAppToolbarTitle(getString(categoryType.equalsIgnoreCase("individual") ? R.string.tt_legend : R.string.company));

        ivSignUp.setImageDrawable(getDrawable(categoryType.equalsIgnoreCase("individual") ? R.drawable.ic_employee : R.drawable.ic_company));

        entity = new DealerSignUpEntity();
        entity.setCategory(categoryType);

        starterKitRequired = getIntent().getBooleanExtra("starterKitRequired", false);
        // May be null when the caller passed an empty list, since that extra is then left out.
        List<StarterKitEntity> starterKitInventoryList = (List<StarterKitEntity>) getIntent().getSerializableExtra("starterKitList");
        if (starterKitRequired) {
            cvStarterKit.setVisibility(View.VISIBLE);
            // The field works as a picker: tapping it hides the keyboard and opens
            // StarterKitActivity in pick mode, with the result handled under KEY.PICK_STARTER_KIT.
            etStarterKit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BaseActivity.hideKeyboard(DealerSignUpAc.this);
                    Intent intent = new Intent(DealerSignUpAc.this, StarterKitActivity.class);
                    intent.putExtra("starterKitList", (Serializable) starterKitInventoryList);
                    intent.putExtra("pickStarterKit", true);
                    startActivityForResult(intent, KEY.PICK_STARTER_KIT);
                }
            });
        } else {
            starterKitRequired = false;
            cvStarterKit.setVisibility(View.GONE);
        }

        etName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear icon is shown only while the field has text. The click listener is
                // reattached on every change, but it only ever clears etName.
                if (s.length() == 0) {
                    ivName.setVisibility(View.GONE);
                } else {
                    ivName.setVisibility(View.VISIBLE);
                    ivName.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            etName.getText().clear();
                        }
                    });
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        etEmail.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() == 0) {
                    ivEmail.setVisibility(View.GONE);
                } else {
                    ivEmail.setVisibility(View.VISIBLE);
                    ivEmail.setOnClickListener(v -> etEmail.getText().clear());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        etMobileNo.addTextChangedListener(new TextWatcher() {
            // One Timer per pending validation; each edit replaces it, so only the latest edit's
            // check can run.
            Timer mtimer = new Timer();
            final long DELAY = 500;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() == 0) {
                    ivMobileNo.setVisibility(View.GONE);
                } else {
                    ivMobileNo.setVisibility(View.VISIBLE);
                    ivMobileNo.setOnClickListener(v -> etMobileNo.getText().clear());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Validate the number once typing has paused for DELAY ms
                mtimer.cancel();
                // Cancelling and recreating the timer drops the pending check. With keystrokes 200
                // ms apart, each one cancels the last, and validation runs once, 500 ms after the
                // final key.
                mtimer = new Timer();
                // The task captures its own timer rather than the field, so after firing it
                // cancels that timer's background thread even if mtimer has since been replaced.
                final Timer timer = mtimer;
                mtimer.schedule(
                        new TimerTask() {
                            @Override
                            public void run() {
                                timer.cancel();
                                // TimerTask runs on the timer's background thread, so the check
                                // that touches the EditText is posted to the UI thread.
                                DealerSignUpAc.this.runOnUiThread(() -> Common.validateMobileNumber(etMobileNo, DealerSignUpAc.this));
                            }
                        },
                        DELAY
                );
            }
        });
        etSales.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() == 0) {
                    ivSales.setVisibility(View.GONE);
                } else {
                    ivSales.setVisibility(View.VISIBLE);
                    ivSales.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            etSales.getText().clear();
                        }
                    });
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

        // Puts a fixed entry into the state bundle before the superclass saves its own state;
        // nothing in this class reads it back.
        outState.putString("WORKAROUND_FOR_BUG_19917_KEY",
                "WORKAROUND_FOR_BUG_19917_VALUE");
        super.onSaveInstanceState(outState);
    }

    @OnClick(R.id.btnNext)
    void next() {
        // The && chain short-circuits: the mobile and email validators run only after every
        // required field is non-empty. Any failure in the chain shows the incomplete form warning.
        if (checkFields() && Common.validateMobileNumber(etMobileNo, this) && Common.isValidEmail(etEmail, this)) {
            entity.setName(etName.getText().toString());
            entity.setEmail(etEmail.getText().toString());
            entity.setContactNo(etMobileNo.getText().toString());
            // An empty sales field is sent as null rather than as an empty string.
            if (etSales.getText() != null && etSales.getText().toString().length() > 0) {
                entity.setSalesPerson(etSales.getText().toString());
            } else {
                entity.setSalesPerson(null);
            }
            // The server check on the email comes first. On failure, its message is treated as a
            // string resource name and looked up for the warning.
            GeneralAPI.getEmailValidity(this, entity.getEmail(), (success, message) -> {
                if (success) {
                    // Only individuals get the extra mobile number check before the dialog;
                    // companies go straight to it.
                    if (categoryType.equalsIgnoreCase("individual")) {
                        GeneralAPI.getIsTTNumber(this, etMobileNo.getText().toString(), new GeneralAPI.getIsTTNumberCallback() {
                            @Override
                            public void OnSuccessCallback() {
                                DealerRegistrationDialogHelper dialogHelper = new DealerRegistrationDialogHelper();
                                dialogHelper.setEntity(entity);
                                // The picked kit is passed only when one was required, so any
                                // leftover starterKit value is otherwise ignored.
                                if (starterKitRequired) {
                                    dialogHelper.setStarterKitForDealerReg(starterKit);
                                }
                                dialogHelper.show(getSupportFragmentManager(), "DealerRegistration");
                            }

                            @Override
                            public void OnFailCallback(String message) {
                                openCustomDialog(null, getString(R.string.warning), message, getResources().getDrawable(R.drawable.ic_warning));
                            }
                        });

                    } else {
                        DealerRegistrationDialogHelper dialogHelper = new DealerRegistrationDialogHelper();
                        dialogHelper.setEntity(entity);
                        if (starterKitRequired) {
                            dialogHelper.setStarterKitForDealerReg(starterKit);
                        }
                        dialogHelper.show(getSupportFragmentManager(), "DealerRegistration");
                    }
                } else {
                    openCustomDialog(null, getString(R.string.warning), FileUtils.getStringResourceByName(this, message), getResources().getDrawable(R.drawable.ic_warning));
                }

            });

        } else {
            openCustomDialog(null, getString(R.string.warning), getString(R.string.incomplete_form), getResources().getDrawable(R.drawable.ic_warning));
        }
    }

    private boolean checkFields() {
        // Each check sits to the left of &&, so FileUtils.isEmpty runs for every field even after
        // an earlier one failed. For example, an empty name makes result false at the first step,
        // yet the email and mobile fields are still checked.
        boolean result = false;
        result = !FileUtils.isEmpty(etName, this);
        result = !FileUtils.isEmpty(etEmail, this) && result;
        result = !FileUtils.isEmpty(etMobileNo, this) && result;

        // The starter kit field counts only when it is shown.
        if (starterKitRequired) {
            result = !FileUtils.isEmpty(etStarterKit, this) && result;
        }

        return result;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed pick results are ignored, leaving any earlier choice in place.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == KEY.PICK_STARTER_KIT) {
                starterKit = (StarterKitEntity) data.getSerializableExtra("starterKit");
                // The transfer list is replaced only when the result carries one; otherwise the
                // entity keeps its previous list.
                if (data.getSerializableExtra("selectedList") != null) {
                    entity.setSelectedSimTransferList((List<InventoryEntity>) data.getSerializableExtra("selectedList"));
                }
                // Showing the package name fills etStarterKit, which is what lets checkFields pass
                // for the starter kit.
                etStarterKit.setText(starterKit.getPackageName());

            }
        }
    }
}
