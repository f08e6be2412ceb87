/*
 * Lets the user add a delivery address, or edit one passed in the intent under "EditAddress", and
 * posts it to the server. While the postcode field holds exactly five characters, a postcode
 * lookup fills city, state and country; any other length clears those three. Submitting first
 * checks that all seven text fields are filled. It then copies the form into the shared
 * mDeliveryAddressEntity and posts it. On success a dialog closes the screen when confirmed. An
 * error code containing "api.delivery.address.fail" shows a warning whose text is looked up by
 * that code.
 */
package com.evvodex.tunedealer2.Activity.OnlineShop;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.Switch;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.google.gson.GsonBuilder;
import com.orhanobut.logger.Logger;
import com.evvodex.tunedealer2.DialogBox.CustomDialogBox;
import com.evvodex.tunedealer2.Extension.BaseActivity;
import com.evvodex.tunedealer2.Model.DeliveryAddress;
import com.evvodex.tunedealer2.Model.PostCodeArea;
import com.evvodex.tunedealer2.R;
import com.evvodex.tunedealer2.Utils.FileUtils;
import com.evvodex.tunedealer2.WebServices.StockInventoryAPI;

public class AddAddressAc extends BaseActivity {
    @BindView(R.id.etAddress)
    EditText etAddress;
    @BindView(R.id.etPostcode)
    EditText etPostcode;
    @BindView(R.id.etState)
    EditText etState;
    @BindView(R.id.etCity)
    EditText etCity;
    @BindView(R.id.etCountry)
    EditText etCountry;
    @BindView(R.id.etName)
    EditText etName;
    @BindView(R.id.etMobileNo)
    EditText etMobileNo;
    @BindView(R.id.swDefaultAddress)
    Switch swDefaultAddress;

    /**
     * Set in the post callback to the add or update success text that the success dialog shows.
     */
    String successMessage;
    /**
     * True only when an address came in through the "EditAddress" extra. It picks both the toolbar
     * title and the success message.
     */
    boolean isEdit;

    /**
     * This is the entity that is built from the form and then posted. In edit mode it is the
     * instance from the intent, so any fields the form doesn't set keep their incoming values.
     */
    private DeliveryAddress.DeliveryAddressEntity mDeliveryAddressEntity;

