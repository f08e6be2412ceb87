/*
 * Collects one postpaid line's SIM, mobile number and plan, then either starts the postpaid
 * registration flow or hands the line back to the caller. Intent extras and the shared
 * PostpaidSimRegistrationSingleton seed the screen. A scanned or typed SIM number goes through
 * validateSim and setMobileNo, whose API callbacks fill the mobile field and put the last eight
 * SIM digits into mSim. Plan choices arrive through onSelected, and btnContinue checks the fields
 * before writing a PostpaidSimRegLine into the singleton's line list. The static flags
 * SimEsimTypeDialogBoxHelper.isEsim and SimRegistrationNumberAc.isNumberedSim are shared with
 * other screens; they decide which fields show and can be edited, and setMobileNo can change
 * isNumberedSim.
 */
package com.evvodex.tunedealer2.Activity.Postpaid;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evvodex.tunedealer2.Activity.Account.AccountAc;
import com.evvodex.tunedealer2.Activity.ListViewAc;
import com.evvodex.tunedealer2.Activity.MobileNumberAc;
import com.evvodex.tunedealer2.Activity.Prepaid.SimRegistrationNumberAc;
import com.evvodex.tunedealer2.Constant.KEY;
import com.evvodex.tunedealer2.DialogBox.CustomDialogBox;
import com.evvodex.tunedealer2.DialogBox.RescanDialogBoxHelper;
import com.evvodex.tunedealer2.DialogBox.SimEsimTypeDialogBoxHelper;
import com.evvodex.tunedealer2.Extension.BaseActivity;
import com.evvodex.tunedealer2.Helper.SimRegistration.SimRegViewModel;
import com.evvodex.tunedealer2.Helper.SimRegistration.SimRegistrationHelper;
import com.evvodex.tunedealer2.Model.MobileNumberResp;
import com.evvodex.tunedealer2.Model.Postpaid.PostpaidPlan;
import com.evvodex.tunedealer2.Model.Postpaid.PostpaidSimRegEntity;
import com.evvodex.tunedealer2.Model.Postpaid.PostpaidSimRegLine;
import com.evvodex.tunedealer2.Model.ProjectSingleton.PostpaidSimRegistrationSingleton;
import com.evvodex.tunedealer2.Model.PurchaseSummaryEntity;
import com.evvodex.tunedealer2.Model.ScanResultItemEntity;
import com.evvodex.tunedealer2.R;
import com.evvodex.tunedealer2.Utils.Common;
import com.evvodex.tunedealer2.Utils.FileUtils;
import com.evvodex.tunedealer2.WebServices.GeneralAPI;

import java.util.ArrayList;
import java.util.List;

public class PostpaidSimRegistrationSelectNumberAc extends BaseActivity implements PlanSelectedCallBack {

    @BindView(R.id.etMobileNo)
    EditText etMobileNo;
    /**
     * Created once in onCreate; each populateAddOn call adds one summary item to it, and
     * btnContinue attaches it to mSim.
     */
    private PurchaseSummaryEntity purchaseSummaryEntity;
    @BindView(R.id.llPrepaidPurchase)
    LinearLayout llPrepaidPurchase;
    @BindView(R.id.llTypeSelection)
    LinearLayout llTypeSelection;
    @BindView(R.id.llPostpaidPlans)
    LinearLayout llPostpaidPlans;
    /**
     * Scan result from the ScanResult extra; it stays null without that extra, and then
     * createSIMRegistrationEntity copies nothing.
     */
    private ScanResultItemEntity mScanResultItemEntity;
    /**
     * mobileNo is set only by the number picker result, and while it is null the SIM field watcher
     * may start a lookup; tempMobileNo follows the mobile field's text and is what radMobile puts
     * back.
     */
    private String mobileNo, tempMobileNo;
    @BindView(R.id.etSimCard)
    EditText etSimCard;
    @BindView(R.id.rvPostpaidPlan)
    RecyclerView rvPostpaidPlan;
    @BindView(R.id.btnSubmitSimContinue)
    Button btnSubmitSimContinue;
    /**
     * Identity document type from the Type extra; used for foreigner detection and the MyTentera
     * check, and stored in the singleton when the first line is added.
     */
    private String type = "";
    /**
     * Line being built or edited; replaced by the getEditSim extra when editing.
     */
    private PostpaidSimRegEntity mSim = new PostpaidSimRegEntity();
    private boolean isForeigner = false;
    /**
     * Time of the last accepted Continue tap, on the elapsedRealtime clock.
     */
    private long mLastClickTime = 0;
    @BindView(R.id.btnRescan)
    Button btnRescan;
    private RescanDialogBoxHelper dialogBoxHelper;
    /**
     * Set before each barcode result is validated, so a duplicate SIM shows a dialog instead of
     * closing the screen.
     */
    private boolean isRescan = false;
    /**
     * List index to overwrite, from the position extra; -1 means the line is inserted instead of
     * replacing one by index.
     */
    private int position;
    private final SimRegViewModel viewModel = new SimRegViewModel();
    /**
     * Eight SIM digits of the line being edited; null for a new line, and used to find the old
     * entry in the line list.
     */
    private String editSim;
    private PostpaidSimRegistrationSelectNumberAc activity;
    /**
     * Same list object as the singleton's; it is edited in place and then stored back.
     */
    private List<PostpaidSimRegLine> simRegistrationEntitiesList;
    /**
     * Currently chosen plan; null means none, which blocks Continue.
     */
    private PostpaidPlan postpaidPlan;
    /**
     * Index of the main line from the mainLineIndex extra, or -1; new lines are placed after that
     * main line's supplementary lines.
     */
    private int mainLinePosition;
    @BindView(R.id.rlSimNumber) RelativeLayout rlSimNumber;

