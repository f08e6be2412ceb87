/*
 * Lets a dealer pick one of a customer's prepaid numbers for a prepaid-to-postpaid switch, after
 * the customer is identified from an ID document. On creation it starts either an OCR capture or,
 * for the card reader type, a camera preview. The OCR result is checked in validateDocVerResult,
 * and a preview image comes back through onActivityResult. Both accepted paths store the document
 * data, image and ID number in the shared PrepaidToPostpaidSingleton, then fetch the prepaid lines
 * for that ID and list them. Tapping a number records it as the switch MSISDN and either returns
 * it to the caller on a repick or moves on to the next screen.
 */
package com.evvodex.tunedealer2.Activity.Postpaid;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvodex.tunedealer2.Activity.Account.AccountAc;
import com.evvodex.tunedealer2.Constant.KEY;
import com.evvodex.tunedealer2.DialogBox.CustomDialogBox;
import com.evvodex.tunedealer2.DialogBox.SimEsimTypeDialogBoxHelper;
import com.evvodex.tunedealer2.Encryption.Base64;
import com.evvodex.tunedealer2.Extension.BaseActivity;
import com.evvodex.tunedealer2.Helper.OCR.OCRHelper;
import com.evvodex.tunedealer2.Helper.SimRegistration.SimRegistrationHelper;
import com.evvodex.tunedealer2.Model.DocVerDetails;
import com.evvodex.tunedealer2.Model.DocVerResp;
import com.evvodex.tunedealer2.Model.ProjectSingleton.PrepaidToPostpaidSingleton;
import com.evvodex.tunedealer2.Model.ScanResultItemEntity;
import com.evvodex.tunedealer2.R;
import com.evvodex.tunedealer2.Utils.Common;
import com.evvodex.tunedealer2.Utils.FileUtils;
import com.evvodex.tunedealer2.Utils.MySurfaceView;
import com.evvodex.tunedealer2.WebServices.Services.PostpaidAPI;

import java.util.ArrayList;
import java.util.List;

