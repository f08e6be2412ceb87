/*
 * Runs the postpaid port-in screen. Here a dealer enters the mobile number to port in, the SIM
 * card's last digits and a postpaid plan, once the holder's ID document has come from a card
 * reader or an OCR scan. The scan callbacks and onActivityResult chain document capture into a
 * barcode scan of the SIM, and validateSim checks that SIM against numbers already queued in
 * PortInSingleton. On continue, checkFields gates the submit. The first number builds the holder's
 * PortInEntity from the scan and opens PostpaidPortInAc. Later numbers copy holder data from the
 * singleton's saved entity, insert or replace their entry in the shared list, and return
 * RESULT_OK.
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
import com.evvodex.tunedealer2.Constant.KEY;
import com.evvodex.tunedealer2.DialogBox.CustomDialogBox;
import com.evvodex.tunedealer2.DialogBox.RescanDialogBoxHelper;
import com.evvodex.tunedealer2.DialogBox.SimEsimTypeDialogBoxHelper;
import com.evvodex.tunedealer2.Extension.BaseActivity;
import com.evvodex.tunedealer2.Helper.OCR.OCRHelper;
import com.evvodex.tunedealer2.Helper.SimRegistration.SimRegViewModel;
import com.evvodex.tunedealer2.Helper.SimRegistration.SimRegistrationHelper;
import com.evvodex.tunedealer2.Model.DocVerResp;
import com.evvodex.tunedealer2.Model.Postpaid.PostpaidPlan;
import com.evvodex.tunedealer2.Model.Postpaid.PostpaidSimRegEntity;
import com.evvodex.tunedealer2.Model.ProjectSingleton.PortInSingleton;
import com.evvodex.tunedealer2.Model.PurchaseSummaryEntity;
import com.evvodex.tunedealer2.Model.ScanResultItemEntity;
import com.evvodex.tunedealer2.Model.ServicesEntity.PortInEntity;
import com.evvodex.tunedealer2.Model.ServicesEntity.PortInValidityEntity;
import com.evvodex.tunedealer2.Model.ServicesEntity.SubscriptionItem;
import com.evvodex.tunedealer2.R;
import com.evvodex.tunedealer2.Utils.Common;
import com.evvodex.tunedealer2.Utils.FileUtils;
import com.evvodex.tunedealer2.Utils.MySurfaceView;

import java.util.List;

/**
 * Implements PlanSelectedCallBack so the plan list can report taps through onSelected, which
 * toggles the selection kept in postpaidPlan and the entry's subscriptionId.
 */
