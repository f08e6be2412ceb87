/*
 * Runs a SIM or eSIM replacement for a customer whose identity comes from a card reader or a
 * camera scan of a document. onCreate reads the "Type" extra and starts the capture.
 * getCaptureCallback turns each scan result into a document through populateValidDocument, which
 * then launches a barcode scan of the new SIM. That barcode reaches onActivityResult, is checked
 * by validateSim and then checked against the dealer by setMobileNo. On submit, checkFields gates
 * CreateSimReplacementEntity, which fills the shared mSimReplacement. The entity is then posted
 * online after an account status check, or queued when offline.
 */
package com.evvodex.tunedealer2.Activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.GsonBuilder;
import com.orhanobut.logger.Logger;
import com.evvodex.tunedealer2.Activity.Account.AccountAc;
import com.evvodex.tunedealer2.DialogBox.CustomDialogBox;
import com.evvodex.tunedealer2.DialogBox.PostpaidPrepaidDialog;
import com.evvodex.tunedealer2.DialogBox.RescanDialogBoxHelper;
import com.evvodex.tunedealer2.DialogBox.SimEsimTypeDialogBoxHelper;
import com.evvodex.tunedealer2.Encryption.Base64;
import com.evvodex.tunedealer2.Extension.BaseActivity;
import com.evvodex.tunedealer2.Helper.AddTaskToQueueHelper;
import com.evvodex.tunedealer2.Helper.CustomSpinner;
import com.evvodex.tunedealer2.Helper.OCR.OCRHelper;
import com.evvodex.tunedealer2.Helper.SimRegistration.SimRegViewModel;
import com.evvodex.tunedealer2.Helper.SimRegistration.SimRegistrationHelper;
import com.evvodex.tunedealer2.Helper.customSpinnerAdapter;
import com.evvodex.tunedealer2.Model.DocVerResp;
import com.evvodex.tunedealer2.Model.ProjectSingleton.EvvoDexDealer;
import com.evvodex.tunedealer2.Model.ScanResultItemEntity;
import com.evvodex.tunedealer2.Model.ServicesEntity.SIMReplacementEntity;
import com.evvodex.tunedealer2.R;
import com.evvodex.tunedealer2.Utils.Common;
import com.evvodex.tunedealer2.Utils.FileUtils;
import com.evvodex.tunedealer2.Utils.MySurfaceView;
import com.evvodex.tunedealer2.WebServices.GeneralAPI;
import com.evvodex.tunedealer2.WebServices.ParameterHelper;
import com.evvodex.tunedealer2.WebServices.Services.PostpaidAPI;
import com.evvodex.tunedealer2.WebServices.Services.SimReplacementAPI;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Timer;

import org.json.JSONArray;
import org.json.JSONObject;

public class SimReplacementAc extends BaseActivity {

    /**
     * The address, prepaid purchase and OKU cards share this layout with other flows; onCreate
     * hides all three for replacement.
     */
    @BindView(R.id.cvAddress)
    CardView cvAddress;
    @BindView(R.id.etSimCard)
    EditText etSimCard;
    @BindView(R.id.etMobileNo)
    EditText etMobileNo;
    /**
     * Holds the identity number for whichever document was scanned. Submit reads it into the
     * passport, MyTentera or NRIC field depending on the document type.
     */
    @BindView(R.id.etNric)
    TextView etNric;
    @BindView(R.id.tvNric)
    TextView tvNric;
    /**
     * Index 0 of this spinner is always a hint entry; isValidSpinnerValue rejects any item whose
     * text contains the hint.
     */
    @BindView(R.id.spnSimRepReason)
    CustomSpinner spnSimRepReason;
    @BindView(R.id.rlSimNumber)
    RelativeLayout rlSimNumber;
    @BindView(R.id.llPrepaidPurchase)
    LinearLayout llPrepaidPurchase;
    @BindView(R.id.cvOkU) CardView cvOKU;

    @BindView(R.id.btnRescan)
    Button btnRescan;
    @BindView(R.id.btnMykadHeaderRescan)
    Button btnMykadHeaderRescan;

    @BindView(R.id.ivDocument) ImageView ivDocument;
    @BindView(R.id.etEmailAddress) EditText etEmailAddress;

    @BindView(R.id.btnSubmitSimRegis)
    Button btnSubmitSimRegis;

