/*
 * Backs a SIM registration, port-in or SIM replacement form. It holds the host activity and the
 * form views, fills the views from scans or saved entities, validates them, and opens the scanner,
 * top-up and subscription screens. The host must inject the activity and each view it needs
 * through the setters before calling the other methods. The validators show a warning or failure
 * dialog and return false on error, except the two duplicate checks, which return true when a
 * duplicate is found. Scan results pass through isValidMicroblinkScanResult and then
 * populateFromScanResult into the views, and the static eSIM flag in SimEsimTypeDialogBoxHelper
 * changes how email, SIM duplicates and barcode scans are handled.
 */
package com.evvodex.tunedealer2.Helper.SimRegistration;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evvodex.tunedealer2.Activity.SubscriptionAc;
import com.evvodex.tunedealer2.Activity.TopUpAc;
import com.evvodex.tunedealer2.Constant.KEY;
import com.evvodex.tunedealer2.DialogBox.CustomDialogBox;
import com.evvodex.tunedealer2.DialogBox.RescanDialogBoxHelper;
import com.evvodex.tunedealer2.DialogBox.SimEsimTypeDialogBoxHelper;
import com.evvodex.tunedealer2.Encryption.Base64;
import com.evvodex.tunedealer2.Extension.BaseActivity;
import com.evvodex.tunedealer2.Helper.OCR.OCRHelper;
import com.evvodex.tunedealer2.Model.Postpaid.PostpaidSimRegEntity;
import com.evvodex.tunedealer2.Model.ProjectSingleton.PortInSingleton;
import com.evvodex.tunedealer2.Model.ProjectSingleton.PostpaidSimRegistrationSingleton;
import com.evvodex.tunedealer2.Model.ProjectSingleton.SimRegistrationSingleton;
import com.evvodex.tunedealer2.Model.ProjectSingleton.EvvoDexDealer;
import com.evvodex.tunedealer2.Model.RolePermissionEntity;
import com.evvodex.tunedealer2.Model.ScanResultItemEntity;
import com.evvodex.tunedealer2.Model.ServicesEntity.PortInEntity;
import com.evvodex.tunedealer2.Model.ServicesEntity.PortInValidityEntity;
import com.evvodex.tunedealer2.Model.ServicesEntity.SIMRegistrationEntity;
import com.evvodex.tunedealer2.Model.ServicesEntity.SubscriptionItem;
import com.evvodex.tunedealer2.Model.ServicesEntity.TopUpEntity;
import com.evvodex.tunedealer2.R;
import com.evvodex.tunedealer2.Utils.Common;
import com.evvodex.tunedealer2.Utils.FileUtils;

import java.util.List;

public class SimRegViewModel {

    /**
     * Selects flow-specific behaviour: which Malaysian passport message
     * isValidMicroblinkScanResult shows, which singleton populatePreviewImageAndGetBase64 fills,
     * and the "tag" extra sent to the top-up and subscription screens, where only PortIn differs
     * from the other two.
     */
    public enum ActivityType {
        SimReplacement,
        SimRegistration,
        PortIn,
    }

    /**
     * Host activity used for resources, dialogs, postcode lookups and starting screens; most
     * methods dereference it without a null check, so setActivity must be called first.
     */
    BaseActivity activity;

    /**
     * Form views injected by the setters below. Methods use them without null checks, except
     * ivPreviewImage, so every view a called method touches must be set beforehand.
     */
    TextView tvNric, tvNricTitle;
    TextView tvSimRemaining;
    Button btnAdd;
    EditText etAddress, etPostcode;
    EditText etState, etCity, etCountry, etEmailAddress;
    ImageView ivArrow, ivDeleteTopUp, ivDeleteSubscription;
    LinearLayout llAddress;

    TextView tvTopUpAmt, tvSubscriptionAmt;
    ImageView ivPreviewImage;

    public void setActivity(BaseActivity activity) {
        this.activity = activity;
    }

    public void setIvPreviewImage(ImageView ivPreviewImage) {
        this.ivPreviewImage = ivPreviewImage;
    }

    public void setTvTopUpAmt(TextView tvTopUpAmt) {
        this.tvTopUpAmt = tvTopUpAmt;
    }

    public void setTvSubscriptionAmt(TextView tvSubscriptionAmt) {
        this.tvSubscriptionAmt = tvSubscriptionAmt;
    }

    public void setIvDeleteTopUp(ImageView ivDeleteTopUp) {
        this.ivDeleteTopUp = ivDeleteTopUp;
    }

    public void setIvDeleteSubscription(ImageView ivDeleteSubscription) {
        this.ivDeleteSubscription = ivDeleteSubscription;
    }

    public void setEtEmailAddress(EditText etEmailAddress) {
        this.etEmailAddress = etEmailAddress;
    }

    public void setTvNric(TextView tvNric) {
        this.tvNric = tvNric;
    }

    public void setTvNricTitle(TextView tvNricTitle) {
        this.tvNricTitle = tvNricTitle;
    }

    public void setTvSimRemaining(TextView tvSimRemaining) {
        this.tvSimRemaining = tvSimRemaining;
    }