    /**
     * Reads the intent extras and the shared singleton into fields, sets the view up for a SIM or
     * an eSIM, starts loading the plan list and attaches the text watchers.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_sim_reg_numbered);
        // Binding must come before any use of the annotated views below.
        ButterKnife.bind(this);
        SetAppToolbarTitle(getString(R.string.sim_registration));
        activity = PostpaidSimRegistrationSelectNumberAc.this;
        // The view model needs the activity before startScanOcrActivity or its dialogs are used.
        viewModel.setActivity(activity);

        llTypeSelection.setVisibility(View.GONE);
        llPrepaidPurchase.setVisibility(View.GONE);
        llPostpaidPlans.setVisibility(View.VISIBLE);

        // An eSIM has no SIM card number to enter, so that row is hidden, and the mobile field can
        // be edited only for a non-numbered eSIM.
        if (SimEsimTypeDialogBoxHelper.isEsim) {
            rlSimNumber.setVisibility(View.GONE);
            etMobileNo.setEnabled(!SimRegistrationNumberAc.isNumberedSim);
            setESimNonNumberedMobile();
        } else {
            etMobileNo.setEnabled(true);
            rlSimNumber.setVisibility(View.VISIBLE);
        }
        dialogBoxHelper = new RescanDialogBoxHelper();
        dialogBoxHelper.setmActivity(activity);
        dialogBoxHelper.setRegistrationType(RescanDialogBoxHelper.RegistrationType.BARCODE, false, false, null);

        position = getIntent().getIntExtra("position", -1);
        isForeigner = PostpaidSimRegistrationSingleton.getInstance().isForeigner();
        purchaseSummaryEntity = new PurchaseSummaryEntity();
        simRegistrationEntitiesList = PostpaidSimRegistrationSingleton.getInstance().getSimRegList(); //<---- Get Sim Entity Array
        if (getIntent().getSerializableExtra("ScanResult") != null) {
            mScanResultItemEntity = (ScanResultItemEntity) getIntent().getSerializableExtra("ScanResult");
        }
        type = getIntent().getStringExtra("Type");
        if (type != null) {
            // Type can override the foreigner flag taken from the singleton; with the Barcode type
            // the scanner opens at once.
            isForeigner = viewModel.isForeigner(type, isForeigner);
            if (type.equalsIgnoreCase("Barcode")) {
                viewModel.startScanOcrActivity(type, null);
            }
        }
        // Editing fills the fields from the passed entity. This runs before the mobile text
        // watcher is attached, so tempMobileNo has to be assigned by hand inside
        // populateEditingDetails.
        if (getIntent().getSerializableExtra("getEditSim") != null) {
            mSim = (PostpaidSimRegEntity) getIntent().getSerializableExtra("getEditSim");
            populateEditingDetails(mSim);
        }
        // An edited line keeps its plan, so checkFields sees it as already chosen.
        if (mSim != null && mSim.getmPostpaidPlanEntity() != null) {
            postpaidPlan = mSim.getmPostpaidPlanEntity();
        }
        // mainLineNum marks this as a supplementary line under that main line; it is copied onto
        // mSim and later onto the summary item and the list line.
        if(getIntent().getStringExtra("mainLineNum") != null){
            if (mSim != null) {
                mSim.setMainLineNum((String) getIntent().getSerializableExtra("mainLineNum"));
            }
        }

        //index of mainline position in list
        mainLinePosition = getIntent().getIntExtra("mainLineIndex", -1);

        // Runs after postpaidPlan is taken from the edited entity so that plan can be passed in.
        SimRegistrationHelper.callPostpaidSubscriptionAPI(activity, isForeigner, rvPostpaidPlan, postpaidPlan); //load plan list

        etMobileNo.setHint(getResources().getString(R.string.mobile_number));

        etMobileNo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Keeps tempMobileNo in step with every change to the mobile field, including
                // setText calls from code.
                tempMobileNo = s.toString();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Called after the watcher is attached, so putting tempMobileNo back into the field
        // rewrites tempMobileNo with the same text.
        radMobile();
        etSimCard.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Starts a number lookup once the SIM field holds 18 characters, and only while no
                // number has been picked on the number screen. setMobileNo later writes eight
                // digits back into this field, which does not meet the length check again.
                if (mobileNo == null && s.length() == 18) {
                    setMobileNo(s.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        btnRescan.setOnClickListener(v -> dialogBoxHelper.show(getSupportFragmentManager(), "SimRegistrationDialog"));
    }

    /**
     * Fills the form from an edited line; for a physical SIM it also records editSim and, for a
     * numbered SIM, looks the number up again.
     */
    private void populateEditingDetails(PostpaidSimRegEntity mSim) {
        if (SimEsimTypeDialogBoxHelper.isEsim) {
            tempMobileNo = mSim.getMobileNo(); //save first ,due to non-numbered never show initially
            etMobileNo.setText(mSim.getMobileNo());
        } else {
            // A stored value longer than eight characters is cut down by Common.extract8DigitSIM,
            // so the field and editSim hold the same short form that is used as the list key.
            if (mSim.getLast8Digit().length() > 8) {
                editSim = Common.extract8DigitSIM(mSim.getLast8Digit());
                etSimCard.setText(Common.extract8DigitSIM(mSim.getLast8Digit()));
            } else {
                editSim = mSim.getLast8Digit();
                etSimCard.setText(mSim.getLast8Digit());
            }
            checkEditMobileNo();
            tempMobileNo = mSim.getMobileNo(); //save first ,due to non-numbered never show initially
            etMobileNo.setText(mSim.getMobileNo());
            if (SimRegistrationNumberAc.isNumberedSim) {
                // Rebuilds the full SIM number from the resource prefix and the eight digits for
                // the lookup.
                setMobileNo(getResources().getString(R.string.simreg_text_first_8_digit) + etSimCard.getText());
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mSim = new PostpaidSimRegEntity();
    }

    /**
     * For an edited numbered SIM, repeats the number lookup, then turns the mobile field into a
     * tap target instead of a text box.
     */
    private void checkEditMobileNo() {
        if (editSim != null) {
            if (SimRegistrationNumberAc.isNumberedSim) {
                setMobileNo(getResources().getString(R.string.simreg_text_first_8_digit) + etSimCard.getText());
            }
        }

        etMobileNo.setClickable(true);
        // Non-focusable, so the field cannot be typed into; its value comes from MobileNumberAc,
        // the lookup or the stored line.
        etMobileNo.setFocusable(false);
        etMobileNo.setOnClickListener(v -> {
            if (hasConnectivity()) {
                // A numbered SIM carries its own number, so picking one is refused with a warning;
                // when offline the picker is not opened.
                if (!SimRegistrationNumberAc.isNumberedSim) {
                    Intent intent = new Intent(activity, MobileNumberAc.class);
                    intent.putExtra("simReg", "simReg");
                    startActivityForResult(intent, KEY.MOBILE_NUMBER_REQUESTCODE);
                } else {
                    openCustomDialog(null, getResources().getString(R.string.attention), getResources().getString(R.string.numbered_sim_cannot_select_number),
                            getResources().getDrawable(R.drawable.ic_warning));
                }
            } else {
                openCustomDialog(null, getString(R.string.you_are_offline), getString(R.string.unable_select_mobile_number_offline),
                        getResources().getDrawable(R.drawable.ic_offline));
            }
        });
    }

    /**
     * Puts tempMobileNo back into the mobile field and wires its tap handler. Both branches make
     * the same setText call; a null tempMobileNo with no editSim leaves the field as it is.
     */
    void radMobile() {
        if (editSim != null) {
            etMobileNo.setText(tempMobileNo);
        } else if (tempMobileNo != null) {
            etMobileNo.setText(tempMobileNo);
        }
        checkEditMobileNo();
    }

    @OnClick(R.id.btnSubmitSimContinue)
    void btnContinue() {
        // To prevent double-click for 1000ms (1s)
        if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
            return;
        }
        // The time is stamped before the checks, so a rejected tap also starts a new one-second
        // window.
        mLastClickTime = SystemClock.elapsedRealtime();
        // A physical SIM with an empty SIM field opens the barcode scanner instead of validating
        // the form.
        if (!SimEsimTypeDialogBoxHelper.isEsim && etSimCard.getText().toString().isEmpty()) {
            viewModel.startScanOcrActivity("Barcode", null);
        } else if (checkFields()) {
            mSim.setPurchaseSummaryEntity(purchaseSummaryEntity);
            // An empty shared list means this is the first line: the registration entity is
            // seeded, the line is added and the main registration screen starts. Otherwise the
            // line is merged into the list and RESULT_OK goes back to the caller.
            if (PostpaidSimRegistrationSingleton.getInstance().getSimRegList().isEmpty()) {
                isForeigner = viewModel.isForeigner(type, isForeigner);
                Intent intent = new Intent(activity, PostpaidSimRegistrationAc.class);
                // maxSupLine is passed on as received, or 0 when it is absent.
                intent.putExtra("maxSupLine", getIntent().getIntExtra("maxSupLine", 0));
                PostpaidSimRegistrationSingleton.getInstance().setType(type);
                PostpaidSimRegistrationSingleton.getInstance().setForeigner(isForeigner);
                // createSIMRegistrationEntity must run before addSimIntoSingleton, because it
                // fills mSim's mobile number, last digits and plan summary. Without a scan result
                // it returns early, and the line is built from mSim as it stands.
                createSIMRegistrationEntity();
                addSimIntoSingleton();
                startActivity(intent);
            } else {
                Intent intent = new Intent();
                // passSimEntity sets mSim's mobile number and plan before checkmSimList reads
                // them.
                passSimEntity();
                checkmSimList(mSim);
                setResult(RESULT_OK, intent);
            }
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mContext = this;
        // Each check below is independent, so more than one may act on the same result.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            finish();  // finish Activity
        }
        if (resultCode == RESULT_CANCELED && requestCode == CAPTURE_REQUEST_CODE) {
            finish();
        }

        //Get result from dropdown selection activity.
        if (resultCode == ListViewAc.LIST_RESULT_CODE) {
            // Assumes data is non-null for a list result. Type 1 is the country pick, and a
            // Malaysia pick is stored as the KEY.MALAYSIA constant whatever its letter case.
            int type = data.getExtras().getInt("Type");
            switch (type) {
                case (1):
                    String selectedCountry = data.getStringExtra("SelectedItem");
                    if (selectedCountry.equalsIgnoreCase(KEY.MALAYSIA)) {
                        mSim.setCountry(KEY.MALAYSIA);
                    } else {
                        mSim.setCountry(selectedCountry);
                    }
                    break;

                case (2):
                    data.getStringExtra("SelectedItem");
                    break;

                case (3):
                    data.getStringExtra("SelectedItem");
                    break;

            }
        }
        // Marking the scan as a rescan first makes validateSim show the duplicate dialog instead
        // of closing the screen.
        if (requestCode == BARCODE_REQUEST_CODE && resultCode == RESULT_OK && data != null) {
            isRescan = true;
            validateSim(data.getStringExtra("SCAN_RESULT"));
        }

        if (data != null) {
            new Intent(activity, AccountAc.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            // A picked number locks the SIM field and sets mobileNo, which stops the SIM watcher
            // from starting its own lookup.
            if (requestCode == KEY.MOBILE_NUMBER_REQUESTCODE) {
                mobileNo = data.getStringExtra("mobileNo");
                etMobileNo.setText(mobileNo);
                tempMobileNo = mobileNo;
                etSimCard.setEnabled(false);
            }
        }
    }

    /**
     * Both checks always run, so two warnings can open at once; the result is true only when both
     * pass.
     */
    private boolean checkFields() {
        boolean mobileOK = SimRegistrationNumberAc.isNumberedSim || !FileUtils.isEmpty(etMobileNo, this); //if numbered Sim Card not allow to change number
        if (!mobileOK) {
            openCustomDialog(null, getString(R.string.warning), getResources().getString(R.string.mobile_number_description),
                    getDrawable(R.drawable.ic_warning));
        }

        boolean postpaidPlanOK = postpaidPlan != null;
        if (!postpaidPlanOK) {
            openCustomDialog(null, getString(R.string.attention), getResources().getString(R.string.postpaid_select_plan),
                    getDrawable(R.drawable.ic_warning));
        }

        return mobileOK && postpaidPlanOK;
    }

    /**
     * Sets mSim's mobile number first, then its plan and summary item, which is the order
     * checkmSimList relies on.
     */
    private void passSimEntity() {
        setBlockedNumberToSimEntity();
        populateAddOn();
    }

    /**
     * Needs a non-null postpaidPlan, which checkFields guarantees on the Continue path. Each call
     * appends a new summary item to the one shared purchaseSummaryEntity; the item is titled and
     * priced from the plan and tagged with the main line number.
     */
    private void populateAddOn() {
        mSim.setmPostpaidPlanEntity(postpaidPlan);
        PurchaseSummaryEntity.SummaryItem item = new PurchaseSummaryEntity.SummaryItem();
        item.setId(Integer.toString(postpaidPlan.getId()));
        item.setAmount(postpaidPlan.getPrice());
        item.setDescription(postpaidPlan.getDescription());
        item.setTitle(postpaidPlan.getTitle());
        item.setMainLineNum(mSim.getMainLineNum());

        purchaseSummaryEntity.setDescription(postpaidPlan.getTitle());
        purchaseSummaryEntity.addSummaryItem(item);
    }

    /**
     * An empty mobile field is stored as null, not as an empty string.
     */
    private void setBlockedNumberToSimEntity() {
        if (!etMobileNo.getText().toString().isEmpty()) {
            mSim.setMobileNo(etMobileNo.getText().toString());
        } else {
            mSim.setMobileNo(null);
        }
    }

    /**
     * Copies the scanned identity details into the singleton's registration entity, then fills
     * mSim from the form.
     */
    private void createSIMRegistrationEntity() {
        if (mScanResultItemEntity == null) {
            return;
        }
        PostpaidSimRegistrationSingleton.getInstance().simRegEntity.setPostcode(mScanResultItemEntity.getPoscode());//assign postcode and POB with received result from OCR/Dropdown
        PostpaidSimRegistrationSingleton.getInstance().simRegEntity.setState(getState(mScanResultItemEntity.getPoscode()));
        PostpaidSimRegistrationSingleton.getInstance().simRegEntity.setFullName(mScanResultItemEntity.getFullName());
        PostpaidSimRegistrationSingleton.getInstance().simRegEntity.setFirstName(mScanResultItemEntity.getFirstName());
        PostpaidSimRegistrationSingleton.getInstance().simRegEntity.setLastName(mScanResultItemEntity.getLastName());
        PostpaidSimRegistrationSingleton.getInstance().simRegEntity.setAddress(mScanResultItemEntity.getAddress());
        PostpaidSimRegistrationSingleton.getInstance().simRegEntity.setCity(mScanResultItemEntity.getCity());
        PostpaidSimRegistrationSingleton.getInstance().simRegEntity.setForeigner(isForeigner);
        PostpaidSimRegistrationSingleton.getInstance().simRegEntity.setAlternatePhoneNumber("0312345678"); //default alternate phone number
        PostpaidSimRegistrationSingleton.getInstance().simRegEntity.setType(getString(R.string.mobile_number));

        mSim.setMobileNo(etMobileNo.getText().toString());
        mSim.setLast8Digit(etSimCard.getText().toString());

        // Citizens get the NRIC, Malaysia as nationality and country, and the MyTentera id for
        // that type; foreigners get the scanned nationality and passport. type must be non-null
        // here for the MyTentera check.
        if (!isForeigner) {
            PostpaidSimRegistrationSingleton.getInstance().simRegEntity.setNIRC(mScanResultItemEntity.getNric());
            PostpaidSimRegistrationSingleton.getInstance().simRegEntity.setNationality(KEY.MALAYSIA);
            PostpaidSimRegistrationSingleton.getInstance().simRegEntity.setCountry(KEY.MALAYSIA);
            if (type.equalsIgnoreCase("MyTentera")) {
                PostpaidSimRegistrationSingleton.getInstance().simRegEntity.setMyTentera(mScanResultItemEntity.getMyTenteraId());
            }
        } else {
            PostpaidSimRegistrationSingleton.getInstance().simRegEntity.setNationality(mScanResultItemEntity.getNationality());
            PostpaidSimRegistrationSingleton.getInstance().simRegEntity.setPassport(mScanResultItemEntity.getPassportNumber());
        }

        if (mScanResultItemEntity.getGender() != null) { // if OCR success, get gender inside the MyKad
            PostpaidSimRegistrationSingleton.getInstance().simRegEntity.setGender(Common.getGenderFromScanResult(mScanResultItemEntity.getGender()));
        } else { // else get gender from NRIC manually
            PostpaidSimRegistrationSingleton.getInstance().simRegEntity.setGender(Common.getGenderFromNRIC(mScanResultItemEntity.getNric()));
        }

        //Handle DOB
        if (!Common.isNullOrEmpty(mScanResultItemEntity.getDob())) {
            PostpaidSimRegistrationSingleton.getInstance().simRegEntity.setDOB(mScanResultItemEntity.getDob());
        } else {
            PostpaidSimRegistrationSingleton.getInstance().simRegEntity.setDOB(Common.getDOBFromNRIC(mScanResultItemEntity.getNric(), true));
        }

        // Runs after the setMobileNo call above with the same text, so the mobile number ends up
        // null when the field is empty.
        setBlockedNumberToSimEntity();
        populateAddOn();
    }

    /**
     * Looks up a full SIM number in two steps, a dealer check and then the mobile number API. It
     * does nothing for a numbered eSIM or when offline. On success it fills the mobile field, may
     * flip isNumberedSim, and stores the last eight digits in mSim, the SIM field and the
     * singleton's entity.
     */
    public void setMobileNo(final String simNo) {
        if (SimEsimTypeDialogBoxHelper.isEsim && SimRegistrationNumberAc.isNumberedSim) {
            return;
        }

        if (hasConnectivity()) {
            GeneralAPI.getCheckSimNoDealerID(simNo, PostpaidSimRegistrationSelectNumberAc.this, new GeneralAPI.checkSimNoDealerIDCallback() {
                @Override
                public void OnSuccessCallBack(boolean blnDealer, String message) {
                    // A SIM not tied to this dealer stops here with the server's message.
                    if (!blnDealer) {
                        openCustomDialog(null, getString(R.string.failed), message, getResources().getDrawable(R.drawable.ic_failed));
                        return;
                    }
                    GeneralAPI.getMobileNumberAPI(simNo, PostpaidSimRegistrationSelectNumberAc.this, new GeneralAPI.MobileNUmberCallback() {
                        @Override
                        public void successCallBack(MobileNumberResp mob) {
                            // Branches on the number returned for the SIM and on the current
                            // numbered flag; the literal text null counts as no number.
                            if (mob.getSimNumber() != null && !SimRegistrationNumberAc.isNumberedSim){
                                if (!mob.getSimNumber().equalsIgnoreCase("null")) {
                                    // When a number was already picked for this line, the user is
                                    // warned that the SIM carries its own number, and the SIM's
                                    // number replaces the picked one.
                                    if (getIntent().getSerializableExtra("number") != null) { //edit is Non Numbered
                                        String selectedNumber = getIntent().getStringExtra("number");
                                        openCustomDialog(null, getResources().getString(R.string.attention),
                                                String.format(getString(R.string.non_numbered_sim_error), selectedNumber, mob.getSimNumber()), getResources().getDrawable(R.drawable.ic_warning));
                                        // The API value gets a leading 0; for example 12345 is
                                        // shown as 012345.
                                        etMobileNo.setText(String.format("0%s", mob.getSimNumber()));
                                        tempMobileNo = String.format("0%s", mob.getSimNumber());
                                    } else if (!SimRegistrationNumberAc.isNumberedSim && !mob.getSimNumber().equalsIgnoreCase("null")) {
                                        etMobileNo.setText(String.format("0%s", mob.getSimNumber()));
                                        tempMobileNo = String.format("0%s", mob.getSimNumber());
                                        // Finding a number on a SIM thought to be non-numbered
                                        // switches the shared flag, which then blocks picking a
                                        // number.
                                        SimRegistrationNumberAc.isNumberedSim = true;
                                    } else {
                                        etMobileNo.setText(String.format("0%s", mob.getSimNumber()));
                                        tempMobileNo = String.format("0%s", mob.getSimNumber());
                                    }
                                } else {
                                    // With no number on the SIM, the number picked earlier, taken
                                    // from the number extra, is kept.
                                    String selectedNumber = getIntent().getStringExtra("number");
                                    etMobileNo.setText(selectedNumber);
                                    tempMobileNo = selectedNumber;
                                }
                            } else if (mob.getSimNumber() == null || (mob.getSimNumber().equalsIgnoreCase("null") && SimRegistrationNumberAc.isNumberedSim)) {
                                // A numbered SIM that returns no number is switched to
                                // non-numbered, and the remembered number is cleared.
                                SimRegistrationNumberAc.isNumberedSim = false;
                                tempMobileNo = null; //temp mobile number to save the string value according to sim type
                            } else {
                                etMobileNo.setText(String.format("0%s", mob.getSimNumber()));
                                tempMobileNo = String.format("0%s", mob.getSimNumber());
                            }
                            // Takes the last eight characters, so simNo must be at least eight
                            // long; for an 18-character number, characters 10 to 17 are kept.
                            String last8dig = simNo.substring(simNo.length() - 8, simNo.length());
                            mSim.setLast8Digit(last8dig);
                            etSimCard.setText(last8dig);
                            PostpaidSimRegistrationSingleton.getInstance().simRegEntity.setLast8Digit(last8dig);
                            PostpaidSimRegistrationSingleton.getInstance().simRegEntity.setType(getString(R.string.mobile_number));
                        }

                        @Override
                        public void failCallBack(String error) {
                            // On failure, confirming the dialog reopens the barcode scanner;
                            // cancelling leaves the screen as it is.
                            showDialogboxWithListener(getString(R.string.failed), error, getResources().getDrawable(R.drawable.ic_failed), false, new CustomDialogBox.ClickListener() {
                                @Override
                                public void onConfirmClick(Dialog dialogBox) {
                                    viewModel.startScanOcrActivity("Barcode", null);
                                    dialogBox.dismiss();
                                }

                                @Override
                                public void onCancelClick(Dialog dialogBox) {
                                    //Do Nothing
                                }
                            });
                        }
                    });
                }
            });
        }
    }

    /**
     * For a non-numbered eSIM, shows the number chosen before this screen (the number extra) and
     * wires the mobile field tap; a numbered eSIM is left alone.
     */
    public void setESimNonNumberedMobile() {
        if (!SimRegistrationNumberAc.isNumberedSim) {
            String selectedNumber = getIntent().getStringExtra("number");
            if (selectedNumber != null) {
                tempMobileNo = selectedNumber;
            }
            radMobile();
        }
    }

    /**
     * Builds a line from simModel and merges it into the shared list; simModel must have a plan.
     * With editSim set, the old line is found by its full SIM number and is overwritten at
     * position when one is given, otherwise it is removed and the new line is appended at the end.
     */
    private void checkmSimList(PostpaidSimRegEntity simModel) { //Add into smiList, replace and remove if it is editing process
        if(simModel != null){
            PostpaidSimRegLine simRegLine = new PostpaidSimRegLine();
            simRegLine.setSimNumber(getResources().getString(R.string.simreg_text_first_8_digit) + simModel.getLast8Digit());
            simRegLine.setPostpaidPlanId(String.valueOf(simModel.getmPostpaidPlanEntity().getId()));
            simRegLine.setPostpaidPlan(simModel.getmPostpaidPlanEntity());
            simRegLine.setMsisdn(simModel.getMobileNo());
            simRegLine.setPurchaseSummaryEntity(simModel.getPurchaseSummaryEntity());
            if (simModel.getMainLineNum() != null){
                simRegLine.setMainLineNum(simModel.getMainLineNum());
            }

            // A non-empty editSim means editing; the old line is matched by the resource prefix
            // plus editSim.
            if (!Common.isNullOrEmpty(editSim)) {
                boolean notInList = true;
                for (PostpaidSimRegLine line : simRegistrationEntitiesList) {
                    if (line.getSimNumber().equals(getResources().getString(R.string.simreg_text_first_8_digit) + editSim)) {
                        //remove old SIM if exist
                        notInList = false;
                        // position is used as the target index even if the matched line sits
                        // elsewhere; without it the replacement moves to the end of the list.
                        if (position != -1){
                            simRegistrationEntitiesList.set(position,simRegLine);
                        }else {
                            simRegistrationEntitiesList.remove(line);
                            simRegistrationEntitiesList.add(simRegLine);
                        }
                        break;
                    }
                }
                //if dont replace anything, it is new SIM card
                if (notInList) {
                    if (position != -1){
                        simRegistrationEntitiesList.set(position,simRegLine);
                    }else {
                        // Supplementary placement scans from just after the main line for the
                        // first line with no main line number and inserts before it; if the end
                        // comes first, the line is appended. Example: [A main, B under A, C main]
                        // with mainLinePosition 0 puts the new line at index 2, giving A, B, new,
                        // C.
                        if (mainLinePosition != -1){
                            if (mainLinePosition + 1 < simRegistrationEntitiesList.size()){
                                for (int i = mainLinePosition + 1; i < simRegistrationEntitiesList.size(); i++) {
                                    if (Common.isNullOrEmpty(simRegistrationEntitiesList.get(i).getMainLineNum())) {
                                        simRegistrationEntitiesList.add(i, simRegLine);
                                        break;
                                    }else if(i == simRegistrationEntitiesList.size() - 1){
                                        simRegistrationEntitiesList.add(simRegLine);
                                        break;
                                    }
                                }
                            }else {
                                simRegistrationEntitiesList.add(simRegLine);
                            }
                        }else {
                            simRegistrationEntitiesList.add(simRegLine);
                        }
                    }
                }
            } else {  //new simCard
                if (position != -1){
                    simRegistrationEntitiesList.set(position,simRegLine);
                }else {
                    if (mainLinePosition != -1){
                        // Same placement rule as in the editing branch above.
                        if (mainLinePosition + 1 < simRegistrationEntitiesList.size()){
                            for (int i = mainLinePosition + 1; i < simRegistrationEntitiesList.size(); i++) {
                                if (Common.isNullOrEmpty(simRegistrationEntitiesList.get(i).getMainLineNum())) {
                                    simRegistrationEntitiesList.add(i, simRegLine);
                                    break;
                                }else if(i == simRegistrationEntitiesList.size() - 1){
                                    simRegistrationEntitiesList.add(simRegLine);
                                    break;
                                }
                            }
                        }else {
                            simRegistrationEntitiesList.add(simRegLine);
                        }
                    }else {
                        simRegistrationEntitiesList.add(simRegLine);
                    }
                }
            }
            // Stores the list back; it is the same object taken from the singleton in onCreate.
            PostpaidSimRegistrationSingleton.getInstance().setSimRegList(simRegistrationEntitiesList);
        }
    }

    /**
     * Reduces a scan to eight digits, refuses SIMs already in the shared list, and sends a new SIM
     * to setMobileNo once it is rebuilt to 18 characters.
     */
    private void validateSim(String result) {
        if(!Common.isNullOrEmpty(result)){
            String simNumber = Common.extract8DigitSIM(result);
            List<String> simList = new ArrayList<>();
            if (!PostpaidSimRegistrationSingleton.getInstance().simRegList.isEmpty()) {
                for (int i = 0; i < PostpaidSimRegistrationSingleton.getInstance().simRegList.size(); i++) {
                    simList.add(PostpaidSimRegistrationSingleton.getInstance().simRegList.get(i).getSimNumber());
                }
                // Duplicates are compared as the prefix plus eight digits, the same form every
                // line stores.
                if (!simList.isEmpty() && simList.contains(getResources().getString(R.string.simreg_text_first_8_digit) + simNumber)) {
                    if (isRescan) {
                        viewModel.showDuplicatedSimNumberDialog();
                    } else {
                        // Without a rescan the screen closes with KEY.MOBILE_NUMBER_REGISTERED as
                        // its result.
                        setResult(KEY.MOBILE_NUMBER_REGISTERED);
                        finish();
                    }
                } else {
                    simNumber = getResources().getString(R.string.simreg_text_first_8_digit) + simNumber;
                    // Any other length after adding the prefix is rejected as invalid.
                    if (simNumber.length() == 18) {
                        setMobileNo(simNumber);
                    } else {
                        viewModel.showInvalidSimNumberDialog();
                    }
                }
            } else {
                simNumber = getResources().getString(R.string.simreg_text_first_8_digit) + simNumber;
                if (simNumber.length() == 18) {
                    setMobileNo(simNumber);
                } else {
                    viewModel.showInvalidSimNumberDialog();
                }
            }
        }else{
            // A null or empty scan is rejected.
            viewModel.showInvalidSimNumberDialog();
        }
    }

    /**
     * Appends mSim as the first line. Unlike checkmSimList, the plan id comes from mSim's
     * subscription id, which onSelected keeps in step with the chosen plan.
     */
    private void addSimIntoSingleton() {
        PostpaidSimRegLine simRegLine = new PostpaidSimRegLine();
        simRegLine.setSimNumber(getResources().getString(R.string.simreg_text_first_8_digit) + mSim.getLast8Digit());
        simRegLine.setPostpaidPlanId(String.valueOf(mSim.getSubscriptionid()));
        simRegLine.setPostpaidPlan(mSim.getmPostpaidPlanEntity());
        simRegLine.setMsisdn(mSim.getMobileNo());
        simRegLine.setPurchaseSummaryEntity(mSim.getPurchaseSummaryEntity());
        if (mSim.getMainLineNum() != null){
            simRegLine.setMainLineNum(mSim.getMainLineNum());
        }
        simRegistrationEntitiesList.add(simRegLine);

        PostpaidSimRegistrationSingleton.getInstance().setSimRegList(simRegistrationEntitiesList);
    }

    @Override
    public void onSelected(PostpaidPlan postpaidPlan) {
        if (!String.valueOf(postpaidPlan.getId()).equalsIgnoreCase(mSim.getSubscriptionid())) {
            this.postpaidPlan = postpaidPlan;
            mSim.setSubscriptionid(Integer.toString(postpaidPlan.getId()));
        } else {
            this.postpaidPlan = null;
            mSim.setSubscriptionid(null);
        }
    }
}