    /**
     * Keeps its own record of the selected position, updated by the spinner's listener in
     * onCreate.
     */
    private customSpinnerAdapter spnSimRepReasonAdapter;
    List<String> reasonList;
    private Handler mCountDownHandler;
    private Runnable mCountDownRunnableForBarCode, mCountDownRunnable;
    /**
     * The scanned identity used by CreateSimReplacementEntity. It comes either from the intent's
     * "data" extra (card reader) or from populateValidDocument (OCR), and it must be set before
     * submit.
     */
    private ScanResultItemEntity mScanResultItemEntity;
    private byte[] mBuffer1;
    private Timer mTimer;

    /**
     * Set in onCreate for Passport, IKad and IMM13 types. It routes the identity number into the
     * passport field of the entity.
     */
    private boolean isForeigner = false;
    /**
     * type is the raw "Type" extra and drives labels, the rescan mode and the ID type sent to the
     * server.
     */
    private String type, message;
    /**
     * The single request entity, filled piece by piece: reader source in onCreate, image in the
     * scan handlers, last 8 SIM digits in validateSim, and the remaining fields in
     * CreateSimReplacementEntity.
     */
    private SIMReplacementEntity mSimReplacement;
    /**
     * Uses CLEAR_TASK and is handed to the scan validation helpers as the place to return to when
     * a document is rejected.
     */
    private Intent toHomePage;
    /**
     * simNo is the full 18-character SIM number built in validateSim. It is used for the dealer
     * check and the offline queue. mReferenceSimNumber is the raw barcode text.
     */
    private String simNo, mReferenceSimNumber;

    /**
     * False for eSIM, because there is no physical SIM card to rescan. It is passed to the rescan
     * dialog in every registration type.
     */
    private boolean showRescanSimCard;
    private RescanDialogBoxHelper dialogBoxHelper;

    private final SimRegViewModel viewModel = new SimRegViewModel();
    /**
     * Becomes true once a barcode result arrives. After that, a cancelled scan no longer closes
     * the screen, and a new document scan does not relaunch the barcode scanner.
     */
    private boolean isRescan = false;
    private SimReplacementAc activity;
    private long mLastClickTime = 0L;

