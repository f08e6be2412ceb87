/*
 * Runs the screen that gathers address, e-mail and document details to move a prepaid line onto a
 * postpaid plan. On create, data flows from PrepaidToPostpaidSingleton into the views. As the user
 * edits, list pickers and text watchers update the fields. On Submit, the values go back into the
 * singleton's PostpaidSwitchEntity. Submit writes the fields first, then checks the address before
 * the ID and e-mail, and only on success opens either the OKU registration or the purchase summary
 * screen. Picker results arrive in onActivityResult keyed by their Type extra, and a state chosen
 * there gates the city picker.
 */
package com.evvodex.tunedealer2.Activity.Postpaid;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvodex.tunedealer2.Activity.ListViewAc;
import com.evvodex.tunedealer2.Activity.OKURegistrationAc;
import com.evvodex.tunedealer2.Activity.PurchaseSummaryAc;
import com.evvodex.tunedealer2.Constant.KEY;
import com.evvodex.tunedealer2.DialogBox.SimEsimTypeDialogBoxHelper;
import com.evvodex.tunedealer2.Extension.BaseActivity;
import com.evvodex.tunedealer2.Model.AddressEntity.PostCodeEntity;
import com.evvodex.tunedealer2.Model.Postpaid.PostpaidSwitchEntity;
import com.evvodex.tunedealer2.Model.ProjectSingleton.PostpaidSimRegistrationSingleton;
import com.evvodex.tunedealer2.Model.ProjectSingleton.PrepaidToPostpaidSingleton;
import com.evvodex.tunedealer2.R;
import com.evvodex.tunedealer2.Utils.Common;
import com.evvodex.tunedealer2.Utils.FileUtils;

import java.util.Timer;
import java.util.TimerTask;

public class PrepaidToPostpaidAc extends BaseActivity {

    @BindView(R.id.etAddress) EditText etAddress;
    @BindView(R.id.etPostcode) EditText etPostcode;
    @BindView(R.id.etCity) EditText etCity;
    @BindView(R.id.etState) EditText etState;
    @BindView(R.id.etCountry) EditText etCountry;
    @BindView(R.id.tvsimNum) TextView tvsimNum;
    @BindView(R.id.tvEdit) TextView tvEdit;
    @BindView(R.id.tvDelete) TextView tvDelete;
    @BindView(R.id.tvMobileNo) TextView tvMobileNo;
    @BindView(R.id.tvSubscription) TextView tvSubscription;
    @BindView(R.id.tvNric) TextView tvNric;
    @BindView(R.id.etNric) TextView etNric;
    @BindView(R.id.cboku) CheckBox cboku;
    @BindView(R.id.ivArrow) ImageView ivArrow;
    @BindView(R.id.lladdress) LinearLayout lladdress;
    @BindView(R.id.btnSubmit) Button btnSubmit;
    @BindView(R.id.ivDocument) ImageView ivDocument;
    @BindView(R.id.etEmailAddress) EditText etEmailAddress;
    @BindView(R.id.cvAddress) CardView cvAddress;
    @BindView(R.id.tvLineTypeTitle) TextView tvLineTypeTitle;

