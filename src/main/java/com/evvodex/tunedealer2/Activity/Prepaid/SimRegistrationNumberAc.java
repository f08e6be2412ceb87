/*
 * Collects the SIM serial and a mobile number or web order id for one registration entry, after
 * the customer's identity document has been scanned. On a fresh start, onCreate starts an OCR scan
 * or a card-reader path; the scan result flows through populateValidDocument to the barcode
 * scanner. The barcode comes back in onActivityResult and goes through validateSim to setMobileNo.
 * setMobileNo asks the server about the serial, fills the fields and flags, and then setupView
 * loads tariff plans. Continue runs checkFields, then either starts SimRegistrationAc with the
 * first entry or merges this entry into SimRegistrationSingleton's shared list and returns
 * RESULT_OK. The static isNumberedSim flag and SimEsimTypeDialogBoxHelper.isEsim change most of
 * these steps.
 */
package com.evvodex.tunedealer2.Activity.Prepaid;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evvodex.tunedealer2.Activity.Account.AccountAc;
import com.evvodex.tunedealer2.Activity.ListViewAc;
import com.evvodex.tunedealer2.Activity.MobileNumberAc;
import com.evvodex.tunedealer2.Constant.KEY;
import com.evvodex.tunedealer2.DialogBox.CustomDialogBox;
import com.evvodex.tunedealer2.DialogBox.RescanDialogBoxHelper;
import com.evvodex.tunedealer2.DialogBox.SimEsimTypeDialogBoxHelper;
import com.evvodex.tunedealer2.Extension.BaseActivity;
import com.evvodex.tunedealer2.Helper.OCR.OCRHelper;
import com.evvodex.tunedealer2.Helper.SimRegistration.SimRegViewModel;
import com.evvodex.tunedealer2.Helper.SimRegistration.SimRegistrationHelper;
import com.evvodex.tunedealer2.Helper.customSpinnerAdapter;
import com.evvodex.tunedealer2.Model.DocVerResp;
import com.evvodex.tunedealer2.Model.MobileNumberResp;
import com.evvodex.tunedealer2.Model.ProjectSingleton.SimRegistrationSingleton;
import com.evvodex.tunedealer2.Model.PurchaseSummaryEntity;
import com.evvodex.tunedealer2.Model.ScanResultItemEntity;
import com.evvodex.tunedealer2.Model.ServicesEntity.SIMRegistrationEntity;
import com.evvodex.tunedealer2.Model.ServicesEntity.SubscriptionItem;
import com.evvodex.tunedealer2.Model.ServicesEntity.TopUpEntity;
import com.evvodex.tunedealer2.Model.TariffPlan;
import com.evvodex.tunedealer2.R;
import com.evvodex.tunedealer2.Utils.Common;
import com.evvodex.tunedealer2.Utils.FileUtils;
import com.evvodex.tunedealer2.Utils.MySurfaceView;
import com.evvodex.tunedealer2.WebServices.GeneralAPI;

import java.util.ArrayList;
import java.util.List;

public class SimRegistrationNumberAc extends BaseActivity {
    /**
     * Static, so its value carries over between instances of this screen and is read in onCreate
     * before any server lookup. setMobileNo sets it true when the server reports a number for the
     * serial, and false when a numbered flow gets no number back.
     */
    public static boolean isNumberedSim = false;
    /**
     * Self-reference set in onCreate, used as the context for helpers and inside callbacks.
     */
    private SimRegistrationNumberAc activity;
    /**
     * The entry being built. In edit mode it is replaced by the "getEditSim" extra. Continue
     * either appends it to the shared list or uses it to replace the entry being edited.
     */
    private SIMRegistrationEntity mSim;
    /**
     * Filled only by the MobileNumberAc result. While it stays null, the SIM-card watcher starts a
     * server lookup whenever the typed serial reaches 18 characters.
     */
    private String mobileNo;
    /**
     * List index from the "position" extra, -1 when absent. checkmSimList overwrites that slot
     * instead of appending.
     */
    private int position;

    @BindView(R.id.radioButton1)
    RadioButton radioMobile;
    @BindView(R.id.radioButton2)
    RadioButton radioOrder;
    @BindView(R.id.tvType)
    TextView tvType;
    @BindView(R.id.etMobileNo)
    EditText etMobileNo;
    @BindView(R.id.etSimCard)
    EditText etSimCard;
    @BindView(R.id.rlSimNumber)
    RelativeLayout rlSimNumber;
    @BindView(R.id.tvTariffPlan)
    TextView tvTariffPlan;
    @BindView(R.id.spnTariffPlan)
    Spinner spnTariffPlan;
    @BindView(R.id.llTariffPlan)
    LinearLayout llTariffPlan;
    @BindView(R.id.cvTariffPlan)
    CardView cvTariffPlan;
    @BindView(R.id.llPostpaidPlans)
    LinearLayout llPostpaidPlans;
    @BindView(R.id.cvTopUp)
    CardView cvTopUp;
    @BindView(R.id.tvtopupamount)
    TextView tvtopupamount;
    @BindView(R.id.ivdeletetopup)
    ImageView ivdeletetopup;
    @BindView(R.id.tvsubscriptionamount)
    TextView tvsubscriptionamount;
    @BindView(R.id.ivdeletesubscription)
    ImageView ivdeletesubscription;
    @BindView(R.id.tvsubscription)
    TextView tvsubscription;
    @BindView(R.id.cvSubscription)
    CardView cvSubscription;
    @BindView(R.id.llPrepaidPurchase)
    LinearLayout llPrepaidPurchase;
    @BindView(R.id.btnRescan)
    Button btnRescan;
    @BindView(R.id.btnSubmitSimContinue)
    Button btnContinue;

    /**
     * Starts from the singleton and is recomputed by viewModel.isForeigner from the document type.
     * createSIMRegistrationEntity uses it to choose between NRIC and passport fields.
     */
    private boolean isForeigner = false;
    /**
     * Subscription currently chosen for this SIM, or null. Its value is captured by the
     * subscription click handlers and cleared by resetSubscription.
     */
    private SubscriptionItem mSubscriptionEntity = null;

    /**
     * tempMobileNo and tempOrderId hold what was typed under each radio mode, so switching radio
     * buttons restores the other value. editSim holds the last eight digits of the entry being
     * edited and is non-null only in edit mode.
     */
    private String tempMobileNo, editSim, tempOrderId;
    /**
     * Collects top-up and subscription summary lines. It is attached to mSim on Continue.
     */
    private PurchaseSummaryEntity purchaseSummaryEntity;
    private TopUpEntity.TopupValuesMosBean mTopUpEntity;
    /**
     * Taken from the singleton's simList in onCreate, so adding to it also changes the list the
     * other registration screens read.
     */
    private List<SIMRegistrationEntity> simRegistrationEntitiesList;
    /**
     * Checked after scans and lookups. When true, a cancelled scan keeps this screen open, a
     * duplicate serial returns MOBILE_NUMBER_REGISTERED, and a serial without a number clears the
     * mobile field. A barcode result sets it back to false.
     */
    private boolean isRescan = false;
    /**
     * Set when the order-id mode is used. Order mode is always tested together with
     * radioOrder.isChecked(), so this alone does not decide the mode.
     */
    private boolean ord = false;
    /**
     * Time of the last accepted Continue tap, used to ignore taps less than 1000 ms apart.
     */
    private long mLastClickTime = 0;
    /**
     * Rescan dialog, configured in onCreate for barcode registration.
     */
    private RescanDialogBoxHelper dialogBoxHelper;
    /**
     * Document type from the "Type" extra, for example "MyKad" or "MyKadReader". It stays null
     * when the extra is absent.
     */
    private String type;
    /**
     * Parsed document data. createSIMRegistrationEntity and setSubscriptionOnClick read it; it
     * stays null until a scan succeeds or the intent supplies it.
     */
    private ScanResultItemEntity mScanResultItemEntity;
    /**
     * Receives this activity and the top-up and subscription views in onCreate. It must be wired
     * before any of its open, remove or scan methods run.
     */
    private final SimRegViewModel viewModel = new SimRegViewModel();