public class PostpaidPortInSelectNumberAc extends BaseActivity implements PlanSelectedCallBack {
    @BindView(R.id.btnRescan)
    Button btnRescan;
    @BindView(R.id.rvPostpaidPlan)
    RecyclerView rvPostpaidPlan;
    @BindView(R.id.rlSimNumber)
    RelativeLayout rlSimNumber;
    @BindView(R.id.etSimCard)
    EditText etSimCard;
    @BindView(R.id.etMobileNo)
    EditText etMobileNo;
    @BindView(R.id.llPrepaidPurchase)
    LinearLayout llPrepaidPurchase;
    @BindView(R.id.btnSubmitSimContinue)
    Button btnContinue;
    //variables
    private String mReferenceSimNumber;
    /**
     * Stays -1 when a new number is being added; otherwise it is the index in
     * portInValidityEntityList of the entry this screen overwrites on continue.
     */
    private int position;
    /**
     * The entry being built or edited. When editing it is replaced by the intent's "getEditSim"
     * object, and its subscriptionId also records which plan is currently selected.
     */
    private PortInValidityEntity portInValidityEntity = new PortInValidityEntity();
    /**
     * onCreate assigns the singleton's own portInList object here, so add, set and remove on this
     * field change PortInSingleton's list directly.
     */
    private List<PortInValidityEntity> portInValidityEntityList;
    /**
     * Null means no plan chosen, which checkFields rejects; populatePortInsEntity dereferences it,
     * so it must only run after checkFields passes.
     */
    private PostpaidPlan postpaidPlan;
    //local variable declaration
    PostpaidPortInSelectNumberAc activity;
    /**
     * Holder document data from the card reader intent or a validated OCR scan; stays null when no
     * scan happened, and then createPortInEntity does nothing.
     */
    private ScanResultItemEntity mScanResultItemEntity;
    /**
     * Holds the intent's "Type" extra, which is null when the extra is absent.
     */
    private String type = "";
    private final PortInEntity portInEntity = new PortInEntity();
    private final PurchaseSummaryEntity purchaseSummaryEntity = new PurchaseSummaryEntity();
    private boolean isForeigner = false;
    private RescanDialogBoxHelper dialogBoxHelper;
    /**
     * Set only by the rescan button. It makes validateSim show a duplicate dialog instead of
     * finishing, and stops populateValidDocument from chaining into another barcode scan.
     */
    private boolean isRescan = false;
    /**
     * Mirrors the mobile field through the text watcher and every programmatic setText on it.
     */
    private String tempMobileNo;
    /**
     * elapsedRealtime of the last accepted continue click, used for the one-second debounce.
     */
    private long mLastClickTime = 0;
    private final SimRegViewModel viewModel = new SimRegViewModel();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_port_in_numbered);
        ButterKnife.bind(this);
        SetAppToolbarTitle(getString(R.string.port_in));
        activity = this;
        // Registered before any scan starts, so OCR results from this screen reach the handlers
        // built by getCaptureCallback.
        OCRHelper.get().setupCapture(this, getCaptureCallback());
        viewModel.setActivity(activity);
        llPrepaidPurchase.setVisibility(View.GONE);
        // An eSIM has no physical card number, so the SIM row is hidden here; btnContinue and
        // checkFields skip their SIM checks on the same flag.
        rlSimNumber.setVisibility(!SimEsimTypeDialogBoxHelper.isEsim ? View.VISIBLE : View.GONE);
        etMobileNo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                tempMobileNo = charSequence.toString();
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        portInValidityEntityList = PortInSingleton.getInstance().portInList;
        dialogBoxHelper = new RescanDialogBoxHelper();
        dialogBoxHelper.setmActivity(this);
        dialogBoxHelper.setRegistrationType(RescanDialogBoxHelper.RegistrationType.BARCODE,false, false, null);

        // Read before the type branch so later edits replace the correct list slot.
        position = getIntent().getIntExtra("position", -1);
        isForeigner = PortInSingleton.getInstance().isForeigner();
        type = getIntent().getStringExtra("Type");
        // With the card reader the document data already arrives in "data", so only the SIM
        // registration count is fetched and the camera screen opened. Any other type starts OCR
        // capture for that document type.
        if (getIntent().getStringExtra("Type") != null) {
            if (type.equalsIgnoreCase("MyKadReader")) {
                portInEntity.setReaderSource(ScanResultItemEntity.readerSource.CARD_READER.toString());
                mScanResultItemEntity = (ScanResultItemEntity) getIntent().getSerializableExtra("data");
                getSimRegCount(mScanResultItemEntity);
                Intent intent = new Intent(this, MySurfaceView.class);
                intent.putExtra("Type", 1);
                intent.putExtra("Position", 1);
                dialogBoxHelper.setRegistrationType(RescanDialogBoxHelper.RegistrationType.BARCODE, false, false, null);
                startCameraActivityWithDelay(intent);
            } else {
                // The view model may override the singleton's foreigner flag from the document
                // type before the OCR scan is launched.
                isForeigner = viewModel.isForeigner(type, isForeigner);
                portInEntity.setReaderSource(ScanResultItemEntity.readerSource.OCR.toString());
                viewModel.startScanOcrActivity(type, getCaptureCallback());
            }
        }
        // Editing an existing entry fills the fields and its plan from it, then the plan list
        // loads with that plan selected.
        if (getIntent().getSerializableExtra("getEditSim") != null) {
            portInValidityEntity = (PortInValidityEntity) getIntent().getSerializableExtra("getEditSim");
            populateEditingDetails(portInValidityEntity);
        }
        // For a new entry postpaidPlan is still null here, so the plan list loads with nothing
        // selected.
        SimRegistrationHelper.callPostpaidSubscriptionAPI(activity, isForeigner, rvPostpaidPlan, postpaidPlan);

        // Marks the flow as a rescan before the dialog opens, so the resulting barcode goes
        // through the duplicate-dialog branch of validateSim.
        btnRescan.setOnClickListener(v -> {
            isRescan = true;
            dialogBoxHelper.show(getSupportFragmentManager(), "PortInDialog");
        });
    }

    /**
     * The SIM field receives only the last digits, the same form a user types and the form
     * populatePortInsEntity prefixes again on continue.
     */
    private void populateEditingDetails(PortInValidityEntity mEditItem) {
        etSimCard.setText(mEditItem.getLast8Digit());
        if (mEditItem.getMsisdnToPortIn() != null) {
            tempMobileNo = mEditItem.getMsisdnToPortIn();
            etMobileNo.setText(tempMobileNo);
        }
        // Only entries saved from this screen carry a plan (and the summary holding it).
        if (mEditItem.getSubscriptionId() != null)
            postpaidPlan = mEditItem.getPurchaseSummaryEntity().getmPostpaidSim().getmPostpaidPlanEntity();
    }

    /**
     * Each call builds a new callback. The validator is handed another one, so a capture it
     * relaunches is handled the same way.
     */
    private OCRHelper.CaptureCallback getCaptureCallback() {
        return new OCRHelper.CaptureCallback() {
            @Override
            public void onScanResult(DocVerResp docVerResp) {
                ScanResultItemEntity scanResultItemEntity = SimRegistrationHelper
                        .populateDocData(PostpaidPortInSelectNumberAc.this,
                        docVerResp.getData().getDetails(), docVerResp.getData().getType());

                // A document reaches populateValidDocument only after passing both the view
                // model's scan check and okDocValidation.
                if (viewModel.isValidMicroblinkScanResult(SimRegViewModel.ActivityType.PortIn, type,
                        scanResultItemEntity, null,
                        getCaptureCallback())
                ) {
                    SimRegistrationHelper.okDocValidation(activity, null,
                            scanResultItemEntity, scanResult -> populateValidDocument(scanResult)
                    );
                }
            }

            @Override
            public void onScanCancelled() {
                // Cancelling document capture closes the whole screen rather than returning to the
                // empty form.
                finish();
            }

            @Override
            public void onScanFailure(String error) {
                // The error text is used as a format string, with type filling its placeholder.
                // The confirm button relaunches capture, and the cancel button only dismisses.
                showCustomDialogBox(getString(R.string.okay), getString(R.string.retry),
                        getString(R.string.attention), String.format(error, type),
                        getDrawable(R.drawable.ic_warning), false, new CustomDialogBox.ClickListener() {
                            @Override
                            public void onConfirmClick(Dialog dialog) {
                                dialog.dismiss();
                                OCRHelper.get().launchCaptureCallback();
                            }
                            @Override
                            public void onCancelClick(Dialog dialog) {
                                dialog.dismiss();
                            }
                        }
                );
            }
        };
    }

    @Override
    public void onSelected(PostpaidPlan plan) {
        if (!String.valueOf(plan.getId()).equals(portInValidityEntity.getSubscriptionId())) {
            postpaidPlan = plan;
            portInValidityEntity.setSubscriptionId(Integer.toString(plan.getId()));
        } else {
            postpaidPlan = null;
            portInValidityEntity.setSubscriptionId(null);
        }
    }

    @OnClick(R.id.btnSubmitSimContinue)
    void btnContinue() {
        // Ignore repeated clicks within one second
        if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
            return;
        }
        mLastClickTime = SystemClock.elapsedRealtime();
        // A physical SIM with an empty SIM field launches a barcode scan instead of validating, so
        // the first continue can serve to fetch the SIM number.
        if (!SimEsimTypeDialogBoxHelper.isEsim && etSimCard.getText().toString().isEmpty()) {
            viewModel.startScanOcrActivity("Barcode", null);
        } else {
            if (checkFields()) {
                // An empty shared list means this is the holder's first number: the holder entity
                // is built from the scan and the flow moves on to PostpaidPortInAc. Otherwise this
                // screen was opened to add or edit a further number and returns to its caller.
                if (PortInSingleton.getInstance().portInList.isEmpty()) {
                    isForeigner = viewModel.isForeigner(type, isForeigner);
                    Intent intent = new Intent(this, PostpaidPortInAc.class);
                    // Type and foreigner flag go into the singleton so later screens and later
                    // numbers read the same holder settings.
                    PortInSingleton.getInstance().setType(type);
                    PortInSingleton.getInstance().setForeigner(isForeigner);
                    createPortInEntity();
                    populatePortInsEntity();
                    // The entry is added to the singleton's list, because this field points at
                    // that list.
                    portInValidityEntityList.add(portInValidityEntity);
                    portInEntity.setPortIns(portInValidityEntityList);
                    PortInSingleton.getInstance().setPortInEntity(portInEntity);
                    intent.putExtra("purchaseSummary", purchaseSummaryEntity);
                    intent.putExtra("entity", portInValidityEntity);
                    intent.putExtra("Type", type);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent();
                    // Later numbers take holder details from the entity saved in the singleton by
                    // the first pass, not from a scan.
                    populatePortInEntityFromView();
                    populatePortInsEntity();
                    checkPortInList(portInValidityEntity);
                    portInEntity.setPortIns(portInValidityEntityList);
                    PortInSingleton.getInstance().setPortInEntity(portInEntity);
                    setResult(RESULT_OK, intent);
                }
                // Both branches close this screen once fields pass; a failed check leaves it open
                // with a dialog.
                finish();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // mContext is reset here in case the activity was recreated while another screen was in
        // front.
        mContext = this;
        if (requestCode == 100) {
            // Request code 100 closes this screen only when that screen reports RESULT_OK.
            if (resultCode == RESULT_OK) {
                finish();
            }
        }
        if (resultCode == RESULT_CANCELED) {
            // Cancelling the camera capture also closes this screen.
            if (requestCode == CAPTURE_REQUEST_CODE){
                finish();
            }
        }
        if (resultCode == ListViewAc.LIST_RESULT_CODE) {
            String fullSimNumber = getResources().getString(R.string.simreg_text_first_8_digit) + mReferenceSimNumber;
            // Only type 1 (country) is stored; the country is normalized to the KEY.MALAYSIA
            // constant when it matches ignoring case.
            switch (data.getExtras().getInt("Type")) {
                case 1:
                    String country = data.getStringExtra("SelectedItem");
                    if (country.equalsIgnoreCase(KEY.MALAYSIA)) {
                        portInEntity.setCountry(KEY.MALAYSIA);
                    } else {
                        portInEntity.setCountry(country);
                    }
                    break;
                case 2:
                    data.getStringExtra("SelectedItem");
                    break;
                case 3:
                    data.getStringExtra("SelectedItem");
                    break;
            }
        }

        if (requestCode == BARCODE_REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    // Keeps the raw scanned value; checkPortInList later compares list entries
                    // against it.
                    mReferenceSimNumber = data.getStringExtra("SCAN_RESULT");
                    validateSim(mReferenceSimNumber);
                }
            }
        } else if (resultCode == RESULT_OK && requestCode == CAPTURE_REQUEST_CODE) {
            // A captured image becomes the entity's first image, then a barcode scan follows to
            // fetch the SIM.
            if (data != null && data.hasExtra("ImageBuffer")) {
                byte[] imgResult = data.getExtras().getByteArray("ImageBuffer");
                String base64Img = viewModel.populatePreviewImageAndGetBase64(
                        imgResult, SimRegViewModel.ActivityType.PortIn
                );
                portInEntity.setImageOne(base64Img);
                viewModel.startScanOcrActivity("Barcode", null);
            }

        } else if (data != null) {
            Intent accountIntent = new Intent(this, AccountAc.class);
            accountIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            switch (requestCode) {
                // A number picked on another screen fills the mobile field and locks the SIM field
                // against edits.
                case KEY.MOBILE_NUMBER_REQUESTCODE:
                    String number = data.getStringExtra("mobileNo");
                    etMobileNo.setText(number);
                    tempMobileNo = number;
                    etSimCard.setEnabled(false);
                    break;
            }
        }

    }

    /**
     * Checks run in order: mobile format, then that both mobile and (physical) SIM are present,
     * then plan. Each failure shows its own dialog and returns false, so only the first problem is
     * reported. Example: a malformed mobile with an empty SIM field shows only the invalid-mobile
     * dialog.
     */
    private boolean checkFields() {
        boolean mobileNoValidation = true;
        boolean simCardValidation = true;
        boolean isPlanSelected = true;
        // An empty mobile is only flagged here, so it shares one dialog with an empty SIM field.
        if (FileUtils.isEmpty(etMobileNo, this)) {
            mobileNoValidation = false;
        } else if (!Common.validateMobileNumber(etMobileNo, this)) {
            openCustomDialog(null, getString(R.string.warning),
                    getResources().getString(R.string.toast_mobile_number_invalid),
                    getDrawable(R.drawable.ic_warning)
            );
            return false;
        }

        // SIM card number is required for a physical SIM
        if (!SimEsimTypeDialogBoxHelper.isEsim && FileUtils.isEmpty(etSimCard, this)) {
            simCardValidation = false;
        }
        if (!mobileNoValidation || !simCardValidation) {
            openCustomDialog(null, getString(R.string.warning),
                    getResources().getString(R.string.port_in_invalid_number),
                    getDrawable(R.drawable.ic_warning)
            );
            return false;
        }
        if (postpaidPlan == null) {
            isPlanSelected = false;
        }
        if (!isPlanSelected) {
            openCustomDialog(null, getString(R.string.attention),
                    getResources().getString(R.string.postpaid_select_plan),
                    getDrawable(R.drawable.ic_warning)
            );
            return false;
        }
        if (!mobileNoValidation || !simCardValidation || !isPlanSelected) {
            return false;
        } else {
            return true;
        }
    }

    public void getSimRegCount(ScanResultItemEntity mItem) {
        // Stores the holder's registration count in the singleton once the API answers; it runs
        // for both the card reader and OCR paths.
        SimRegistrationHelper.getSimRegCountAPI(activity, false, true, mItem, res -> {
            PortInSingleton.getInstance().setSimRegCount(res.getSimRegCount());
        });
    }

    /**
     * Copies the holder details saved by the first number's pass; only the mobile number is taken
     * from this screen's field.
     */
    private void populatePortInEntityFromView() {
        PortInEntity savedPortInEntity = PortInSingleton.getInstance().getPortInEntity();
        portInEntity.setReaderSource(savedPortInEntity.getReaderSource());
        portInEntity.setPostcode(savedPortInEntity.getPostcode());
        portInEntity.setState(savedPortInEntity.getState());
        portInEntity.setFullName(savedPortInEntity.getFullName());
        portInEntity.setFirstName(savedPortInEntity.getFirstName());
        portInEntity.setLastName(savedPortInEntity.getLastName());
        // Country is filled from the saved nationality, not from a saved country.
        portInEntity.setCountry(savedPortInEntity.getNationality());
        portInEntity.setAddress(savedPortInEntity.getAddress());
        portInEntity.setCity(savedPortInEntity.getCity());
        portInEntity.setManual(false);
        portInEntity.setIsForeigner(savedPortInEntity.getIsForeigner());
        portInEntity.setEMAIL(savedPortInEntity.getEMAIL());
        portInEntity.setDOB(savedPortInEntity.getDOB());
        portInEntity.setGender(savedPortInEntity.getGender());
        portInEntity.setMobileNo(etMobileNo.getText().toString());
        portInEntity.setNationality(savedPortInEntity.getNationality());
        // A saved passport marks a foreigner; otherwise the NRIC and MyTentera values are copied
        // instead.
        if (savedPortInEntity.getPassport() != null) {
            portInEntity.setPassport(savedPortInEntity.getPassport());
        } else {
            portInEntity.setNIRC(savedPortInEntity.getNIRC());
            portInEntity.setMyTentera(savedPortInEntity.getMyTentera());
        }
    }

    /**
     * Requires postpaidPlan to be non-null, which checkFields guarantees before any caller reaches
     * this.
     */
    private void populatePortInsEntity() {
        String last8digit = etSimCard.getText().toString();
        // The SIM field is empty for an eSIM, so any earlier SIM values on an edited entry are
        // kept.
        if (!isNullOrEmpty(last8digit)) {
            // Stores the full number as the fixed prefix string plus the entered digits, alongside
            // the bare digits.
            portInValidityEntity.setSimNumber(getResources().getString(R.string.simreg_text_first_8_digit) + last8digit);
            portInValidityEntity.setLast8Digit(last8digit);
        }
        portInValidityEntity.setMsisdnToPortIn(etMobileNo.getText().toString());
        portInValidityEntity.setEsim(SimEsimTypeDialogBoxHelper.isEsim);
        portInValidityEntity.setPurchaseSummaryEntity(purchaseSummaryEntity);
        // Every postpaid port-in is a principal line. The summary screen reads the plan through
        // mPostpaidSim, as it does for postpaid SIM registration.
        portInValidityEntity.setMainLine(true);
        // Wraps the plan in a PostpaidSimRegEntity, which is the field the summary screen reads,
        // as the comment above explains.
        PostpaidSimRegEntity planHolder = new PostpaidSimRegEntity();
        planHolder.setmPostpaidPlanEntity(postpaidPlan);
        purchaseSummaryEntity.setmPostpaidSim(planHolder);
        // addSummaryItem appends, so each pass through this method adds one plan line to the
        // summary.
        PurchaseSummaryEntity.SummaryItem item = new PurchaseSummaryEntity.SummaryItem();
        item.setId(Integer.toString(postpaidPlan.getId()));
        item.setAmount(postpaidPlan.getPrice());
        item.setDescription(postpaidPlan.getDescription());
        item.setTitle(postpaidPlan.getTitle());
        purchaseSummaryEntity.setDescription(postpaidPlan.getTitle());
        purchaseSummaryEntity.addSummaryItem(item);
    }


    /**
     * Builds the holder entity from scanned data only; with no scan result every field is left as
     * it was.
     */
    private void createPortInEntity() {
        if (mScanResultItemEntity == null) {
            return;
        }
        portInEntity.setPostcode(mScanResultItemEntity.getPoscode());
        // The state is looked up from the scanned postcode rather than read from the document.
        portInEntity.setState(getState(mScanResultItemEntity.getPoscode()));
        portInEntity.setFullName(mScanResultItemEntity.getFullName());
        portInEntity.setFirstName(mScanResultItemEntity.getFirstName());
        portInEntity.setLastName(mScanResultItemEntity.getLastName());
        portInEntity.setAddress(mScanResultItemEntity.getAddress());
        portInEntity.setCity(mScanResultItemEntity.getCity());
        portInEntity.setManual(false);
        portInEntity.setIsForeigner(isForeigner);
        portInEntity.setMobileNo(etMobileNo.getText().toString());
        portInEntity.setLast8Digit(etSimCard.getText().toString());

        // Citizens get an NRIC and Malaysia as nationality and country, plus the MyTentera id for
        // a MyTentera document; foreigners get their scanned nationality and passport.
        if (!isForeigner) {
            if (type.equalsIgnoreCase("MyTentera")) {
                portInEntity.setNIRC(mScanResultItemEntity.getNric());
                portInEntity.setMyTentera(mScanResultItemEntity.getMyTenteraId())
                        .setNationality(KEY.MALAYSIA).setCountry(KEY.MALAYSIA);
            } else {
                portInEntity.setNIRC(mScanResultItemEntity.getNric())
                        .setNationality(KEY.MALAYSIA)
                        .setCountry(KEY.MALAYSIA);
            }
        } else {
            portInEntity.setNationality(mScanResultItemEntity.getNationality())
                    .setPassport(mScanResultItemEntity.getPassportNumber());
        }
        //populate gender
        if (mScanResultItemEntity.getGender() != null) {
            portInEntity.setGender(Common.getGenderFromScanResult(mScanResultItemEntity.getGender()));
        } else {
            portInEntity.setGender(Common.getGenderFromNRIC(mScanResultItemEntity.getNric()));
        }
        //populate dob
        if (!Common.isNullOrEmpty(mScanResultItemEntity.getDob())) {
            portInEntity.setDOB(mScanResultItemEntity.getDob());
        } else {
            portInEntity.setDOB(Common.getDOBFromNRIC(mScanResultItemEntity.getNric(), true));
        }
    }

    /**
     * Adds one summary line from a subscription item and keeps that item on the summary, mirroring
     * how populatePortInsEntity adds a plan line.
     */
    public void setSubscriptionSummary(SubscriptionItem item) {
        PurchaseSummaryEntity.SummaryItem summaryItem = new PurchaseSummaryEntity.SummaryItem();
        summaryItem.setId(Integer.toString(item.getId()));
        summaryItem.setAmount(item.getSubscriptionPrice());
        summaryItem.setDescription(item.getSubscriptionAmountDescription());
        summaryItem.setTitle(item.getName());
        purchaseSummaryEntity.setDescription(item.getName());
        purchaseSummaryEntity.addSummaryItem(summaryItem);
        purchaseSummaryEntity.setmSubscription(item);
    }


    /**
     * With a scanned reference SIM, an entry with the same last digits is replaced: in place at
     * position when editing, or removed and re-added at the end when adding. With no match, or
     * with no reference SIM, the entry is set at position when editing or appended otherwise.
     * Example: adding (position -1) SIM "12345678" when the list holds it at index 0 moves the new
     * entry to the end.
     */
    private void checkPortInList(PortInValidityEntity portInValidityEntity) {
        if (portInValidityEntity == null) {
            return;
        }
        if (!isNullOrEmpty(mReferenceSimNumber)){
            boolean notInList = true;
            for (PortInValidityEntity entry : portInValidityEntityList) {
                if (entry.getLast8Digit().equals(mReferenceSimNumber)) {
                    notInList = false;
                    if (position != -1) {
                        portInValidityEntityList.set(position, portInValidityEntity);
                    } else {
                        // The removal inside the for-each is followed at once by break, so the
                        // iterator never advances over the changed list.
                        portInValidityEntityList.remove(entry);
                        portInValidityEntityList.add(portInValidityEntity);
                    }
                    break;
                }
            }
            if (notInList) {
                if (position != -1) {
                    portInValidityEntityList.set(position, portInValidityEntity);
                } else {
                    portInValidityEntityList.add(portInValidityEntity);
                }
            }
        }else {
            if (position != -1) {
                portInValidityEntityList.set(position, portInValidityEntity);
            } else {
                portInValidityEntityList.add(portInValidityEntity);
            }
        }
    }


    private void validateSim(String number) {
        if (!isNullOrEmpty(number)) {
            // Only the last digits are compared and kept; the rest of the scanned code is dropped.
            String last8digit = Common.extract8DigitSIM(number);
            // A SIM already queued for this holder is rejected. During a rescan a dialog is shown;
            // otherwise the caller is told through MOBILE_NUMBER_REGISTERED and this screen
            // closes.
            if (!PortInSingleton.getInstance().portInList.isEmpty()) {
                for (int i = 0; i < PortInSingleton.getInstance().portInList.size(); i++) {
                    if (PortInSingleton.getInstance().portInList.get(i).getLast8Digit().equals(last8digit)) {
                        if (isRescan) {
                            viewModel.showDuplicatedPortInSimNumberDialog();
                        } else {
                            setResult(KEY.MOBILE_NUMBER_REGISTERED);
                            finish();
                        }
                        return;
                    }
                }
            }
            String fullSimNumber = getResources().getString(R.string.simreg_text_first_8_digit) + last8digit;
            // The prefix plus the extracted digits must be exactly 18 numeric characters, so an
            // extract that is too short, too long or non-numeric fails.
            if (fullSimNumber.length() == 18 && Common.isValidNumeric(fullSimNumber)) {
                // Only the bare digits are stored here; populatePortInsEntity overwrites SimNumber
                // with the prefixed form on continue.
                portInValidityEntity.setSimNumber(last8digit);
                etSimCard.setText(last8digit);
            } else {
                // Confirming the failure dialog starts a new barcode scan; cancelling does
                // nothing.
                showDialogboxWithListener(getString(R.string.failed), getString(R.string.invalid_sim),
                        getResources().getDrawable(R.drawable.ic_failed), false, new CustomDialogBox.ClickListener() {
                    @Override
                    public void onConfirmClick(Dialog dialog) {
                        viewModel.startScanOcrActivity("Barcode", null);
                        dialog.dismiss();
                    }
                    @Override
                    public void onCancelClick(Dialog dialog) {

                    }
                });
            }
        } else{
            viewModel.showInvalidSimNumberDialog();
        }
    }

    /**
     * Runs after a document passes validation. It stores the scan, sets the preview image and
     * fetches the registration count.
     */
    private void populateValidDocument(ScanResultItemEntity validEntry) {
        mScanResultItemEntity = validEntry;
        byte[] imgResult = Common.populateScanImage(mScanResultItemEntity);
        String base64Img = viewModel.populatePreviewImageAndGetBase64(
                imgResult, SimRegViewModel.ActivityType.PortIn
        );
        portInEntity.setImageOne(base64Img);
        getSimRegCount(validEntry);

        // On a first scan the barcode scan of the SIM follows directly; a rescan stops here.
        if (!isRescan) {
            viewModel.startScanOcrActivity("Barcode", null);
        }
    }
}
