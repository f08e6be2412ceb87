/*
 * Collects a dealer's address, company and bank details for sign-up, optionally prefilled from an
 * ID document scan, and passes the completed entity to the document upload screen. onCreate reads
 * the sign-up entity, an optional starter kit and a document type from the intent. A type starts
 * an OCR capture whose result validateDocVerResult checks; an accepted scan fills the address
 * fields and ID data. Country, state, city and bank come from child screens whose results arrive
 * in onActivityResult. Postcode edits are debounced through a Handler that sets
 * isMalaysiaPostcode, which checkAddressField requires before createDealerSignUpEntity copies the
 * fields into the entity.
 */
package com.evvodex.tunedealer2.Activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evvodex.tunedealer2.Activity.Wallet.BankListAc;
import com.evvodex.tunedealer2.Constant.KEY;
import com.evvodex.tunedealer2.DialogBox.CustomDialogBox;
import com.evvodex.tunedealer2.Encryption.Base64;
import com.evvodex.tunedealer2.Extension.BaseActivity;
import com.evvodex.tunedealer2.Helper.OCR.OCRHelper;
import com.evvodex.tunedealer2.Model.DealerSignUpEntity;
import com.evvodex.tunedealer2.Model.DocVerDetails;
import com.evvodex.tunedealer2.Model.DocVerResp;
import com.evvodex.tunedealer2.Model.InventoryEntity.StarterKitEntity;
import com.evvodex.tunedealer2.Model.ProjectSingleton.EvvoDexDealer;
import com.evvodex.tunedealer2.Model.ScanResultItemEntity;
import com.evvodex.tunedealer2.R;
import com.evvodex.tunedealer2.Utils.Common;
import com.evvodex.tunedealer2.Utils.FileUtils;

import java.util.ArrayList;
import java.util.List;

public class LocationDetailsAc extends BaseActivity {