    public void setBtnAdd(Button btnAdd) {
        this.btnAdd = btnAdd;
    }

    public void setEtAddress(EditText etAddress) {
        this.etAddress = etAddress;
    }

    public void setEtPostcode(EditText etPostcode) {
        this.etPostcode = etPostcode;
    }

    public void setEtState(EditText etState) {
        this.etState = etState;
    }

    public void setEtCity(EditText etCity) {
        this.etCity = etCity;
    }

    public void setEtCountry(EditText etCountry) {
        this.etCountry = etCountry;
    }

    public void setLlAddress(LinearLayout llAddress) {
        this.llAddress = llAddress;
    }

    public void setIvArrow(ImageView ivArrow) {
        this.ivArrow = ivArrow;
    }

    /**
     * Writes a fixed address into the five address fields only when the cached role permission has
     * a role exactly equal to "AA". With no permission, an invalid role string or any other role,
     * the fields keep their contents. populateFromScanResult uses this for passport and IMM13
     * scans instead of populateAddressField.
     */
    public void autoPopulateAddress(Context ctx) {
        RolePermissionEntity.RolePermissionItem rolePermission = EvvoDexDealer.getInstance().getRolePermission(ctx);
        if (rolePermission != null) {
            if (Common.isValidString(rolePermission.getRole())) {
                if (rolePermission.getRole().equals("AA")) {

                    etAddress.setText("Level 1, Example Tower, 1 Example Road");
                    etPostcode.setText("64000");
                    etState.setText("Selangor");
                    etCity.setText("KLIA");
                    etCountry.setText(KEY.MALAYSIA);

                }
            }
        }
    }

