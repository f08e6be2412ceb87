/*
 * Collects one port-in entry for a prepaid SIM. First an ID document is read, either from
 * card-reader data passed in the intent or from an OCR scan. Then a scanned or typed 18-character
 * SIM number is validated, and a dealer check plus a mobile-number lookup decide whether tariff
 * plans, top-up and subscription apply. Customer details go into portInEntity and per-SIM data
 * into portInValidityEntity, and both are written into PortInSingleton, whose portInList this
 * activity edits in place. On Continue the first entry opens PortInAc; later entries and edits
 * return RESULT_OK to the caller instead. Camera, barcode, top-up, subscription and mobile-number
 * results all arrive through onActivityResult.
 */
package com.evvodex.tunedealer2.Activity.Prepaid;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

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
import com.evvodex.tunedealer2.Helper.customSpinnerAdapter;
import com.evvodex.tunedealer2.Model.DocVerResp;
import com.evvodex.tunedealer2.Model.MobileNumberResp;
import com.evvodex.tunedealer2.Model.ProjectSingleton.PortInSingleton;
import com.evvodex.tunedealer2.Model.PurchaseSummaryEntity;
import com.evvodex.tunedealer2.Model.ScanResultItemEntity;
import com.evvodex.tunedealer2.Model.ServicesEntity.PortInEntity;
import com.evvodex.tunedealer2.Model.ServicesEntity.PortInValidityEntity;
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

public class PortInNumberAc extends BaseActivity {
    /**
     * Self reference given to the view model, the dialog helper and the API helpers; it is set in
     * onCreate before any of them is used.
     */
    PortInNumberAc activity;

    @BindView(R.id.rlSimNumber)
    RelativeLayout rlSimNumber;

    @BindView(R.id.etSimCard)
    EditText etSimCard;
    @BindView(R.id.etMobileNo)
    EditText etMobileNo;

    @BindView(R.id.btnRescan)
    Button btnRescan;
    @BindView(R.id.btnSubmitSimContinue)
    Button btnContinue;

    @BindView(R.id.tvTariffPlan)
    TextView tvTariffPlan;
    @BindView(R.id.spnTariffPlan)
    Spinner spnTariffPlan;
    @BindView(R.id.cvTariffPlan)
    CardView cvTariffPlan;
    @BindView(R.id.tvsubscriptionamount)
    TextView tvsubscriptionamount;
    @BindView(R.id.ivdeletesubscription)
    ImageView ivdeletesubscription;
    @BindView(R.id.tvsubscription)
    TextView tvsubscription;
    @BindView(R.id.cvSubscription)
    CardView cvSubscription;
    @BindView(R.id.tvtopupamount)
    TextView tvtopupamount;
    @BindView(R.id.ivdeletetopup)
    ImageView ivdeletetopup;
    @BindView(R.id.cvTopUp)
    CardView cvTopUp;

    @BindView(R.id.llTariffPlan)
    LinearLayout llTariffPlan;
    @BindView(R.id.llPrepaidPurchase)
    LinearLayout llPrepaidPurchase;
    @BindView(R.id.llPostpaidPlans)
    LinearLayout llPostpaidPlans;

    /**
     * Dialog shown by the Rescan button.
     */
    private RescanDialogBoxHelper dialogBoxHelper;
    /**
     * Raw text of the last barcode scan. It is only set from a barcode result, and checkPortInList
     * compares it with each entry's last 8 digits to find the entry to replace.
     */
    private String mReferenceSimNumber;
    /**
     * ID document data, taken from the card-reader intent extra or from a successful OCR scan. It
     * stays null until one of these arrives, and createPortInEntity then copies nothing.
     */
    private ScanResultItemEntity mScanResultItemEntity;
    /**
     * Current subscription choice. It is mirrored into portInValidityEntity and cleared by
     * resetSubscription.
     */
    private SubscriptionItem mSubscriptionEntity;
    /**
     * Current top-up choice. It is mirrored into portInValidityEntity and cleared by resetTopup.
     */
    private TopUpEntity.TopupValuesMosBean mTopUpEntity;
    private final SimRegViewModel viewModel = new SimRegViewModel();
    /**
     * Per-SIM entry being built. In edit mode it is replaced by the entry passed in, and on
     * Continue it is placed into the shared list.
     */
    private PortInValidityEntity portInValidityEntity = new PortInValidityEntity();
    /**
     * Assigned the singleton's portInList object itself, not a copy. Every add, set and remove
     * here also changes the list that PortInSingleton holds.
     */
    private List<PortInValidityEntity> portInValidityEntityList;

    /**
     * Starts from the singleton value and is recomputed from the document type in onCreate and
     * again on Continue.
     */
    private boolean isForeigner = false;
    private String tempMobileNo, type;

    /**
     * Index of the edited entry in the shared list, or -1 when adding a new one. checkPortInList
     * overwrites the entry at this index.
     */
    private int position, mResultCode;

    /**
     * Customer-level data (name, ID, address, image), shared by all entries of one port-in order.
     */
    private PortInEntity portInEntity = new PortInEntity();

    //subs and topup summary
    private PurchaseSummaryEntity purchaseSummaryEntity = new PurchaseSummaryEntity();
    /**
     * Becomes true once a barcode result arrives. After that, cancelling OCR no longer closes the
     * screen, a valid document does not start another barcode scan, and a duplicate SIM returns
     * MOBILE_NUMBER_REGISTERED instead of showing a dialog.
     */
    private boolean isRescan=false;