    /**
     * Name of the chosen state, set by the state picker or by a postcode lookup; while it is null,
     * tapping the city field in Malaysia mode shows a toast instead of opening the city list.
     */
    private String mState = null;
    private String mCity = null;
    private String mCountry = null ;
    private String mPostcode = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.ac_prepaid_to_postpaid);
        ButterKnife.bind(this);
        SetAppToolbarTitle(getString(R.string.switch_to_postpaid));

        // The switch is case-sensitive and throws a NullPointerException if getIdType() returns
        // null; any value other than the five listed, such as "NRIC", gets the default NRIC label.
        switch (PrepaidToPostpaidSingleton.getInstance().getPostpaidSwitchEntity().getIdType()) {
            case "Passport":
                tvNric.setText(R.string.passport_num);
                break;
            case "IKad":
                tvNric.setText(R.string.ikad_num);
                break;
            case "MyPR":
                tvNric.setText(R.string.mypr_number);
                break;
            case "MyTentera":
                tvNric.setText(R.string.myTentera_number);
                break;
            case "IMM13":
                tvNric.setText(R.string.imm13_number);
                break;
            default:
                tvNric.setText(R.string.nric);
                break;
        }

        tvLineTypeTitle.setText(getString(R.string.postpaid_principal) + " #");
        etNric.setText(PrepaidToPostpaidSingleton.getInstance().getPostpaidSwitchEntity().getIdNumber());
        populateFromPostpaidSwitchEntity();

        cvAddress.setOnClickListener(view -> expandCollapseAddressField());

        // Opens the country list (Type 1, request 1); the pick comes back through
        // onActivityResult, which also decides whether state and city become picker-only.
        etCountry.setOnClickListener(view -> {

            Intent in = new Intent(this, ListViewAc.class);
            in.putExtra("Type", 1);
            this.startActivityForResult(in, 1);

        });

        etPostcode.addTextChangedListener(new TextWatcher(){

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {


            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

                // Only an exactly five-character postcode triggers a lookup; e.g. typing five
                // digits fills city and state on the fifth, while a sixth character does nothing.
                if(s.length() == 5) {
                    // Fill in city and state for a complete postcode
                    new Runnable() {

                        @Override
                        public void run() {

                            // The Runnable is invoked directly with run(), so it executes on the
                            // UI thread and may set views; without mPostcodeEntity no lookup is
                            // possible and the fields keep their text.
                            if(mPostcodeEntity == null) {
                                return;
                            }

                            String postCode = s.toString();

                            PostCodeEntity.PostCodeItemEntity[] mPostcodeItem = mPostcodeEntity.getPostcodes();

                            // Linear scan for the first item whose postcode equals the typed text;
                            // the break stops at that match, so later items with the same postcode
                            // are ignored.
                            for(int i=0;i<mPostcodeItem.length;i++) {

                                if(postCode.equals(mPostcodeItem[i].getPostcode())) {

                                    etCity.setText(mPostcodeItem[i].getCityName());

                                    // getStateID and getStateName are read as parallel lists: the
                                    // index j of the matching state id picks the name, and mState
                                    // is set too so the city picker can be used afterwards.
                                    for(int j=0;j<mPostcodeEntity.getStateID().size();j++) {

                                        if(mPostcodeEntity.getStateID().get(j).equals(mPostcodeItem[i].getStateId())){

                                            mState = mPostcodeEntity.getStateName().get(j);
                                            etState.setText(mPostcodeEntity.getStateName().get(j));
                                        }

                                    }

                                    break;
                                }

                            }

                        }
                    }.run();
                }

            }

            @Override
            public void afterTextChanged(Editable s) {



            }
        });

        etEmailAddress.addTextChangedListener(new TextWatcher(){

            // Each edit restarts a 500 ms timer, so validation runs once after typing pauses; e.g.
            // keys at 0 ms and 300 ms give a single check at about 800 ms.
            long DELAY = 500; // in ms
            Timer mtimer = new Timer();

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {


            }

            @Override
            public void afterTextChanged(Editable s) {


                // A cancelled Timer cannot schedule again, so a fresh one replaces it; the final
                // copy lets the task cancel its own timer thread once it has fired.
                mtimer.cancel();
                mtimer = new Timer();
                final Timer timer = mtimer;

                mtimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        timer.cancel();

                        // TimerTask runs on the timer's background thread, so the check that sets
                        // an error on the field is posted back to the UI thread.
                        runOnUiThread(() -> validateEmail(etEmailAddress, PrepaidToPostpaidAc.this));

                    }
                }, DELAY);

            }
        });

        btnSubmit.setOnClickListener(view -> {

            // All values are written into the singletons before validation, so they are kept even
            // when the checks below fail and the user stays on this screen.
            PostpaidSimRegistrationSingleton.getInstance().simRegEntity.setEsim(SimEsimTypeDialogBoxHelper.isEsim);
            PrepaidToPostpaidSingleton.getInstance().getPostpaidSwitchEntity().setEmailAddr(etEmailAddress.getText().toString());
            PrepaidToPostpaidSingleton.getInstance().getPostpaidSwitchEntity().setPostpaidPlanId(String.valueOf(PrepaidToPostpaidSingleton.getInstance().getSelectedPlan().getId()));
            updateAddress(PrepaidToPostpaidSingleton.getInstance().getPostpaidSwitchEntity());

            // && short-circuits: when the address check fails, its dialog is shown and the
            // ID/e-mail check is skipped, so only one warning appears at a time.
            if(isValidAddress() && isValidIDEmail()) {

                // A ticked OKU box routes through OKURegistrationAc tagged with this flow's name;
                // otherwise the purchase summary is opened directly for the prepaid-to-postpaid
                // type.
                if(cboku.isChecked()) {

                    Intent intent = new Intent(PrepaidToPostpaidAc.this, OKURegistrationAc.class);
                    intent.putExtra("tag","PREPAID_TO_POSTPAID");
                    startActivity(intent);

                }else {
                    Intent intent = new Intent(PrepaidToPostpaidAc.this, PurchaseSummaryAc.class);
                    intent.putExtra("purchaseSummaryType", PurchaseSummaryAc.PurchaseSummaryType.PrepaidToPostpaid);
                    startActivity(intent);

                }

            }

        });

    }

    /**
     * Fills the screen from PrepaidToPostpaidSingleton; getPostpaidSwitchEntity() and
     * getSelectedPlan() must return non-null objects or the calls below throw.
     */
    private void populateFromPostpaidSwitchEntity() {
        // Show the stored document image, or the scanned one if there is none
        if(PrepaidToPostpaidSingleton.getInstance().getDocumentImage()!= null){
            Bitmap bm = BitmapFactory.decodeByteArray(PrepaidToPostpaidSingleton.getInstance().getDocumentImage(), 0, PrepaidToPostpaidSingleton.getInstance().getDocumentImage().length);
            ivDocument.setImageBitmap(bm);
        } else {
            // Falls back to the image built from the scan result; reading scanImg.length requires
            // a non-null array here.
            byte[] scanImg = Common.populateScanImage(PrepaidToPostpaidSingleton.getInstance().getScanResultItemEntity());
            Bitmap bm = BitmapFactory.decodeByteArray(scanImg, 0, scanImg.length);
            ivDocument.setImageBitmap(bm);
        }

        // Prefill the address fields, except for Passport and IMM13 documents
        if(!(PrepaidToPostpaidSingleton.getInstance().getPostpaidSwitchEntity()).getIdType().equalsIgnoreCase("Passport") && !(PrepaidToPostpaidSingleton.getInstance().getPostpaidSwitchEntity()).getIdType().equalsIgnoreCase("IMM13")) {
            etAddress.setText((PrepaidToPostpaidSingleton.getInstance()).getPostpaidSwitchEntity().getAddress());
            // City and state are derived from the saved postcode before the postcode field itself
            // is set.
            etCity.setText(getCityName(PrepaidToPostpaidSingleton.getInstance().getPostpaidSwitchEntity().getPostcode()));
            etState.setText(getState(PrepaidToPostpaidSingleton.getInstance().getPostpaidSwitchEntity().getPostcode()));
            // Setting the postcode fires the postcode TextWatcher, so for a five-character code
            // found in mPostcodeEntity the city and state written just above are replaced by the
            // lookup result and mState is set.
            etPostcode.setText((PrepaidToPostpaidSingleton.getInstance()).getPostpaidSwitchEntity().getPostcode());
            etCountry.setText(KEY.MALAYSIA);
        }

        // A single line is switched on this screen, so delete is hidden and the row number is
        // fixed at 1.
        tvDelete.setVisibility(View.GONE);
        tvsimNum.setText("1");
        // Edit reopens the number screen in edit mode; the new MSISDN is read back from the
        // singleton in onActivityResult by this request code.
        tvEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(PrepaidToPostpaidAc.this, PrepaidToPostpaidNumberAc.class);
                intent.putExtra("edit", true);
                startActivityForResult(intent, KEY.EDIT_MOBILE_NUMBER_REGISTRATION);
            }
        });
        tvMobileNo.setText((PrepaidToPostpaidSingleton.getInstance()).getPostpaidSwitchEntity().getMsisdn());
        tvSubscription.setText((PrepaidToPostpaidSingleton.getInstance()).getSelectedPlan().getTitle());

    }

    /**
     * Back always starts the number screen as a new activity and closes this one, instead of
     * popping the back stack.
     */
    @Override
    public void onBackPressed() {
        startActivity(new Intent(PrepaidToPostpaidAc.this, PrepaidToPostpaidNumberAc.class));
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }


    /**
     * Three cases: RESULT_OK refreshes the plan title, ListViewAc.LIST_RESULT_CODE carries a
     * picked list item with its Type, and any other code is ignored apart from the mobile-number
     * refresh at the end.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {

            tvSubscription.setText(PrepaidToPostpaidSingleton.getInstance().getSelectedPlan().getTitle());

        } else {

            if (resultCode == ListViewAc.LIST_RESULT_CODE) {
                // data is dereferenced directly, so a LIST_RESULT_CODE result must carry extras
                // that include Type.
                int type = data.getExtras().getInt("Type");

                switch (type) {
                    case 1:
                        mCountry = data.getStringExtra("SelectedItem");

                        // For Malaysia, state and city stop taking typed text and open pickers
                        // instead; any other country restores typing and removes those picker
                        // listeners.
                        if(mCountry.equalsIgnoreCase(KEY.MALAYSIA)) {

                            etState.setFocusable(false);
                            etState.setOnClickListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {

                                    Intent in = new Intent(PrepaidToPostpaidAc.this, ListViewAc.class);
                                    in.putExtra("Type", 2);
                                    startActivityForResult(in, 2);
                                }
                            });

                            etState.setClickable(true);

                            etCity.setFocusable(false);
                            etCity.setOnClickListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    // The city list is filtered by the chosen state, so a state
                                    // must be picked, or filled from the postcode, first.
                                    if(mState != null) {
                                        Intent in = new Intent(PrepaidToPostpaidAc.this, ListViewAc.class);
                                        in.putExtra("Type", 3);
                                        in.putExtra("State", mState);
                                        startActivityForResult(in, 3);
                                    }

                                    else {
                                        Toast.makeText(PrepaidToPostpaidAc.this,getResources().getString(R.string.select_state),Toast.LENGTH_LONG).show();
                                    }

                                }
                            });

                            etCity.setClickable(true);
                            // Replaces the picked text with the KEY.MALAYSIA constant, so a case
                            // variant that passed equalsIgnoreCase is shown in one fixed spelling.
                            mCountry = KEY.MALAYSIA;

                        } else {
                            // setFocusableInTouchMode(true) also makes the view focusable again,
                            // undoing the setFocusable(false) applied in Malaysia mode.
                            etState.setOnClickListener(null);
                            etState.setFocusableInTouchMode(true);
                            etCity.setOnClickListener(null);
                            etCity.setFocusableInTouchMode(true);
                        }

                        etCountry.setText(mCountry);
                        break;

                    case 2:
                        mState = data.getStringExtra("SelectedItem");
                        etState.setText(mState);
                        // A new state invalidates the old city, so the city is cleared and must be
                        // picked again.
                        mCity = null;
                        etCity.setText("");
                        break;

                    case 3:
                        mCity = data.getStringExtra("SelectedItem");
                        etCity.setText(mCity);
                        break;
                }

            }

        }

        // Checked outside the result-code branches, so the number is refreshed even when the edit
        // screen returns without RESULT_OK.
        if (requestCode == KEY.EDIT_MOBILE_NUMBER_REGISTRATION) {
            tvMobileNo.setText((PrepaidToPostpaidSingleton.getInstance()).getPostpaidSwitchEntity().getMsisdn());
        }

    }

    //aims: to reveal or hide address field
    public void expandCollapseAddressField() {
        // Collapsing slides up first and then hides the layout; expanding makes it visible first
        // so slide_down has a shown view to animate.
        if (lladdress.isShown()) {
            FileUtils.slide_up(this, lladdress);
            ivArrow.setImageDrawable(getResources().getDrawable(R.drawable.ic_arrow_down));
            lladdress.setVisibility(View.GONE);
        } else {
            lladdress.setVisibility(View.VISIBLE);
            ivArrow.setImageDrawable(getResources().getDrawable(R.drawable.ic_arrow_up));
            FileUtils.slide_down(this, lladdress);
        }
    }


    //aims: to check that the ID and e-mail fields are filled in and the e-mail is valid
    public boolean isValidIDEmail() {
        boolean isValid = false;

        // Checks run in order and stop at the first failure, each with its own warning dialog:
        // empty ID, then empty e-mail, then an e-mail that Common.isValidEmail rejects.
        if (FileUtils.isEmptyTextView(etNric, this)) {
            openCustomDialog(null, getString(R.string.warning), getResources().getString(R.string.incomplete_form), getDrawable(R.drawable.ic_warning));
        } else if (etEmailAddress.getText().toString().isEmpty()) {
            openCustomDialog(null, getString(R.string.warning), getResources().getString(R.string.complete_email_before_proceed), getDrawable(R.drawable.ic_warning));
        } else if (!Common.isValidEmail(etEmailAddress, this)) {
            openCustomDialog(null, getString(R.string.warning), getResources().getString(R.string.invalid_email), getDrawable(R.drawable.ic_warning));
        } else {
            isValid = true;
        }

        return isValid;
    }

    //aims: ensure address field is not empty
    public boolean isValidAddress() {
        boolean isValid = true;

        // All five fields must be non-empty; one blank field, e.g. an empty postcode, fails the
        // whole check.
        if (!FileUtils.isEmpty(etAddress, this) &&
                !FileUtils.isEmpty(etPostcode, this) &&
                !FileUtils.isEmpty(etCity, this) &&
                !FileUtils.isEmpty(etState, this) &&
                !FileUtils.isEmpty(etCountry, this)) {
            isValid = true;
        } else {
            isValid = false;
        }

        if (isValid == false) {
            // A collapsed address section opens to show the empty fields.
            if (!lladdress.isShown()) {
                expandCollapseAddressField();
            }
            openCustomDialog(null, getString(R.string.warning), getResources().getString(R.string.complete_address_before_proceed), getDrawable(R.drawable.ic_warning));
            return isValid;
        }

        return isValid;
    }


    /**
     * Postcode and address are stored as typed, while state, country and city pass through
     * Common.replaceSpecialChar first.
     */
    private void updateAddress (PostpaidSwitchEntity entity) {
        entity.setPostcode(etPostcode.getText().toString());
        entity.setState(Common.replaceSpecialChar(etState.getText().toString()));
        entity.setCountry(Common.replaceSpecialChar(etCountry.getText().toString()));
        entity.setAddress(etAddress.getText().toString());
        entity.setCity(Common.replaceSpecialChar(etCity.getText().toString()));
    }

    private static boolean validateEmail(EditText textView, Context context) {
        String regex = "^[_A-Za-z0-9-]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*(\\.[A-Za-z]{2,})$";

        if (!textView.getText().toString().matches(regex)
                || !textView.getText().toString().matches("[^\\s\\\\]+@[^\\s\\\\.]+[a-zA-Z0-9\\s./'\\-_@]+")) {

            textView.setError(context.getString(R.string.invalid_email));
            return false;
        }
        return true;

    }
}
