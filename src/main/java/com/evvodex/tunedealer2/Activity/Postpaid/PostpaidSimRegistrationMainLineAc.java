/*
 * Runs the postpaid SIM registration screen for one customer ID: it gets the ID from a passed-in
 * document, a card reader or an OCR scan, then loads registration counts and the customer's
 * existing principal lines and lists them. Control runs from onCreate, either through the count
 * API into getAccountDetails or through startIDScan, then the capture result and
 * populateValidDocument, then getAccountDetails and validateLineCount, which hands off to
 * registerAsPostpaid or registerAsPrepaid to set up btnNext. After the ID capture a SIM barcode
 * scan runs, and validateSim writes SIM and number data into
 * PostpaidSimRegistrationSingleton.simRegEntity. That singleton entity, the singleton's postpaid
 * count, mSim and the static flags on SimRegistrationNumberAc and PostpaidSimRegistrationAc are
 * shared with the screens launched from here.
 */
package com.evvodex.tunedealer2.Activity.Postpaid;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvodex.tunedealer2.Activity.Account.AccountAc;
import com.evvodex.tunedealer2.Activity.MobileNumberAc;
import com.evvodex.tunedealer2.Activity.Prepaid.SimRegistrationNumberAc;
import com.evvodex.tunedealer2.DialogBox.CustomDialogBox;
import com.evvodex.tunedealer2.Extension.BaseActivity;
import com.evvodex.tunedealer2.Helper.OCR.OCRHelper;
import com.evvodex.tunedealer2.Helper.SimRegistration.SimRegViewModel;
import com.evvodex.tunedealer2.Helper.SimRegistration.SimRegistrationHelper;
import com.evvodex.tunedealer2.Model.DocVerResp;
import com.evvodex.tunedealer2.Model.MobileNumberResp;
import com.evvodex.tunedealer2.Model.Postpaid.PostpaidLineList;
import com.evvodex.tunedealer2.Model.Postpaid.PrincipleLine;
import com.evvodex.tunedealer2.Model.ProjectSingleton.PostpaidSimRegistrationSingleton;
import com.evvodex.tunedealer2.Model.ScanResultItemEntity;
import com.evvodex.tunedealer2.Model.ServicesEntity.SIMRegistrationEntity;
import com.evvodex.tunedealer2.R;
import com.evvodex.tunedealer2.Utils.Common;
import com.evvodex.tunedealer2.Utils.MySurfaceView;
import com.evvodex.tunedealer2.WebServices.GeneralAPI;
import com.evvodex.tunedealer2.WebServices.Services.PostpaidAPI;

import java.util.ArrayList;
import java.util.List;

/**
 * The list adapter reports taps through MainLineSelectedCallBack: onSelected opens a principal
 * line and onAddSupplementaryLine starts adding a line under it.
 */
public class PostpaidSimRegistrationMainLineAc extends BaseActivity implements MainLineSelectedCallBack{