    /**
     * Submit handler: validates, builds the entity, then either posts online after an account
     * status check or, offline, queues a physical SIM request (eSIM cannot be queued).
     */
    @OnClick(R.id.btnSubmitSimRegis)
    void SubmitSimReplacement() {
        //Prevent Rapid Click
        if (SystemClock.elapsedRealtime() - mLastClickTime < 5000) {
            return;
        }
        mLastClickTime = SystemClock.elapsedRealtime();
        // The entity is built only after every field passes, because CreateSimReplacementEntity
        // reads the spinner, the text fields and mScanResultItemEntity.
        if (checkFields()) {
            CreateSimReplacementEntity();
            if(hasConnectivity()){
                // The replacement proceeds only when the mobile number's account status is
                // "Activated" or "Transit", compared without regard to case. Any other status
                // shows a warning and returns to the account screen.
                SimReplacementAPI.getMsisdnAccountStatus(this, etMobileNo.getText().toString(), new SimReplacementAPI.CheckAccountStatusCallback() {
                    @Override
                    public void AccountStatusOnSuccessCallback(String accountStatus) {
                        if (accountStatus.equalsIgnoreCase("Activated") || accountStatus.equalsIgnoreCase("Transit")) {
                            // The postpaid and prepaid branches send the same parameters built
                            // from mSimReplacement and the dealer username. They differ only in
                            // the API called.
                            if (PostpaidPrepaidDialog.isPostpaid) {
                                PostpaidAPI.postPostpaidSimReplacement(ParameterHelper.getParameterForSimReplacement(SimReplacementAc.this, mSimReplacement, EvvoDexDealer.getInstance().getUsername(SimReplacementAc.this)), SimReplacementAc.this, new PostpaidAPI.PostpaidSimRepCallback() {
                                    @Override
                                    public void PostpaidSimRepSuccessCallback(boolean isSuccess, boolean isPending, String message) {
                                        // The dialog is chosen from two flags. Success with
                                        // pending true shows the "successful" title and the eSIM
                                        // or SIM auto-success text. Success with pending false
                                        // shows "pending verification". Both go to AccountAc.
                                        if (isSuccess && isPending)
                                            openCustomDialog(new Intent(SimReplacementAc.this, AccountAc.class), getResources().getString(R.string.successful), SimEsimTypeDialogBoxHelper.isEsim? getResources().getString(R.string.esim_replacement_autosuccess_message) : getResources().getString(R.string.sim_replacement_autosuccess_message), getResources().getDrawable(R.drawable.ic_successful));
                                        else if(isSuccess && !isPending)
                                            openCustomDialog(new Intent(SimReplacementAc.this, AccountAc.class), getResources().getString(R.string.pending_verification), getResources().getString(R.string.sim_replacement_success_message), getResources().getDrawable(R.drawable.ic_successful));
                                        else if(message != null) {
                                            // On failure, the server message is passed to
                                            // FileUtils.getStringResourceByName for the body text.
                                            // The dialog gets a null intent, so the user stays on
                                            // this screen to correct and resubmit.
                                            openCustomDialog(null, getResources().getString(R.string.failed),FileUtils.getStringResourceByName(SimReplacementAc.this, message), getResources().getDrawable(R.drawable.ic_failed));
                                        }else
                                            openCustomDialog(null, getResources().getString(R.string.failed), getResources().getString(R.string.invalid_sim), getResources().getDrawable(R.drawable.ic_failed));
                                    }
                                });
                            } else {
                                SimReplacementAPI.postSimReplacementAPI(SimReplacementAc.this, ParameterHelper.getParameterForSimReplacement(SimReplacementAc.this, mSimReplacement, EvvoDexDealer.getInstance().getUsername(SimReplacementAc.this)), new SimReplacementAPI.SimReplacementAPICallback() {
                                    @Override
                                    public void SimReplacementOnSuccessCallback(boolean isSuccess, boolean isPending, String message) {
                                        // Same outcome mapping as the postpaid callback above.
                                        if (isSuccess && isPending)
                                            openCustomDialog(new Intent(SimReplacementAc.this, AccountAc.class), getResources().getString(R.string.successful), SimEsimTypeDialogBoxHelper.isEsim? getResources().getString(R.string.esim_replacement_autosuccess_message) : getResources().getString(R.string.sim_replacement_autosuccess_message), getResources().getDrawable(R.drawable.ic_successful));
                                        else if(isSuccess && !isPending)
                                            openCustomDialog(new Intent(SimReplacementAc.this, AccountAc.class), getResources().getString(R.string.pending_verification), getResources().getString(R.string.sim_replacement_success_message), getResources().getDrawable(R.drawable.ic_successful));
                                        else if(message != null) {
                                            // A null message falls through to the generic
                                            // invalid-SIM text in the next branch.
                                            openCustomDialog(null, getResources().getString(R.string.failed),FileUtils.getStringResourceByName(SimReplacementAc.this, message), getResources().getDrawable(R.drawable.ic_failed));
                                        }else
                                            openCustomDialog(null, getResources().getString(R.string.failed), getResources().getString(R.string.invalid_sim), getResources().getDrawable(R.drawable.ic_failed));
                                    }
                                });
                            }
                        }else{
                            // Non-cancellable warning; its confirm button is the only way out of
                            // it.
                            showDialogboxWithListener(getString(R.string.warning),
                                    getString(R.string.sim_replacement_not_allowed),
                                    getResources().getDrawable(R.drawable.ic_warning),
                                    false, new CustomDialogBox.ClickListener() {
                                        @Override
                                        public void onConfirmClick(Dialog dialog) {
                                            dialog.dismiss();
                                            Intent toHome = new Intent(SimReplacementAc.this, AccountAc.class);
                                            // CLEAR_TOP returns to an existing AccountAc instance
                                            // instead of stacking a new one. The card reader
                                            // interface is closed first so the reader is not left
                                            // open while leaving this flow.
                                            toHome.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                            if (AccountAc.cardReaderHelper != null)
                                                AccountAc.cardReaderHelper.closeInterface();
                                            startActivity(toHome);
                                        }

                                        @Override
                                        public void onCancelClick(Dialog dialog) {

                                        }
                                    });
                        }
                    }
                });
            } else{
                // With no connectivity, only physical SIM replacements can be stored for later; an
                // eSIM request just shows the offline dialog.
                if(SimEsimTypeDialogBoxHelper.isEsim) {

                    SimReplacementAc.this.showOfflineDialog();

                }else {

                    // Queues the same request parameters together with the full SIM number and the
                    // constant 3. The result arrives in processFinish after execute() runs the
                    // task.
                    new AddTaskToQueueHelper(SimReplacementAc.this, SimReplacementAc.this, ParameterHelper.getParameterForSimReplacement(SimReplacementAc.this, mSimReplacement, EvvoDexDealer.getInstance().getUsername(SimReplacementAc.this)), simNo, 3, new AddTaskToQueueHelper.AsyncResponse() {
                        @Override
                        public void processFinish(boolean isSuccess, List<String> notification) {
                            if (isSuccess) {
                                // On success, the returned notification lines are shown before the
                                // "pending submission" dialog that leads back to AccountAc.
                                setupNotification(notification, SimReplacementAc.this);
                                CustomDialogBox customDialogBox = new CustomDialogBox(SimReplacementAc.this, CustomDialogBox.Tag.CONGRATULATIONS);
                                customDialogBox.createCustomDialog(new Intent(SimReplacementAc.this,
                                        AccountAc.class),
                                        getString(R.string.pending_submission),
                                        getString(R.string.sim_replacement_offline),
                                        getResources().getDrawable(R.drawable.ic_successful));
                                // The window is fetched before show(), but its width is set
                                // afterwards so the dialog fills the screen width.
                                Window window = customDialogBox.getWindow();
                                customDialogBox.show();
                                window.setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                            } else {
                                // The failure dialog also carries an AccountAc intent, so the
                                // request is abandoned rather than retried here.
                                CustomDialogBox customDialogBox = new CustomDialogBox(SimReplacementAc.this, CustomDialogBox.Tag.FAILED);
                                customDialogBox.createCustomDialog(new Intent(SimReplacementAc.this,
                                        AccountAc.class),
                                        getString(R.string.failed),
                                        getString(R.string.something_went_wrong),
                                        getResources().getDrawable(R.drawable.ic_failed));
                                Window window = customDialogBox.getWindow();
                                customDialogBox.show();
                                window.setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                            }
                        }
                    }).execute();
                }

            }
        }
    }
    /**
     * Shows the rescan dialog that onCreate configured with the document type, whether SIM rescan
     * is offered, and the capture callback.
     */
    void rescan() {
        dialogBoxHelper.show(SimReplacementAc.this.getSupportFragmentManager(), "SimReplacementDialog");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_sim_replacement);
        ButterKnife.bind(this);
        SetAppToolbarTitle(getString(R.string.sim_replacement));
        activity = this;
        viewModel.setActivity(this);
        viewModel.setIvPreviewImage(ivDocument);
        // Registers a capture callback before any scan starts, so the OCR result can be delivered
        // to this activity.
        OCRHelper.get().setupCapture(this, getCaptureCallback());
        // Read once here; the rescan mode and the visible views below depend on it.
        showRescanSimCard = !SimEsimTypeDialogBoxHelper.isEsim;