    /**
     * Toggles the address panel based on isShown, which is true only when the panel and all of its
     * ancestors are visible. Collapsing runs the slide-up before hiding the panel. Expanding makes
     * it visible first so the slide-down animation has something to draw. The arrow icon is
     * switched to match the new state.
     */
    public void expandCollapseAddressField() {
        if (llAddress.isShown()) {
            FileUtils.slide_up(activity, llAddress);
            ivArrow.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_arrow_down));
            llAddress.setVisibility(View.GONE);
        } else {
            llAddress.setVisibility(View.VISIBLE);
            ivArrow.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_arrow_up));
            FileUtils.slide_down(activity, llAddress);
        }
    }

    /**
     * The postcode is written first and then used to look up the state and city through the
     * activity, so those three fields stay consistent. Country is always set to Malaysia, whatever
     * the scan contains.
     */
    public void populateAddressField(ScanResultItemEntity data) {
        String postcode = data.getPoscode();
        etPostcode.setText(postcode);
        etState.setText(activity.getState(postcode));
        etAddress.setText(data.getAddress());
        etCity.setText(activity.getCityName(postcode));
        etCountry.setText(KEY.MALAYSIA);
    }

    /**
     * Restores the form from a saved prepaid entity; a null entity leaves the form untouched. A
     * non-null NRIC shows the MyTentera number when docType is MyTentera (case-insensitive),
     * otherwise the NRIC. A null NRIC falls back to the passport number. docType must be non-null
     * when the NRIC is set.
     */
    public void populateViewFromSimRegEntity(String docType, SIMRegistrationEntity simRegEntity) {

        if (simRegEntity == null) return;

        if (simRegEntity.getNIRC() != null) {
            tvNric.setText(docType.equalsIgnoreCase("MyTentera") ? simRegEntity.getMyTentera() : simRegEntity.getNIRC());
        } else {
            tvNric.setText(simRegEntity.getPassport());
        }
        etPostcode.setText(simRegEntity.getPostcode());
        etState.setText(activity.getState(simRegEntity.getPostcode()));
        etAddress.setText(simRegEntity.getAddress());
        etCity.setText(activity.getCityName(simRegEntity.getPostcode()));
        etCountry.setText(KEY.MALAYSIA);
    }


    /**
     * Same as the prepaid variant except for country. It is set to Malaysia when the NRIC is
     * present or docType is MyKadReader, so a passport record under any other docType keeps
     * whatever the country field already holds. docType is dereferenced at the end in every case,
     * so it must be non-null.
     */
    public void populateViewFromPostpaidSimRegEntity(String docType, PostpaidSimRegEntity postpaidSimRegEntity) {

        if (postpaidSimRegEntity == null) return;

        if (postpaidSimRegEntity.getNIRC() != null) {

            tvNric.setText(docType.equalsIgnoreCase("MyTentera") ? postpaidSimRegEntity.getMyTentera() : postpaidSimRegEntity.getNIRC());
            etCountry.setText(KEY.MALAYSIA);

        } else {

            tvNric.setText(postpaidSimRegEntity.getPassport());
        }

        etPostcode.setText(postpaidSimRegEntity.getPostcode());
        etState.setText(activity.getState(postpaidSimRegEntity.getPostcode()));
        etAddress.setText(postpaidSimRegEntity.getAddress());
        etCity.setText(activity.getCityName(postpaidSimRegEntity.getPostcode()));

        if (docType.equalsIgnoreCase("MyKadReader")) {
            etCountry.setText(KEY.MALAYSIA);
        }
    }


    /**
     * Port-in counterpart of populateViewFromSimRegEntity, with the same choice of number and the
     * same postcode-based state and city lookup.
     */
    public void populateViewFromPortInEntity(String docType, PortInEntity portInEntity) {

        if (portInEntity == null) return;

        if (portInEntity.getNIRC() != null) {
            tvNric.setText(docType.equalsIgnoreCase("MyTentera") ? portInEntity.getMyTentera() : portInEntity.getNIRC());
        } else {
            tvNric.setText(portInEntity.getPassport());
        }
        etPostcode.setText(portInEntity.getPostcode());
        etState.setText(activity.getState(portInEntity.getPostcode()));
        etAddress.setText(portInEntity.getAddress());
        etCity.setText(activity.getCityName(portInEntity.getPostcode()));
        etCountry.setText(KEY.MALAYSIA);
    }


    /**
     * Sets the document-number label for the chosen type; unknown types keep the current label.
     * For IMM13 and Passport it also toggles the address panel, which opens it when collapsed but
     * closes it if it is already open. A null docType throws NullPointerException at the switch.
     */
    public void setupEditText(String docType) {

        switch (docType) {
            case "IMM13":
                expandCollapseAddressField();
                tvNricTitle.setText(activity.getResources().getString(R.string.imm13_number));
                break;

            case "Passport":
                expandCollapseAddressField();
                tvNricTitle.setText(activity.getResources().getString(R.string.passport_num));
                break;

            case "IKad":
                tvNricTitle.setText(activity.getResources().getString(R.string.ikad_num));
                break;

            case "MyPR":
                tvNricTitle.setText(activity.getResources().getString(R.string.mypr_number));
                break;

            case "MyTentera":
                tvNricTitle.setText(activity.getResources().getString(R.string.myTentera_number));
                break;

            default:
                break;
        }
    }

    /**
     * Checks that all five address fields are filled before checking the postcode format, so an
     * incomplete form gets the incomplete-form warning rather than the postcode one. On either
     * failure the panel is expanded if hidden, so the fields are on screen behind the dialog.
     */
    public boolean isValidAddress() {

        boolean isValidAddress = true;

        if (FileUtils.isEmpty(etAddress, activity) ||
                FileUtils.isEmpty(etPostcode, activity) ||
                FileUtils.isEmpty(etCity, activity) ||
                FileUtils.isEmpty(etState, activity) ||
                FileUtils.isEmpty(etCountry, activity)) {
            isValidAddress = false;
        }

        if (!isValidAddress) {
            if (!llAddress.isShown()) expandCollapseAddressField();
            activity.openCustomDialog(null, activity.getString(R.string.warning), activity.getResources().getString(R.string.incomplete_form), activity.getDrawable(R.drawable.ic_warning));
            return false;
        }

        if (!Common.isValidPostcode(etPostcode, activity)) {
            if (!llAddress.isShown()) expandCollapseAddressField();
            activity.openCustomDialog(null, activity.getString(R.string.warning), activity.getResources().getString(R.string.invalid_postcode), activity.getDrawable(R.drawable.ic_warning));
            return false;
        }

        return isValidAddress;
    }

    /**
     * A null or empty date fails and shows the rescan-DOB warning. isValidMicroblinkScanResult
     * calls this with an empty string just to show that dialog and return false.
     */
    public boolean isValidDob(String dob) {

        boolean isValidDob = true;

        if (Common.isNullOrEmpty(dob)) {
            isValidDob = false;
        }

        if (!isValidDob) {
            activity.openCustomDialog(null, activity.getString(R.string.warning), activity.getResources().getString(R.string.rescan_dob), activity.getDrawable(R.drawable.ic_warning));
        }

        return isValidDob;
    }

    /**
     * Fails, with the incomplete-form warning, when FileUtils.isEmptyTextView reports the document
     * number view as empty.
     */
    public boolean isValidDocNum() {

        boolean isValidDocNum = true;

        if (FileUtils.isEmptyTextView(tvNric, activity)) {
            isValidDocNum = false;
        }

        if (!isValidDocNum) {
            activity.openCustomDialog(null, activity.getString(R.string.warning), activity.getResources().getString(R.string.incomplete_form), activity.getDrawable(R.drawable.ic_warning));
        }

        return isValidDocNum;
    }

    /**
     * With the static eSIM flag set, the email is mandatory and must pass Common.isValidEmail. For
     * a physical SIM an empty field is accepted, and only a non-empty one is format-checked. Both
     * failures show the same invalid-email warning.
     */
    public boolean isValidIDEmail() {

        boolean isValidEmail;

        if (SimEsimTypeDialogBoxHelper.isEsim) {
            isValidEmail = true;

            if (!Common.isValidEmail(etEmailAddress, activity)) {
                isValidEmail = false;
                activity.openCustomDialog(null, activity.getString(R.string.warning), activity.getResources().getString(R.string.invalid_email), activity.getDrawable(R.drawable.ic_warning));
                return false;
            }

        } else {
            isValidEmail = true;

            if (etEmailAddress.getText().length() > 0) {
                if (!Common.isValidEmail(etEmailAddress, activity)) {
                    isValidEmail = false;
                    activity.openCustomDialog(null, activity.getString(R.string.warning), activity.getResources().getString(R.string.invalid_email), activity.getDrawable(R.drawable.ic_warning));
                    return false;
                }
            }
        }

        return isValidEmail;
    }

    /**
     * The placeholder "select telco" entry, compared case-insensitively, counts as no selection,
     * as does null (no donor telco list cached, so nothing could be chosen).
     */
    public boolean isValidTelco(String operatorName) {
        boolean isValid = true;

        if (operatorName == null || operatorName.equalsIgnoreCase(activity.getResources().getString(R.string.select_telco))) {
            isValid = false;
        }

        if (!isValid) {
            activity.openCustomDialog(null, activity.getString(R.string.warning), activity.getString(R.string.empty_telco_selection_error), activity.getResources().getDrawable(R.drawable.ic_warning));
        }

        return isValid;
    }

    /**
     * Fails unless at least one entry has a non-empty number to port in. isEmpty starts true and
     * ANDs in each entry's emptiness, so one filled entry turns it false. An empty list keeps it
     * true and also fails. A null number throws on isEmpty.
     */
    public boolean isValidPortInMsisdn(List<PortInValidityEntity> portInValidityEntityList) {
        boolean isEmpty = true;
        for (int i = 0; i < portInValidityEntityList.size(); i++) {
            isEmpty &= portInValidityEntityList.get(i).getMsisdnToPortIn().isEmpty();
        }
        if (isEmpty) {
            activity.openCustomDialog(null, activity.getString(R.string.warning), activity.getResources().getString(R.string.mobile_number_required), activity.getDrawable(R.drawable.ic_warning));
            return false;
        }
        return true;
    }

    /**
     * Returns true, with a warning, when a duplicate is found, the reverse sense of the other
     * validators. Each entry is compared case-insensitively only with the one before it. For
     * numbers A, B, A nothing is reported, while A, A, B is reported.
     */
    public boolean isSamePortInMobileNoAdded(List<PortInValidityEntity> portInValidityEntityList) {
        boolean isDuplicateSequence = false;
        for (int i = 0; i < portInValidityEntityList.size(); i++) {
            if (i != 0) {
                isDuplicateSequence |= portInValidityEntityList.get(i).getMsisdnToPortIn().equalsIgnoreCase(portInValidityEntityList.get(i - 1).getMsisdnToPortIn());
            }
        }

        if (isDuplicateSequence) {
            activity.openCustomDialog(null, activity.getString(R.string.warning), activity.getResources().getString(R.string.same_mobileNo), activity.getDrawable(R.drawable.ic_warning));
        }
        return isDuplicateSequence;
    }

    /**
     * With the static eSIM flag set it returns false without comparing anything. Otherwise SIM
     * numbers are compared with the previous entry, as in isSamePortInMobileNoAdded, and true
     * means a duplicate was found.
     */
    public boolean isSameSimCardNoAdded(List<PortInValidityEntity> portInValidityEntityList) {

        boolean isEsim = SimEsimTypeDialogBoxHelper.isEsim;
        boolean isDuplicateSequence = false;

        if (isEsim) {
            return isDuplicateSequence;
        }

        for (int i = 0; i < portInValidityEntityList.size(); i++) {
            if (i != 0) {
                isDuplicateSequence |= portInValidityEntityList.get(i).getSimNumber().equalsIgnoreCase(portInValidityEntityList.get(i - 1).getSimNumber());
            }
        }
        if (isDuplicateSequence) {
            activity.openCustomDialog(null, activity.getString(R.string.warning), activity.getResources().getString(R.string.same_simCardNo), activity.getDrawable(R.drawable.ic_warning));
        }
        return isDuplicateSequence;
    }

    /**
     * Passport, IMM13 and IKad count as foreign, compared case-insensitively; any other named
     * type, such as MyKad or MyPR, is local. When the type is null or "Barcode", the
     * caller-supplied optionDialog value is returned unchanged instead.
     */
    public boolean isForeigner(String fileExt, boolean optionDialog) {

        if (fileExt == null || fileExt.equalsIgnoreCase("Barcode") ) {
            return optionDialog;
        }

        return fileExt.equalsIgnoreCase("Passport")
                || fileExt.equalsIgnoreCase("IMM13")
                || fileExt.equalsIgnoreCase("IKad");
    }

    /**
     * Maps form document types, matched case-sensitively, to rescan types. MyKad and MyKadReader
     * share MYKAD, and any other string gives null. A null documentType throws
     * NullPointerException.
     */
    public RescanDialogBoxHelper.RegistrationType getRescanType(String documentType) {
        switch (documentType) {
            case "IMM13":
                return RescanDialogBoxHelper.RegistrationType.IMM13;

            case "Passport":
                return RescanDialogBoxHelper.RegistrationType.PASSPORT;

            case "IKad":
                return RescanDialogBoxHelper.RegistrationType.IKAD;

            case "MyPR":
                return RescanDialogBoxHelper.RegistrationType.MYPR;

            case "MyTentera":
                return RescanDialogBoxHelper.RegistrationType.MYTENTERA;

            case "MyKad":
            case "MyKadReader":
                return RescanDialogBoxHelper.RegistrationType.MYKAD;

            default:
                return null;
        }
    }

    /**
     * Checks a scan result in a fixed order and shows one dialog for the first failure: null
     * result (no dialog), missing date of birth for iKad and passport, document type not matching
     * the selection, Malaysian passport, age limit, then name validity. Returns true only when
     * every check passes. The Intent is handed to the later dialogs.
     */
    public boolean isValidMicroblinkScanResult(ActivityType activityType, String selectedDocumentType, ScanResultItemEntity result, Intent data, OCRHelper.CaptureCallback mCaptureCallback) {

        if (result == null) {
            return false;
        }

        // All flags start in their failing or neutral state, so a document type the switch does
        // not handle ends up as a mismatch.
        boolean isAlreadyMyMobileCustomerCountry = false;
        boolean isAllValidScannedData = false;
        boolean matchDocumentData = false;
        boolean isOverAgeLimit = false;

        switch (result.getDocumentType()) {

            // For the three NRIC-based cards the birth date comes from the NRIC itself, passed
            // with true. The name check requires both the full name and the first plus last name
            // to be valid.
            case ARMY_ID:
                matchDocumentData = (selectedDocumentType.equalsIgnoreCase("MyTentera") &&
                        Common.isValidMyTentera(result.getMyTenteraId()));
                isAllValidScannedData = Common.isValidName(result.getFullName()) && Common.isValidName(result.getFirstName() + " " + result.getLastName());
                isOverAgeLimit = Common.isOverAgeLimit(Common.getDOBFromNRIC(result.getNric(), true));
                break;

            case MYKAD:
                matchDocumentData = (selectedDocumentType.equalsIgnoreCase("MyKad") &&
                        Common.isValidNRIC(result.getNric()));
                isAllValidScannedData = Common.isValidName(result.getFullName()) && Common.isValidName(result.getFirstName() + " " + result.getLastName());
                isOverAgeLimit = Common.isOverAgeLimit(Common.getDOBFromNRIC(result.getNric(), true));
                break;

            case MYPR:
                matchDocumentData = (selectedDocumentType.equalsIgnoreCase("MyPR") &&
                        Common.isValidNRIC(result.getNric()));
                isAllValidScannedData = Common.isValidName(result.getFullName()) && Common.isValidName(result.getFirstName() + " " + result.getLastName());
                isOverAgeLimit = Common.isOverAgeLimit(Common.getDOBFromNRIC(result.getNric(), true));
                break;

            case IKAD:
                // An iKad without a usable OCR date of birth stops here with the rescan-DOB
                // warning. The selection is compared to "iKad", but equalsIgnoreCase also matches
                // the form value "IKad".
                if (Common.validDobFromOCR(result.getDob()).isEmpty()) return isValidDob("");
                matchDocumentData = (selectedDocumentType.equalsIgnoreCase("iKad") &&
                        Common.isValidAlphaNumeric(result.getPassportNumber()));
                isAllValidScannedData = Common.isValidName(result.getFullName()) && Common.isValidName(result.getFirstName() + " " + result.getLastName());
                // The OCR date has its dashes removed before the age check, so "1990-05-12"
                // becomes "19900512". It is passed with false rather than the true used for NRIC
                // input.
                isOverAgeLimit = Common.isOverAgeLimit(Common.getDOBFromNRIC(result.getDob().replace("-", ""), false));
                break;

            case PASSPORT:
                if (Common.validDobFromOCR(result.getDob()).isEmpty()) return isValidDob("");
                matchDocumentData = (selectedDocumentType.equalsIgnoreCase("Passport") &&
                        Common.isValidAlphaNumeric(result.getPassportNumber()));
                // Only passports set this flag. A country code equal to KEY.MYCountryCode rejects
                // the scan later even when everything else is valid. getCountryCode must be
                // non-null here.
                isAlreadyMyMobileCustomerCountry = result.getCountryCode().equalsIgnoreCase(KEY.MYCountryCode);
                isAllValidScannedData = Common.isValidName(result.getFullName()) && Common.isValidName(result.getFirstName() + " " + result.getLastName());
                isOverAgeLimit = Common.isOverAgeLimit(Common.getDOBFromNRIC(result.getDob().replace("-", ""), false));
                break;

            // Unlike iKad and passport, IMM13 has no check that the date of birth is present, so
            // an empty date goes straight into the age check.
            case IMM13:
                matchDocumentData = (selectedDocumentType.equalsIgnoreCase("IMM13") &&
                        Common.isValidAlphaNumeric(result.getPassportNumber()));
                isAllValidScannedData = Common.isValidName(result.getFullName()) && Common.isValidName(result.getFirstName() + " " + result.getLastName());
                isOverAgeLimit = Common.isOverAgeLimit(Common.getDOBFromNRIC(result.getDob().replace("-", ""), false));
                break;
        }

        // Confirming the mismatch dialog restarts the scanner for the selected type with the same
        // callback; cancelling only closes it.
        if (!matchDocumentData) {
            String errMsg = FileUtils.getStringResourceByName(activity, Common.checkScannedCardValidation(selectedDocumentType));
            activity.showCustomDialogBox(activity.getString(R.string.okay), activity.getString(R.string.cancel), activity.getString(R.string.failed), errMsg, activity.getResources().getDrawable(R.drawable.ic_failed), false, new CustomDialogBox.ClickListener() {
                @Override
                public void onConfirmClick(Dialog dialog) {
                    dialog.dismiss();
                    startScanOcrActivity(selectedDocumentType, mCaptureCallback);
                }

                @Override
                public void onCancelClick(Dialog dialog) {
                    dialog.dismiss();
                }
            });
            return false;
        }

        // The Malaysian passport check runs before age and name, so such a scan gets the
        // flow-specific message from activityType even if it is also over the age limit or has an
        // invalid name.
        if (isAlreadyMyMobileCustomerCountry) {

            String malaysianPassportErr = "";

            switch (activityType) {
                case SimRegistration:
                    malaysianPassportErr = activity.getString(R.string.malaysian_passport_sim_reg);
                    break;

                case PortIn:
                    malaysianPassportErr = activity.getString(R.string.malaysian_passport_port_in);
                    break;

                case SimReplacement:
                    malaysianPassportErr = activity.getString(R.string.malaysian_passport_sim_replacement);
                    break;
            }

            activity.openGenericDialogWithWarning(CustomDialogBox.Tag.FAILED, malaysianPassportErr, data, false);
            return false;
        } else {

            // Age is checked before the name, so a scan failing both shows only the age-limit
            // dialog.
            if (isOverAgeLimit) {
                activity.openCustomDialog(data, activity.getResources().getString(R.string.error_email), activity.getResources().getString(R.string.age_limit_error), activity.getResources().getDrawable(R.drawable.ic_failed));
                return false;
            }

            if (!isAllValidScannedData) {
                activity.openGenericDialogWithWarning(CustomDialogBox.Tag.FAILED, activity.getResources().getString(R.string.invalid_name), data, false);
                return false;
            }
        }
        return true;
    }

    /**
     * Puts the document number into tvNric: the NRIC for MyKad and MyPR, the MyTentera id for army
     * cards, and the passport number for passport, IMM13 and iKad. The address comes from the
     * scan, except for passport and IMM13, which get the role-based fixed address instead.
     */
    public void populateFromScanResult(ScanResultItemEntity data, Context context) {
        switch (data.getDocumentType()) {
            case MYKAD:
                tvNric.setText(data.getNric());
                populateAddressField(data);
                break;

            case PASSPORT:
                tvNric.setText(data.getPassportNumber());
                autoPopulateAddress(context);
                break;

            case IMM13:
                tvNric.setText(data.getPassportNumber());
                autoPopulateAddress(context);
                break;

            case IKAD:
                tvNric.setText(data.getPassportNumber());
                populateAddressField(data);
                break;

            case MYPR:
                tvNric.setText(data.getNric());
                populateAddressField(data);
                break;

            case ARMY_ID:
                tvNric.setText(data.getMyTenteraId());
                populateAddressField(data);
                break;
        }
    }


    /**
     * Remaining registrations are the limit minus the successful and offline-submitted counts, and
     * without connectivity the successful count is ignored. With a limit of 10, 6 successful and 2
     * offline leave 2 when online but 8 when offline. The label is clamped at 0, so 10 used plus 3
     * offline shows 0 rather than -3.
     */
    public void validateSimRegCount(int successfulRegCount, int submittedOfflineRegCount, View.OnClickListener onClickListener) {

        int count = KEY.maxSimRegCount;

        if (!activity.hasConnectivity()) {
            successfulRegCount = 0;
        }

        count = count - successfulRegCount - submittedOfflineRegCount;
        tvSimRemaining.setText(String.valueOf(Math.max(count, 0)));
        // At 0 or below the add button is rewired to show the limit dialog.
        if (count <= 0) {
            // The replacement listener only shows the limit dialog. The caller's listener is not
            // attached until this method runs again with a positive count.
            btnAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity.showDialogboxWithListener(activity.getString(R.string.registration_limit), activity.getString(R.string.registration_limit_message), activity.getResources().getDrawable(R.drawable.ic_warning), false, new CustomDialogBox.ClickListener() {
                        @Override
                        public void onConfirmClick(Dialog dialog) {
                            dialog.dismiss();
                        }

                        @Override
                        public void onCancelClick(Dialog dialog) {
                        }
                    });
                }
            });
        } else {
            btnAdd.setOnClickListener(onClickListener);
        }
    }

    /**
     * Returns the watermarked image as Base64, or an empty string when the input is null or
     * watermarking returns null. The watermarked bytes, not the originals, are stored, shown and
     * encoded. SimRegistration stores them in both the prepaid and postpaid singletons, PortIn in
     * the port-in singleton, and SimReplacement or a null type stores nothing.
     */
    public String populatePreviewImageAndGetBase64(byte[] imageBytes, ActivityType activityType) {

        String frontImageIC = "";
        if (imageBytes != null) {
            imageBytes = FileUtils.AddWatermark(activity, imageBytes);
            if (imageBytes != null) {
                if (activityType != null) {
                    switch (activityType) {
                        case SimRegistration:
                            SimRegistrationSingleton.getInstance().setDocumentImage(imageBytes);
                            PostpaidSimRegistrationSingleton.getInstance().setDocumentImage(imageBytes);
                            break;
                        case PortIn:
                            PortInSingleton.getInstance().setDocumentImage(imageBytes);
                            break;
                    }
                }
                if (ivPreviewImage != null) {
                    // The preview is optional: without ivPreviewImage the bytes are still stored
                    // and encoded.
                    Bitmap bitmapImage = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length);
                    ivPreviewImage.setImageBitmap(bitmapImage);
                }
                frontImageIC = Base64.encodeBytes(imageBytes);
            }
        }
        return frontImageIC;
    }

    /**
     * Confirming reopens the barcode scanner for a new SIM number. When the static eSIM flag is
     * set, startScanOcrActivity returns at once, so confirming only closes the dialog.
     */
    public void showInvalidSimNumberDialog() {
        activity.showDialogboxWithListener(activity.getString(R.string.failed), activity.getString(R.string.invalid_sim), activity.getResources().getDrawable(R.drawable.ic_failed), false, new CustomDialogBox.ClickListener() {
            @Override
            public void onConfirmClick(Dialog dialog) {
                startScanOcrActivity("Barcode", null);
                dialog.dismiss();
            }

            @Override
            public void onCancelClick(Dialog dialog) {
            }
        });
    }

    /**
     * Same rescan flow as the invalid-SIM dialog, but under a warning title with the
     * sim-card-in-use message.
     */
    public void showDuplicatedSimNumberDialog() {
        activity.showDialogboxWithListener(activity.getString(R.string.warning), activity.getString(R.string.sim_card_in_use), activity.getResources().getDrawable(R.drawable.ic_warning), false, new CustomDialogBox.ClickListener() {
            @Override
            public void onConfirmClick(Dialog dialog) {
                startScanOcrActivity("Barcode", null);
                dialog.dismiss();
            }

            @Override
            public void onCancelClick(Dialog dialog) {
            }
        });
    }

    /**
     * Third rescan variant, showing the same-SIM-card message used by isSameSimCardNoAdded, with a
     * failed title and a warning icon.
     */
    public void showDuplicatedPortInSimNumberDialog() {
        activity.showDialogboxWithListener(activity.getString(R.string.failed), activity.getString(R.string.same_simCardNo), activity.getResources().getDrawable(R.drawable.ic_warning), false, new CustomDialogBox.ClickListener() {
            @Override
            public void onConfirmClick(Dialog dialog) {
                startScanOcrActivity("Barcode", null);
                dialog.dismiss();
            }

            @Override
            public void onCancelClick(Dialog dialog) {
            }
        });
    }

    /**
     * Shows the scan title as a toast, then starts either the barcode scanner or document capture.
     * A Barcode request under the static eSIM flag returns before any toast or scan. An unmatched
     * docType toasts an empty string and, not being Barcode, goes on to document capture. A null
     * docType throws at the switch.
     */
    public void startScanOcrActivity(String docType, OCRHelper.CaptureCallback callback) {

        String scanTitle = "";

        switch (docType) {

            case "MyTentera":
                scanTitle = activity.getString(R.string.scan_mytentera);
                break;

            case "MyKad":
                scanTitle = activity.getString(R.string.scan_nric);
                break;

            case "IKad":
                scanTitle = activity.getString(R.string.scan_ikad);
                break;

            case "MyPR":
                scanTitle = activity.getString(R.string.scan_mypr);
                break;

            case "Passport":
                scanTitle = activity.getString(R.string.scan_passport);
                break;

            case "Barcode":
                if (SimEsimTypeDialogBoxHelper.isEsim) {
                    return;
                }
                scanTitle = activity.getString(R.string.scan_sim_card_barcode);
                break;

            case "IMM13":
                scanTitle = activity.getString(R.string.scan_imm13);
                break;
        }

        Toast.makeText(activity, scanTitle, Toast.LENGTH_LONG).show();

        if (docType.equalsIgnoreCase("Barcode")) {

            OCRHelper.get().barcodeScan(activity);

        } else {

            // Document capture needs the callback to deliver its result; with a null callback only
            // the toast appears.
            if (callback != null) {
                OCRHelper.get().captureScan(activity, callback);
            }

        }

    }

    /**
     * Acts as an add/remove toggle keyed on topupValuesMosBean. Null opens the top-up picker. A
     * present value clears the amount label, switches the icon back to add and detaches the top-up
     * from the entity. The class check is exact, so entities of any other class, subclasses
     * included, keep their top-up fields. registrationEntity must be non-null in the removal
     * branch.
     */
    public void removeAddTopUp(Object registrationEntity, ActivityType activityType, TopUpEntity.TopupValuesMosBean topupValuesMosBean, String tariffPlan) {

        if (topupValuesMosBean == null) {
            openTopUp(activityType, tariffPlan);
        } else {
            this.tvTopUpAmt.setText(null);
            this.tvTopUpAmt.setVisibility(View.GONE);
            this.ivDeleteTopUp.setImageResource(R.drawable.ic_add);

            if (registrationEntity.getClass().equals(SIMRegistrationEntity.class)) {
                ((SIMRegistrationEntity) registrationEntity).setTopupId(null);
                ((SIMRegistrationEntity) registrationEntity).setmTopUpEntity(null);
            } else if (registrationEntity.getClass().equals(PortInValidityEntity.class)) {
                ((PortInValidityEntity) registrationEntity).setTopupId(null);
                ((PortInValidityEntity) registrationEntity).setTopUpEntity(null);
            }
        }

    }

    /**
     * Subscription counterpart of removeAddTopUp, with the same toggle and exact-class rules.
     * isForeigner, tariffPlan and icNumber are used only when opening the picker.
     */
    public void removeAddSubscription(Object registrationEntity, ActivityType activityType, boolean isForeigner, SubscriptionItem subscriptionItem, String tariffPlan, String icNumber) {

        if (subscriptionItem == null) {
            openSubscription(activityType, isForeigner, tariffPlan, icNumber);
        } else {
            this.tvSubscriptionAmt.setText(null);
            this.tvSubscriptionAmt.setVisibility(View.GONE);
            this.ivDeleteSubscription.setImageResource(R.drawable.ic_add);

            if (registrationEntity.getClass().equals(SIMRegistrationEntity.class)) {
                ((SIMRegistrationEntity) registrationEntity).setSubscriptionid(null);
                ((SIMRegistrationEntity) registrationEntity).setmSubscriptionEntity(null);
            } else if (registrationEntity.getClass().equals(PortInValidityEntity.class)) {
                ((PortInValidityEntity) registrationEntity).setSubscriptionId(null);
                ((PortInValidityEntity) registrationEntity).setSubscriptionEntity(null);
            }
        }

    }

    /**
     * Starts the top-up screen for a result under KEY.TOP_UP_REQUEST_CODE, which the host activity
     * receives; offline it shows the offline dialog instead. The tag is PORT_IN for port-in and
     * SIM_REGISTRATION for both other types. A null tariffPlan is simply not sent. activityType
     * must be non-null.
     */
    public void openTopUp(ActivityType activityType, String tariffPlan) {

        if (activity.hasConnectivity()) {

            Intent intent = new Intent(activity, TopUpAc.class);
            intent.putExtra("tag", activityType.equals(ActivityType.PortIn) ? "PORT_IN" : "SIM_REGISTRATION");

            if (tariffPlan != null)
                intent.putExtra("tariffPlan", tariffPlan);

            activity.startActivityForResult(intent, KEY.TOP_UP_REQUEST_CODE);


        } else {
            activity.showOfflineDialog();
        }

    }

    /**
     * Same pattern as openTopUp, using KEY.SUBSCRIPTION_REQUEST_CODE. isForeigner is always sent,
     * while tariffPlan and the IC number, under the "idNumber" key, are sent only when non-null.
     */
    public void openSubscription(ActivityType activityType, boolean isForeigner, String tariffPlan, String icNumber) {

        if (activity.hasConnectivity()) {

            Intent intent = new Intent(activity, SubscriptionAc.class);
            intent.putExtra("tag", activityType.equals(ActivityType.PortIn) ? "PORT_IN" : "SIM_REGISTRATION");
            intent.putExtra("isForeigner", isForeigner);

            if (tariffPlan != null)
                intent.putExtra("tariffPlan", tariffPlan);

            if (icNumber != null)
                intent.putExtra("idNumber", icNumber);

            activity.startActivityForResult(intent, KEY.SUBSCRIPTION_REQUEST_CODE);

        } else {
            activity.showOfflineDialog();
        }

    }

    /**
     * Checks that a rescanned document matches the postpaid registration in progress by comparing
     * its number, case-insensitively, with the stored ID number. Only MyKad and passport results
     * produce a number; other types compare an empty string. Only SimRegistration is compared, so
     * the other activity types always return false.
     */
    public boolean validatePostpaidRescanResult(ActivityType type, ScanResultItemEntity scanResult) {

        boolean isMatchedResult = false;
        String docNum = "";

        switch (scanResult.getDocumentType()) {

            case MYKAD:
                docNum = scanResult.getNric();
                break;

            case PASSPORT:
                docNum = scanResult.getPassportNumber();
                break;

        }

        switch (type) {
            case SimRegistration:
                isMatchedResult = PostpaidSimRegistrationSingleton.getInstance().simRegEntity.getIDNumber().equalsIgnoreCase(docNum);
                break;
        }

        return isMatchedResult;
    }


}