    /**
     * Time of the last accepted Continue tap, used to ignore repeated taps.
     */
    private long mLastClickTime = 0;
    private customSpinnerAdapter spnTariffPlanAdapter;
    /**
     * Names shown for tariff plans, with a placeholder at index 0 when there is more than one
     * plan. It stays empty until a non-empty plan response arrives, and checkValidTariffPlan
     * treats an empty list as nothing to choose.
     */
    private List<String> tariffPlanList = new ArrayList<>();
    /**
     * False until the spinner's first selection callback, so only later selections clear the
     * chosen top-up and subscription.
     */
    private boolean userSelectedTariff = false;

    /**
     * Wires the views, then branches on the "Type" extra to start card-reader or OCR capture. In
     * edit mode it restores the passed-in entry; otherwise it shows the default add-on layout.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_port_in_numbered);
        ButterKnife.bind(this);
        SetAppToolbarTitle(getString(R.string.port_in));
        activity = this;

        // Gives the view model the same top-up and subscription labels and delete icons that this
        // activity updates.
        viewModel.setActivity(activity);
        viewModel.setTvTopUpAmt(tvtopupamount);
        viewModel.setIvDeleteTopUp(ivdeletetopup);
        viewModel.setTvSubscriptionAmt(tvsubscriptionamount);
        viewModel.setIvDeleteSubscription(ivdeletesubscription);

        //init
        llPostpaidPlans.setVisibility(View.GONE);
        // eSIM entries have no physical SIM number, so the row is hidden, and btnContinue and
        // checkFields skip the SIM checks.
        rlSimNumber.setVisibility(!SimEsimTypeDialogBoxHelper.isEsim?View.VISIBLE:View.GONE);

        etSimCard.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                tempMobileNo = s.toString();
                // A typed full SIM number (18 characters) is checked like a scanned one;
                // validateSim writes back just 8 digits, so it does not trigger this again.
                if (s.length() == 18) {
                    //call api
                    validateSim(s.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        portInValidityEntityList = PortInSingleton.getInstance().portInList;

        dialogBoxHelper = new RescanDialogBoxHelper();
        dialogBoxHelper.setmActivity(activity);

        dialogBoxHelper.setRegistrationType(RescanDialogBoxHelper.RegistrationType.BARCODE, false, false, null);

        isForeigner = PortInSingleton.getInstance().isForeigner();

        // Index of the entry being edited, or -1 when the extra is absent.
        position = getIntent().getIntExtra("position", -1);

        if (getIntent().getStringExtra("Type") != null) {
            type = getIntent().getStringExtra("Type");
            isForeigner = viewModel.isForeigner(type, isForeigner);
            // Card-reader path: the document data comes with the intent, so only the registration
            // count is fetched and the camera is opened for the image capture.
            if (type.equalsIgnoreCase("MyKadReader")) {
                portInEntity.setReaderSource(ScanResultItemEntity.readerSource.CARD_READER.toString());
                mScanResultItemEntity = (ScanResultItemEntity) getIntent().getSerializableExtra("data");
                portInEntity.setIDType("MYKAD");
                // Asynchronous call; the count later lands in PortInSingleton.
                getSimRegCount(mScanResultItemEntity);
                Intent intent = new Intent(activity, MySurfaceView.class);
                intent.putExtra("Type", 1);
                intent.putExtra("Position", 1);
                dialogBoxHelper.setRegistrationType(RescanDialogBoxHelper.RegistrationType.BARCODE, false, false, null);
                startCameraActivityWithDelay(intent);
            } else {
                // OCR path: MyTentera is sent as ARMY_ID, and any other type string is used as the
                // ID type unchanged.
                if (type.equalsIgnoreCase("MyTentera")) {
                    portInEntity.setIDType("ARMY_ID");
                } else {
                    portInEntity.setIDType(type);
                }
                portInEntity.setReaderSource(ScanResultItemEntity.readerSource.OCR.toString());
                // The callback from getCaptureCallback handles the result, cancel and failure of
                // this scan.
                viewModel.startScanOcrActivity(type, getCaptureCallback());
            }
        }

        // Edit mode: the stored entry fills the fields and keeps its earlier top-up, subscription
        // and tariff choice.
        if (getIntent().getSerializableExtra("getEditSim") != null) {
            portInValidityEntity = (PortInValidityEntity) getIntent().getSerializableExtra("getEditSim");
            populateEditingDetails(portInValidityEntity);
        }

        // eSIM entries have no SIM number to look up, so plans are loaded here in both new and
        // edit mode.
        if (SimEsimTypeDialogBoxHelper.isEsim) {
            getTariffPlan();
        }

        // For a new entry, setupView applies the entity's current flags; setMobileNo replaces them
        // after a SIM lookup and calls setupView again.
        if (getIntent().getSerializableExtra("getEditSim") == null) {
            setupView();
        }

        //rescan btn
        btnRescan.setOnClickListener(view -> dialogBoxHelper.show(getSupportFragmentManager(), "PortInDialog"));

        // A null or placeholder plan is passed as null, so the top-up screen is opened without a
        // plan filter.
        cvTopUp.setOnClickListener(v -> {
            viewModel.openTopUp(SimRegViewModel.ActivityType.PortIn,
                    portInValidityEntity.getTariffPlan() == null
                            || portInValidityEntity.getTariffPlan().equalsIgnoreCase(getString(R.string.tariff_plan))
                            ? null : portInValidityEntity.getTariffPlan());
        });

        // Passes the current top-up so the view model can remove it, or open a new choice when
        // there is none, with the same plan rule as the top-up card.
        ivdeletetopup.setOnClickListener(v -> {
            viewModel.removeAddTopUp(portInValidityEntity, SimRegViewModel.ActivityType.PortIn,
                    mTopUpEntity, portInValidityEntity.getTariffPlan() == null
                            || portInValidityEntity.getTariffPlan().equalsIgnoreCase(getString(R.string.tariff_plan))
                            ? null : portInValidityEntity.getTariffPlan());
        });

        // Also called from populateValidDocument, because the NRIC captured by the listeners is
        // only known after a scan.
        setSubscriptionOnClick();
    }

    /**
     * Builds the OCR callback. On a result, the document is converted to a ScanResultItemEntity
     * and checked by the view model, which also gets a new callback of this kind for any rescan.
     * If it is valid, okDocValidation passes the accepted entity on to populateValidDocument.
     */
    private OCRHelper.CaptureCallback getCaptureCallback(){
        return new OCRHelper.CaptureCallback() {
            @Override
            public void onScanResult(DocVerResp response) {
                Intent intent = new Intent(PortInNumberAc.this, AccountAc.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);

                ScanResultItemEntity entity = SimRegistrationHelper.populateDocData(PortInNumberAc.this, response.getData().getDetails(), response.getData().getType());
                if(viewModel.isValidMicroblinkScanResult(SimRegViewModel.ActivityType.PortIn, type, entity, intent, getCaptureCallback())){
                    SimRegistrationHelper.okDocValidation(activity, intent, entity, scanResult -> populateValidDocument(scanResult));
                }
            }

            @Override
            public void onScanCancelled() {
                // During a rescan the existing entry must survive a cancelled scan, so the screen
                // stays open.
                if (!isRescan) {
                    finish();
                }
            }

            @Override
            public void onScanFailure(String errorMessage) {
                // errorMessage is used as a format string with the document type as its argument.
                // Confirm relaunches the capture, and cancel just closes the dialog.
                showCustomDialogBox(getString(R.string.okay), getString(R.string.retry), getString(R.string.attention), String.format(errorMessage, type), getDrawable(R.drawable.ic_warning), false, new CustomDialogBox.ClickListener() {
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
     * Restores a saved entry. Unlike updateTopUpAndSubscriptionView, this does not reset the
     * hidden add-ons, so the saved top-up and subscription, with their delete icons and labels,
     * are kept for display.
     */
    private void populateEditingDetails(PortInValidityEntity entity) {
        etSimCard.setText(entity.getLast8Digit());
        if (entity.getMsisdnToPortIn() != null) {
            tempMobileNo = entity.getMsisdnToPortIn();
            etMobileNo.setText(tempMobileNo);
        }
        // Pre-registered SIMs get no tariff plan choice; all others reload the list so the saved
        // plan can be selected again.
        if (!entity.isPreReg()) {
            getTariffPlan();
        } else {
            llTariffPlan.setVisibility(View.GONE);
        }

        if (entity.isShowTopUp()) {
            cvTopUp.setVisibility(View.VISIBLE);
        } else {
            cvTopUp.setVisibility(View.GONE);
        }

        if (entity.isShowSubscription()) {
            cvSubscription.setVisibility(View.VISIBLE);
        } else {
            cvSubscription.setVisibility(View.GONE);
        }

        if (!entity.isShowTopUp() && !entity.isShowSubscription()) {
            llPrepaidPurchase.setVisibility(View.GONE);
        } else {
            llPrepaidPurchase.setVisibility(View.VISIBLE);
        }


        // The local field must also be set, so the delete icon removes this exact subscription.
        if (entity.getSubscriptionEntity() != null) {
            ivdeletesubscription.setImageResource(R.drawable.ic_delete_cross);
            mSubscriptionEntity = entity.getSubscriptionEntity();
            tvsubscriptionamount.setVisibility(View.VISIBLE);
            tvsubscriptionamount.setText(entity.getSubscriptionEntity().getName());
        }

        if (entity.getTopUpEntity() != null) {
            ivdeletetopup.setImageResource(R.drawable.ic_delete_cross);
            mTopUpEntity = entity.getTopUpEntity();
            tvtopupamount.setVisibility(View.VISIBLE);
            tvtopupamount.setText(String.format(getString(R.string.currency), Common.displayCurrencyWithComma(String.valueOf(entity.getTopUpEntity().getAmount()))));
        }
    }

    /**
     * Fetches plans asynchronously and builds the plan UI. One plan is fixed as a label, several
     * plans use a spinner with a placeholder, and no plans hide the section. A failed call shows a
     * dialog whose confirm closes the activity.
     */
    private void getTariffPlan() {
        GeneralAPI.getTariffPlan(this, new GeneralAPI.getTariffPlansCallback() {
            @Override
            public void OnSuccessCallback(boolean isSuccess, List<TariffPlan> tariffPlans) {
                if (isSuccess) {
                    if (!tariffPlans.isEmpty()) {

                        // A new list for each response, so repeated calls do not pile up names.
                        tariffPlanList = new ArrayList<>();

                        llTariffPlan.setVisibility(View.VISIBLE);

                        //Transform list and get title plan (show only)
                        for (TariffPlan tariffPlan : tariffPlans) {
                            tariffPlanList.add(tariffPlan.getTariffPlan());
                        }

                        // Example: two plans from the server give a spinner list of three names,
                        // with the placeholder first.
                        if (tariffPlanList.size() > 1) {

                            cvTariffPlan.setVisibility(View.VISIBLE);
                            tvTariffPlan.setVisibility(View.GONE);

                            //Add a placeholder to force customer to select option listener on spinner
                            tariffPlanList.add(0, getString(R.string.tariff_plan));

                            spnTariffPlanAdapter = new customSpinnerAdapter(PortInNumberAc.this,
                                    R.layout.custom_spinner_item_grey, tariffPlanList, true);

                            spnTariffPlan.setAdapter(spnTariffPlanAdapter);

                            // Re-selects a plan stored on the entry, as in edit mode, by its name.
                            if(portInValidityEntity.getTariffPlan() != null){
                                spnTariffPlan.setSelection(tariffPlanList.indexOf(portInValidityEntity.getTariffPlan()));
                            }

                            spnTariffPlan.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                                    // The placeholder means no plan, and checkValidTariffPlan then
                                    // blocks Continue.
                                    if(position == 0){
                                        portInValidityEntity.setTariffPlan(null);
                                    }else {
                                        portInValidityEntity.setTariffPlan(tariffPlanList.get(position));
                                    }

                                    spnTariffPlanAdapter.setSelection(position);

                                    // Top-up and subscription choices depend on the plan, so they
                                    // are cleared on any change after the first callback. Skipping
                                    // the first callback keeps the choices restored in edit mode.
                                    if(userSelectedTariff){
                                        resetSubscription();
                                        resetTopup();
                                    }
                                    userSelectedTariff = true;

                                    // Example: with plans A and B, the spinner shows placeholder,
                                    // A, B; picking B gives position 2 and reads its flags from
                                    // tariffPlans index 1.
                                    if (position != 0) {
                                        // Position - 1 because of the inserted placeholder to force customer to select a plan
                                        updateTopUpAndSubscriptionView(tariffPlans.get(position - 1).isShowTopupValues(), tariffPlans.get(position - 1).isShowSubscriptionPlans());
                                    }
                                }

                                @Override
                                public void onNothingSelected(AdapterView<?> parent) {

                                }
                            });
                        } else { //single tariff plan

                            // With one plan there is no placeholder, so index 0 is the plan itself
                            // and it is set without asking.
                            cvTariffPlan.setVisibility(View.GONE);
                            tvTariffPlan.setVisibility(View.VISIBLE);
                            tvTariffPlan.setText(tariffPlans.get(0).getTariffPlan());
                            portInValidityEntity.setTariffPlan(tariffPlanList.get(0));

                            //update topup and subs view
                            updateTopUpAndSubscriptionView(tariffPlans.get(0).isShowTopupValues(), tariffPlans.get(0).isShowSubscriptionPlans());
                        }

                    } else {
                        // No plans: the entry carries no plan, and tariffPlanList stays as it was.
                        llTariffPlan.setVisibility(View.GONE);
                        portInValidityEntity.setTariffPlan(null);
                    }
                } else {
                    // Confirm closes the activity; cancel leaves the user on this screen.
                    showCustomDialogBox(getString(R.string.okay), getString(R.string.dismiss),
                            getString(R.string.warning),
                            "No available tariff plans",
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
     * Clears the chosen subscription in the view, the local field and the entry, and switches the
     * icon back to add.
     */
    private void resetSubscription(){
        tvsubscriptionamount.setText(null);
        tvsubscriptionamount.setVisibility(View.GONE);
        ivdeletesubscription.setImageResource(R.drawable.ic_add);
        portInValidityEntity.setSubscriptionId(null);
        portInValidityEntity.setSubscriptionEntity(null);
        mSubscriptionEntity = null;
    }

    /**
     * Clears the chosen top-up in the view, the local field and the entry, and switches the icon
     * back to add.
     */
    private void resetTopup(){
        tvtopupamount.setText(null);
        tvtopupamount.setVisibility(View.GONE);
        ivdeletetopup.setImageResource(R.drawable.ic_add);
        portInValidityEntity.setTopupId(null);
        portInValidityEntity.setTopUpEntity(null);
        mTopUpEntity = null;
    }

    /**
     * Returns true when no plan is needed or a real plan is chosen, and shows a warning otherwise.
     * Pre-registered entries and an empty plan list always pass. With a loaded list, a null plan
     * or the placeholder name fails. Example: three plans are loaded and nothing is picked, so the
     * plan is null, the dialog shows and false is returned.
     */
    private boolean checkValidTariffPlan() {
        boolean isValid = false;
        if(portInValidityEntity.isPreReg()){
            isValid = true;
        }else {
            if (!tariffPlanList.isEmpty() && portInValidityEntity.getTariffPlan() != null) {
                if(!portInValidityEntity.getTariffPlan().equalsIgnoreCase(getString(R.string.tariff_plan))){
                    isValid = true;
                }

            }else if (tariffPlanList.isEmpty()) {
                isValid = true;
            }
        }

        if(!isValid){
            openCustomDialog(null,getString(R.string.warning),getString(R.string.select_one_tariff_plan),getResources().getDrawable(R.drawable.ic_warning));
        }

        return isValid;
    }

    /**
     * Validates the form, then either starts a new port-in order or saves this entry into the
     * existing one; the activity finishes in both cases.
     */
    @OnClick(R.id.btnSubmitSimContinue)
    void btnContinue() {
        // Example: taps at 5000 ms and 5600 ms of elapsed time are 600 ms apart, so the second tap
        // is ignored.
        if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) return;
        mLastClickTime = SystemClock.elapsedRealtime();

        if (!SimEsimTypeDialogBoxHelper.isEsim && etSimCard.getText() == null) {
            showDialogboxWithListener(getString(R.string.warning), getString(R.string.invalid_sim),
                    getResources().getDrawable(R.drawable.ic_failed), false, new CustomDialogBox.ClickListener() {
                        @Override
                        public void onConfirmClick(Dialog dialog) {
                            dialog.dismiss();
                        }

                        @Override
                        public void onCancelClick(Dialog dialog) {

                        }
                    });
            return;
        }

        //check missing information
        if(!checkFields()){
            return;
        }

        Intent intent;
        // An empty shared list means this is the first SIM of the order. The customer entity is
        // built from the scan here and the flow continues in PortInAc.
        if (PortInSingleton.getInstance().portInList.isEmpty()) {
            isForeigner = viewModel.isForeigner(type, isForeigner);
            intent = new Intent(this, PortInAc.class);
            PortInSingleton.getInstance().setType(type);
            PortInSingleton.getInstance().setForeigner(isForeigner);

            createPortInEntity();
            populatePortInsEntity();

            // Adds to the singleton's list through the alias, then stores the same list on the
            // customer entity.
            portInValidityEntityList.add(portInValidityEntity);
            portInEntity.setPortIns(portInValidityEntityList);
            PortInSingleton.getInstance().setPortInEntity(portInEntity);
            intent.putExtra("purchaseSummary", purchaseSummaryEntity);

            intent.putExtra("entity", portInValidityEntity);
            intent.putExtra("Type", type);
            startActivity(intent);
        } else {
            // Later entries and edits reuse the customer details already saved in the singleton
            // and hand control back to the calling screen.
            intent = new Intent();
            populatePortInEntityFromView();
            populatePortInsEntity();
            checkPortInList(portInValidityEntity);
            portInEntity.setPortIns(portInValidityEntityList);
            PortInSingleton.getInstance().setPortInEntity(portInEntity);
            setResult(RESULT_OK, intent);
        }
        finish();

    }


    /**
     * Dispatches on request and result codes. The mobile-number check at the end runs for any call
     * with data that has not already returned.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mContext = this;
        // finish() does not leave this method, so the checks below still run for the same result.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            finish();
        }

        if (resultCode == RESULT_CANCELED && requestCode == CAPTURE_REQUEST_CODE) {
            finish();
        }

        // Result of a list picker. Only a country choice (type 1) is stored on the customer
        // entity.
        if (resultCode == ListViewAc.LIST_RESULT_CODE) {
            int selectedOptionType = data.getExtras().getInt("Type");
            switch (selectedOptionType) {
                case 1:
                    String selectedCountry = data.getStringExtra("SelectedItem");
                    if (selectedCountry.equalsIgnoreCase(KEY.MALAYSIA)) {
                        portInEntity.setCountry(KEY.MALAYSIA);
                    } else {
                        portInEntity.setCountry(selectedCountry);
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

        // A barcode result switches to rescan mode and validates the scanned number like a typed
        // one.
        if (requestCode == BARCODE_REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    isRescan = true;
                    mReferenceSimNumber = data.getStringExtra("SCAN_RESULT");
                    validateSim(mReferenceSimNumber);
                }
            }
        } else if (resultCode == RESULT_OK) {
            // The captured image becomes the customer's base64 image, then barcode scanning
            // starts. The return skips the mobile-number handling below.
            if (requestCode == CAPTURE_REQUEST_CODE) {
                if (data != null && data.hasExtra("ImageBuffer")) {
                    byte[] byteFile = data.getExtras().getByteArray("ImageBuffer");
                    String base64Image = viewModel.populatePreviewImageAndGetBase64(byteFile, SimRegViewModel.ActivityType.PortIn);
                    portInEntity.setImageOne(base64Image);
                    viewModel.startScanOcrActivity("Barcode", null);
                }
                return;
            }
        } else if (resultCode == KEY.TOP_UP_SUCCESS_CODE) {
            // Replaces any earlier top-up. It shows the amount as formatted currency and stores
            // the id and object on the entry.
            if (mTopUpEntity != null) {
                mTopUpEntity = null;
            }
            tvtopupamount.setVisibility(View.VISIBLE);
            mTopUpEntity = (TopUpEntity.TopupValuesMosBean) data.getSerializableExtra("topup");
            tvtopupamount.setText(String.format(getString(R.string.currency),Common.displayCurrencyWithComma(String.valueOf(mTopUpEntity.getAmount()))));
            portInValidityEntity.setTopupId(mTopUpEntity.getId());
            portInValidityEntity.setTopUpEntity(mTopUpEntity);
            ivdeletetopup.setImageResource(R.drawable.ic_delete_cross);
        } else if (resultCode == KEY.SUBSCRIPTION_SUCCESS_CODE) {
            // Replaces any earlier subscription. It shows its name and stores the id as a string,
            // with the object, on the entry.
            if (mSubscriptionEntity != null) {
                mSubscriptionEntity = null;
            }
            tvsubscriptionamount.setVisibility(View.VISIBLE);

            mSubscriptionEntity = (SubscriptionItem) data.getSerializableExtra("subscription");
            tvsubscriptionamount.setText(mSubscriptionEntity.getName());
            portInValidityEntity.setSubscriptionId(Integer.toString(mSubscriptionEntity.getId()));
            portInValidityEntity.setSubscriptionEntity(mSubscriptionEntity);
            ivdeletesubscription.setImageResource(R.drawable.ic_delete_cross);
        }

        Intent intent;
        if (data != null) {
            intent = new Intent(activity, AccountAc.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            // A mobile number picked elsewhere fills the field and locks the SIM field.
            if (requestCode == KEY.MOBILE_NUMBER_REQUESTCODE) {
                String mobileNo = data.getStringExtra("mobileNo");
                etMobileNo.setText(mobileNo);
                tempMobileNo = mobileNo;
                etSimCard.setEnabled(false);
            }
        }
    }

    /**
     * Checks run in this order and stop at the first failure, each with its own warning: mobile
     * empty, mobile format, SIM empty (non-eSIM only), tariff plan.
     */
    private boolean checkFields() {
        if(FileUtils.isEmpty(etMobileNo,this)){
            openCustomDialog(null,getString(R.string.warning),getResources().getString(R.string.port_in_invalid_number),getDrawable(R.drawable.ic_warning));
            return false;
        }

        if (!Common.validateMobileNumber(etMobileNo, this)){
            openCustomDialog(null,getString(R.string.warning),getResources().getString(R.string.toast_mobile_number_invalid),getDrawable(R.drawable.ic_warning));
            return false;
        }

        if (!SimEsimTypeDialogBoxHelper.isEsim && FileUtils.isEmpty(etSimCard, this)) {
            openCustomDialog(null,getString(R.string.warning),getResources().getString(R.string.invalid_sim),getDrawable(R.drawable.ic_failed));
            return false;
        }

        if (!checkValidTariffPlan()){
            return false;
        }

        return true;
    }

    /**
     * Asynchronous; the registration count from the response is stored in PortInSingleton for
     * later screens.
     */
    public void getSimRegCount(ScanResultItemEntity mScanResultItemEntity) {
        SimRegistrationHelper.getSimRegCountAPI(activity, false, false,
                mScanResultItemEntity,
                mModel -> PortInSingleton.getInstance().setSimRegCount(mModel.getSimRegCount()));
    }

    /**
     * Copies the customer details saved by the first entry from the singleton into this activity's
     * entity. Only the mobile number comes from the view. The country is taken from the stored
     * nationality.
     */
    private void populatePortInEntityFromView() {
        PortInEntity passEntity = PortInSingleton.getInstance().getPortInEntity();
        portInEntity.setReaderSource(passEntity.getReaderSource());
        portInEntity.setPostcode(passEntity.getPostcode());
        portInEntity.setState(passEntity.getState());
        portInEntity.setFullName(passEntity.getFullName());
        portInEntity.setFirstName(passEntity.getFirstName());
        portInEntity.setLastName(passEntity.getLastName());
        portInEntity.setCountry(passEntity.getNationality());
        portInEntity.setAddress(passEntity.getAddress());
        portInEntity.setCity(passEntity.getCity());
        portInEntity.setManual(false);
        portInEntity.setIsForeigner(passEntity.getIsForeigner());
        portInEntity.setEMAIL(passEntity.getEMAIL());
        portInEntity.setDOB(passEntity.getDOB());
        portInEntity.setGender(passEntity.getGender());
        portInEntity.setMobileNo(etMobileNo.getText().toString());

        portInEntity.setNationality(passEntity.getNationality());
        // Passport holders keep only the passport; otherwise the NRIC and MyTentera values are
        // copied.
        if (passEntity.getPassport() != null) {
            portInEntity.setPassport(passEntity.getPassport());
        } else {
            portInEntity.setNIRC(passEntity.getNIRC());
            portInEntity.setMyTentera(passEntity.getMyTentera());
        }
    }

    /**
     * Writes the form values into the per-SIM entry and attaches the purchase summary built from
     * its top-up and subscription.
     */
    private void populatePortInsEntity() {
        String simNo = etSimCard.getText().toString();

        if (!isNullOrEmpty(simNo)) {
            // The stored SIM number is the prefix resource followed by the typed digits, while
            // last8Digit keeps the digits alone. An empty field leaves both unchanged, as for
            // eSIM.
            portInValidityEntity.setSimNumber(getResources().getString(R.string.simreg_text_first_8_digit) + simNo);
            portInValidityEntity.setLast8Digit(simNo);
        }

        setTopUpSubscriptionEntity();

        portInValidityEntity.setMsisdnToPortIn(etMobileNo.getText().toString());
        portInValidityEntity.setEsim(SimEsimTypeDialogBoxHelper.isEsim);

        //set summary
        portInValidityEntity.setPurchaseSummaryEntity(purchaseSummaryEntity);


    }

    /**
     * Fills the customer entity from the scanned document; without a scan nothing changes.
     */
    private void createPortInEntity() {
        if (mScanResultItemEntity == null) {
            return;
        }
        portInEntity.setPostcode(mScanResultItemEntity.getPoscode());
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
        // Malaysian IDs store the NRIC with Malaysia as nationality and country; foreigners store
        // the scanned nationality and passport.
        if (!isForeigner) {
            if (type.equalsIgnoreCase("MyTentera")) {
                portInEntity.setMyTentera(mScanResultItemEntity.getMyTenteraId());
            }
            portInEntity.setNIRC(mScanResultItemEntity.getNric());
            portInEntity.setNationality(KEY.MALAYSIA);
            portInEntity.setCountry(KEY.MALAYSIA);
        } else {
            portInEntity.setNationality(mScanResultItemEntity.getNationality()).setPassport(mScanResultItemEntity.getPassportNumber());
        }
        // Gender and date of birth come from the scan when present and are otherwise derived from
        // the NRIC.
        if (mScanResultItemEntity.getGender() != null) {
            portInEntity.setGender(Common.getGenderFromScanResult(mScanResultItemEntity.getGender()));
        } else {
            portInEntity.setGender(Common.getGenderFromNRIC(mScanResultItemEntity.getNric()));
        }
        if (!Common.isNullOrEmpty(mScanResultItemEntity.getDob())) {
            portInEntity.setDOB(mScanResultItemEntity.getDob());
        } else {
            portInEntity.setDOB(Common.getDOBFromNRIC(mScanResultItemEntity.getNric(), true));
        }
    }

    /**
     * Adds a summary line for each add-on set on the entry; with neither set, the summary stays
     * unchanged.
     */
    private void setTopUpSubscriptionEntity() {
        if (portInValidityEntity.getTopUpEntity() != null) {
            setTopUpSummary(portInValidityEntity.getTopUpEntity());
        }
        if (portInValidityEntity.getSubscriptionEntity() != null) {
            setSubscriptionSummary(portInValidityEntity.getSubscriptionEntity());
        }
    }

    /**
     * Adds a subscription line to the shared summary, with id, price, amount description and name.
     * It also sets the summary description and keeps the item itself.
     */
    public void setSubscriptionSummary(SubscriptionItem subscriptionSummary) {
        PurchaseSummaryEntity.SummaryItem purchaseSubscriptionSummary = new PurchaseSummaryEntity.SummaryItem();
        purchaseSubscriptionSummary.setId(Integer.toString(subscriptionSummary.getId()));
        purchaseSubscriptionSummary.setAmount(subscriptionSummary.getSubscriptionPrice());
        purchaseSubscriptionSummary.setDescription(subscriptionSummary.getSubscriptionAmountDescription());
        purchaseSubscriptionSummary.setTitle(subscriptionSummary.getName());
        purchaseSummaryEntity.setDescription(subscriptionSummary.getName());
        purchaseSummaryEntity.addSummaryItem(purchaseSubscriptionSummary);
        purchaseSummaryEntity.setmSubscription(subscriptionSummary);
    }

    /**
     * Adds a top-up line titled with the top-up string, using its id and amount.
     */
    public void setTopUpSummary(TopUpEntity.TopupValuesMosBean topUpSummary) {
        PurchaseSummaryEntity.SummaryItem purchaseTopUpSummary = new PurchaseSummaryEntity.SummaryItem();
        purchaseTopUpSummary.setId(topUpSummary.getId());
        purchaseTopUpSummary.setAmount(topUpSummary.getAmount());
        purchaseTopUpSummary.setTitle(getString(R.string.top_up));
        purchaseSummaryEntity.addSummaryItem(purchaseTopUpSummary);
    }

    /**
     * Puts the entry into the shared list. A replace at position is used when editing; otherwise
     * the entry is appended. When a barcode was scanned and an entry has last 8 digits equal to
     * that scan, a non-edit call removes that entry first. Example: position -1 and a match make
     * the old entry disappear and the new one go to the end.
     */
    private void checkPortInList(PortInValidityEntity entity) {
        if (entity == null) {
            return;
        }

        if (!isNullOrEmpty(mReferenceSimNumber)) {
            boolean notInList = true;
            for (PortInValidityEntity portInValidityEntity : portInValidityEntityList) {
                // The loop stops right after changing the list, so the for-each iterator never
                // moves on over the modified list.
                if (portInValidityEntity.getLast8Digit().equals(mReferenceSimNumber)) {
                    notInList = false;
                    if (position != -1) {
                        portInValidityEntityList.set(position, entity);
                    } else {
                        portInValidityEntityList.remove(portInValidityEntity);
                        portInValidityEntityList.add(entity);
                    }
                    break;
                }
            }
            if (notInList) {
                if (position != -1) {
                    portInValidityEntityList.set(position, entity);
                } else {
                    portInValidityEntityList.add(entity);
                }
            }
        } else {
            if (position != -1) {
                portInValidityEntityList.set(position, entity);
            } else {
                portInValidityEntityList.add(entity);
            }
        }
    }

    /**
     * Accepts a digit string, takes its last 8 digits and checks the full number's length before
     * looking up the SIM. After that, it rejects a SIM already in the order.
     */
    private void validateSim(String simNumber) {
        // The pattern accepts digits with an optional decimal part, so letters, spaces or an empty
        // value go straight to the invalid-SIM dialog.
        if (!isNullOrEmpty(simNumber) && simNumber.matches("\\d+(?:\\.\\d+)?")) {
            String last8Digit = Common.extract8DigitSIM(simNumber);
            String fullSimNumber = getResources().getString(R.string.simreg_text_first_8_digit) + last8Digit;
            // Passes only when the prefix resource and the extracted digits together make 18
            // characters. Writing 8 digits back to the field does not re-trigger the 18-character
            // watcher.
            if (fullSimNumber.length() == 18) {
                portInValidityEntity.setSimNumber(last8Digit);
                etSimCard.setText(last8Digit);
                FileUtils.isEmpty(etSimCard, this);
                setMobileNo(fullSimNumber);
            } else {
                showDialogboxWithListener(getString(R.string.warning), getString(R.string.invalid_sim_no),
                        getResources().getDrawable(R.drawable.ic_warning), false, new CustomDialogBox.ClickListener() {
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

            // Runs even after a failed length check. Any existing entry with the same last 8
            // digits shows the duplicate dialog, or in rescan mode returns
            // MOBILE_NUMBER_REGISTERED and finishes.
            if (!PortInSingleton.getInstance().portInList.isEmpty()) {
                for (int i = 0; i < PortInSingleton.getInstance().portInList.size(); i++) {
                    if (PortInSingleton.getInstance().portInList.get(i).getLast8Digit().equals(last8Digit)) {
                        if(!isRescan){
                            viewModel.showDuplicatedPortInSimNumberDialog();
                        }else{
                            setResult(KEY.MOBILE_NUMBER_REGISTERED);
                            finish();
                        }
                    }
                }
            }
        } else {
            viewModel.showInvalidSimNumberDialog();
        }
    }

    /**
     * Accepts a validated document: stores it, makes the preview image the customer image, fetches
     * the registration count and rebinds the subscription listeners with the new NRIC.
     */
    private void populateValidDocument(ScanResultItemEntity mScanResultItemEntity){
        this.mScanResultItemEntity = mScanResultItemEntity;
        byte[] imageBuffer = Common.populateScanImage(mScanResultItemEntity);
        String imageBase64 = viewModel.populatePreviewImageAndGetBase64(imageBuffer, SimRegViewModel.ActivityType.PortIn);
        portInEntity.setImageOne(imageBase64);
        getSimRegCount(mScanResultItemEntity);
        setSubscriptionOnClick();
        if(!isRescan){
            // The first scan leads straight to the SIM barcode; a rescan keeps the SIM already
            // entered.
            viewModel.startScanOcrActivity("Barcode",null);
        }
    }

    /**
     * Takes the full 18-character SIM number. If the dealer check passes, the mobile-number lookup
     * decides pre-registration and add-on flags, and setupView applies them. Nothing is requested
     * without connectivity.
     */
    public void setMobileNo(final String simNumber) {

        if (hasConnectivity()) {
            GeneralAPI.getCheckSimNoDealerID(simNumber, this, new GeneralAPI.checkSimNoDealerIDCallback() {
                @Override
                public void OnSuccessCallBack(boolean isSuccess, String errorMessage) {
                    if (isSuccess) {
                        GeneralAPI.getMobileNumberAPI(simNumber, PortInNumberAc.this, new GeneralAPI.MobileNUmberCallback() {
                            @Override
                            public void successCallBack(MobileNumberResp mModel) {

                                portInValidityEntity.setPreReg(mModel.getPreReg());
                                portInValidityEntity.setShowTopUp(mModel.getShowTopupValues());
                                portInValidityEntity.setShowSubscription(mModel.getShowSubscriptionPlans());

                                setupView();
                            }

                            @Override
                            public void failCallBack(String errorMessage) {
                                // This error marks a SIM that is handled as pre-registered without
                                // add-ons, not as a failure.
                                if (errorMessage.equalsIgnoreCase(getString(R.string.not_valid_sim))) {
                                    portInValidityEntity.setPreReg(true);
                                    portInValidityEntity.setShowTopUp(false);
                                    portInValidityEntity.setShowSubscription(false);
                                    setupView();
                                }else {
                                    // Other errors are looked up as string resources by name, and
                                    // confirm starts a new barcode scan.
                                    showDialogboxWithListener(getString(R.string.failed), FileUtils.getStringResourceByName(PortInNumberAc.this,errorMessage),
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
                            }
                        });
                    } else {
                        // A failed dealer check closes the activity on confirm.
                        showDialogboxWithListener(getString(R.string.failed), errorMessage,
                                getResources().getDrawable(R.drawable.ic_failed), false, new CustomDialogBox.ClickListener() {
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
     * Applies the entry's flags. If the SIM is not pre-registered, plans are fetched, and their
     * response can later override the add-on visibility with the chosen plan's own flags.
     */
    public void setupView() {
        //check tarriff plans
        if (!portInValidityEntity.isPreReg()) {
            getTariffPlan();
        } else {
            llTariffPlan.setVisibility(View.GONE);
            portInValidityEntity.setTariffPlan(null);
        }

        //update topup and subs view
        updateTopUpAndSubscriptionView(portInValidityEntity.isShowTopUp(), portInValidityEntity.isShowSubscription());
    }

    /**
     * Shows or hides each add-on card. A hidden card's choice is also cleared, so nothing hidden
     * is carried into the entry or summary. The whole section hides when both are off.
     */
    public void updateTopUpAndSubscriptionView(boolean showTopup, boolean showSubscription) {
        if (showTopup) {
            cvTopUp.setVisibility(View.VISIBLE);
        } else {
            cvTopUp.setVisibility(View.GONE);
            resetTopup();
        }

        if (showSubscription) {
            cvSubscription.setVisibility(View.VISIBLE);
        } else {
            cvSubscription.setVisibility(View.GONE);
            resetSubscription();
        }

        if (!showTopup && !showSubscription) {
            llPrepaidPurchase.setVisibility(View.GONE);
        } else {
            llPrepaidPurchase.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Binds the subscription card and delete icon. The NRIC comes from the scan for MyKad types,
     * or from the saved customer in edit mode; otherwise it is null.
     */
    private void setSubscriptionOnClick(){
        String nric = null;
        if(type != null && (type.equalsIgnoreCase("MyKad") || type.equalsIgnoreCase("MyKadReader"))){
            if(mScanResultItemEntity != null && mScanResultItemEntity.getNric() != null) {
                nric = mScanResultItemEntity.getNric();
            }

        }else if (getIntent().getSerializableExtra("getEditSim") != null
                && PortInSingleton.getInstance().getPortInEntity() != null
                && PortInSingleton.getInstance().getPortInEntity().getNIRC() != null) {
            nric = PortInSingleton.getInstance().getPortInEntity().getNIRC();
        }

        // The listeners capture the NRIC found now, so this method must be called again when a
        // later scan supplies it.
        String finalNric = nric;
        ivdeletesubscription.setOnClickListener(v -> viewModel.removeAddSubscription(portInValidityEntity, SimRegViewModel.ActivityType.PortIn, isForeigner, mSubscriptionEntity, portInValidityEntity.getTariffPlan() != null && !portInValidityEntity.getTariffPlan().equalsIgnoreCase(getString(R.string.tariff_plan)) ? portInValidityEntity.getTariffPlan() : null , finalNric));
        cvSubscription.setOnClickListener(v -> viewModel.openSubscription(SimRegViewModel.ActivityType.PortIn, isForeigner,portInValidityEntity.getTariffPlan() != null && !portInValidityEntity.getTariffPlan().equalsIgnoreCase(getString(R.string.tariff_plan)) ? portInValidityEntity.getTariffPlan() : null, finalNric));
    }
}