    /**
     * Null for a new address. In edit mode it holds the existing address's id, which is copied
     * onto the entity before posting.
     */
    private Integer id = null;
    /**
     * State as returned by the postcode lookup. The etState text, not this value, is what gets
     * saved. It is empty until a lookup succeeds.
     */
    String stateCode = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_add_address);
        ButterKnife.bind(this);
        mDeliveryAddressEntity = new DeliveryAddress.DeliveryAddressEntity();
        isEdit = false;

        if (getIntent().getSerializableExtra("EditAddress") != null) {
            mDeliveryAddressEntity = (DeliveryAddress.DeliveryAddressEntity) getIntent().getSerializableExtra("EditAddress");
            // City and country are not copied from the entity and come only from this lookup. The
            // call is made directly because the postcode watcher is attached further down, so
            // setting etPostcode's text here does not trigger it.
            callPostCodeAPI(mDeliveryAddressEntity.getPostcode());
            id = mDeliveryAddressEntity.getId();
            etAddress.setText(mDeliveryAddressEntity.getAddress());
            etPostcode.setText(mDeliveryAddressEntity.getPostcode());
            etState.setText(mDeliveryAddressEntity.getState());
            etName.setText(mDeliveryAddressEntity.getName());
            etMobileNo.setText(mDeliveryAddressEntity.getContact());
            swDefaultAddress.setChecked(mDeliveryAddressEntity.isByDefault());
            // An address that is already the default can't be switched off here; only a
            // non-default one may be toggled.
            if (mDeliveryAddressEntity.isByDefault()) {
                swDefaultAddress.setClickable(false);
            } else {
                swDefaultAddress.setClickable(true);
            }

            isEdit = true;
        }

        if (isEdit) {
            SetAppToolbarTitle(getString(R.string.edit_address));
        } else {
            SetAppToolbarTitle(getString(R.string.add_address));
        }

        etPostcode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(final CharSequence charSequence, int i, int i1, int i2) {
                // Only an exact five-character postcode triggers a lookup. Typing "4300" clears
                // city, state and country, "43000" looks them up, and a sixth character clears
                // them again.
                if (charSequence.length() == 5) {
                    Runnable runnable = new Runnable() {
                        @Override
                        public void run() {
                            String postcode = charSequence.toString();
                            callPostCodeAPI(postcode);
                        }
                    };

                    // run() executes straight away on the current thread, so this does the same as
                    // calling callPostCodeAPI directly.
                    runnable.run();
                } else {
                    etCity.setText("");
                    etState.setText("");
                    etCountry.setText("");
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    @OnCheckedChanged(R.id.swDefaultAddress)
    void setDefault() {
        // createDeliveryAddressEntity reads the switch again before posting, so this only keeps
        // the entity in step between submits.
        mDeliveryAddressEntity.setByDefault(swDefaultAddress.isChecked());
    }

    @OnClick(R.id.btnSubmit)
    void saveAddress() {
        // Nothing is posted unless all seven fields pass the check.
        if (checkTextField()) {
            createDeliveryAddressEntity();
            if (mDeliveryAddressEntity != null) {
                callPostAddressAPI(mDeliveryAddressEntity);
            }
        } else {
            openGenericDialogWithWarning(CustomDialogBox.Tag.WARNING, getResources().getString(R.string.missing_field_address), null, false);
        }
    }

    private void createDeliveryAddressEntity() {
        mDeliveryAddressEntity.setId(id);
        // The state comes from what the field shows, whether filled by the lookup or by hand.
        mDeliveryAddressEntity.setState(etState.getText().toString());
        mDeliveryAddressEntity.setPostcode(etPostcode.getText().toString());
        mDeliveryAddressEntity.setCity(etCity.getText().toString());
        mDeliveryAddressEntity.setCountry(etCountry.getText().toString());
        mDeliveryAddressEntity.setName(etName.getText().toString());
        mDeliveryAddressEntity.setContact(etMobileNo.getText().toString());
        mDeliveryAddressEntity.setAddress(etAddress.getText().toString());
        mDeliveryAddressEntity.setByDefault(swDefaultAddress.isChecked());
        // Logs the finished entity as JSON just before it is posted.
        Logger.json(new GsonBuilder().create().toJson(mDeliveryAddressEntity));
    }

    // Every field is checked, so each empty one is reported, not only the first
    private boolean checkTextField() {
        boolean isValid = true;
        if (FileUtils.isEmpty(etName, this)) {
            isValid = false;
        }
        if (FileUtils.isEmpty(etMobileNo, this)) {
            isValid = false;
        }
        if (FileUtils.isEmpty(etAddress, this)) {
            isValid = false;
        }
        if (FileUtils.isEmpty(etPostcode, this)) {
            isValid = false;
        }
        if (FileUtils.isEmpty(etCity, this)) {
            isValid = false;
        }
        if (FileUtils.isEmpty(etState, this)) {
            isValid = false;
        }
        if (FileUtils.isEmpty(etCountry, this)) {
            isValid = false;
        }
        // isValid starts true and only ever turns false, so true means none of the seven fields
        // was reported empty.
        return isValid;
    }

    private void callPostCodeAPI(String postcode) {
        StockInventoryAPI.getPostCodeArea(this, postcode, new StockInventoryAPI.postcodeListCallback() {
            @Override
            public void onSuccessCallBack(boolean isSuccessful, PostCodeArea postcodeArea) {
                // On failure or a null result, the city, state and country fields keep whatever
                // they already held.
                if (isSuccessful && postcodeArea != null) {
                    etCity.setText(postcodeArea.getDeliveryAddressPostcodeVo().getCity());
                    etState.setText(postcodeArea.getDeliveryAddressPostcodeVo().getState());
                    stateCode = postcodeArea.getDeliveryAddressPostcodeVo().getState();
                    etCountry.setText(postcodeArea.getDeliveryAddressPostcodeVo().getCountry());
                }
            }
        });
    }

    private void callPostAddressAPI(DeliveryAddress.DeliveryAddressEntity mDeliveryAddressEntity) {
        // The parameter is the same mDeliveryAddressEntity instance that saveAddress passes in.
        StockInventoryAPI.postAddress(this, mDeliveryAddressEntity, new StockInventoryAPI.postAddressCallback() {
            @Override
            public void onSuccessCallBack(boolean isSuccessful, String errorCode) {
                // The message is chosen from isEdit whatever the outcome, but it is shown only on
                // success.
                successMessage = isEdit ? getResources().getString(R.string.update_shipping_address) : getResources().getString(R.string.add_shipping_address);
                if (isSuccessful) {
                        showDialogboxWithListener(getString(R.string.successful), successMessage, getResources().getDrawable(R.drawable.ic_successful), false, new CustomDialogBox.ClickListener() {
                            @Override
                            public void onConfirmClick(Dialog dialog) {
                                // Confirming closes this screen; cancelling leaves the user on the
                                // form.
                                finish();
                            }

                            @Override
                            public void onCancelClick(Dialog dialog) {
                                //do nothing
                            }
                        });
                } else {
                    // Only error codes containing this key get a dialog, whose text is the string
                    // resource named by the code. A null code or any other failure shows nothing.
                    if (errorCode != null && errorCode.contains("api.delivery.address.fail")) {
                        showCustomDialogBox(getResources().getString(R.string.okay), "", getResources().getString(R.string.warning), FileUtils.getStringResourceByName(AddAddressAc.this, errorCode), getResources().getDrawable(R.drawable.ic_warning), false, new CustomDialogBox.ClickListener() {
                            @Override
                            public void onConfirmClick(Dialog dialog) {
                                // Dismissing keeps the user on the form so they can change it and
                                // submit again.
                                dialog.dismiss();
                            }

                            @Override
                            public void onCancelClick(Dialog dialog) {
                                //do nothing
                            }
                        });
                    }
                }
            }
        });
    }
}
