/*
 * Shows the signed-in dealer's profile and decides what the account-deletion button does. The
 * header name and ID are read from EvvoDexDealer at start-up. The full profile comes from
 * GeneralAPI.getProfile, whose success callback stores the result in userProfile and redraws the
 * screen through populateProfile and setupDeleteBtn. Pull-to-refresh and a successful revoke both
 * call the profile service again, so the screen and button are rebuilt from each fresh response.
 * The toolbar action opens EditProfileAc with the current userProfile.
 */
package com.evvodex.tunedealer2.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvodex.tunedealer2.Extension.BaseActivity;
import com.evvodex.tunedealer2.Model.ProfileEntity.ProfileEntity;
import com.evvodex.tunedealer2.Model.ProjectSingleton.EvvoDexDealer;
import com.evvodex.tunedealer2.R;
import com.evvodex.tunedealer2.Utils.FileUtils;
import com.evvodex.tunedealer2.WebServices.GeneralAPI;

/**
 * <h1>ProfileAc</h1>
 *
 * <p>
 * Activity responsible for displaying the dealer's particulars.
 * Procedures:
 *  -> Service call -> Get dealer particulars, display if necessary
 *  -> Display Delete button, following particulars' status
 *  -> Handle navigation for ProfileDeleteAc
 */
public class ProfileAc extends BaseActivity {

    //region Variable Declaration
    ProfileEntity userProfile = new ProfileEntity();

    @BindView(R.id.srlProfileRefresh)
    SwipeRefreshLayout srlProfileRefresh;

    @BindView(R.id.tvFullName)
    TextView tvFullName;

    @BindView(R.id.tvDealerID)
    TextView tvDealerID;

    @BindView(R.id.tvProfileMobileNo)
    TextView tvProfileMobileNo;

    @BindView(R.id.tvProfileEmail)
    TextView tvProfileEmail;

    @BindView(R.id.tvProfileID)
    TextView tvProfileID;

    @BindView(R.id.tvContactAddress)
    TextView tvContactAddress;

    @BindView(R.id.tvBillingAddress)
    TextView tvBillingAddress;

    @BindView(R.id.tvBankAccHolderName)
    TextView tvBankAccHolderName;

    @BindView(R.id.tvBankAccNumber)
    TextView tvBankAccNumber;

    @BindView(R.id.tvBankName)
    TextView tvBankName;

    @BindView(R.id.tvCompanyName)
    TextView tvCompanyName;

    @BindView(R.id.tvCompanyRegNum)
    TextView tvCompanyRegNum;

    @BindView(R.id.tvGSTRegNum)
    TextView tvGSTRegNum;

    @BindView(R.id.btnDeleteAcc)
    Button btnDeleteAcc;
    //endregion

