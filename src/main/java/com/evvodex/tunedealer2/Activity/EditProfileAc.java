/*
 * Lets the signed-in dealer edit the phone, email, contact address and billing address, then post
 * them to the server. onCreate shows the dealer's name and ID from EvvoDexDealer and prefills
 * fields from the ProfileEntity passed as "profileExtra". Typing a postcode fills in city, state
 * and country through the watchers wired by the view binding. Saving runs isValidInput, then
 * checks connectivity, then updateProfile. updateProfile posts the request built by
 * populateProfileRequestEntity. City, state and country are validated but not copied into the
 * request.
 */
package com.evvodex.tunedealer2.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.evvodex.tunedealer2.Constant.KEY;
import com.evvodex.tunedealer2.DialogBox.CustomDialogBox;
import com.evvodex.tunedealer2.Extension.BaseActivity;
import com.evvodex.tunedealer2.Model.ProfileEntity.ProfileEntity;
import com.evvodex.tunedealer2.Model.ProfileEntity.ProfileRequest;
import com.evvodex.tunedealer2.Model.ProjectSingleton.EvvoDexDealer;
import com.evvodex.tunedealer2.R;
import com.evvodex.tunedealer2.Utils.Common;
import com.evvodex.tunedealer2.Utils.FileUtils;
import com.evvodex.tunedealer2.WebServices.GeneralAPI;
import com.evvodex.tunedealer2.WebServices.ParameterHelper;

public class EditProfileAc extends BaseActivity {

    @BindView(R.id.etProfilePhoneNo)
    EditText etProfilePhoneNo;
    @BindView(R.id.etProfileEmail)
    EditText etProfileEmail;
    @BindView(R.id.etContactAddress)
    EditText etContactAddress;
    @BindView(R.id.etContactPostcode)
    EditText etContactPostcode;
    @BindView(R.id.etContactCity)
    EditText etContactCity;
    @BindView(R.id.etContactState)
    EditText etContactState;
    @BindView(R.id.etContactCountry)
    EditText etContactCountry;
    @BindView(R.id.etBillingAddress)
    EditText etBillingAddress;
    @BindView(R.id.etBillingPostcode)
    EditText etBillingPostcode;
    @BindView(R.id.etBillingCity)
    EditText etBillingCity;
    @BindView(R.id.etBillingState)
    EditText etBillingState;
    @BindView(R.id.etBillingCountry)
    EditText etBillingCountry;
    @BindView(R.id.tvFullName)
    TextView tvFullName;
    @BindView(R.id.tvDealerID)
    TextView tvDealerID;
    @BindView(R.id.llContactAddress)
    LinearLayout llContactAddress;
    @BindView(R.id.llBillingAddress)
    LinearLayout llBillingAddress;

    /**
     * Replaced in onCreate by the intent extra, which may be null; populateProfile runs only when
     * that extra is present.
     */
    ProfileEntity profile = new ProfileEntity();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, because the binding looks the views up
        // in it.
        setContentView(R.layout.ac_edit_profile);
        SetAppToolbarTitle(getString(R.string.edit_profile));

        // Binding must happen before populateProfile: the postcode watchers are attached here, and
        // the views are null until then.
        ButterKnife.bind(this);

        // Joins first and last name with one space, giving "first last".
        String name = String.format("%s %s", EvvoDexDealer.getInstance().getFirstName(this), EvvoDexDealer.getInstance().getLastName(this));

        if (!isNullOrEmpty(name)){
            tvFullName.setText(name);
        }

        String dealerId = EvvoDexDealer.getInstance().getUsername(this);
        if (!isNullOrEmpty(dealerId)){
            tvDealerID.setText(dealerId);
        }

        // Key "profileExtra" must match the extra name used by whichever screen starts this
        // activity.
        profile = (ProfileEntity) getIntent().getSerializableExtra("profileExtra");