        // An eSIM has no SIM number to enter, so that row is hidden and the document rescan button
        // moves into the header.
        if (SimEsimTypeDialogBoxHelper.isEsim) {
            rlSimNumber.setVisibility(View.GONE);
            btnMykadHeaderRescan.setVisibility(View.VISIBLE);
        } else {
            rlSimNumber.setVisibility(View.VISIBLE);
            btnMykadHeaderRescan.setVisibility(View.GONE);
        }
        cvAddress.setVisibility(View.GONE);
        llPrepaidPurchase.setVisibility(View.GONE);
        cvOKU.setVisibility(View.GONE);
        dialogBoxHelper = new RescanDialogBoxHelper();
        dialogBoxHelper.setmActivity(SimReplacementAc.this);
        mSimReplacement = new SIMReplacementEntity();
        toHomePage = new Intent(this, AccountAc.class);
        toHomePage.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // The launching intent must carry a "Type" extra, because it is dereferenced here without
        // a null check.
        type = getIntent().getStringExtra("Type");
        // Card reader path: the identity is already in the "data" extra, so only a document photo
        // is taken, through MySurfaceView after a delay. No OCR is run.
        if (type.equalsIgnoreCase("MyKadReader")) {
            mScanResultItemEntity = (ScanResultItemEntity) getIntent().getSerializableExtra("data");
            mSimReplacement.setReaderSource(ScanResultItemEntity.readerSource.CARD_READER.toString());
            etNric.setText(mScanResultItemEntity.getNric());
            tvNric.setText(R.string.nric);
            Intent DocPlayerIntent = new Intent(this, MySurfaceView.class);
            DocPlayerIntent.putExtra("Type", 1);
            DocPlayerIntent.putExtra("Position", 1);
            dialogBoxHelper.setRegistrationType(RescanDialogBoxHelper.RegistrationType.MYKAD, showRescanSimCard, true, getCaptureCallback());
            startCameraActivityWithDelay(DocPlayerIntent);
        } else {
            // OCR path: each known type sets the prompt text, the label of the ID field and the
            // matching rescan mode. An unknown type only sets the NRIC label, so the rescan dialog
            // is left without a registration type.
            switch (type) {
                case "MyKad":
                    message = getString(R.string.scan_nric);
                    tvNric.setText(R.string.nric);
                    dialogBoxHelper.setRegistrationType(RescanDialogBoxHelper.RegistrationType.MYKAD, showRescanSimCard, false, getCaptureCallback());
                    break;
                case "MyTentera":
                    message = getString(R.string.scan_mytentera);
                    tvNric.setText(R.string.myTentera_number);
                    dialogBoxHelper.setRegistrationType(RescanDialogBoxHelper.RegistrationType.MYTENTERA, showRescanSimCard, false, getCaptureCallback());
                    break;
                case "MyPR":
                    message = getString(R.string.scan_mypr);
                    tvNric.setText(R.string.mypr_number);
                    dialogBoxHelper.setRegistrationType(RescanDialogBoxHelper.RegistrationType.MYPR, showRescanSimCard, false, getCaptureCallback());
                    break;
                case "Passport":
                    // Passport, IKad and IMM13 mark the customer as a foreigner, which later
                    // routes the ID number to the passport field.
                    isForeigner = true;
                    message = getString(R.string.scan_passport);
                    tvNric.setText(R.string.passport_num);
                    dialogBoxHelper.setRegistrationType(RescanDialogBoxHelper.RegistrationType.PASSPORT, showRescanSimCard, false, getCaptureCallback());
                    break;
                case "IKad":
                    isForeigner = true;
                    message = getString(R.string.scan_ikad);
                    tvNric.setText(R.string.ikad_num);
                    dialogBoxHelper.setRegistrationType(RescanDialogBoxHelper.RegistrationType.IKAD, showRescanSimCard, false, getCaptureCallback());
                    break;
                case "IMM13":
                    isForeigner = true;
                    message = getString(R.string.scan_imm13);
                    tvNric.setText(R.string.imm13_number);
                    dialogBoxHelper.setRegistrationType(RescanDialogBoxHelper.RegistrationType.IMM13, showRescanSimCard, false, getCaptureCallback());
                    break;
                default:
                    tvNric.setText(R.string.nric);
                    break;
            }
            mSimReplacement.setReaderSource(ScanResultItemEntity.readerSource.OCR.toString());
            // Starts the document scan for the selected type. Its result comes back through
            // getCaptureCallback.
            viewModel.startScanOcrActivity(type, getCaptureCallback());
        }