    //region Activity LifeCycle
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_profile);
        SetAppToolbarTitle(getString(R.string.profile));

        // Binding must follow setContentView because the views are looked up in the window's view
        // tree, and it must precede the field reads below.
        ButterKnife.bind(this);
        // The request only starts here; its result arrives later in the success callback, after
        // the header lines below have run.
        callProfileAPI();

        // The header name and dealer ID come from values already stored on EvvoDexDealer, not
        // from the profile call, so they show even when offline.
        String dealerName = String.format("%s %s", EvvoDexDealer.getInstance().getFirstName(this),
                EvvoDexDealer.getInstance().getLastName(this));
        if (!isNullOrEmpty(dealerName)) {
            tvFullName.setText(dealerName);
        }
        String username = EvvoDexDealer.getInstance().getUsername(this);
        if (!isNullOrEmpty(username)) {
            tvDealerID.setText(username);
        }

        // The spinner is stopped at once rather than when the response arrives, so it never waits
        // on the network call.
        srlProfileRefresh.setOnRefreshListener(() -> {
            srlProfileRefresh.setRefreshing(false);
            if (hasConnectivity()) {
                callProfileAPI();
            } else {
                showOfflineDialog();
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.single_action, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.acSingleAction) {
            // Passes userProfile as it is now, which is still the empty initial entity if no
            // profile call has succeeded yet.
            startActivity(new Intent(this, EditProfileAc.class).putExtra("profileExtra", userProfile));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
    //endregion

    //region API Service
    private void callProfileAPI() {
        if (hasConnectivity()) {
            // Nothing on screen changes when the call fails, because the fail callback is empty.
            GeneralAPI.getProfile(this, new GeneralAPI.getDealerProfileCallback() {
                @Override
                public void successCallBack(ProfileEntity entity) {
                    // The names are written back to EvvoDexDealer before redrawing, so onCreate in
                    // a later instance shows the updated name.
                    EvvoDexDealer.getInstance().setFirstName(entity.getFirstName(), ProfileAc.this);
                    EvvoDexDealer.getInstance().setLastName(entity.getLastName(), ProfileAc.this);
                    // Replacing userProfile before populateProfile matters because both
                    // populateProfile and setupDeleteBtn read from this field, not from the
                    // callback argument.
                    userProfile = entity;
                    populateProfile();
                }

                @Override
                public void failCallBack(String errorID) {
                }
            });
        } else {
            showOfflineDialog();
        }
    }
    //endregion

    //region Helper functions
    private void populateProfile() {
        // A Java switch on a null String throws NullPointerException, so a missing status becomes
        // "" before setupDeleteBtn switches on it; "" then falls to the default branch.
        if (isNullOrEmpty(userProfile.getAccountDeletionStatus())) {
            userProfile.setAccountDeletionStatus("");
        }
        setupDeleteBtn();

        // Each field is written only when the value is non-empty, so a blank value leaves whatever
        // text the view already had.
        if (!isNullOrEmpty(userProfile.getContactNo())) {
            tvProfileMobileNo.setText(userProfile.getContactNo());
        }

        if (!isNullOrEmpty(userProfile.getEmail())) {
            tvProfileEmail.setText(userProfile.getEmail());
        }

        if (!isNullOrEmpty(userProfile.getIdNumber())) {
            tvProfileID.setText(userProfile.getIdNumber());
        }

        // The block runs when either the zip code or the first address line is present; city and
        // state come from the getCityName and getState lookups on the zip code.
        if (!isNullOrEmpty(userProfile.getContactAddressZipcode())
                || !isNullOrEmpty(userProfile.getContactAddressAddress1())) {
            String zipcode = userProfile.getContactAddressZipcode();
            String address_line = userProfile.getContactAddressAddress1();
            String city = getCityName(zipcode);
            String state = getState(zipcode);
            if (!isNullOrEmpty(city) && !isNullOrEmpty(state)) {
                // With address line "A", city "B" and state "C" this gives "A, B, C, Malaysia"; if
                // either lookup is empty, only the address line is shown.
                String address = String.format("%s, %s, %s, Malaysia", address_line, city, state);
                tvContactAddress.setText(address);
            } else {
                tvContactAddress.setText(address_line);
            }
        }

        // Same rule as the contact address, applied to the billing fields.
        if (!isNullOrEmpty(userProfile.getBillingAddressZipcode())
                || !isNullOrEmpty(userProfile.getBillingAddressAddress1())) {
            String zipcode = userProfile.getBillingAddressZipcode();
            String address_line = userProfile.getBillingAddressAddress1();
            String city = getCityName(zipcode);
            String state = getState(zipcode);
            if (!isNullOrEmpty(city) && !isNullOrEmpty(state)) {
                String address = String.format("%s, %s, %s, Malaysia", address_line, city, state);
                tvBillingAddress.setText(address);
            } else {
                tvBillingAddress.setText(address_line);
            }
        }

        if (!isNullOrEmpty(userProfile.getBankAcctName())) {
            tvBankAccHolderName.setText(userProfile.getBankAcctName());
        }

        if (!isNullOrEmpty(userProfile.getBankAcct())) {
            tvBankAccNumber.setText(userProfile.getBankAcct());
        }

        if (!isNullOrEmpty(userProfile.getBankName())) {
            tvBankName.setText(userProfile.getBankName());
        }

        if (!isNullOrEmpty(userProfile.getCompanyName())) {
            tvCompanyName.setText(userProfile.getCompanyName());
        }

        if (!isNullOrEmpty(userProfile.getCompanyRegNo())) {
            tvCompanyRegNum.setText(userProfile.getCompanyRegNo());
        }

        if (!isNullOrEmpty(userProfile.getGstRegNo())) {
            tvGSTRegNum.setText(userProfile.getGstRegNo());
        }
    }

    private void setupDeleteBtn() {
        String accountDeletionStatus = userProfile.getAccountDeletionStatus();
        int statusCode;
        statusCode = -1;
        // Maps the status text to a code: PENDING 0, APPROVED 1, SUCCESS 2, FAILED 3, REJECTED 4,
        // REVOKED 5; any other text, including "", keeps -1.
        switch (accountDeletionStatus) {
            case "PENDING":
                statusCode = 0;
                break;
            case "APPROVED":
                statusCode = 1;
                break;
            case "SUCCESS":
                statusCode = 2;
                break;
            case "FAILED":
                statusCode = 3;
                break;
            case "REJECTED":
                statusCode = 4;
                break;
            case "REVOKED":
                statusCode = 5;
                break;
        }
        // The same button is reused on every reload, so each visible branch sets text, colours,
        // background and click listener again rather than relying on earlier state.
        switch (statusCode) {
            case 0:
                btnDeleteAcc.setVisibility(View.VISIBLE);
                btnDeleteAcc.setText(String.format(getString(R.string.revoke_delete_account)));
                btnDeleteAcc.setTextColor(getResources().getColor(R.color.button_gradient_red));
                btnDeleteAcc.setBackgroundResource(R.drawable.rounded_white_button);
                btnDeleteAcc.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A revoke request can only be started from the PENDING state; on success
                        // the profile is fetched again, and the new status redraws this button.
                        GeneralAPI.getRevokeProfileDeletion(ProfileAc.this, new GeneralAPI.postRevokeProfileDeletionCallback() {
                            @Override
                            public void OnSuccessCallback(String success) {
                                callProfileAPI();
                            }

                            @Override
                            public void OnFailCallback(String errorID) {
                                // errorID is used as the name of a string resource, and the text
                                // found there becomes the dialog message.
                                openCustomDialog(null, getString(R.string.warning),
                                        FileUtils.getStringResourceByName(ProfileAc.this, errorID),
                                        getDrawable(R.drawable.ic_warning));
                            }
                        });
                    }
                });
                break;
            // APPROVED and SUCCESS hide the button, so no delete or revoke action is offered.
            case 2:
            case 1:
                btnDeleteAcc.setVisibility(View.GONE);
                break;
            // Codes 3, 4, 5 and -1 all land here and show the red delete button that opens
            // ProfileDeleteAc.
            default:
                btnDeleteAcc.setVisibility(View.VISIBLE);
                btnDeleteAcc.setText(String.format(getString(R.string.delete_account)));
                btnDeleteAcc.setTextColor(getResources().getColor(R.color.White));
                btnDeleteAcc.setBackgroundResource(R.drawable.rounded_gradient_red_button);
                btnDeleteAcc.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(ProfileAc.this, ProfileDeleteAc.class);
                        startActivity(intent);
                    }
                });
                break;
        }
    }
    //endregion
}