    /**
     * Display strings for the tariff spinner. When there is more than one plan, index 0 holds the
     * placeholder text, so spinner position i maps to server plan i-1.
     */
    private List<String> tariffPlanList = new ArrayList<>();
    private customSpinnerAdapter spnTariffPlanAdapter;
    /**
     * The spinner reports its first selection on its own after setAdapter. This flag lets that
     * first call pass without clearing the top-up and subscription already shown, for example when
     * editing.
     */
    private boolean userSelectedTariff = false;

    private Runnable mCountDownRunnableForBarCode;
    private Runnable mCountDownRunnable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_sim_reg_numbered);
        ButterKnife.bind(this);
        SetAppToolbarTitle(getString(R.string.sim_registration));
        tvType.setText(getString(R.string.type));
        radioMobile.setText(getString(R.string.mobile_number));
        radioOrder.setText(getString(R.string.order_id));
        llPostpaidPlans.setVisibility(View.GONE);
        // For an eSIM the serial row is hidden. For a numbered eSIM the mode radios and the number
        // field are locked, because the number comes with the SIM.
        if (SimEsimTypeDialogBoxHelper.isEsim) {
            rlSimNumber.setVisibility(View.GONE);
            radioMobile.setEnabled(!isNumberedSim);
            radioOrder.setEnabled(!isNumberedSim);
            etMobileNo.setEnabled(!isNumberedSim);
            // Switches to mobile-number mode and pre-loads the "number" extra, unless the eSIM is
            // numbered.
            setESimNonNumberedMobile();
        } else {
            etMobileNo.setEnabled(true);
            rlSimNumber.setVisibility(View.VISIBLE);
        }
        // A fresh entry is created here, so edit mode further down must replace it after this
        // point.
        mSim = new SIMRegistrationEntity();
        activity = this;
        viewModel.setActivity(activity);
        viewModel.setTvTopUpAmt(tvtopupamount);
        viewModel.setIvDeleteTopUp(ivdeletetopup);
        viewModel.setTvSubscriptionAmt(tvsubscriptionamount);
        viewModel.setIvDeleteSubscription(ivdeletesubscription);
        // Barcode is the registration type for the rescan dialog from the start. The card-reader
        // path sets it again before opening the camera.
        dialogBoxHelper = new RescanDialogBoxHelper();
        dialogBoxHelper.setmActivity(activity);
        dialogBoxHelper.setRegistrationType(RescanDialogBoxHelper.RegistrationType.BARCODE, false, false, null);

        position = getIntent().getIntExtra("position", -1);
        isForeigner = SimRegistrationSingleton.getInstance().isForeigner();
        purchaseSummaryEntity = new PurchaseSummaryEntity();
        // This is the same list object as the singleton's, not a copy. Later adds are visible
        // through SimRegistrationSingleton.
        simRegistrationEntitiesList = SimRegistrationSingleton.getInstance().simList;
        // Three start routes by extra. With "ScanResult" the document is already parsed.
        // "MyKadReader" takes card-reader data from "data", loads the registration count and then
        // opens the barcode camera. Any other type starts an OCR document scan, whose result
        // reaches populateValidDocument.
        if (getIntent().getStringExtra("Type") != null) {
            type = getIntent().getStringExtra("Type");
            if (getIntent().getSerializableExtra("ScanResult") != null) {
                mScanResultItemEntity = (ScanResultItemEntity) getIntent().getSerializableExtra("ScanResult");
                // Both branches recompute the foreigner flag from the type before any entity is
                // built.
                isForeigner = viewModel.isForeigner(type, isForeigner);
            } else {
                isForeigner = viewModel.isForeigner(type, isForeigner);
                if (type.equalsIgnoreCase("MyKadReader")) {
                    mSim.setReaderSource(ScanResultItemEntity.readerSource.CARD_READER.toString());

                    mScanResultItemEntity = (ScanResultItemEntity) getIntent().getSerializableExtra("data");
                    // The camera opens only after the count call answers, and the count is stored
                    // in the singleton first. No camera opens if the callback is never called.
                    SimRegistrationHelper.getSimRegCountAPI(activity, false, false, mScanResultItemEntity , simCountEntity -> {
                        SimRegistrationSingleton.getInstance().setSimRegCount(simCountEntity.getSimRegCount());

                        /* Use barcode camera */
                        Intent mSurfaceIntent = new Intent(SimRegistrationNumberAc.this, MySurfaceView.class);
                        mSurfaceIntent.putExtra("Type", 1);
                        mSurfaceIntent.putExtra("Position", 1);
                        dialogBoxHelper.setRegistrationType(RescanDialogBoxHelper.RegistrationType.BARCODE, false, false, null);
                        startCameraActivityWithDelay(mSurfaceIntent);
                    });
                } else {
                    mSim.setReaderSource(ScanResultItemEntity.readerSource.OCR.toString());
                    // getCaptureCallback routes a successful scan through validation into
                    // populateValidDocument, which then starts the barcode scan.
                    viewModel.startScanOcrActivity(type, getCaptureCallback());
                }
            }
        }
        // Edit mode uses the saved entry as mSim and fills the form from it. This includes the
        // tariff lookup, which is why setupView is skipped further down.
        if (getIntent().getSerializableExtra("getEditSim") != null) {
            mSim = (SIMRegistrationEntity) getIntent().getSerializableExtra("getEditSim");
            populateEditingDetails(mSim);
        }


        // Stores the text under the active mode so radOrder and radMobile can restore it. From 35
        // characters an order id gets an error hint, but the text is still kept; Continue is
        // governed by checkFields.
        etMobileNo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (ord && radioOrder.isChecked()) {
                    if (s.length() < 35) {
                        tempOrderId = s.toString();
                    } else {
                        tempOrderId = s.toString();
                        etMobileNo.setError(getString(R.string.order35digitsmaximum));
                    }
                } else if (radioMobile.isChecked()) {
                    tempMobileNo = s.toString();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Manual serial entry: an 18-character serial starts the server lookup. setMobileNo then
        // writes back only the last eight digits, so the field drops to 8 characters and does not
        // trigger the lookup again.
        etSimCard.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (mobileNo == null) {
                    if (s.length() == 18) {
                        setMobileNo(s.toString());
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Outside edit mode, tariff plans and card visibility come from mSim's current flags.
        // setMobileNo runs setupView again once the server has replied.
        if (getIntent().getSerializableExtra("getEditSim") == null) {
            setupView();
        }
        // This listener replaces the one ButterKnife attached through reScanid during bind, so
        // taps use the "SimRegistrationDialog" tag.
        btnRescan.setOnClickListener(v -> dialogBoxHelper.show(getSupportFragmentManager(), "SimRegistrationDialog"));
        // The tariff plan is passed only when a real plan is chosen. A null plan or the
        // placeholder text is sent as null.
        cvTopUp.setOnClickListener(v ->
                viewModel.openTopUp(SimRegViewModel.ActivityType.SimRegistration, mSim.getTariffPlan() != null && !mSim.getTariffPlan().equalsIgnoreCase(getString(R.string.tariff_plan)) ? mSim.getTariffPlan() : null)
        );
        ivdeletetopup.setOnClickListener(v ->
                viewModel.removeAddTopUp(mSim, SimRegViewModel.ActivityType.SimRegistration, mTopUpEntity,
                        mSim.getTariffPlan() != null && !mSim.getTariffPlan().equalsIgnoreCase(getString(R.string.tariff_plan)) ? mSim.getTariffPlan() : null)
        );
        // Bound now with whatever IC number is known. populateValidDocument binds it again after a
        // scan supplies a new one.
        setSubscriptionOnClick();
    }

    /**
     * Builds the callback for OCR document capture. The home-page intent clears the task and is
     * handed to the validators, which may use it to leave the flow.
     */
    private OCRHelper.CaptureCallback getCaptureCallback() {
        Intent toHomePage = new Intent(activity, AccountAc.class);
        toHomePage.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        return new OCRHelper.CaptureCallback() {
            @Override
            public void onScanResult(DocVerResp results) {
                ScanResultItemEntity scanResultItemEntity = SimRegistrationHelper.populateDocData(SimRegistrationNumberAc.this,
                        results.getData().getDetails(), results.getData().getType());
                // The validator receives a fresh callback of the same kind, so a retried scan
                // keeps the same handling. Only a document that passes both checks reaches
                // populateValidDocument.
                if (viewModel.isValidMicroblinkScanResult(SimRegViewModel.ActivityType.SimRegistration, type,
                        scanResultItemEntity, toHomePage, getCaptureCallback())) {
                    SimRegistrationHelper.okDocValidation(activity, toHomePage, scanResultItemEntity, result -> {
                        populateValidDocument(result);
                    });
                }
            }

            @Override
            public void onScanCancelled() {
                // Cancelling the first scan leaves nothing to register, so the screen closes;
                // during a rescan it stays open.
                if (!isRescan) {
                    finish();
                }
            }

            @Override
            public void onScanFailure(String msg) {
                showCustomDialogBox(getString(R.string.okay), getString(R.string.retry), getString(R.string.attention),
                        String.format(msg, type), getDrawable(R.drawable.ic_warning), false, new CustomDialogBox.ClickListener() {
                            @Override
                            public void onConfirmClick(Dialog dialog) {
                                dialog.dismiss();
                                OCRHelper.get().launchCaptureCallback();
                            }

                            @Override
                            public void onCancelClick(Dialog dialog) {
                                dialog.dismiss();
                            }
                        });
            }
        };
    }

    /**
     * Fills the form from a saved entry. The type text is compared with the mobile_number string,
     * which is the same text getSimRegType stored, so the mode round-trips.
     */
    private void populateEditingDetails(SIMRegistrationEntity mSim) {
        editSim = mSim.getLast8Digit();
        etSimCard.setText(mSim.getLast8Digit());
        etMobileNo.setHint(mSim.getType());
        if (mSim.getType().equals(getString(R.string.mobile_number))) {
            // Makes the number field tap-only and opens the number picker on tap. For a numbered
            // SIM it also repeats the serial lookup, because editSim is already set above.
            checkEditMobileNo();
            radioMobile.toggle();
            tempMobileNo = mSim.getMobileNo();
            etMobileNo.setText(mSim.getMobileNo());
        } else {
            tempOrderId = mSim.getMobileNo();
            etMobileNo.setText(mSim.getMobileNo());
            radioOrder.toggle();
            // Marks order mode so the text watcher and checkFields treat the field as an order id.
            ord = true;
        }
        if (isNumberedSim && radioMobile.isChecked()) {
            setMobileNo(getResources().getString(R.string.simreg_text_first_8_digit) + etSimCard.getText());
        }
        // Pre-registered SIMs have no tariff choice. For others the plan list is fetched again,
        // and the saved plan is selected once it arrives.
        if(!mSim.isPreReg()) getTariffPlan();
        else llTariffPlan.setVisibility(View.GONE);

        // Card visibility follows the flags saved from the earlier server lookup instead of
        // querying again.
        if (mSim.isShowTopUp()) cvTopUp.setVisibility(View.VISIBLE);
        else cvTopUp.setVisibility(View.GONE);
        if (mSim.isShowSubscription()) cvSubscription.setVisibility(View.VISIBLE);
        else cvSubscription.setVisibility(View.GONE);
        if (mSim.isShowTopUp() || mSim.isShowSubscription())
            llPrepaidPurchase.setVisibility(View.VISIBLE);
        else llPrepaidPurchase.setVisibility(View.GONE);

        // A saved subscription or top-up comes back with its text and a delete icon, so a tap on
        // that icon removes it instead of adding another.
        if (mSim.getmSubscriptionEntity() != null) {
            ivdeletesubscription.setImageResource(R.drawable.ic_delete_cross);
            mSubscriptionEntity = mSim.getmSubscriptionEntity();
            tvsubscriptionamount.setVisibility(View.VISIBLE);
            tvsubscriptionamount.setText(mSim.getmSubscriptionEntity().getName());
        }
        if ((mSim.getmTopUpEntity() != null)) {
            ivdeletetopup.setImageResource(R.drawable.ic_delete_cross);
            mTopUpEntity = mSim.getmTopUpEntity();
            tvtopupamount.setVisibility(View.VISIBLE);
            tvtopupamount.setText(String.format(
                    getString(R.string.currency),
                    Common.displayCurrencyWithComma(String.valueOf(mSim.getmTopUpEntity().getAmount()))));
        }
    }

    /**
     * Puts the number field into picker mode: it can be tapped but not typed in. For a numbered
     * SIM in edit mode it first repeats the lookup from the saved last eight digits.
     */
    private void checkEditMobileNo() {
        if (editSim != null) {
            if (isNumberedSim) {
                setMobileNo(getResources().getString(R.string.simreg_text_first_8_digit) + etSimCard.getText());
            }
        }
        etMobileNo.setClickable(true);
        etMobileNo.setFocusable(false);
        etMobileNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Picking a number needs a connection, and a numbered SIM already has its number,
                // so both cases only show a dialog. The chosen number returns in onActivityResult
                // under MOBILE_NUMBER_REQUESTCODE.
                if (hasConnectivity()) {
                    if (!isNumberedSim) {
                        Intent intent = new Intent(activity, MobileNumberAc.class);
                        intent.putExtra("simReg", "simReg");
                        startActivityForResult(intent, KEY.MOBILE_NUMBER_REQUESTCODE);
                    } else {
                        openCustomDialog(null, getResources().getString(R.string.attention), getResources().getString(R.string.numbered_sim_cannot_select_number), getResources().getDrawable(R.drawable.ic_warning));
                    }
                } else {
                    openCustomDialog(null, getString(R.string.you_are_offline), getString(R.string.unable_select_mobile_number_offline), getResources().getDrawable(R.drawable.ic_offline));
                }
            }
        });
    }

    /**
     * Loads tariff plans and shows them in one of three ways. No plans: the section is hidden and
     * the plan cleared. One plan: it is shown as text and chosen automatically. Several plans: a
     * spinner with a placeholder first. A failed call shows a dialog whose confirm action closes
     * the screen.
     */
    private void getTariffPlan() {
        GeneralAPI.getTariffPlan(this, new GeneralAPI.getTariffPlansCallback() {
            @Override
            public void OnSuccessCallback(boolean isSuccess, List<TariffPlan> tariffPlanList) {
                if (isSuccess) {
                    // The callback parameter has the same name as the field, so the field is
                    // reached through SimRegistrationNumberAc.this and is rebuilt on each
                    // successful load.
                    SimRegistrationNumberAc.this.tariffPlanList = new ArrayList<>();
                    if (!tariffPlanList.isEmpty()) {
                        llTariffPlan.setVisibility(View.VISIBLE);
                        for (TariffPlan tariffPlan : tariffPlanList) {
                            SimRegistrationNumberAc.this.tariffPlanList.add(tariffPlan.getTariffPlan());
                        }
                        if (SimRegistrationNumberAc.this.tariffPlanList.size() > 1) {
                            cvTariffPlan.setVisibility(View.VISIBLE);
                            tvTariffPlan.setVisibility(View.GONE);
                            // Example: server plans [A, B] become spinner items [placeholder, A,
                            // B]. Choosing position 2 stores B and reads its flags from server
                            // index 1.
                            SimRegistrationNumberAc.this.tariffPlanList.add(0, getString(R.string.tariff_plan));
                            spnTariffPlanAdapter = new customSpinnerAdapter(SimRegistrationNumberAc.this, R.layout.custom_spinner_item_grey, SimRegistrationNumberAc.this.tariffPlanList, true);
                            spnTariffPlan.setAdapter(spnTariffPlanAdapter);
                            // Used when editing sim in registration page.
                            if (mSim.getTariffPlan() != null) {
                                // Restores an edited entry's plan. indexOf gives -1 when the saved
                                // plan is no longer listed.
                                spnTariffPlan.setSelection(SimRegistrationNumberAc.this.tariffPlanList.indexOf(mSim.getTariffPlan()));
                            }
                            spnTariffPlan.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                    // The placeholder means no plan, and checkValidTariffPlan then
                                    // rejects Continue.
                                    if (position == 0) {
                                        mSim.setTariffPlan(null);
                                    } else {
                                        mSim.setTariffPlan(SimRegistrationNumberAc.this.tariffPlanList.get(position));
                                    }
                                    spnTariffPlanAdapter.setSelection(position);

                                    // After the first automatic call, every change of plan clears
                                    // the chosen subscription and top-up, because they may not fit
                                    // the new plan.
                                    if (userSelectedTariff) {
                                        resetSubscription();
                                        resetTopup();
                                    }
                                    userSelectedTariff = true;
                                    // The placeholder leaves the card visibility as it was; a real
                                    // plan applies that plan's top-up and subscription flags.
                                    if (position != 0) {
                                        updateTopUpAndSubscriptionView(tariffPlanList.get(position - 1).isShowTopupValues(),
                                                tariffPlanList.get(position - 1).isShowSubscriptionPlans());
                                    }
                                }

                                @Override
                                public void onNothingSelected(AdapterView<?> parent) {
                                }
                            });
                        } else {
                            // With a single plan there is no choice, so mSim gets it at once and
                            // its flags decide which purchase cards appear.
                            cvTariffPlan.setVisibility(View.GONE);
                            tvTariffPlan.setVisibility(View.VISIBLE);
                            tvTariffPlan.setText(tariffPlanList.get(0).getTariffPlan());
                            mSim.setTariffPlan(SimRegistrationNumberAc.this.tariffPlanList.get(0));
                            updateTopUpAndSubscriptionView(tariffPlanList.get(0).isShowTopupValues(),
                                    tariffPlanList.get(0).isShowSubscriptionPlans());
                        }
                    } else {
                        llTariffPlan.setVisibility(View.GONE);
                        mSim.setTariffPlan(null);
                    }
                } else {
                    showCustomDialogBox(getString(R.string.okay), getString(R.string.dismiss), getString(R.string.warning), "No available tariff plans",
                    getDrawable(R.drawable.ic_warning), false, new CustomDialogBox.ClickListener() {
                        @Override
                        public void onConfirmClick(Dialog dialog) {
                            dialog.dismiss();
                            finish();
                        }

                        @Override
                        public void onCancelClick(Dialog dialog) {
                            dialog.dismiss();
                        }
                    });
                }
            }
        });
    }

    /**
     * Clears the chosen subscription from both the view and mSim and shows the add icon again, so
     * the next tap adds instead of removing.
     */
    private void resetSubscription(){
        tvsubscriptionamount.setText(null);
        tvsubscriptionamount.setVisibility(View.GONE);
        ivdeletesubscription.setImageResource(R.drawable.ic_add);
        mSim.setSubscriptionid(null);
        mSubscriptionEntity = null;
        mSim.setmSubscriptionEntity(null);
    }

    /**
     * Does the same for the top-up: clears the text, the id and the entity, and shows the add
     * icon.
     */
    private void resetTopup(){
        tvtopupamount.setText(null);
        tvtopupamount.setVisibility(View.GONE);
        ivdeletetopup.setImageResource(R.drawable.ic_add);
        mSim.setTopupId(null);
        mTopUpEntity = null;
        mSim.setmTopUpEntity(null);
    }

    /**
     * A pre-registered SIM always passes. Otherwise, if plans were loaded and a plan is set, it
     * passes unless the plan is the placeholder text. With no plan set, it passes only when no
     * plans exist. Example: two plans loaded and the placeholder chosen gives a null plan, so the
     * check fails and shows the warning.
     */
    private boolean checkValidTariffPlan(){
        boolean isValid = true;
        if(!mSim.isPreReg()){
            if(!tariffPlanList.isEmpty() && mSim.getTariffPlan() != null){
                isValid = !mSim.getTariffPlan().equalsIgnoreCase(getString(R.string.tariff_plan));
            }else isValid = tariffPlanList.isEmpty();
        }
        if(!isValid){
            openCustomDialog(null, getString(R.string.warning), getString(R.string.select_one_tariff_plan), getResources().getDrawable(R.drawable.ic_warning));
        }
        return isValid;
    }

    /**
     * Shows a toast naming the scan and sets the foreigner flag for the document types that decide
     * it. "Barcode" opens the barcode scanner; other types start a document capture whose success
     * path is the same as getCaptureCallback's. For an eSIM a barcode request returns before any
     * toast.
     */
    private void startScanOcrActivity(final String type) {
        String title = "";
        switch (type) {
            case "MyKad":
                title = getString(R.string.scan_nric);
                break;
            case "IKad":
                title = getString(R.string.scan_ikad);
                isForeigner = true;
                break;
            case "MyTentera":
                title = getString(R.string.scan_mytentera);
                break;
            case "Passport":
                title = getString(R.string.scan_passport);
                isForeigner = true;
                break;
            case "IMM13":
                title = getString(R.string.scan_imm13);
                isForeigner = true;
                break;
            case "MyPR":
                title = getString(R.string.scan_mypr);
                isForeigner = false;
                break;
            case "Barcode":
                if (SimEsimTypeDialogBoxHelper.isEsim) {
                    return;
                } else {
                    title = getString(R.string.scan_sim_card_barcode);
                }
                break;
        }
        // A type outside the switch leaves the title empty, so an empty toast is shown before the
        // capture starts.
        Toast.makeText(getApplicationContext(), title, Toast.LENGTH_LONG).show();
        if (type.equalsIgnoreCase("Barcode")) {
            OCRHelper.get().barcodeScan(SimRegistrationNumberAc.this);
        } else {
            OCRHelper.get().captureScan(SimRegistrationNumberAc.this, new OCRHelper.CaptureCallback() {
                @Override
                public void onScanResult(DocVerResp results) {
                    // The home intent is built for each result and passed to the validators.
                    Intent toHomePage = new Intent(activity, AccountAc.class);
                    toHomePage.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    ScanResultItemEntity scanResultItemEntity = SimRegistrationHelper.populateDocData(SimRegistrationNumberAc.this,
                            results.getData().getDetails(), results.getData().getType());
                    if (viewModel.isValidMicroblinkScanResult(SimRegViewModel.ActivityType.SimRegistration, type,
                            scanResultItemEntity, toHomePage, getCaptureCallback())) {
                        SimRegistrationHelper.okDocValidation(activity, toHomePage, scanResultItemEntity, result -> {
                            populateValidDocument(result);
                        });
                    }
                }

                @Override
                public void onScanCancelled() {
                    if (!isRescan) finish();
                }

                @Override
                public void onScanFailure(String msg) {
                    showCustomDialogBox(getString(R.string.okay), getString(R.string.retry), getString(R.string.attention),
                            String.format(msg, type), getDrawable(R.drawable.ic_warning), false, new CustomDialogBox.ClickListener() {
                                @Override
                                public void onConfirmClick(Dialog dialog) {
                                    dialog.dismiss();
                                    OCRHelper.get().launchCaptureCallback();
                                }

                                @Override
                                public void onCancelClick(Dialog dialog) {
                                    dialog.dismiss();
                                }
                            });
                }
            });
        }
    }

    /**
     * Order-id mode: the field becomes directly editable, with capital letters, and the picker
     * click is removed. The order id typed earlier comes back, or the field is emptied.
     */
    @OnClick(R.id.radioButton2)
    void radOrder() {
        etMobileNo.setHint(getResources().getString(R.string.order_id));
        etMobileNo.setClickable(false);
        etMobileNo.setFocusableInTouchMode(true);
        etMobileNo.setOnClickListener(null);
        etMobileNo.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
        ord = true;
        if (tempOrderId != null) {
            etMobileNo.setText(tempOrderId);
        } else {
            etMobileNo.setText("");
        }
    }

    /**
     * Mobile mode: restores the number typed earlier. In edit mode with an order id, it is
     * restored only when the two values differ. Then the field goes back to picker mode.
     */
    @OnClick(R.id.radioButton1)
    void radMobile() {
        etMobileNo.setHint(getResources().getString(R.string.mobile_number));
        if (editSim != null && tempOrderId != null) {
            if (!tempOrderId.equals(tempMobileNo)) {
                if (tempMobileNo != null) {
                    etMobileNo.setText(tempMobileNo);
                }
            }
        } else {
            if (tempMobileNo != null) {
                etMobileNo.setText(tempMobileNo);
            }
        }
        checkEditMobileNo();
    }

    /**
     * Continue: taps within 1000 ms of the last accepted one are ignored. A physical SIM also
     * needs a serial. Both SIM kinds then share the same steps: if the shared list is empty, this
     * entry starts the list and opens SimRegistrationAc; otherwise it copies the holder's details
     * from the first entry and merges into the list.
     */
    @OnClick(R.id.btnSubmitSimContinue)
    void btnContinue() {
        if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
            return;
        }
        mLastClickTime = SystemClock.elapsedRealtime();
        if(!SimEsimTypeDialogBoxHelper.isEsim){
            if (etSimCard.getText().toString().isEmpty()) {
                showDialogboxWithListener(getString(R.string.warning), getString(R.string.invalid_sim), getResources().getDrawable(R.drawable.ic_failed),
                        false, new CustomDialogBox.ClickListener() {
                            @Override
                            public void onConfirmClick(Dialog dialog) {
                                dialog.dismiss();
                            }

                            @Override
                            public void onCancelClick(Dialog dialog) {

                            }
                        });
            } else if (checkFields()) {
                // The summary is attached before the entity is built. The builders then add the
                // top-up and subscription lines to this same object.
                mSim.setPurchaseSummaryEntity(purchaseSummaryEntity);
                // An empty list means this is the first SIM, so the document type and foreigner
                // flag are stored in the singleton for the screens that follow.
                if (SimRegistrationSingleton.getInstance().simList.isEmpty()) {
                    isForeigner = viewModel.isForeigner(type, isForeigner);
                    Intent intent2 = new Intent(activity, SimRegistrationAc.class);
                    SimRegistrationSingleton.getInstance().setType(type);
                    SimRegistrationSingleton.getInstance().setForeigner(isForeigner);
                    createSIMRegistrationEntity();
                    // Adds to the list taken from the singleton in onCreate, then assigns that
                    // list back to the singleton.
                    simRegistrationEntitiesList.add(mSim);
                    SimRegistrationSingleton.getInstance().simList=simRegistrationEntitiesList;
                    startActivity(intent2);
                } else {
                    Intent intent = new Intent();
                    // Later SIMs copy the holder's details from list entry 0. This branch runs
                    // only when the list is not empty, so that entry exists.
                    passSimEntity();
                    checkmSimList(mSim);
                    setResult(RESULT_OK, intent);
                }

                // Closes the screen in both branches; a failed check returns earlier and keeps it
                // open.
                finish();
            }
        }else{
            if (checkFields()) {
                mSim.setPurchaseSummaryEntity(purchaseSummaryEntity);
                if (SimRegistrationSingleton.getInstance().simList.isEmpty()) {
                    isForeigner = viewModel.isForeigner(type, isForeigner);
                    Intent intent2 = new Intent(activity, SimRegistrationAc.class);
                    SimRegistrationSingleton.getInstance().setType(type);
                    SimRegistrationSingleton.getInstance().setForeigner(isForeigner);
                    createSIMRegistrationEntity();
                    simRegistrationEntitiesList.add(mSim);
                    SimRegistrationSingleton.getInstance().simList=simRegistrationEntitiesList;
                    startActivity(intent2);
                } else {
                    Intent intent = new Intent();
                    passSimEntity();
                    checkmSimList(mSim);
                    setResult(RESULT_OK, intent);
                }

                finish();
            }
        }

        }

    /**
     * Attached by ButterKnife; onCreate later sets its own listener on the same button.
     */
    @OnClick(R.id.btnRescan)
    void reScanid() {
        dialogBoxHelper.show(getSupportFragmentManager(), "SimReplacementDialog");
    }

    /**
     * Handles results in order: closing cases, the barcode result, list picks, document capture,
     * top-up, subscription and the picked mobile number. The capture branch returns early, so
     * nothing after it runs for that result.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mContext = this;
        if (requestCode == 100 && resultCode == RESULT_OK) {
            finish();
        }
        if (resultCode == RESULT_CANCELED && requestCode == CAPTURE_REQUEST_CODE) {
            finish();
        }
        // A scanned barcode ends any rescan and is checked by validateSim, which starts the server
        // lookup.
        if (requestCode == BARCODE_REQUEST_CODE) { // Barcode scan result
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    isRescan = false;
                    String barcodeString = data.getStringExtra("SCAN_RESULT");
                    validateSim(barcodeString);
                }
            }
        } else {
            // Country pick, type 1. A value that matches KEY.MALAYSIA ignoring case is stored as
            // the constant itself. State and city picks are read but not stored.
            if (resultCode == ListViewAc.LIST_RESULT_CODE) {
                Bundle extras = data.getExtras();
                int fieldType = extras.getInt("Type");
                switch (fieldType) {
                    case 1:
                        String selectedCountry = data.getStringExtra("SelectedItem");
                        if (selectedCountry.equalsIgnoreCase(KEY.MALAYSIA)) {
                            selectedCountry = KEY.MALAYSIA;
                            mSim.setCountry(selectedCountry);
                        }  else {
                            mSim.setCountry(selectedCountry);
                        }
                        break;
                    case 2:
                        String selectedState = data.getStringExtra("SelectedItem");
                        break;
                    case 3:
                        String selectedCity = data.getStringExtra("SelectedItem");
                        break;
                }
            }
            if (resultCode == RESULT_OK) {
                if (requestCode == CAPTURE_REQUEST_CODE) {
                    // The captured image is stored as Base64 in imageOne, and the barcode scan
                    // starts next.
                    if ((data != null) && (data.hasExtra("ImageBuffer"))) {
                        byte[] imgBuffer = data.getExtras().getByteArray("ImageBuffer");
                        String dataImageBase64 = viewModel.populatePreviewImageAndGetBase64(imgBuffer, SimRegViewModel.ActivityType.SimRegistration);
                        mSim.setImageOne(dataImageBase64);
                        viewModel.startScanOcrActivity("Barcode", null);
                    }
                    return;
                }
            }
            // The top-up screen returns the chosen value. Its id and entity go into mSim, and the
            // delete icon means the next tap removes it.
            if (resultCode == KEY.TOP_UP_SUCCESS_CODE) {
                tvtopupamount.setVisibility(View.VISIBLE);
                mTopUpEntity = (TopUpEntity.TopupValuesMosBean) data.getSerializableExtra("topup");
                tvtopupamount.setText(String.format(getString(R.string.currency), Common.displayCurrencyWithComma(String.valueOf(mTopUpEntity.getAmount()))));
                mSim.setTopupId(mTopUpEntity.getId());
                mSim.setmTopUpEntity(mTopUpEntity);
                ivdeletetopup.setImageResource(R.drawable.ic_delete_cross);
            }
            // The subscription id is kept as text in mSim, and the entity is kept both here and in
            // mSim for the summary.
            if (resultCode == KEY.SUBSCRIPTION_SUCCESS_CODE) {
                tvsubscriptionamount.setVisibility(View.VISIBLE);
                mSubscriptionEntity = (SubscriptionItem) data.getSerializableExtra("subscription");
                tvsubscriptionamount.setText(mSubscriptionEntity.getName());
                mSim.setSubscriptionid(Integer.toString(mSubscriptionEntity.getId()));
                mSim.setmSubscriptionEntity(mSubscriptionEntity);
                ivdeletesubscription.setImageResource(R.drawable.ic_delete_cross);
            }
            if (data != null) {
                // Once a number has been picked, the serial field is locked. The non-null mobileNo
                // also stops the serial watcher from starting another lookup.
                if (requestCode == KEY.MOBILE_NUMBER_REQUESTCODE) {
                    mobileNo = data.getStringExtra("mobileNo");
                    etMobileNo.setText(mobileNo);
                    tempMobileNo = mobileNo;
                    etSimCard.setEnabled(false);
                }
            }
        }
    }

    /**
     * Order mode: the only test is a length of at most 35. Mobile mode: a non-numbered SIM needs a
     * number, as judged by FileUtils.isEmpty; a numbered SIM always passes because its number
     * comes from the server. The tariff check runs last and shows its own dialog.
     */
    private boolean checkFields() {
        boolean isFieldsCorrect = false;
        boolean isOrd = ord && radioOrder.isChecked();

        if (isOrd) {
            isFieldsCorrect = etMobileNo.getText().toString().length() <= 35;
        } else {
            if (!isNumberedSim) {
                isFieldsCorrect = !FileUtils.isEmpty(etMobileNo, this);
            } else {
                isFieldsCorrect = true;
            }
        }

        if (!isFieldsCorrect) {
            if (isOrd) {
                openGenericDialog(CustomDialogBox.Tag.WARNING, getResources().getString(R.string.orderIDrequired), null, false);
                return false;
            } else {
                openCustomDialog(null, getString(R.string.warning), getResources().getString(R.string.mobile_number_description),
                        getDrawable(R.drawable.ic_warning));
                return false;
            }
        }

        if(!checkValidTariffPlan()){
            return false;
        }
        return true;
    }

    /**
     * Builds a later SIM from list entry 0, so all SIMs share the holder's identity. The country
     * comes from that entry's nationality. Only this screen's number, serial and mode replace the
     * holder's fields.
     */
    private void passSimEntity() {
        SIMRegistrationEntity simItem = SimRegistrationSingleton.getInstance().simList.get(0);

        mSim.setReaderSource(simItem.getReaderSource());
        mSim.setPostcode(simItem.getPostcode());
        mSim.setState(simItem.getState());
        mSim.setImageOne(simItem.getImageOne());
        mSim.setFullName(simItem.getFullName());
        mSim.setFirstName(simItem.getFirstName());
        mSim.setLastName(simItem.getLastName());
        mSim.setCountry(simItem.getNationality());
        mSim.setAddress(simItem.getAddress());
        mSim.setCity(simItem.getCity());
        mSim.setManual(false);
        mSim.setIsForeigner(simItem.getIsForeigner());
        mSim.setIDType(simItem.getIDType());
        mSim.setEMAIL(simItem.getEMAIL());
        // The same fixed alternate number is set in createSIMRegistrationEntity.
        mSim.setAlternatePhoneNumber("0312345678");
        mSim.setType(getSimRegType());
        mSim.setDOB(simItem.getDOB());
        mSim.setGender(simItem.getGender());
        mSim.setNationality(simItem.getNationality());
        mSim.setMobileNo(etMobileNo.getText().toString());
        mSim.setLast8Digit(etSimCard.getText().toString());
        // Passport holders carry only the passport. Others take NRIC and MyTentera from the first
        // entry.
        if (simItem.getPassport() != null) {
            mSim.setPassport(simItem.getPassport());
        } else {
            mSim.setNIRC(simItem.getNIRC());
            mSim.setMyTentera(simItem.getMyTentera());
        }
        setBlockedNumberToSimEntity();
        setTopUpSubscriptionEntity();
    }

    /**
     * Adds a summary line only for a top-up or subscription that is actually chosen. Each call
     * adds lines, and Continue calls it once before the screen finishes.
     */
    private void setTopUpSubscriptionEntity() {
        if (mSim.getmTopUpEntity() != null) {
            setTopUpSummary(mSim.getmTopUpEntity());
        }
        if (mSim.getmSubscriptionEntity() != null) {
            setSubscriptionSummary(mSim.getmSubscriptionEntity());
        }
    }

    /**
     * Mobile mode: the typed number is reserved as the blocked number, except for a numbered SIM
     * or an empty field, which give null. Order mode: the field is stored as the web order id.
     */
    private void setBlockedNumberToSimEntity() {
        if (radioMobile.isChecked()) {
            if (isNumberedSim || etMobileNo.getText().toString().isEmpty()) {
                mSim.setBlockedNumber(null);
            } else {
                mSim.setBlockedNumber(etMobileNo.getText().toString());
            }
        } else {
            mSim.setWebOrderId(etMobileNo.getText().toString());
        }
    }

    /**
     * Builds the first SIM's holder details from the scanned document. Without a scan result it
     * returns at once and mSim keeps only what was set earlier.
     */
    private void createSIMRegistrationEntity() {
        if (mScanResultItemEntity == null) {
            return;
        }
        mSim.setPostcode(mScanResultItemEntity.getPoscode());
        // The state is looked up from the postcode.
        mSim.setState(getState(mScanResultItemEntity.getPoscode()));
        mSim.setFullName(mScanResultItemEntity.getFullName());
        mSim.setFirstName(mScanResultItemEntity.getFirstName());
        mSim.setLastName(mScanResultItemEntity.getLastName());
        mSim.setAddress(mScanResultItemEntity.getAddress());
        mSim.setCity(mScanResultItemEntity.getCity());
        mSim.setManual(false);
        mSim.setIsForeigner(isForeigner);
        mSim.setAlternatePhoneNumber("0312345678");
        mSim.setType(getSimRegType());
        mSim.setMobileNo(etMobileNo.getText().toString());
        mSim.setLast8Digit(etSimCard.getText().toString());
        // Local holders get NRIC and Malaysia as both nationality and country, and MyTentera
        // documents also carry the MyTentera id. Foreigners get the scanned nationality and
        // passport number through the chained setter.
        if (!isForeigner) {
            mSim.setNIRC(mScanResultItemEntity.getNric());
            mSim.setNationality(KEY.MALAYSIA);
            mSim.setCountry(KEY.MALAYSIA);
            if (type.equalsIgnoreCase("MyTentera")) {
                mSim.setMyTentera(mScanResultItemEntity.getMyTenteraId());
            }
        } else {
            mSim.setNationality(mScanResultItemEntity.getNationality()).setPassport(mScanResultItemEntity.getPassportNumber());
        }
        // Gender and date of birth come from the scan when present and otherwise from the NRIC.
        if (mScanResultItemEntity.getGender() != null) {
            mSim.setGender(Common.getGenderFromScanResult(mScanResultItemEntity.getGender()));
        } else {
            mSim.setGender(Common.getGenderFromNRIC(mScanResultItemEntity.getNric()));
        }
        if (!Common.isNullOrEmpty(mScanResultItemEntity.getDob())) {
            mSim.setDOB(mScanResultItemEntity.getDob());
        } else {
            mSim.setDOB(Common.getDOBFromNRIC(mScanResultItemEntity.getNric(), true));
        }
        setBlockedNumberToSimEntity();
        setTopUpSubscriptionEntity();
    }

    /**
     * Gives the mode text stored as the entry type, which populateEditingDetails compares on edit.
     */
    private String getSimRegType() {
        return radioMobile.isChecked() ? getString(R.string.mobile_number) : getString(R.string.order_id);
    }

    /**
     * Looks up a full serial on the server. Nothing happens offline or for a numbered eSIM. A
     * dealer check runs first, then the number lookup. The last eight digits are kept, the number
     * field is filled by SIM kind, the pre-registration and purchase flags are stored, and
     * setupView refreshes tariffs and cards.
     */
    public void setMobileNo(String simNumber) {
        if(SimEsimTypeDialogBoxHelper.isEsim && isNumberedSim){
            return;
        }

        if (hasConnectivity()) {
            GeneralAPI.getCheckSimNoDealerID(simNumber, this, new GeneralAPI.checkSimNoDealerIDCallback() {
                @Override
                public void OnSuccessCallBack(boolean isSuccess, String errorMsg) {
                    if (isSuccess) {
                        GeneralAPI.getMobileNumberAPI(simNumber, SimRegistrationNumberAc.this, new GeneralAPI.MobileNUmberCallback() {
                            @Override
                            public void successCallBack(MobileNumberResp response) {
                                // Callers pass 18-character serials, so this keeps characters 10
                                // to 17. For example, "…12345678" gives "12345678".
                                String last8Digit = simNumber.substring(simNumber.length() - 8);
                                mSim.setLast8Digit(last8Digit);
                                etSimCard.setText(last8Digit);
                                if (isNumberedSim) {
                                    // The server number is shown with a leading 0. The literal
                                    // text "null" is treated the same as no number.
                                    if (response.getSimNumber() != null && !response.getSimNumber().equalsIgnoreCase("null")) {
                                        etMobileNo.setText(String.format(
                                                "0%s", response.getSimNumber()));
                                        tempMobileNo = String.format(
                                                "0%s", response.getSimNumber());
                                    } else {
                                        // A SIM expected to be numbered that comes back without a
                                        // number becomes non-numbered. It then uses the "number"
                                        // extra, or stays blank during a rescan.
                                        isNumberedSim = false;
                                        String selectedNumber = getIntent().getStringExtra("number");
                                        if (isRescan) {
                                            etMobileNo.setText("");
                                            tempMobileNo = null;
                                        } else {
                                            etMobileNo.setText(selectedNumber);
                                            tempMobileNo = selectedNumber;
                                        }
                                    }
                                } else {
                                    // A SIM treated as non-numbered that the server reports with a
                                    // number becomes numbered. A warning appears only when the
                                    // intent had a different number chosen.
                                    if (response.getSimNumber() != null && !response.getSimNumber().equalsIgnoreCase("null")) {
                                        if (getIntent().getSerializableExtra("number") != null) {
                                            openCustomDialog(null, getResources().getString(R.string.attention), String.format(getString(R.string.non_numbered_sim_error),
                                                    getIntent().getStringExtra("number"), response.getSimNumber()),
                                                    getResources().getDrawable(R.drawable.ic_warning));
                                        }
                                        etMobileNo.setText(String.format(
                                                "0%s", response.getSimNumber()));
                                        tempMobileNo = String.format("0%s", response.getSimNumber());
                                        isNumberedSim = true; // this sim is a numbered sim
                                    } else {
                                        String selectedNumber = getIntent().getStringExtra("number");
                                        if (isRescan) {
                                            etMobileNo.setText("");
                                            tempMobileNo = null;
                                        } else {
                                            etMobileNo.setText(selectedNumber);
                                            tempMobileNo = selectedNumber;
                                        }
                                    }
                                }
                                // These flags decide in setupView whether tariffs load and which
                                // purchase cards appear.
                                mSim.setPreReg(response.getPreReg());
                                mSim.setShowTopUp(response.getShowTopupValues());
                                mSim.setShowSubscription(response.getShowSubscriptionPlans());
                                setupView();

                            }

                            @Override
                            public void failCallBack(String errorMsg) {
                                // If the number lookup fails, confirming restarts the barcode
                                // scan. If the dealer check fails, confirming closes the screen.
                                showDialogboxWithListener(getString(R.string.failed), errorMsg,
                                        getResources().getDrawable(R.drawable.ic_failed), false,
                                        new CustomDialogBox.ClickListener() {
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
                        });
                    } else {
                        showDialogboxWithListener(getString(R.string.failed), errorMsg,
                                getResources().getDrawable(R.drawable.ic_failed), false,
                                new CustomDialogBox.ClickListener() {
                                    @Override
                                    public void onConfirmClick(Dialog dialog) {
                                        dialog.dismiss();
                                        finish();
                                    }

                                    @Override
                                    public void onCancelClick(Dialog dialog) {

                                    }
                                });
                    }
                }
            });
        }
    }

    /**
     * Pre-registered SIMs hide the tariff section and clear the plan. Others fetch plans. The card
     * visibility from mSim's flags is applied at once, and a plan choice may change it again.
     */
    public void setupView(){
        if(!mSim.isPreReg()){
            getTariffPlan();
        }else {
            llTariffPlan.setVisibility(View.GONE);
            mSim.setTariffPlan(null);
        }
        updateTopUpAndSubscriptionView(mSim.isShowTopUp(), mSim.isShowSubscription());
    }

    /**
     * Only a non-numbered eSIM loads the "number" extra into the mobile mode and switches to it.
     */
    public void setESimNonNumberedMobile() {
        if (!isNumberedSim) {
            String selectedNumber = getIntent().getStringExtra("number");
            if (selectedNumber != null) {
                tempMobileNo = selectedNumber;
            }
            radMobile();
        }
    }

    /**
     * Adds the subscription as a summary line with its id, price, description and name, and makes
     * its name the summary description.
     */
    public void setSubscriptionSummary(SubscriptionItem resultItem) {
        PurchaseSummaryEntity.SummaryItem item = new PurchaseSummaryEntity.SummaryItem();
        item.setId(Integer.toString(resultItem.getId()));
        item.setAmount(resultItem.getSubscriptionPrice());
        item.setDescription(resultItem.getSubscriptionAmountDescription());
        item.setTitle(resultItem.getName());
        purchaseSummaryEntity.setDescription(resultItem.getName());
        purchaseSummaryEntity.addSummaryItem(item);
        purchaseSummaryEntity.setmSubscription(resultItem);
    }

    /**
     * Adds the top-up as a summary line with its id, amount and a fixed title.
     */
    public void setTopUpSummary(TopUpEntity.TopupValuesMosBean resultItem) {
        PurchaseSummaryEntity.SummaryItem item = new PurchaseSummaryEntity.SummaryItem();
        item.setId(resultItem.getId());
        item.setAmount(resultItem.getAmount());
        item.setTitle(getString(R.string.top_up));
        purchaseSummaryEntity.addSummaryItem(item);
    }

    /**
     * Merges the entry into the shared list. A valid position always overwrites that slot. Without
     * a position, an edited entry whose last eight digits are found is removed and the new one is
     * appended at the end; otherwise the new one is simply appended. Example: editing "12345678"
     * at position 2 replaces index 2.
     */
    private void checkmSimList(SIMRegistrationEntity simEntity) {
        if (simEntity != null) {
            if (!isNullOrEmpty(editSim)) {
                boolean notInList = true;
                for (SIMRegistrationEntity sim : simRegistrationEntitiesList) {
                    if (sim.getLast8Digit().equals(editSim)) {
                        notInList=false;
                        if (position != -1) {
                            simRegistrationEntitiesList.set(position, simEntity);
                        } else {
                            simRegistrationEntitiesList.remove(sim);
                            simRegistrationEntitiesList.add(simEntity);
                        }
                        break;
                    }
                }
                if(notInList){
                    if (position != -1) {
                        simRegistrationEntitiesList.set(position, simEntity);
                    } else {
                        simRegistrationEntitiesList.add(simEntity);
                    }
                }
            } else {
                if (position != -1) {
                    simRegistrationEntitiesList.set(position, simEntity);
                } else {
                    simRegistrationEntitiesList.add(simEntity);
                }
            }
        }
    }

    /**
     * Accepts digits with an optional decimal part; for example "123.45" passes and "12a" does
     * not. The eight digits extracted from it must not match any listed SIM. Prefix plus those
     * digits must be 18 characters before the lookup runs; otherwise a dialog offers a rescan.
     */
    private void validateSim(String serial) {
        if (!isNullOrEmpty(serial) && serial.matches("\\d+(?:\\.\\d+)?")) {
            String mSim8Digit = Common.extract8DigitSIM(serial);
            if (!SimRegistrationSingleton.getInstance().simList.isEmpty()) {
                for (int i = 0; i < SimRegistrationSingleton.getInstance().simList.size(); i++) {
                    if (SimRegistrationSingleton.getInstance().simList.get(i).getLast8Digit().equals(mSim8Digit)) {
                        // A duplicate during a first scan shows a dialog. During a rescan it
                        // closes the screen with MOBILE_NUMBER_REGISTERED.
                        if (!isRescan) {
                            viewModel.showDuplicatedSimNumberDialog();

                        } else {
                            setResult(KEY.MOBILE_NUMBER_REGISTERED);
                            finish();
                        }
                        return;
                    }
                }
            }
            String fullSimNumber = getResources().getString(R.string.simreg_text_first_8_digit) + mSim8Digit;
            if (fullSimNumber.length() == 18) {
                setMobileNo(fullSimNumber);
                // Switches to mobile mode after starting the lookup, restoring any number typed
                // earlier.
                radMobile();
            } else {
                showDialogboxWithListener(getString(R.string.warning), getString(R.string.invalid_sim_no),
                        getResources().getDrawable(R.drawable.ic_warning), false,
                        new CustomDialogBox.ClickListener() {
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
        } else {
            viewModel.showInvalidSimNumberDialog();
        }
    }

    /**
     * Keeps the validated document, stores its image as Base64 and rebinds the subscription
     * handlers so they get this document's NRIC. Then it fetches the registration count and,
     * unless rescanning, opens the barcode scan.
     */
    private void populateValidDocument(ScanResultItemEntity scanResultItemEntity) {
        mScanResultItemEntity = scanResultItemEntity;
        byte[] imageBuffer = Common.populateScanImage(mScanResultItemEntity);
        String dataImageBase64 = viewModel.populatePreviewImageAndGetBase64(imageBuffer, SimRegViewModel.ActivityType.SimRegistration);
        mSim.setImageOne(dataImageBase64);
        setSubscriptionOnClick();
        SimRegistrationHelper.getSimRegCountAPI(activity, false, false, mScanResultItemEntity, simCountEntity -> {
            SimRegistrationSingleton.getInstance().setSimRegCount(simCountEntity.getSimRegCount());
            if (!isRescan) {
                viewModel.startScanOcrActivity("Barcode", null);
            }
        });
    }

    /**
     * Hiding a card also clears its choice, so a hidden top-up or subscription is never submitted.
     * The purchase section shows whenever at least one card is visible.
     */
    public void updateTopUpAndSubscriptionView(boolean topUp, boolean subscription){
        if (topUp) cvTopUp.setVisibility(View.VISIBLE);
        else {
            cvTopUp.setVisibility(View.GONE);
            resetTopup();
        }
        if (subscription) cvSubscription.setVisibility(View.VISIBLE);
        else{
            cvSubscription.setVisibility(View.GONE);
            resetSubscription();
        }
        if (topUp || subscription) { llPrepaidPurchase.setVisibility(View.VISIBLE); }
        else llPrepaidPurchase.setVisibility(View.GONE);
    }

    /**
     * The IC number comes from the scan for MyKad types, and from the edited entry for other types
     * in edit mode. It is fixed when the listeners are bound, while the tariff plan is read at
     * each tap.
     */
    private void setSubscriptionOnClick(){
        String icNumber = null;
        if(type != null && (type.equalsIgnoreCase("MyKad") || type.equalsIgnoreCase("MyKadReader"))){
            if(mScanResultItemEntity != null && mScanResultItemEntity.getNric() != null)
                icNumber = mScanResultItemEntity.getNric();
        }else{
            if(getIntent().getSerializableExtra("getEditSim") != null){
                if(mSim != null && mSim.getNIRC() != null)
                    icNumber = mSim.getNIRC();
            }
        }

        String finalIcNumber = icNumber;
        ivdeletesubscription.setOnClickListener(v ->
                viewModel.removeAddSubscription(this.mSim, SimRegViewModel.ActivityType.SimRegistration, isForeigner, mSubscriptionEntity,
                        mSim.getTariffPlan() != null && !mSim.getTariffPlan().equalsIgnoreCase(getString(R.string.tariff_plan)) ? mSim.getTariffPlan() : null,
                        finalIcNumber)
        );
        cvSubscription.setOnClickListener(v ->
                viewModel.openSubscription(SimRegViewModel.ActivityType.SimRegistration, isForeigner, mSim.getTariffPlan() != null
                        && !mSim.getTariffPlan().equalsIgnoreCase(getString(R.string.tariff_plan)) ? mSim.getTariffPlan() : null,
                        finalIcNumber)
        );
    }

}