        if (profile != null){
            populateProfile();
        }
    }

    private void populateProfile() {
        etProfilePhoneNo.setText(profile.getContactNo());
        etProfileEmail.setText(profile.getEmail());
        etContactAddress.setText(profile.getContactAddressAddress1());
        // This setText fires the contact postcode watcher, so updateContactPostCode also fills
        // city, state and country for the prefilled postcode. The same happens for the billing
        // postcode below.
        etContactPostcode.setText(profile.getContactAddressZipcode());
        etBillingAddress.setText(profile.getBillingAddressAddress1());
        etBillingPostcode.setText(profile.getBillingAddressZipcode());
    }


    @OnTextChanged(value = R.id.etContactPostcode, callback = OnTextChanged.Callback.TEXT_CHANGED)
    void updateContactPostCode(){
        String postcode = etContactPostcode.getText().toString();

        // A postcode that is empty or only spaces takes the else branch and blanks all three
        // derived fields.
        if (!postcode.trim().isEmpty()){
            Common.autoPopulateFromPostCode(mPostcodeEntity, etContactCity, etContactState, postcode);

            // Country is filled only when the lookup left both city and state non-empty. Otherwise
            // it keeps its previous text, which may be stale from an earlier postcode.
            if (!etContactCity.getText().toString().isEmpty() && !etContactState.getText().toString().isEmpty()){
                etContactCountry.setText(KEY.MALAYSIA);
            }
        }else{
            etContactCity.setText("");
            etContactState.setText("");
            etContactCountry.setText("");
        }

    }

    @OnTextChanged(value = R.id.etBillingPostcode, callback = OnTextChanged.Callback.TEXT_CHANGED)
    void updateBillingPostCode(){
        String postcode = etBillingPostcode.getText().toString();

        if (!postcode.trim().isEmpty()){
            Common.autoPopulateFromPostCode(mPostcodeEntity, etBillingCity, etBillingState, postcode);

            if (!etBillingCity.getText().toString().isEmpty() && !etBillingState.getText().toString().isEmpty()){
                etBillingCountry.setText(KEY.MALAYSIA);
            }
        }else{
            etBillingCity.setText("");
            etBillingState.setText("");
            etBillingCountry.setText("");
        }

    }

    @OnClick(R.id.btnSaveProfile)
    void saveProfile(){
        if(isValidInput()){
            if (hasConnectivity()){
                updateProfile();
            }else{
                showOfflineDialog();
            }
        }else{
            // Any failed check shows this one generic missing-field warning, with no intent to
            // open afterwards.
            openGenericDialogWithWarning(CustomDialogBox.Tag.WARNING, getResources().getString(R.string.missing_field_address), null, false);
        }
    }


    private boolean isValidInput(){
        // Groups are joined with non-short-circuit &, so every group is evaluated even after one
        // fails. Inside a group, && runs the format check only when the field is non-empty. For
        // example, an empty email skips isValidEmail, yet the address and postcode checks still
        // run.
        return (!FileUtils.isEmptyTextView(etProfilePhoneNo, this) && Common.validateMobileNumber(etProfilePhoneNo, this))
                & (!FileUtils.isEmptyTextView(etProfileEmail, this) && Common.isValidEmail(etProfileEmail, this))
                & !FileUtils.isEmptyTextView(etContactAddress, this)
                & (!FileUtils.isEmptyTextView(etContactPostcode, this) && Common.isValidPostcode(etContactPostcode, this))
                & !FileUtils.isEmptyTextView(etContactCity, this) & !FileUtils.isEmptyTextView(etContactState, this)
                & !FileUtils.isEmptyTextView(etContactCountry, this)
                & !FileUtils.isEmptyTextView(etBillingAddress, this)
                & (!FileUtils.isEmptyTextView(etBillingPostcode, this) && Common.isValidPostcode(etBillingPostcode, this))
                & !FileUtils.isEmptyTextView(etBillingCity, this) & !FileUtils.isEmptyTextView(etBillingState, this)
                & !FileUtils.isEmptyTextView(etBillingCountry, this);
    }

    private void updateProfile() {
        // The request is built from the current field text when save is pressed.
        GeneralAPI.postProfile(this, ParameterHelper.getParameterProfile(populateProfileRequestEntity()), new GeneralAPI.postDealerProfileCallback() {
            @Override
            public void OnSuccessCallback(String msg) {
                Intent intent = new Intent(EditProfileAc.this, ProfileAc.class);
                // On success the dialog is handed an intent to ProfileAc.
                openGenericDialogWithWarning(CustomDialogBox.Tag.SUCCESS, getResources().getString(R.string.profile_update_success), intent, false);
            }

            @Override
            public void OnFailCallback(String msg) {
                // On failure the message returned by the server is shown as-is.
                openCustomDialog(null,getString(R.string.failed), msg, getResources().getDrawable(R.drawable.ic_failed));
            }
        });
    }

    private ProfileRequest populateProfileRequestEntity() {
        // Only six fields are copied. The derived city, state and country are left out of the
        // request.
        ProfileRequest request = new ProfileRequest();

        request.setContactNo(etProfilePhoneNo.getText().toString());
        request.setEmail(etProfileEmail.getText().toString());
        request.setContactAddressAddress1(etContactAddress.getText().toString());
        request.setContactAddressZipcode(etContactPostcode.getText().toString());
        request.setBillingAddressAddress1(etBillingAddress.getText().toString());
        request.setBillingAddressZipcode(etBillingPostcode.getText().toString());

        return request;
    }
}