        // Fallback list, used only when the dealer setting cannot be read.
        String[] defaultReasons = getResources().getStringArray(R.array.reason_array);

        reasonList = new ArrayList<>();
        reasonList.add(getString(R.string.spinner_sim_replacement_hint));
        try {
            // The server setting must be a JSON array of objects. Each object is added as its JSON
            // text, so that text becomes both the spinner label and the user remark sent on
            // submit.
            String replacementReasons = EvvoDexDealer.getInstance().getSettingFor("dealer.sim_replacement_reasons");
            JSONArray jsonArray = new JSONArray(replacementReasons);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject object = jsonArray.getJSONObject(i);
                reasonList.add(object.toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
            reasonList = new ArrayList<>();
            reasonList.add(getString(R.string.spinner_sim_replacement_hint));
            reasonList.addAll(Arrays.asList(defaultReasons));
        }
        spnSimRepReasonAdapter = new customSpinnerAdapter(SimReplacementAc.this, R.layout.custom_spinner_item_grey, reasonList, true);
        spnSimRepReason.setAdapter(spnSimRepReasonAdapter);
        // Starts on the hint entry, so checkFields fails until the user picks a real reason.
        spnSimRepReason.setSelection(0);
        spnSimRepReason.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                spnSimRepReasonAdapter.setSelection(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        etSimCard.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Validates once the typed SIM reaches 18 characters. validateSim then replaces
                // the text with the last 8 digits; that change fires this watcher again at length
                // 8, so the call does not repeat.
                if (s.length() == 18) {
                    validateSim(s.toString());
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });


        etMobileNo.addTextChangedListener(new TextWatcher() {


            private Timer mtimer;
            private final long DELAY = 1000; // 1 second in milliseconds

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override

            public void onTextChanged(final CharSequence s, int start, int before, final int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Re-validates the number after every edit, not only on submit.
                Common.validateMobileNumber(etMobileNo, SimReplacementAc.this);
            }
        });

        btnMykadHeaderRescan.setOnClickListener(view -> rescan());
        btnRescan.setOnClickListener(view -> rescan());
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancels any pending timer before any result is handled.
        if (mTimer != null) {
            mTimer.purge();
            mTimer.cancel();
        }

        // Requests 100 with OK, or a cancelled capture or rescan capture, end the whole flow.
        // Without a document image the replacement cannot continue.
        if (requestCode == 100 && resultCode == RESULT_OK)
            finish();
        if (resultCode == RESULT_CANCELED && requestCode == CAPTURE_REQUEST_CODE)
            finish();
        if (requestCode == CAPTURE_RESCAN_REQUEST_CODE && resultCode == RESULT_CANCELED)
            finish();

        // 96: barcode scan result
        if (requestCode == BARCODE_REQUEST_CODE) {
            if (resultCode == RESULT_OK && data != null) {
                // Any barcode result, valid or not, marks the flow as a rescan. From then on a
                // cancelled scan does not close the activity.
                isRescan = true;
                mReferenceSimNumber = data.getStringExtra("SCAN_RESULT");
                validateSim(mReferenceSimNumber);
            }
        } else {
            if (resultCode == RESULT_OK) {
                // First capture: the preview is shown and encoded by the view model and stored as
                // image one. The barcode scan of the SIM is launched only after the document image
                // is stored.
                if (requestCode == CAPTURE_REQUEST_CODE && data != null) {
                    if (data.hasExtra("ImageBuffer")) {
                        byte[] previewBuffer = data.getExtras().getByteArray("ImageBuffer");
                        String encodedPreviewImage = viewModel.populatePreviewImageAndGetBase64(previewBuffer, SimRegViewModel.ActivityType.SimReplacement);
                        mSimReplacement.setImageOne(encodedPreviewImage);
                        viewModel.startScanOcrActivity("Barcode", null);
                    }
                } else if (data != null && requestCode == CAPTURE_RESCAN_REQUEST_CODE) {
                    if (data.hasExtra("ImageBuffer")) {
                        // Rescan capture: the photo is watermarked, shown and encoded. If
                        // AddWatermark returns null, the previous image stays in place.
                        mBuffer1 = data.getExtras().getByteArray("ImageBuffer");
                        mBuffer1 = FileUtils.AddWatermark(SimReplacementAc.this, mBuffer1);
                        if (mBuffer1 != null) {
                            Bitmap previewBitmap = BitmapFactory.decodeByteArray(mBuffer1, 0, mBuffer1.length);
                            ivDocument.setImageBitmap(previewBitmap);
                            // encode buffer to base64
                            mSimReplacement.setImageOne(Base64.encodeBytes(mBuffer1));
                        }
                    }
                }
            }
        }
    }