public class PrepaidMobileNumberAc extends BaseActivity {
    /**
     * Last accepted scan. It is set from the intent on the card reader path or from a validated
     * OCR result, and it is read by saveScanResultAndGetPrepaidLineList.
     */
    private ScanResultItemEntity scanResultItemEntity;
    /**
     * ID type chosen on the previous screen, taken from the Type extra; each OCR result must match
     * it.
     */
    private String type;
    @BindView(R.id.rvMobileNo)
    RecyclerView rvMobileNo;
    /**
     * Numbers shown by MobileNoAdapter; each successful line-list fetch replaces the whole list.
     */
    private List<String> prepaidNumList = new ArrayList<>();
    @BindView(R.id.llPrepaidNumber)
    LinearLayout llPrepaidNumber;
    @BindView(R.id.llNoNumber)
    LinearLayout llNoNumber;
    /**
     * True when the screen is opened with preToPost set, to change the number of an existing
     * switch instead of starting a new one.
     */
    private boolean isRepick = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_pre_mobile_number);
        ButterKnife.bind(this);
        SetAppToolbarTitle(getString(R.string.mobile_number));
        isRepick = getIntent().getBooleanExtra("preToPost", false);
        // Runs on every creation, so a recreated activity starts the scan again.
        startIDScan();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Any plan chosen on a later screen is cleared whenever this screen is shown again, except
        // on a repick, which keeps the plan of the switch being edited.
        if (!isRepick) PrepaidToPostpaidSingleton.getInstance().setSelectedPlan(null);
    }

    private void getPrepaidLineList(String idNumber) {
        // Two chained calls: the SIM registration count lookup runs first with the stored scan,
        // and only its callback requests the prepaid number list. The count itself is not used
        // here.
        SimRegistrationHelper.getSimRegCountAPI(this, true, true,
                PrepaidToPostpaidSingleton.getInstance().getScanResultItemEntity(),
                simRegCount -> PostpaidAPI.getPrepaidMsisdnList(idNumber, this, (isSuccess, message, prepaidLineList) -> {
                    // On failure nothing on this screen changes here.
                    if (isSuccess) {
                        prepaidNumList = prepaidLineList.getMsisdnList();
                        // An empty list swaps the number panel for the no-number panel; for
                        // example, an ID with zero prepaid lines shows only llNoNumber.
                        if (prepaidNumList.size() > 0) {
                            llPrepaidNumber.setVisibility(View.VISIBLE);
                            llNoNumber.setVisibility(View.GONE);
                            // The adapter and layout manager are created on the first successful
                            // fetch only. Later fetches reuse them and just refresh, because the
                            // adapter reads prepaidNumList directly.
                            if (rvMobileNo.getAdapter() == null) {
                                rvMobileNo.setAdapter(new MobileNoAdapter());
                                rvMobileNo.setLayoutManager(new LinearLayoutManager(PrepaidMobileNumberAc.this, LinearLayoutManager.VERTICAL, false));
                            }
                            rvMobileNo.getAdapter().notifyDataSetChanged();
                        } else {
                            llPrepaidNumber.setVisibility(View.GONE);
                            llNoNumber.setVisibility(View.VISIBLE);
                        }
                    }
                }));
    }

    private void startIDScan() {
        type = getIntent().getStringExtra("Type");

        // With no Type extra no scan starts, and only the repick branch below can load numbers.
        if (type != null) {
            PrepaidToPostpaidSingleton.getInstance().getPostpaidSwitchEntity().setIdType(type);
            // The card reader path needs the card data already read into the data extra; without
            // it nothing is launched. onActivityResult handles a capture result that carries an
            // ImageBuffer extra.
            if (type.equalsIgnoreCase("MyKadReader")) {
                scanResultItemEntity = (ScanResultItemEntity) getIntent().getSerializableExtra("data");
                if (scanResultItemEntity != null) {
                    Intent previewActivity = new Intent(this, MySurfaceView.class);
                    previewActivity.putExtra("Type", 1);
                    previewActivity.putExtra("Position", 1);
                    startCameraActivityWithDelay(previewActivity);
                }
            } else {
                String message;
                // The switch matches the type exactly, so only these spellings get a prompt and
                // any other value shows an empty toast. getScanPromptMessage repeats the same
                // mapping.
                switch (type) {
                    case "MyPR":
                        message = getString(R.string.scan_mypr);
                        break;
                    case "Passport":
                        message = getString(R.string.scan_passport);
                        break;
                    case "IMM13":
                        message = getString(R.string.scan_imm13);
                        break;
                    case "MyTentera":
                        message = getString(R.string.scan_mytentera);
                        break;
                    case "IKad":
                        message = getString(R.string.scan_ikad);
                        break;
                    default:
                        message = "";
                        break;
                }
                // Records OCR as the reader source before the capture starts.
                PrepaidToPostpaidSingleton.getInstance().getPostpaidSwitchEntity().setReaderSource(ScanResultItemEntity.readerSource.OCR.toString());
                Toast.makeText(this, message, Toast.LENGTH_LONG).show();
                startCaptureScan();
            }
        }

        // A repick reloads the numbers for the ID already stored in the switch. When a Type extra
        // is also given, this runs alongside the scan started above.
        if (isRepick) {
            if (PrepaidToPostpaidSingleton.getInstance().getPostpaidSwitchEntity().getIdNumber() != null) {
                getPrepaidLineList(PrepaidToPostpaidSingleton.getInstance().getPostpaidSwitchEntity().getIdNumber());
            }
        }

    }

    void startCaptureScan() {
        // A result goes to validation, a cancel closes the screen, and a failure offers a retry
        // dialog.
        OCRHelper.get().captureScan(this, new OCRHelper.CaptureCallback() {
            @Override
            public void onScanResult(DocVerResp docVerResp) {
                validateDocVerResult(docVerResp);
            }

            @Override
            public void onScanCancelled() {
                finish();
            }

            @Override
            public void onScanFailure(String message) {
                showCustomDialogBox(
                        getString(R.string.okay),
                        getString(R.string.retry),
                        getString(R.string.attention),
                        String.format(message, type),
                        getDrawable(R.drawable.ic_warning),
                        false,
                        new CustomDialogBox.ClickListener() {
                            @Override
                            public void onConfirmClick(Dialog dialog) {
                                dialog.dismiss();
                                // Relaunches the existing capture instead of calling
                                // startCaptureScan again.
                                OCRHelper.get().launchCaptureCallback();
                            }

                            @Override
                            public void onCancelClick(Dialog dialog) {
                                // Dismissing leaves the screen open with no scan running.
                                dialog.dismiss();
                            }
                        }
                );
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful result for request 100 closes this screen.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            finish();
        }

        // Cancelling the capture closes the screen, just as a cancelled OCR scan does.
        if (resultCode == RESULT_CANCELED && requestCode == CAPTURE_REQUEST_CODE) {
            finish();
        }

        if (resultCode == RESULT_OK && requestCode == CAPTURE_REQUEST_CODE) {
            if (data != null) {
                // Only a result that carries ImageBuffer goes on. The image is stored before the
                // scan data is saved and the line list is requested.
                if (data.hasExtra("ImageBuffer")) {
                    byte[] documentImageByte = data.getExtras().getByteArray("ImageBuffer");
                    populatePreviewImageAndGetBase64(documentImageByte);
                    saveScanResultAndGetPrepaidLineList();
                }
            }
        }
    }

    private void saveScanResultAndGetPrepaidLineList() {
        // Needs scanResultItemEntity to be set, and both callers set it first. Copies the scan
        // into the singleton and into the customer fields of the switch entity.
        PrepaidToPostpaidSingleton.getInstance().setScanResultItemEntity(scanResultItemEntity);
        PrepaidToPostpaidSingleton.getInstance().getPostpaidSwitchEntity().setAddress(scanResultItemEntity.getAddress());
        PrepaidToPostpaidSingleton.getInstance().getPostpaidSwitchEntity().setCity(scanResultItemEntity.getCity());
        PrepaidToPostpaidSingleton.getInstance().getPostpaidSwitchEntity().setCountry(scanResultItemEntity.getNationality());
        // A missing or empty DOB falls back to one derived from the NRIC, and a null gender falls
        // back to one derived from the NRIC.
        PrepaidToPostpaidSingleton.getInstance().getPostpaidSwitchEntity().setDob(Common.isNullOrEmpty(scanResultItemEntity.getDob()) ? Common.getDOBFromNRIC(scanResultItemEntity.getNric(), true) : scanResultItemEntity.getDob());
        PrepaidToPostpaidSingleton.getInstance().getPostpaidSwitchEntity().setGender(scanResultItemEntity.getGender() != null ? Common.getGenderFromScanResult(scanResultItemEntity.getGender()) : Common.getGenderFromNRIC(scanResultItemEntity.getNric()));
        PrepaidToPostpaidSingleton.getInstance().getPostpaidSwitchEntity().setFullName(scanResultItemEntity.getFullName());
        PrepaidToPostpaidSingleton.getInstance().getPostpaidSwitchEntity().setFirstName(scanResultItemEntity.getFirstName());
        PrepaidToPostpaidSingleton.getInstance().getPostpaidSwitchEntity().setLastName(scanResultItemEntity.getLastName());
        PrepaidToPostpaidSingleton.getInstance().getPostpaidSwitchEntity().setPostcode(scanResultItemEntity.getPoscode());
        // The state is derived from the postcode, not read from the scan.
        PrepaidToPostpaidSingleton.getInstance().getPostpaidSwitchEntity().setState(getState(scanResultItemEntity.getPoscode()));
        PrepaidToPostpaidSingleton.getInstance().getPostpaidSwitchEntity().setNationality(scanResultItemEntity.getNationality());

        String idNumber;
        // The lookup ID depends on the document type: MYKAD and MYPR use the NRIC, ARMY_ID uses
        // the MyTentera ID, and PASSPORT, IKAD and IMM13 use the passport number. For example, an
        // IKAD scan sends its passport number. Any other type sends an empty ID.
        switch (scanResultItemEntity.getDocumentType()) {
            case MYKAD:
            case MYPR:
                idNumber = scanResultItemEntity.getNric();
                break;
            case ARMY_ID:
                idNumber = scanResultItemEntity.getMyTenteraId();
                break;
            case PASSPORT:
            case IKAD:
            case IMM13:
                idNumber = scanResultItemEntity.getPassportNumber();
                break;
            default:
                idNumber = "";
                break;
        }
        // Stored before the fetch so a later repick can reuse it.
        PrepaidToPostpaidSingleton.getInstance().getPostpaidSwitchEntity().setIdNumber(idNumber);
        getPrepaidLineList(idNumber);
    }

    private void populatePreviewImageAndGetBase64(byte[] savedImage) {
        // A null input, or a null result from the watermark step, stores nothing and keeps any
        // earlier image.
        if (savedImage != null) {
            String imageBase64;
            savedImage = FileUtils.AddWatermark(this, savedImage);
            if (savedImage != null) {
                // Converting watermarked image to base64 string
                imageBase64 = Base64.encodeBytes(savedImage);
                // The watermarked bytes are kept in the singleton, and their Base64 text becomes
                // the switch's first image.
                PrepaidToPostpaidSingleton.getInstance().setDocumentImage(savedImage);
                PrepaidToPostpaidSingleton.getInstance().getPostpaidSwitchEntity().setImageOne(imageBase64);
            }
        }
    }

    private void validateDocVerResult(DocVerResp docVerResp) {
        // Builds a candidate entity from the OCR details and runs type-specific checks, then
        // either shows one failure dialog or accepts the scan.
        DocVerDetails docVerDetails = docVerResp.getData().getDetails();
        ScanResultItemEntity scanResultItemEntity = new ScanResultItemEntity();

        boolean isNricValid = false;
        boolean isNameValid = false;
        boolean isUserOver105 = false;
        boolean isMalaysianPass = false;
        // Target of the failure exits. CLEAR_TOP returns to an existing AccountAc instance by
        // finishing the activities above it.
        Intent homeActivity = new Intent(this, AccountAc.class);
        homeActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // Any open card reader interface is closed before the result is handled.
        if (AccountAc.cardReaderHelper != null) {
            AccountAc.cardReaderHelper.closeInterface();
        }

        scanResultItemEntity = populateDocData(docVerDetails);
        // Each branch sets the document type and ID field, then computes the flags. isNricValid
        // needs both a well-formed ID and a match with the type chosen earlier, so a MyKad scanned
        // after choosing Passport fails. A type string that matches no branch leaves every flag
        // false and ends in the ID failure dialog.
        if (docVerResp.getData().getType().equalsIgnoreCase("MyKad")) {
            scanResultItemEntity.setDocumentType(ScanResultItemEntity.DocumentType.MYKAD);
            scanResultItemEntity.setNric(docVerDetails.getDocumentNumber());
            isNricValid = Common.isValidNRIC(scanResultItemEntity.getNric()) && type.equalsIgnoreCase("MyKad");
            isNameValid = Common.isValidName(scanResultItemEntity.getFullName()) && Common.isValidName(scanResultItemEntity.getFirstName() + " " + scanResultItemEntity.getLastName());
            // NRIC-based documents derive the age check from the NRIC with the flag true. The
            // passport, IMM13 and iKad branches instead pass the DOB with its dashes removed and
            // the flag false.
            isUserOver105 = (Common.getDOBFromNRIC(scanResultItemEntity.getNric(), true).equalsIgnoreCase(">105"));
        } else if (docVerResp.getData().getType().equalsIgnoreCase("Passport")) {
            scanResultItemEntity.setDocumentType(ScanResultItemEntity.DocumentType.PASSPORT);
            scanResultItemEntity.setPassportNumber(docVerDetails.getDocumentNumber());
            isNricValid = Common.isValidAlphaNumeric(scanResultItemEntity.getPassportNumber()) && type.equalsIgnoreCase("Passport");
            // A passport whose country code equals the Malaysian code is rejected below with its
            // own message.
            isMalaysianPass = (scanResultItemEntity.getCountryCode().equalsIgnoreCase(KEY.MYCountryCode));
            isNameValid = Common.isValidName(scanResultItemEntity.getFullName()) && Common.isValidName(scanResultItemEntity.getFirstName() + " " + scanResultItemEntity.getLastName());
            isUserOver105 = (Common.getDOBFromNRIC(scanResultItemEntity.getDob().replace("-", ""), false).equalsIgnoreCase(">105"));
        } else if (docVerResp.getData().getType().equalsIgnoreCase("Imm13")) {
            scanResultItemEntity.setDocumentType(ScanResultItemEntity.DocumentType.IMM13);
            scanResultItemEntity.setPassportNumber(docVerDetails.getDocumentNumber());
            isNricValid = Common.isValidAlphaNumeric(scanResultItemEntity.getPassportNumber()) && type.equalsIgnoreCase("IMM13");
            isNameValid = Common.isValidName(scanResultItemEntity.getFullName()) && Common.isValidName(scanResultItemEntity.getFirstName() + " " + scanResultItemEntity.getLastName());
            isUserOver105 = (Common.getDOBFromNRIC(scanResultItemEntity.getDob().replace("-", ""), false).equalsIgnoreCase(">105"));
        } else if (docVerResp.getData().getType().equalsIgnoreCase("MyTentera")) {
            scanResultItemEntity.setDocumentType(ScanResultItemEntity.DocumentType.ARMY_ID);
            scanResultItemEntity.setMyTenteraId(docVerDetails.getPersonalIdNumber());
            scanResultItemEntity.setNric(docVerDetails.getDocumentNumber());
            isNricValid = Common.isValidMyTentera(scanResultItemEntity.getMyTenteraId()) && type.equalsIgnoreCase("MyTentera");
            isNameValid = Common.isValidName(scanResultItemEntity.getFullName()) && Common.isValidName(scanResultItemEntity.getFirstName() + " " + scanResultItemEntity.getLastName());
            isUserOver105 = (Common.getDOBFromNRIC(scanResultItemEntity.getNric(), true).equalsIgnoreCase(">105"));
        } else if (docVerResp.getData().getType().equalsIgnoreCase("iKad")) {
            scanResultItemEntity.setDocumentType(ScanResultItemEntity.DocumentType.IKAD);
            scanResultItemEntity.setPassportNumber(docVerDetails.getDocumentNumber());
            isNricValid = Common.isValidAlphaNumeric(scanResultItemEntity.getPassportNumber()) && type.equalsIgnoreCase("iKad");
            isNameValid = Common.isValidName(scanResultItemEntity.getFullName()) && Common.isValidName(scanResultItemEntity.getFirstName() + " " + scanResultItemEntity.getLastName());
            isUserOver105 = (Common.getDOBFromNRIC(scanResultItemEntity.getDob().replace("-", ""), false).equalsIgnoreCase(">105"));
        } else if (docVerResp.getData().getType().equalsIgnoreCase("MyPR")) {
            scanResultItemEntity.setDocumentType(ScanResultItemEntity.DocumentType.MYPR);
            scanResultItemEntity.setNric(docVerDetails.getDocumentNumber());
            isNricValid = Common.isValidNRIC(scanResultItemEntity.getNric()) && type.equalsIgnoreCase("MyPR");
            isNameValid = Common.isValidName(scanResultItemEntity.getFullName()) && Common.isValidName(scanResultItemEntity.getFirstName() + " " + scanResultItemEntity.getLastName());
            isUserOver105 = (Common.getDOBFromNRIC(scanResultItemEntity.getNric(), true).equalsIgnoreCase(">105"));
        }

        // The checks run in a fixed order and only the first failure is shown: ID, then Malaysian
        // passport, then name, then age.
        if (!isNricValid) {
            showDialogboxWithListener(getString(R.string.failed),
                    FileUtils.getStringResourceByName(getApplicationContext(), Common.checkScannedCardValidation(type)),
                    getDrawable(R.drawable.ic_failed),
                    false,
                    new CustomDialogBox.ClickListener() {
                        @Override
                        public void onConfirmClick(Dialog dialog) {
                            dialog.dismiss();

                            // A retry repeats the type prompt and OCR source setup of startIDScan
                            // before relaunching the capture.
                            String message = getScanPromptMessage();
                            PrepaidToPostpaidSingleton.getInstance().getPostpaidSwitchEntity().setReaderSource(ScanResultItemEntity.readerSource.OCR.toString());
                            Toast.makeText(PrepaidMobileNumberAc.this, message, Toast.LENGTH_LONG).show();
                            // The launcher registered in onCreate is reused; registering again now would throw.
                            OCRHelper.get().launchCaptureCallback();
                        }

                        @Override
                        public void onCancelClick(Dialog dialog) {
                            dialog.dismiss();
                            // Cancelling leaves for the account screen.
                            startActivity(homeActivity);
                        }
                    }
            );
        } else if (isMalaysianPass) {
            openGenericDialogWithWarning(CustomDialogBox.Tag.FAILED, getString(R.string.malaysian_passport_sim_reg), homeActivity, false);
        } else if (!isNameValid) {
            openGenericDialogWithWarning(CustomDialogBox.Tag.FAILED, getString(R.string.invalid_name), homeActivity, false);
        } else if (isUserOver105) {
            openCustomDialog(homeActivity
                    , getResources().getString(R.string.error_email)
                    , getResources().getString(R.string.age_limit_error)
                    , getResources().getDrawable(R.drawable.ic_failed));
        } else {
            // Stored only on success, so a rejected scan never reaches
            // saveScanResultAndGetPrepaidLineList.
            this.scanResultItemEntity = scanResultItemEntity;
            byte[] watermarkImage;
            try {
                // The full document image is decoded, resized to 600 by 400, converted to bytes
                // and watermarked. Any exception along the way switches to compressing the
                // original Base64 image instead. populatePreviewImageAndGetBase64 then applies its
                // watermark step to whichever result is used.
                watermarkImage = FileUtils.AddWatermark(this, FileUtils.covertBitmapToBytes(FileUtils.resizeImage(Base64.decode(docVerResp.getData().getDetails().getFullDocumentImageBase64()), 600, 400))); // reduce image size
            } catch (Exception e) {
                watermarkImage = Common.compressImage(docVerResp.getData().getDetails().getFullDocumentImageBase64()); // fall back to compressing the original image
            }
            populatePreviewImageAndGetBase64(watermarkImage);
            saveScanResultAndGetPrepaidLineList();
        }
    }

    private String getScanPromptMessage() {
        // Case-sensitive match on type. It is used on retry, so the toast matches the first
        // prompt.
        switch (type) {
            case "MyPR":
                return getString(R.string.scan_mypr);
            case "Passport":
                return getString(R.string.scan_passport);
            case "IMM13":
                return getString(R.string.scan_imm13);
            case "MyTentera":
                return getString(R.string.scan_mytentera);
            case "IKad":
                return getString(R.string.scan_ikad);
            default:
                return "";
        }
    }

    /**
     * Copies only the common fields; the caller sets the document type and ID number for each
     * document type.
     */
    private ScanResultItemEntity populateDocData(DocVerDetails details) {
        ScanResultItemEntity scanResultItemEntity = new ScanResultItemEntity();
        scanResultItemEntity.setCaptureDocImage(details.getFullDocumentImageBase64());
        scanResultItemEntity.setFullName(details.getFullName());
        scanResultItemEntity.setFirstName(details.getFirstName());
        scanResultItemEntity.setLastName(details.getLastName());
        scanResultItemEntity.setGender(details.getGender());
        scanResultItemEntity.setDob(details.getDateOfBirth());
        // address
        if (details.getAddress() != null) {
            OCRHelper.get().populateAddress(details.getAddress(), scanResultItemEntity);
        }
        scanResultItemEntity.setNationality(details.getNationality());
        scanResultItemEntity.setCountryCode(details.getCountryCode());

        return scanResultItemEntity;
    }

    public class MobileNoAdapter extends RecyclerView.Adapter<MobileNoViewHolder> {

        @NonNull
        @Override
        public MobileNoViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new MobileNoViewHolder(getLayoutInflater().inflate(R.layout.item_mobile_number, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull MobileNoViewHolder holder, int position) {
            // The listener below reads getAdapterPosition again when tapped, so the tap uses the
            // row's position at that moment, not the one at bind time.
            holder.tvMobileNo.setText(prepaidNumList.get(holder.getAdapterPosition()));
            holder.rlMobileNo.setOnClickListener(view -> {
                // Sets a shared static flag marking the choice as eSIM before leaving.
                SimEsimTypeDialogBoxHelper.isEsim = true;
                PrepaidToPostpaidSingleton.getInstance().getPostpaidSwitchEntity().setMsisdn(prepaidNumList.get(holder.getAdapterPosition()));
                // A repick returns the number under mobileNo with result code 55. Otherwise this
                // screen finishes and the number screen opens.
                if (isRepick) {
                    Intent intent = new Intent();
                    intent.putExtra("mobileNo", prepaidNumList.get(holder.getAdapterPosition()));
                    setResult(55, intent);
                    finish();
                } else {
                    Intent intent = new Intent(PrepaidMobileNumberAc.this, PrepaidToPostpaidNumberAc.class);
                    finish();
                    startActivity(intent);
                }
            });
        }


        @Override
        public int getItemCount() {
            return prepaidNumList.size();
        }
    }

    public class MobileNoViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.rlMobileNo)
        RelativeLayout rlMobileNo;
        @BindView(R.id.tvMobileNo)
        TextView tvMobileNo;
        @BindView(R.id.arrowiv)
        ImageView arrowiv;

        public MobileNoViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // The row arrow is always hidden in this list.
            arrowiv.setVisibility(View.GONE);
        }
    }
}