    /**
     * Given to the entity only when it has no photos yet; the accepted scan image, Base64-encoded,
     * is appended to it in createDealerSignUpEntity.
     */
    private List<String> photos;
    /**
     * Set only after a scan passes every check in validateDocVerResult; while null, no scan photo
     * is added.
     */
    private byte[] mScanImage;
    /**
     * Last values picked from the list screen; mState gates the city picker and mCity is cleared
     * whenever a state is picked.
     */
    private String mCountry, mState, mCity;
    private int OCRRequestCode = 1201;
    /**
     * Shared by the country, state and city pickers, so onActivityResult tells them apart by the
     * returned Type extra.
     */
    private int listRequestCode = 1233;
    private String message;
    /**
     * Document type asked for by the caller; each scan must match it, and it is the format
     * argument of scan failure messages.
     */
    private String type;
    private DealerSignUpEntity dealerSignUpEntity;
    private boolean ageLimitExceed = false;
    private final int SELECT_BANK_REQUEST_CODE = 5530;
    /**
     * True only after the debounced check accepts the current postcode; every edit resets it, so
     * pressing Next before the check runs fails checkAddressField.
     */
    boolean isMalaysiaPostcode = false;
    /**
     * Time of the last postcode edit and the debounce wait, both in milliseconds.
     */
    long lastEditTime = 0, delay = 1000;
    /**
     * Created with the thread's Looper while the activity is built, so the postcode check runs on
     * that thread and may touch views.
     */
    Handler handler = new Handler();
    /**
     * Optional; passed through unchanged to the document upload screen.
     */
    StarterKitEntity starterKit;
    @BindView(R.id.etCompanyName)
    EditText etCompanyName;
    @BindView(R.id.etCompanyReg)
    EditText etCompanyReg;
    @BindView(R.id.etAddress)
    EditText etAddress;
    @BindView(R.id.etState)
    EditText etState;
    @BindView(R.id.etCity)
    EditText etCity;
    @BindView(R.id.etCountry)
    EditText etCountry;
    @BindView(R.id.etPostcode)
    EditText etPostcode;
    @BindView(R.id.btnNext)
    Button btnNext;
    @BindView(R.id.llCompany)
    LinearLayout llCompany;
    @BindView(R.id.llBankDetails)
    LinearLayout llBankDetails;
    @BindView(R.id.etBankName)
    EditText etBankName;
    @BindView(R.id.etBankAccHolder)
    EditText etBankAccHolder;
    @BindView(R.id.etBankAccNumber)
    EditText etBankAccNumber;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_location_details);
        SetAppToolbarTitle(getResources().getString(R.string.user_details));
        // Must follow setContentView, since the bound views are looked up in the inflated layout;
        // before this the view fields are null.
        ButterKnife.bind(this);
        photos = new ArrayList<>();
        llBankDetails.setVisibility(View.VISIBLE);
        if (getIntent().getSerializableExtra("entity") != null) {
            // Counts as EvvoDex when the stored username contains "ttl" in any case. Only then is
            // a Company dealer's name copied into the company field.
            boolean isEvvoDex = EvvoDexDealer.getInstance().getUsername(LocationDetailsAc.this) != null && EvvoDexDealer.getInstance().getUsername(LocationDetailsAc.this).toLowerCase().contains("ttl") ? true : false;
            dealerSignUpEntity = (DealerSignUpEntity) getIntent().getSerializableExtra("entity");
            // The same "Individual" test in checkAddressField skips the company fields that are
            // hidden here.
            if (dealerSignUpEntity.getCategory().contains("Individual")) {
                llCompany.setVisibility(View.GONE);
            } else if (dealerSignUpEntity.getCategory().equalsIgnoreCase("Company") && isEvvoDex) {
                etCompanyName.setText(dealerSignUpEntity.getName());
            }
            // Country defaults to Malaysia on the entity, the field and mCountry in one step.
            dealerSignUpEntity.setCountry(KEY.MALAYSIA);
            etCountry.setText(mCountry = KEY.MALAYSIA);
        }

        if (getIntent().getSerializableExtra("starterKit") != null) {
            starterKit = (StarterKitEntity) getIntent().getSerializableExtra("starterKit");
        }
        // With a type the scan starts at once; without one the form is filled in by hand.
        if (getIntent().getStringExtra("type") != null) {
            type = getIntent().getStringExtra("type");
            startOCR(type);
        }
        // Not typeable; a tap opens the country list (Type 1) instead.
        etCountry.setFocusable(false);
        etCountry.setClickable(true);
        etCountry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LocationDetailsAc.this, ListViewAc.class);
                intent.putExtra("Type", 1);
                startActivityForResult(intent, listRequestCode);
            }
        });

        etPostcode.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Each keystroke cancels the pending check and clears the flag, then
                // afterTextChanged schedules a new one, so only the last edit in a burst is
                // checked. Example: edits at 0 ms and 600 ms; the first check is removed at 600
                // and the second runs near 1600.
                handler.removeCallbacks(inputFinishChecker);
                isMalaysiaPostcode = false;
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                lastEditTime = System.currentTimeMillis();
                handler.postDelayed(inputFinishChecker, delay);
            }
        });
    }

    private void startOCR(String type) {
        // An unlisted type sets no message, so the toast shows the previous message (null on a
        // first call), and the scan still starts.
        switch (type) {
            case "MyKad":
                message = getString(R.string.scan_nric);
                break;
            case "MyTentera":
                message = getString(R.string.scan_mytentera);
                break;
            case "Passport":
                message = getString(R.string.scan_passport);
                break;
            case "MyPR":
                message = getString(R.string.scan_mypr);
                break;
        }
        Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();
        startOCRScan();
    }

    private void startOCRScan() {
        // A result goes to validation, a cancelled scan closes this screen, and a failure shows a
        // dialog whose confirm button calls launchCaptureCallback again.
        OCRHelper.get().captureScan(LocationDetailsAc.this, new OCRHelper.CaptureCallback() {
            @Override
            public void onScanResult(DocVerResp response) {
                validateDocVerResult(response);
            }

            @Override
            public void onScanCancelled() {
                finish();
            }

            @Override
            public void onScanFailure(String errorMessage) {
                // errorMessage is used as a format string with type as its argument, so a %s in it
                // receives the document type.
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
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results with code 33 are read as list picks. The list is chosen by the returned
        // Type extra, not by requestCode, because country, state and city all share listRequestCode.
        // This check comes first, so a bank result is read only when its code is not 33.
        if (resultCode == ListViewAc.LIST_RESULT_CODE) {
            switch (data.getExtras().getInt("Type")) {
                case 1:
                    mCountry = data.getStringExtra("SelectedItem");
                    // For Malaysia, state and city become list pickers. Other countries make them
                    // typed fields again.
                    if (mCountry.equalsIgnoreCase(KEY.MALAYSIA)) {
                        // Makes state a picker that opens the state list (Type 2).
                        etState.setFocusable(false);
                        etState.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(LocationDetailsAc.this, ListViewAc.class);
                                intent.putExtra("Type", 2);
                                startActivityForResult(intent, listRequestCode);
                            }
                        });
                        etState.setClickable(true);
                        etCity.setFocusable(false);
                        etCity.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The city list is filtered by the chosen state, so a state must
                                // be picked from the list first.
                                if (mState != null) {
                                    Intent intent = new Intent(LocationDetailsAc.this, ListViewAc.class);
                                    intent.putExtra("Type", 3);
                                    intent.putExtra("State", mState);
                                    startActivityForResult(intent, listRequestCode);
                                } else {
                                    Toast.makeText(LocationDetailsAc.this, getResources().getString(R.string.select_state), Toast.LENGTH_LONG).show();
                                }
                            }
                        });
                        etCity.setClickable(true);
                        dealerSignUpEntity.setCountry(KEY.MALAYSIA);
                    } else {
                        dealerSignUpEntity.setCountry(mCountry);
                        // Dropping the listeners and turning touch focus back on lets state and
                        // city be typed again.
                        etState.setOnClickListener(null);
                        etState.setFocusableInTouchMode(true);
                        etCity.setOnClickListener(null);
                        etCity.setFocusableInTouchMode(true);
                    }
                    etCountry.setText(mCountry);
                    break;
                case 2:
                    mState = data.getStringExtra("SelectedItem");
                    // Another state drops the shown city too, so that a city from another state
                    // is not submitted with it.
                    if (!mState.contentEquals(etState.getText())) {
                        etCity.setText("");
                    }
                    etState.setText(mState);
                    // Cleared even when the same state is picked again, while the shown city then
                    // stays.
                    mCity = null;
                    break;
                case 3:
                    mCity = data.getStringExtra("SelectedItem");
                    etCity.setText(mCity);
                    break;
            }
        } else if (requestCode == SELECT_BANK_REQUEST_CODE) {
            // data is null when the bank list returns without a choice, leaving the bank name as
            // it was.
            if (data != null) {
                etBankName.setText(data.getStringExtra("bankName"));
            }
        }
    }

    @OnClick(R.id.etBankName)
    void chooseBanks() {
        // Flags the bank list as part of registration; the pick returns under
        // SELECT_BANK_REQUEST_CODE.
        Intent intent = new Intent(LocationDetailsAc.this, BankListAc.class);
        intent.putExtra("isFromRegistration", true);
        startActivityForResult(intent, SELECT_BANK_REQUEST_CODE);
    }

    @OnClick(R.id.btnNext)
    void openDocumentUpload() {
        // Moves on only when every required field passes; the entity is then filled from the form
        // and sent with action "create".
        if (checkAddressField()) {
            createDealerSignUpEntity();
            Intent intent = new Intent(LocationDetailsAc.this, DocumentUploadAc.class);
            intent.putExtra("action", "create");
            intent.putExtra("entity", dealerSignUpEntity);
            if (starterKit != null) {
                intent.putExtra("starterKit", starterKit);
            }
            startActivity(intent);
        }
    }

    private void populateMyKad(ScanResultItemEntity docData) {
        // Setting the postcode fires the TextWatcher, so the debounced check also validates a
        // scanned postcode. State and city are looked up from the postcode, not read from the
        // scan.
        etPostcode.setText(docData.getPoscode());
        etState.setText(getState(docData.getPoscode()));
        etAddress.setText(docData.getAddress());
        etCity.setText(getCityName(docData.getPoscode()));
        etCountry.setText(KEY.MALAYSIA);
    }

    /**
     * Used for MyTentera and MyPR scans.
     */
    private void populateAddress(ScanResultItemEntity docData) {
        etPostcode.setText(docData.getPoscode());
        etState.setText(getState(docData.getPoscode()));
        etAddress.setText(docData.getAddress());
        etCity.setText(getCityName(docData.getPoscode()));
        etCountry.setText(KEY.MALAYSIA);
    }

    private boolean checkAddressField() {
        boolean isMandatory = true;
        // The postcode must be non-empty, exactly five characters and accepted by the debounced
        // check; otherwise only the invalid postcode dialog shows and no other field is checked.
        // Example: "4300" has four characters and returns false here.
        if (!FileUtils.isEmpty(etPostcode, this) && etPostcode.getText().toString().length() == 5 && isMalaysiaPostcode) {
            // Each empty field clears isMandatory but checking goes on, so FileUtils.isEmpty runs
            // on every required field.
            if (FileUtils.isEmpty(etAddress, this)) {
                isMandatory = false;
            }
            if (FileUtils.isEmpty(etCity, this)) {
                isMandatory = false;
            }
            if (FileUtils.isEmpty(etState, this)) {
                isMandatory = false;
            }
            if (FileUtils.isEmpty(etCountry, this)) {
                isMandatory = false;
            }
            // Company name and registration are required only for non-Individual categories.
            if (!dealerSignUpEntity.getCategory().contains("Individual")) {
                if (FileUtils.isEmpty(etCompanyName, this)) {
                    isMandatory = false;
                }
                if (FileUtils.isEmpty(etCompanyReg, this)) {
                    isMandatory = false;
                }
            }
            // One warning covers any number of missing fields.
            if (!isMandatory) {
                openGenericDialogWithWarning(CustomDialogBox.Tag.WARNING, getResources().getString(R.string.incomplete_form), null, false);
            }
            return isMandatory;
        } else {
            openCustomDialog(null, getString(R.string.attention), getString(R.string.invalid_postcode), getResources().getDrawable(R.drawable.ic_warning));
            return false;
        }
    }

    public void createDealerSignUpEntity() {
        // Photos already on the entity are kept, and the scan image is then not added.
        if (dealerSignUpEntity.getPhotos() == null) {
            dealerSignUpEntity.setPhotos(photos);
            if (mScanImage != null) {
                photos.add(Base64.encodeBytes(mScanImage));
            }
        }
        if (etCompanyName.getText() != null || etCompanyName.getText().toString().length() != 0) {
            dealerSignUpEntity.setCompanyName(etCompanyName.getText().toString());
        } else {
            dealerSignUpEntity.setCompanyName(null);
        }
        if (etCompanyReg.getText() != null || etCompanyReg.getText().toString().length() != 0) {
            dealerSignUpEntity.setCompanyRegNo(etCompanyReg.getText().toString());
        } else {
            dealerSignUpEntity.setCompanyRegNo(null);
        }
        dealerSignUpEntity.setCompanyRegNo(etCompanyReg.getText().toString());
        // The rest is copied from field text as it stands; bank fields are never checked, so empty
        // ones become empty strings.
        dealerSignUpEntity.setAddress(etAddress.getText().toString());
        dealerSignUpEntity.setState(etState.getText().toString());
        dealerSignUpEntity.setCity(etCity.getText().toString());
        dealerSignUpEntity.setPostcode(etPostcode.getText().toString());
        dealerSignUpEntity.setCountry(etCountry.getText().toString());
        dealerSignUpEntity.setBankAccountHolderName(etBankAccHolder.getText().toString());
        dealerSignUpEntity.setBankAccountNo(etBankAccNumber.getText().toString());
        dealerSignUpEntity.setBankName(etBankName.getText().toString());
    }

    private void validateDocVerResult(DocVerResp docResult) {
        // Validity, Malaysian passport and age limit are worked out from the type the scan
        // reports, not from the type requested.
        DocVerDetails docData = docResult.getData().getDetails();
        ScanResultItemEntity scanResultEntity = populateDocData(docData);
        boolean isValidDocument = false;
        boolean isMalaysianPassport = false;
        boolean isAgeLimitExceed = false;
        // ">105" marks a date of birth beyond the age limit
        if (docResult.getData().getType().equalsIgnoreCase("MyKad")) {
            scanResultEntity.setDocumentType(ScanResultItemEntity.DocumentType.MYKAD);
            scanResultEntity.setNric(docData.getDocumentNumber());
            // A scan passes only if its number is well formed and its type matches the type this
            // screen asked for. A scanned document of any other type leaves isValidDocument
            // false.
            isValidDocument = (Common.isValidNRIC(docData.getDocumentNumber()) && type.equalsIgnoreCase("MyKad")) == true ? true : false;
            isAgeLimitExceed = Common.getDOBFromNRIC(docData.getDocumentNumber(), true).equalsIgnoreCase(">105") ? true : false;
        } else if (docResult.getData().getType().equalsIgnoreCase("Passport")) {
            scanResultEntity.setDocumentType(ScanResultItemEntity.DocumentType.PASSPORT);
            scanResultEntity.setPassportNumber(docData.getDocumentNumber());
            isValidDocument = (Common.isValidAlphaNumeric(docData.getDocumentNumber()) && type.equalsIgnoreCase("Passport")) == true ? true : false;
            // A Malaysian passport is rejected below, even when valid.
            isMalaysianPassport = docData.getCountryCode().equalsIgnoreCase(KEY.MYCountryCode) ? true : false;
            // Passports give their date of birth separately; every "-" is removed before it goes
            // to the helper, and false is passed where NRIC-based types pass true.
            isAgeLimitExceed = Common.getDOBFromNRIC(docData.getDateOfBirth().replace("-", ""), false).equalsIgnoreCase(">105") ? true : false;
        } else if (docResult.getData().getType().equalsIgnoreCase("MyTentera")) {
            scanResultEntity.setDocumentType(ScanResultItemEntity.DocumentType.ARMY_ID);
            scanResultEntity.setMyTenteraId(docData.getPersonalIdNumber());
            scanResultEntity.setNric(docData.getDocumentNumber());
            isValidDocument = (Common.isValidMyTentera(docData.getDocumentNumber()) && type.equalsIgnoreCase("MyTentera")) == true ? true : false;
            isAgeLimitExceed = Common.getDOBFromNRIC(docData.getDocumentNumber(), true).equalsIgnoreCase(">105") ? true : false;
        } else if (docResult.getData().getType().equalsIgnoreCase("MyPR")) {
            scanResultEntity.setDocumentType(ScanResultItemEntity.DocumentType.MYPR);
            scanResultEntity.setNric(docData.getDocumentNumber());
            isValidDocument = (Common.isValidNRIC(docData.getDocumentNumber()) && type.equalsIgnoreCase("MyPR")) == true ? true : false;
            isAgeLimitExceed = Common.getDOBFromNRIC(docData.getDocumentNumber(), true).equalsIgnoreCase(">105") ? true : false;
        }
        // Checks run in order: invalid document, Malaysian passport, then age limit; only the
        // first that applies shows a dialog and nothing is filled.
        if (!isValidDocument) {
            // The message comes from a string resource whose name
            // Common.checkScannedCardValidation builds from the requested type; confirm retries
            // the capture and cancel leaves the form for manual entry.
            final String errorMessage = FileUtils.getStringResourceByName(this, Common.checkScannedCardValidation(type));
            showCustomDialogBox(getString(R.string.okay), getString(R.string.cancel), getString(R.string.failed), errorMessage, getResources().getDrawable(R.drawable.ic_failed), false, new CustomDialogBox.ClickListener() {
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
        } else if (isMalaysianPassport) {
            // Confirm closes the screen, since this document is not allowed for dealer
            // registration.
            showCustomDialogBox(getString(R.string.okay), getString(R.string.cancel), getString(R.string.failed), getString(R.string.malaysian_passport_dealer_reg), getResources().getDrawable(R.drawable.ic_failed), false, new CustomDialogBox.ClickListener() {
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
        } else if (isAgeLimitExceed) {
            showCustomDialogBox(getString(R.string.okay), getString(R.string.cancel), getString(R.string.failed), getString(R.string.age_limit_error), getResources().getDrawable(R.drawable.ic_failed), false, new CustomDialogBox.ClickListener() {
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
        } else {
            try {
                // Resized with the sizes 600 and 400, turned into bytes and watermarked; if any
                // step throws, the raw Base64 image is compressed instead.
                mScanImage = FileUtils.AddWatermark(this, FileUtils.covertBitmapToBytes(FileUtils.resizeImage(Base64.decode(docData.getFullDocumentImageBase64()), 600, 400)));
            } catch (Exception e) {
                mScanImage = Common.compressImage(docResult.getData().getDetails().getFullDocumentImageBase64());
            }
            // Passport scans fill no address fields and keep the scanned date of birth; the other
            // types derive it from the document number stored as the NRIC.
            switch (scanResultEntity.getDocumentType()) {
                case MYKAD:
                    populateMyKad(scanResultEntity);
                    dealerSignUpEntity.setIdType("MYKAD");
                    dealerSignUpEntity.setIdNumber(scanResultEntity.getNric());
                    dealerSignUpEntity.setDob(Common.getDOBFromNRIC(scanResultEntity.getNric(), true));
                    break;
                case PASSPORT:
                    dealerSignUpEntity.setIdType("PASSPORT");
                    dealerSignUpEntity.setIdNumber(scanResultEntity.getPassportNumber());
                    dealerSignUpEntity.setDob(scanResultEntity.getDob());
                    break;
                case ARMY_ID:
                    populateAddress(scanResultEntity);
                    dealerSignUpEntity.setIdType("ARMY_ID");
                    // For MyTentera the ID number is the personal ID number, while the date of
                    // birth comes from the document number.
                    dealerSignUpEntity.setIdNumber(scanResultEntity.getMyTenteraId());
                    dealerSignUpEntity.setDob(Common.getDOBFromNRIC(scanResultEntity.getNric(), true));
                    break;
                case MYPR:
                    populateAddress(scanResultEntity);
                    dealerSignUpEntity.setIdType("MYPR");
                    dealerSignUpEntity.setIdNumber(scanResultEntity.getNric());
                    dealerSignUpEntity.setDob(Common.getDOBFromNRIC(scanResultEntity.getNric(), true));
                    break;
            }
        }
    }

    /**
     * Copies the scan's details into a new item, and sets the nationality on the sign-up entity
     * even for scans that are later rejected.
     */
    private ScanResultItemEntity populateDocData(DocVerDetails docData) {
        ScanResultItemEntity docItem = new ScanResultItemEntity();
        try {
            // Watermarks the full-size image; if decoding or watermarking throws, the
            // unwatermarked Base64 string is kept.
            docItem.setCaptureDocImage(Base64.encodeBytes(FileUtils.AddWatermark(this, Base64.decode(docData.getFullDocumentImageBase64()))));
        } catch (Exception e) {
            docItem.setCaptureDocImage(docData.getFullDocumentImageBase64());
        }
        docItem.setFullName(docData.getFullName());
        docItem.setFirstName(docData.getFirstName());
        docItem.setLastName(docData.getLastName());
        docItem.setGender(docData.getGender());
        docItem.setDob(docData.getDateOfBirth());
        if (docData.getAddress() != null) {
            // Address parts are filled only when the scan has an address; otherwise postcode and
            // address stay unset and the fields become empty.
            OCRHelper.get().populateAddress(docData.getAddress(), docItem);
        }
        docItem.setNationality(docData.getNationality());
        dealerSignUpEntity.setNationality(docData.getNationality());
        docItem.setCountryCode(docData.getCountryCode());
        return docItem;
    }

    // Validates the postcode once typing has paused
    private final Runnable inputFinishChecker = new Runnable() {
        @Override
        public void run() {
            // Runs only once at least delay minus 500 ms (500 ms) have passed since the last edit;
            // posted 1000 ms after an edit, it normally passes.
            if (System.currentTimeMillis() > (lastEditTime + delay - 500)) {
                // Common.autoPopulateFromPostCode fills city and state from mPostcodeEntity and
                // returns whether the postcode was recognised, which becomes the flag
                // checkAddressField needs.
                isMalaysiaPostcode = Common.autoPopulateFromPostCode(mPostcodeEntity, etCity, etState, etPostcode.getText().toString());
                if (isMalaysiaPostcode == false) {
                    // An unknown postcode gets both an inline field error and a dialog; a known
                    // one clears the error.
                    etPostcode.setError(getString(R.string.invalid_postcode));
                    openCustomDialog(null, getString(R.string.attention), getString(R.string.invalid_postcode), getResources().getDrawable(R.drawable.ic_warning));
                } else {
                    etPostcode.setError(null);
                }
            }
        }
    };
}