    /**
     * Builds a new callback on each call. The same three handlers are used for the first scan, for
     * the rescan dialog and for retries inside the view model.
     */
    private OCRHelper.CaptureCallback getCaptureCallback(){
        return new OCRHelper.CaptureCallback() {
            @Override
            public void onScanResult(DocVerResp docVerResp) {
                // The response details and type are turned into an entity. The view model checks
                // it against the expected type, with toHomePage as the exit. Only then does
                // okDocValidation apply its own checks before populateValidDocument receives the
                // result.
                final ScanResultItemEntity scanResultEntity = SimRegistrationHelper.populateDocData(SimReplacementAc.this,docVerResp.getData().getDetails(), docVerResp.getData().getType());
                if (viewModel.isValidMicroblinkScanResult(SimRegViewModel.ActivityType.SimReplacement, type, scanResultEntity, toHomePage, getCaptureCallback()))
                    SimRegistrationHelper.okDocValidation(activity, toHomePage, scanResultEntity, scanResult -> {
                                populateValidDocument(scanResult);
                            }
                    );

            }

            @Override
            public void onScanCancelled() {
                // Cancelling the first scan ends the activity; cancelling after a barcode result
                // keeps the filled form.
                if (!isRescan)
                    finish();
            }

            @Override
            public void onScanFailure(String error) {
                // The error text is used as a format pattern with the document type inserted, so a
                // placeholder such as %s in it becomes, for example, "Passport".
                String failureMessage = String.format(error, type);
                showCustomDialogBox(getString(R.string.okay), getString(R.string.retry),
                        getString(R.string.attention),
                        failureMessage,
                        getDrawable(R.drawable.ic_warning),
                        false, new CustomDialogBox.ClickListener() {
                            @Override
                            public void onConfirmClick(Dialog dialog) {
                                dialog.dismiss();
                                // Confirming relaunches the same capture; cancelling just closes
                                // the dialog and leaves the form as it is.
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
     * Copies the scanned names and the form values into mSimReplacement. The image, last 8 digits
     * and reader source were set earlier by other handlers, so they are kept as they are.
     */
    void CreateSimReplacementEntity() {
        mSimReplacement.setFullName(mScanResultItemEntity.getFullName());
        mSimReplacement.setFirstName(mScanResultItemEntity.getFirstName());
        mSimReplacement.setLastName(mScanResultItemEntity.getLastName());
        mSimReplacement.setMobileNumber(etMobileNo.getText().toString());
        mSimReplacement.setEMAIL(etEmailAddress.getText().toString());
        mSimReplacement.setManual(false);
        mSimReplacement.setIsForeigner(isForeigner);

        //setEsim
        mSimReplacement.setEsim(SimEsimTypeDialogBoxHelper.isEsim);

        // Maps the screen type to the server ID type: "MyKadReader" becomes "MYKAD", "MyTentera"
        // becomes "ARMY_ID", and any other type is sent unchanged (for example "Passport").
        if (type.equalsIgnoreCase("MyKadReader")) {
            mSimReplacement.setIDType("MYKAD");
        }else if(type.equalsIgnoreCase("MyTentera")){
            mSimReplacement.setIDType("ARMY_ID");
        }else{
            mSimReplacement.setIDType(type);
        }

        // Sends the selected spinner text. For server-supplied reasons this is the whole JSON text
        // of the object.
        mSimReplacement.setUserRemark(spnSimRepReason.getSelectedItem().toString());
        // The one ID field is stored in exactly one slot: passport for foreigners, MyTentera for
        // army IDs, and NRIC for everything else, including MyKad and MyPR.
        if (isForeigner)
            mSimReplacement.setPassport(etNric.getText().toString());
        else if(type.equalsIgnoreCase("MyTentera"))
            mSimReplacement.setMyTentera(etNric.getText().toString());
        else
            mSimReplacement.setNIRC(etNric.getText().toString());

        // Logs the complete request body as JSON.
        Logger.json(new GsonBuilder().create().toJson(mSimReplacement));
    }

    /**
     * Enables the mobile number field for the validated SIM. When online, it also asks the server
     * whether this SIM belongs to the dealer. A rejection shows the server message and closes the
     * activity on confirm. Offline, no check is made.
     */
    public void setMobileNo(String simNumber) {
        etMobileNo.setEnabled(true);
        if (hasConnectivity()) {
            GeneralAPI.getCheckSimNoDealerID(simNumber, this, new GeneralAPI.checkSimNoDealerIDCallback() {
                @Override
                public void OnSuccessCallBack(boolean isSuccess, String message) {
                    if (isSuccess) {
                        etMobileNo.setEnabled(true);
                    } else {
                        showDialogboxWithListener(getString(R.string.failed), message, getResources().getDrawable(R.drawable.ic_failed), false, new CustomDialogBox.ClickListener() {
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
    private void validateSim(String simNumber) {
        // Accepts digits optionally followed by a dot and more digits. For example "896012345678"
        // passes, while "89A1" or "" are rejected.
        String regexStr = "\\d+(?:\\.\\d+)?";

        if (simNumber == null || simNumber.isEmpty()){
            viewModel.showInvalidSimNumberDialog();
        }else if (simNumber.matches(regexStr)) {
            // The full number is a fixed prefix from resources plus the extracted 8 digits. It is
            // accepted only if the result is exactly 18 numeric characters.
            String last8Digit = Common.extract8DigitSIM(simNumber);
            String first8Digit = getResources().getString(R.string.simreg_text_first_8_digit);
            simNo = first8Digit + last8Digit;
            //Check if valid sim
            if (simNo.length() == 18 && Common.isValidNumeric(simNo)) {
                setMobileNo(simNo);
                // The field shows only the last 8 digits, and the same digits go into the entity;
                // the full simNo is kept for the dealer check and the offline queue.
                etSimCard.setText(last8Digit);
                FileUtils.isEmpty(etSimCard, SimReplacementAc.this);
                mSimReplacement.setLast8Digit(last8Digit);
            }else {
                // Confirming this dialog reopens the barcode scanner so the SIM can be scanned
                // again.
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
        } else {
            viewModel.showInvalidSimNumberDialog();
        }
    }
    /**
     * A physical SIM with an empty SIM field fails at once with its own dialog. Otherwise every
     * remaining check runs, even after a failure, and one "incomplete form" dialog covers them
     * all.
     */
    private boolean checkFields() {
        boolean result = true;
        //Check Sim Number is Valid
        if (!SimEsimTypeDialogBoxHelper.isEsim && FileUtils.isEmpty(etSimCard, SimReplacementAc.this)) {
            openCustomDialog(null, getString(R.string.warning), getResources().getString(R.string.invalid_sim), getDrawable(R.drawable.ic_failed));
            return false;
        }

        if (FileUtils.isEmpty(etMobileNo, this))
            result = false;
        if (FileUtils.isEmptyTextView(etNric, SimReplacementAc.this))
            result = false;

        //Email Checking
        if (SimEsimTypeDialogBoxHelper.isEsim) {
            if (!Common.isValidEmail(etEmailAddress, SimReplacementAc.this))
                result = false;
        } else if (etEmailAddress.getText().length() > 0) {
            if (!Common.isValidEmail(etEmailAddress, SimReplacementAc.this))
                result = false;
        }

        //Checking Spinner
        if (!isValidSpinnerValue(spnSimRepReason.getSelectedItem()))
            result = false;
        if (!Common.validateMobileNumber(etMobileNo, SimReplacementAc.this))
            result = false;

        if (!result) {
            openCustomDialog(null, getResources().getString(R.string.warning), getResources().getString(R.string.incomplete_form), getResources().getDrawable(R.drawable.ic_warning));
        }
        return result;
    }

    /**
     * Rejects a null item or any item containing the hint text, so the placeholder at index 0 can
     * never be submitted.
     */
    private boolean isValidSpinnerValue(Object spinnerItem) {
        return spinnerItem != null && !spinnerItem.toString().contains(getString(R.string.spinner_sim_replacement_hint));
    }
    /**
     * Stores the accepted scan, fills the ID field from the member matching the document type, and
     * stores its image. Document types not listed leave the ID field unchanged.
     */
    private void populateValidDocument(ScanResultItemEntity scanResultEntity) {
        mScanResultItemEntity = scanResultEntity;
        switch (scanResultEntity.getDocumentType()) {
            case MYPR:
            case MYKAD:
                etNric.setText(scanResultEntity.getNric());
                break;
            case IKAD:
            case IMM13:
            case PASSPORT:
                etNric.setText(scanResultEntity.getPassportNumber());
                break;
            case ARMY_ID:
                etNric.setText(scanResultEntity.getMyTenteraId());
                break;
        }

        // The scan image replaces any earlier image one. On the first pass the SIM barcode scan
        // follows; after a rescan it does not, so the SIM already entered is kept.
        byte[] scanResultImage = Common.populateScanImage(scanResultEntity);
        String base64ScanImage = viewModel.populatePreviewImageAndGetBase64(scanResultImage, SimRegViewModel.ActivityType.SimReplacement);
        mSimReplacement.setImageOne(base64ScanImage);
        if (!isRescan)
            viewModel.startScanOcrActivity("Barcode", null);
    }

}