    @BindView(R.id.rvMainLineList)
    RecyclerView rvMainLineList;
    @BindView(R.id.tvIdNumber)
    TextView tvIdNumber;
    @BindView(R.id.tvIdType)
    TextView tvIdType;
    @BindView(R.id.tvType)
    TextView tvType;
    @BindView(R.id.btnNext)
    Button btnNext;
    @BindView(R.id.radioButton1)
    RadioButton radioMainLine;
    @BindView(R.id.radioButton2)
    RadioButton radioSubLine;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.tvMaxLineReached)
    TextView tvMaxLineReached;

    /**
     * Document type string from the "Type" extra; it picks the OCR mode, the ID label in
     * getAccountDetails, and is forwarded to every screen opened from here. getAccountDetails
     * switches on it, so it must be non-null before the line list response arrives.
     */
    String type;
    /**
     * Reference to this screen, used as the Context inside lambdas and anonymous callbacks.
     */
    PostpaidSimRegistrationMainLineAc activity;
    /**
     * Customer ID data; getAccountDetails reads its document type and ID fields, so it must be set
     * before that method runs.
     */
    ScanResultItemEntity scanResultItemEntity;
    /**
     * Starts empty so validateLineCount can loop over it before the first line response; it is
     * replaced only when a response carries a non-null list.
     */
    List<PrincipleLine> mainLineList = new ArrayList<>();

    /**
     * While false, cancelling the OCR scan closes the screen and a validated document goes
     * straight on to the SIM barcode scan.
     */
    boolean isRescan = false;
    PostpaidMainLineAdapter mainLineAdapter;
    /**
     * Prepaid registrations already held under this ID, from the count API; registerAsPrepaid
     * offers prepaid only while this is below 5.
     */
    int prepaidRegistrationCount = 0;
    /**
     * Time of the last accepted principal-button click in SystemClock.elapsedRealtime
     * milliseconds, used to ignore taps within 1000 ms.
     */
    private long mLastClickTime = 0;
    final SimRegViewModel viewModel = new SimRegViewModel();

    /**
     * Local SIM entity holding the reader source, number, image and last 8 SIM digits; it is saved
     * as the first SIM when a principal line is started and is sent on the prepaid path when no
     * "newDocEntity" was passed.
     */
    private final SIMRegistrationEntity mSim = new SIMRegistrationEntity();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_sim_reg_user_account);
        ButterKnife.bind(this);
        SetAppToolbarTitle(getString(R.string.sim_registration));

        activity = this;
        viewModel.setActivity(this);
        // Principal is checked by default, so the first validateLineCount call goes to
        // registerAsPostpaid unless the postpaid count has already hit the limit.
        btnNext.setText(getString(R.string.add_principal));
        tvType.setText(getString(R.string.postpaid_lines_reg));
        radioMainLine.setText(getString(R.string.postpaid_principal));
        radioSubLine.setText(getString(R.string.postpaid_supplementary));
        radioMainLine.setChecked(true);
        // The adapter exists only after the first successful line response, so a click before then
        // only revalidates the counts and button.
        radioMainLine.setOnClickListener(view -> {
            validateLineCount();
            if (mainLineAdapter != null) {
                mainLineAdapter.setPostpaidRegType(PostpaidMainLineAdapter.PostpaidRegType.Principal);
            }
        });
        // The passed number goes into both mSim and the singleton so later screens see it either
        // way.
        if(getIntent().getStringExtra("number") != null){
            mSim.setMobileNo(getIntent().getStringExtra("number"));
            PostpaidSimRegistrationSingleton.getInstance().simRegEntity.setMobileNo(getIntent().getStringExtra("number"));
        }
        // With a document already supplied, scanning is skipped: the counts are fetched, and type
        // is read inside the callback so it is set before getAccountDetails switches on it.
        if(getIntent().getSerializableExtra( "newDocEntity") != null){
            scanResultItemEntity = (ScanResultItemEntity) getIntent().getSerializableExtra("newDocEntity");
            SimRegistrationHelper.getSimRegCountAPI(activity, false, true, scanResultItemEntity, countEntity -> {
                type = getIntent().getStringExtra("Type");
                PostpaidSimRegistrationSingleton.getInstance().setSimRegCount(countEntity.getPostpaidCount());
                prepaidRegistrationCount = countEntity.getSimRegCount();
                getAccountDetails();
            });
        }else {
            // Without a document the ID must be captured first; if no "Type" extra was passed,
            // startIDScan does nothing and the screen stays empty.
            startIDScan();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelling the card-reader photo capture closes this screen.
        if (resultCode == RESULT_CANCELED && requestCode == CAPTURE_REQUEST_CODE) {
            finish();
        }
        // The captured photo is stored as base64 in both mSim and the singleton, the line list is
        // loaded, and then the SIM barcode scan starts.
        if (resultCode == RESULT_OK && requestCode == CAPTURE_REQUEST_CODE) {
            if (data != null && data.hasExtra("ImageBuffer")) {
                byte[] rawResult = data.getExtras().getByteArray("ImageBuffer");
                String imageBase64 = viewModel.populatePreviewImageAndGetBase64(rawResult, SimRegViewModel.ActivityType.SimRegistration);
                mSim.setImageOne(imageBase64);
                PostpaidSimRegistrationSingleton.getInstance().simRegEntity.setImageOne(imageBase64);
                getAccountDetails();
                viewModel.startScanOcrActivity("Barcode", null);
            }
        } else if (requestCode == BARCODE_REQUEST_CODE) {
            if (resultCode == RESULT_OK && data != null) {
                String scanSim = data.getStringExtra("SCAN_RESULT");
                validateSim(scanSim);
            }
        }else if(data != null){
            if(requestCode == 88 && data.getStringExtra("mobileNo") != null){
                PostpaidSimRegistrationSingleton.getInstance().simRegEntity.setMobileNo(data.getStringExtra("mobileNo"));
            }
        }
    }

    /**
     * Opens the detail screen for the tapped principal line with the document type and ID data.
     */
    @Override
    public void onSelected(PrincipleLine mainLine) {
        Intent intent = new Intent(activity, PostpaidSubLineDetailAc.class);
        intent.putExtra("mainLineEntity", mainLine);
        intent.putExtra("Type", type);
        intent.putExtra("ScanResult", scanResultItemEntity);
        startActivity(intent);
    }

    /**
     * The static isMainLineRegistration is cleared before the number-selection screen starts so it
     * treats this as a supplementary line; the principal's MSISDN and its supplementary limit go
     * with it.
     */
    @Override
    public void onAddSupplementaryLine(PrincipleLine mainLine) {
        Intent intent = new Intent(activity, PostpaidSimRegistrationSelectNumberAc.class);
        PostpaidSimRegistrationAc.isMainLineRegistration = false;
        intent.putExtra("Type", type);
        intent.putExtra("mainLineNum", mainLine.getMsisdn());
        intent.putExtra("maxSupLine", mainLine.getMaxSuppLine());
        intent.putExtra("getEditSim", PostpaidSimRegistrationSingleton.getInstance().simRegEntity);
        intent.putExtra("ScanResult", scanResultItemEntity);
        startActivity(intent);
    }

    /**
     * Card-reader IDs arrive already read in the "data" extra and only need a photo; every other
     * type goes through OCR, which sets the entity's manual flag to true.
     */
    private void startIDScan() {
        type = getIntent().getStringExtra("Type");

        if (type != null) {
            if (type.equalsIgnoreCase("MyKadReader")) {
                scanResultItemEntity = (ScanResultItemEntity) getIntent().getSerializableExtra("data");

                mSim.setReaderSource(ScanResultItemEntity.readerSource.CARD_READER.toString());
                PostpaidSimRegistrationSingleton.getInstance().simRegEntity.setReaderSource(ScanResultItemEntity.readerSource.CARD_READER.toString());
                PostpaidSimRegistrationSingleton.getInstance().simRegEntity.setManual(false);


                // Both the postpaid count and prepaidRegistrationCount are stored on this path.
                SimRegistrationHelper.getSimRegCountAPI(activity, false, true, scanResultItemEntity, entity -> {
                    PostpaidSimRegistrationSingleton.getInstance().setSimRegCount(entity.getPostpaidCount());
                    prepaidRegistrationCount = entity.getSimRegCount();
                    // The camera screen is started only after the counts arrive, so the limits are
                    // known before the photo result calls getAccountDetails.
                    Intent intent = new Intent(activity, MySurfaceView.class);
                    intent.putExtra("Type", 1);
                    intent.putExtra("Position", 1);
                    startCameraActivityWithDelay(intent);
                });
            } else {
                mSim.setReaderSource(ScanResultItemEntity.readerSource.OCR.toString());
                PostpaidSimRegistrationSingleton.getInstance().simRegEntity.setReaderSource(ScanResultItemEntity.readerSource.OCR.toString());
                PostpaidSimRegistrationSingleton.getInstance().simRegEntity.setManual(true);
                viewModel.startScanOcrActivity(type, getCaptureCallback());
            }
        }
    }

    /**
     * A new callback is built on each call; onScanResult also passes a fresh one to the validity
     * check so a rescan reports back to this same logic.
     */
    private OCRHelper.CaptureCallback getCaptureCallback() {
        return new OCRHelper.CaptureCallback() {
            @Override
            public void onScanResult(DocVerResp response) {
                // The AccountAc intent with FLAG_ACTIVITY_CLEAR_TASK is handed to the validation
                // helpers, which may use it to leave the flow when the document is rejected.
                Intent intent = new Intent(activity, AccountAc.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);

                ScanResultItemEntity entity = SimRegistrationHelper.populateDocData(PostpaidSimRegistrationMainLineAc.this, response.getData().getDetails(), response.getData().getType());
                if (viewModel.isValidMicroblinkScanResult(SimRegViewModel.ActivityType.SimRegistration, type, entity, intent, getCaptureCallback())) {
                    // Only a document that passes both checks reaches populateValidDocument.
                    SimRegistrationHelper.okDocValidation(activity, intent, entity, scanResult -> populateValidDocument(scanResult));
                }
            }

            @Override
            public void onScanCancelled() {
                if(!isRescan) finish();
            }

            @Override
            public void onScanFailure(String errorMessage) {
                // The error text is used as a format string filled with the document type;
                // confirming relaunches capture through OCRHelper, cancelling only closes the
                // dialog.
                showCustomDialogBox(getString(R.string.okay), getString(R.string.retry),getString(R.string.attention),
                        String.format(errorMessage, type),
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
                        });
            }
        };
    }

    /**
     * Empty or null scan text shows the invalid-SIM dialog and nothing else. Otherwise the full
     * SIM number is the fixed first-8-digit prefix string followed by the 8 digits pulled from the
     * scan, and it must pass the dealer check before its mobile number is looked up.
     */
    private void validateSim(String scanSim) {
        if (!isNullOrEmpty(scanSim)) {
            String last8Digit = Common.extract8DigitSIM(scanSim);
            mSim.setLast8Digit(last8Digit);
            mSim.setType(getString(R.string.mobile_number));
            String fullSimNumber = getString(R.string.simreg_text_first_8_digit) + last8Digit;
            GeneralAPI.getCheckSimNoDealerID(fullSimNumber, this, new GeneralAPI.checkSimNoDealerIDCallback() {
                @Override
                public void OnSuccessCallBack(boolean isSuccess, String msg) {
                    if (isSuccess) {
                        GeneralAPI.getMobileNumberAPI(fullSimNumber, PostpaidSimRegistrationMainLineAc.this, new GeneralAPI.MobileNUmberCallback() {
                            @Override
                            public void successCallBack(MobileNumberResp response) {
                                // The API returns the literal text "null" for a SIM without a
                                // number, so both a Java null and that text are tested.
                                // SimRegistrationNumberAc.isNumberedSim is a static flag shared
                                // with that screen, recording whether the current SIM carries its
                                // own number.
                                if((response.getSimNumber() != null && !SimRegistrationNumberAc.isNumberedSim)){
                                    if(!response.getSimNumber().equalsIgnoreCase("null")){
                                        // A number passed in must match the SIM's own number with
                                        // a leading 0: for a passed "0123456789" and a response of
                                        // "123456789", "0123456789" matches and no dialog shows.
                                        // On a mismatch the warning is shown, but the singleton
                                        // still takes the SIM's own number.
                                        if(getIntent().getSerializableExtra("number") != null
                                                && !getIntent().getStringExtra("number").equals(String.format("0%s", response.getSimNumber()))){  // if user scan sim at postpaid reg, must check same sim same number
                                            openCustomDialog(null,
                                                    getResources().getString(R.string.attention),
                                                    String.format(getString(R.string.non_numbered_sim_error), getIntent().getStringExtra("number"), response.getSimNumber()),
                                                    getResources().getDrawable(R.drawable.ic_warning));
                                            PostpaidSimRegistrationSingleton.getInstance().simRegEntity.setLast8Digit(last8Digit);
                                            PostpaidSimRegistrationSingleton.getInstance().simRegEntity.setMobileNo(String.format("0%s", response.getSimNumber()));
                                            PostpaidSimRegistrationSingleton.getInstance().simRegEntity.setType(getString(R.string.mobile_number));
                                            SimRegistrationNumberAc.isNumberedSim = true;
                                        }
                                        else if(!SimRegistrationNumberAc.isNumberedSim && !response.getSimNumber().equalsIgnoreCase("null")){ // condition in case user not enter for first sim reg at postpaid reg
                                            PostpaidSimRegistrationSingleton.getInstance().simRegEntity.setLast8Digit(last8Digit);
                                            PostpaidSimRegistrationSingleton.getInstance().simRegEntity.setMobileNo(String.format("0%s", response.getSimNumber()));
                                            PostpaidSimRegistrationSingleton.getInstance().simRegEntity.setType(getString(R.string.mobile_number));
                                            SimRegistrationNumberAc.isNumberedSim = true;
                                        }
                                        else {
                                            PostpaidSimRegistrationSingleton.getInstance().simRegEntity.setLast8Digit(last8Digit);
                                            PostpaidSimRegistrationSingleton.getInstance().simRegEntity.setMobileNo(String.format("0%s", response.getSimNumber()));
                                            PostpaidSimRegistrationSingleton.getInstance().simRegEntity.setType(getString(R.string.mobile_number));
                                        }
                                    }
                                    else {
                                        // The SIM has no number of its own here, so the number
                                        // passed to this screen is kept.
                                        String number = getIntent().getStringExtra("number");
                                        PostpaidSimRegistrationSingleton.getInstance().simRegEntity.setLast8Digit(last8Digit);
                                        PostpaidSimRegistrationSingleton.getInstance().simRegEntity.setMobileNo(number);
                                        PostpaidSimRegistrationSingleton.getInstance().simRegEntity.setType(getString(R.string.mobile_number));
                                    }
                                }
                                else if(response.getSimNumber() != null && response.getSimNumber().equalsIgnoreCase("null") && SimRegistrationNumberAc.isNumberedSim){
                                    PostpaidSimRegistrationSingleton.getInstance().simRegEntity.setLast8Digit(last8Digit);
                                    PostpaidSimRegistrationSingleton.getInstance().simRegEntity.setType(getString(R.string.mobile_number));
                                    SimRegistrationNumberAc.isNumberedSim = false;
                                    // non-numbered SIM: let the dealer pick a mobile number

                                    Intent intent = new Intent(activity, MobileNumberAc.class);
                                    intent.putExtra("simReg","simReg");
                                    startActivityForResult(intent,88);
                                }
                                else {
                                    PostpaidSimRegistrationSingleton.getInstance().simRegEntity.setLast8Digit(last8Digit);
                                    PostpaidSimRegistrationSingleton.getInstance().simRegEntity.setMobileNo(String.format("0%s", response.getSimNumber()));
                                    PostpaidSimRegistrationSingleton.getInstance().simRegEntity.setType(getString(R.string.mobile_number));
                                }
                            }

                            @Override
                            public void failCallBack(String msg) {
                                // Confirming the invalid-SIM dialog restarts the barcode scan so
                                // another SIM can be tried.
                                showDialogboxWithListener(
                                        getString(R.string.failed),
                                        getString(R.string.invalid_sim),
                                        getResources().getDrawable(R.drawable.ic_failed),
                                        false,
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
                        // When the dealer check fails the dialog shows the server message;
                        // confirming returns to AccountAc with FLAG_ACTIVITY_CLEAR_TOP after
                        // closing the card reader interface if one is open.
                        showCustomDialogBox(getResources().getString(R.string.okay), "", getResources().getString(R.string.failed),
                                msg,
                                getResources().getDrawable(R.drawable.ic_failed), false, new CustomDialogBox.ClickListener() {
                                    @Override
                                    public void onConfirmClick(Dialog dialog) {
                                        dialog.dismiss();
                                        Intent intent = new Intent(PostpaidSimRegistrationMainLineAc.this, AccountAc.class);
                                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                        if (AccountAc.cardReaderHelper != null) {
                                            AccountAc.cardReaderHelper.closeInterface();
                                        }
                                        startActivity(intent);
                                    }

                                    @Override
                                    public void onCancelClick(Dialog dialog) {

                                    }
                                });
                    }
                }
            });
        } else {
            viewModel.showInvalidSimNumberDialog();
        }
    }

    /**
     * Handles a validated OCR document: its image goes as base64 into mSim and the singleton, and
     * the document type becomes the singleton's ID type.
     */
    private void populateValidDocument(ScanResultItemEntity response) {
        scanResultItemEntity = response;
        byte[] data = Common.populateScanImage(response);
        String imageBase64 = viewModel.populatePreviewImageAndGetBase64(data, SimRegViewModel.ActivityType.SimRegistration);
        mSim.setImageOne(imageBase64);
        PostpaidSimRegistrationSingleton.getInstance().simRegEntity.setImageOne(imageBase64);
        // The captured image is dropped from the entity once its base64 copy is stored; this
        // entity is later put into intents as "ScanResult".
        scanResultItemEntity.setCaptureDocImage(null);
        PostpaidSimRegistrationSingleton.getInstance().simRegEntity.setIDType(response.getDocumentType().toString());

        // Counts are refreshed for the new ID before the line list loads, so validateLineCount
        // compares against this customer's totals.
        SimRegistrationHelper.getSimRegCountAPI(activity, false, true, scanResultItemEntity, entity -> {
            PostpaidSimRegistrationSingleton.getInstance().setSimRegCount(entity.getPostpaidCount());
            prepaidRegistrationCount = entity.getSimRegCount();
            getAccountDetails();
            if(!isRescan) viewModel.startScanOcrActivity("Barcode", null);
        });

    }

    /**
     * The ID number field depends on the document type: NRIC for MYKAD and MYPR, passport number
     * for PASSPORT, IKAD and IMM13, military ID for ARMY_ID; any other type keeps the empty
     * string. The lookup only updates the screen on success, and a failure leaves it unchanged.
     */
    private void getAccountDetails() {
        String idNumber = "";

        switch (scanResultItemEntity.getDocumentType()) {
            case MYKAD:
            case MYPR:
                idNumber = scanResultItemEntity.getNric();
                break;
            case PASSPORT:
            case IKAD:
            case IMM13:
                idNumber = scanResultItemEntity.getPassportNumber();
                break;
            case ARMY_ID:
                idNumber = scanResultItemEntity.getMyTenteraId();
                break;
        }
        // Copied into an effectively final variable so the anonymous callback can read it.
        String finalIdNumber = idNumber;
        PostpaidAPI.getPostpaidMsisdnList(idNumber, this, new PostpaidAPI.PostpaidGetPostpaidLineCallback() {
            @Override
            public void PostpaidGetPostpaidLineCallback(boolean isSuccess, String responseMessage, PostpaidLineList postpaidLineList) {
                if(isSuccess){
                    tvName.setText(scanResultItemEntity.getFullName());
                    // The label comes from the "Type" string, not from the document type used
                    // above; an unmatched type falls back to the MyKad label.
                    switch (type) {
                        case "IMM13":
                            tvIdType.setText(getString(R.string.imm13_number));
                            break;
                        case "IKad":
                            tvIdType.setText(getString(R.string.ikad_num));
                            break;
                        case "Passport":
                            tvIdType.setText(getString(R.string.passport_num));
                            break;
                        case "MyKad":
                        case "MyKadReader":
                            tvIdType.setText(getString(R.string.mykad_num));
                            break;
                        case "MyPR":
                            tvIdType.setText(getString(R.string.mypr_number));
                            break;
                        case "MyTentera":
                            tvIdType.setText(getString(R.string.myTentera_number));
                            break;
                        default:
                            tvIdType.setText(getString(R.string.mykad_num));
                            break;
                    }
                    tvIdNumber.setText(finalIdNumber);

                    if (postpaidLineList.getPrincipleLineList() != null) {
                        mainLineList = postpaidLineList.getPrincipleLineList();
                    }

                    // This runs after mainLineList is replaced above, so the supplementary totals
                    // use the lines from this response.
                    validateLineCount();

                    // The adapter is created on the first response and reused after that, so
                    // rescans refresh the same list.
                    if (rvMainLineList.getAdapter() == null) {
                        mainLineAdapter = new PostpaidMainLineAdapter(mainLineList,PostpaidSimRegistrationMainLineAc.this);
                        rvMainLineList.setAdapter(mainLineAdapter);
                    } else {
                        mainLineAdapter.updateDataSet(mainLineList);
                    }

                    // Supplementary is allowed only for 1 to 4 principal lines: 0 or 5 or more
                    // disables it, while 3 enables it. A null list leaves it enabled, and its
                    // click listener is attached only in that branch, after the adapter exists.
                    if (postpaidLineList.getPrincipleLineList() != null
                            && (!(postpaidLineList.getPrincipleLineList().size() > 0) || !(postpaidLineList.getPrincipleLineList().size() < 5))) {
                        radioSubLine.setEnabled(false);
                    } else {
                        radioSubLine.setEnabled(true);
                        radioSubLine.setOnClickListener(view -> {
                            validateLineCount();
                            mainLineAdapter.setPostpaidRegType(PostpaidMainLineAdapter.PostpaidRegType.Supplementary);
                        });
                    }
                }
            }
        });
    }

    /**
     * Hiding the banner first means each call starts from a clean state. A postpaid count of 5 or
     * more blocks all postpaid registration; otherwise the supplementary choice checks the
     * capacity summed over all principal lines, and the principal choice goes to
     * registerAsPostpaid.
     */
    private void validateLineCount(){
        tvMaxLineReached.setVisibility(View.GONE);
        if(PostpaidSimRegistrationSingleton.getInstance().getSimRegCount() >= 5){
            tvMaxLineReached.setVisibility(View.VISIBLE);
            tvMaxLineReached.setText(getString(R.string.postpaid_max_line_reached));
            registerAsPrepaid();
        }else {
            if(radioSubLine.isChecked()){
                int supplementaryCount = 0;
                int maxSupplementary = 0;
                for(PrincipleLine line: mainLineList){
                    if(line.getSupplementaryLine() != null){
                        supplementaryCount += line.getSupplementaryLine().size();
                    }
                    maxSupplementary += line.getMaxSuppLine();
                }
                // With no principal lines the limit is never shown and btnNext is hidden.
                if(mainLineList.size() > 0 && supplementaryCount >= maxSupplementary){
                    tvMaxLineReached.setVisibility(View.VISIBLE);
                    tvMaxLineReached.setText(getString(R.string.max_sup_line_reached));
                    registerAsPrepaid();
                }else {
                    // Spare capacity exists, so supplementary lines are added from each row's own
                    // action and the bottom button is hidden.
                    btnNext.setVisibility(View.GONE);
                }
            }else {
                registerAsPostpaid();
            }
        }
    }

    /**
     * Each call replaces the button's click listener; if neither radio button is checked the
     * button is left as it was.
     */
    private void registerAsPostpaid(){
        if (radioMainLine.isChecked()) {
            btnNext.setVisibility(View.VISIBLE);
            btnNext.setText(getString(R.string.add_principal));
            btnNext.setOnClickListener(view -> {
                if(SystemClock.elapsedRealtime() - mLastClickTime < 1000){
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();
                Intent intent = new Intent(activity, PostpaidSimRegistrationSelectNumberAc.class);
                // The static flag marks the next number selection as a principal line, the
                // counterpart of onAddSupplementaryLine.
                PostpaidSimRegistrationAc.isMainLineRegistration = true;
                // Saving mSim here lets registerAsPrepaid reuse it later when this screen is
                // reopened with "newDocEntity".
                PostpaidSimRegistrationSingleton.getInstance().setSavedFirstSim(mSim);
                intent.putExtra("Type", type);
                intent.putExtra("getEditSim", PostpaidSimRegistrationSingleton.getInstance().simRegEntity);

                intent.putExtra("ScanResult", scanResultItemEntity);
                startActivity(intent);
            });
        } else if (radioSubLine.isChecked()) {
            btnNext.setVisibility(View.GONE);
        }
    }

    private void registerAsPrepaid(){
        // Prepaid is offered only while fewer than 5 prepaid registrations exist: a count of 4
        // shows the button and 5 hides it.
        if(prepaidRegistrationCount < 5){
            btnNext.setVisibility(View.VISIBLE);
            btnNext.setText(getString(R.string.postpaid_register_as_prepaid));
            btnNext.setOnClickListener(view -> {
                String msg = radioMainLine.isChecked() ? getString(R.string.postpaid_register_as_prepaid_mainline) : getString(R.string.postpaid_register_as_prepaid_mainline);
                SIMRegistrationEntity registrationEntity;
                // When the screen came from "newDocEntity" the SIM saved earlier in the singleton
                // is sent; otherwise the local mSim is sent. The choice is made on each click.
                if(getIntent().getSerializableExtra("newDocEntity") != null){
                    registrationEntity = PostpaidSimRegistrationSingleton.getInstance().getSavedFirstSim();
                }else {
                    registrationEntity = mSim;
                }
                showDialogboxWithListener(getString(R.string.confirmation),
                        msg,
                        getResources().getDrawable(R.drawable.ic_warning),
                        true, new CustomDialogBox.ClickListener() {
                            @Override
                            public void onConfirmClick(Dialog dialog) {
                                // Confirming moves to the prepaid number screen with the same type
                                // and ID data.
                                Intent intent = new Intent(activity, SimRegistrationNumberAc.class);
                                intent.putExtra("Type", type);
                                intent.putExtra("getEditSim", registrationEntity);
                                intent.putExtra("ScanResult", scanResultItemEntity);
                                startActivity(intent);
                                dialog.dismiss();
                            }

                            @Override
                            public void onCancelClick(Dialog dialog) {
                                dialog.dismiss();
                            }
                        });
            });
        }else {
            btnNext.setVisibility(View.GONE);
        }
    }
}
