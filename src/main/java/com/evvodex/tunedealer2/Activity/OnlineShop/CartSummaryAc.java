/*
 * Shows a priced summary of the cart passed in through the intent and leads the dealer to confirm
 * the purchase. On creation it requests the dealer's delivery addresses and posts the cart, plus
 * any starter kit selection, to get totals. Those totals fill the item rows, charge rows, subtotal
 * and total, and are kept in onlineShopTotal. The submit button checks the total against a minimum
 * setting, then by product type goes straight to password entry, asks for an invoice email first,
 * or copies the selected address into onlineShopTotal before password entry. onActivityResult
 * takes the address choice and closes this screen after a stock transfer purchase returns
 * RESULT_OK.
 */
package com.evvodex.tunedealer2.Activity.OnlineShop;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evvodex.tunedealer2.Activity.EnterDealerPasswordAc;
import com.evvodex.tunedealer2.Activity.Inventory.StockTransferHistoryDetailAc;
import com.evvodex.tunedealer2.DialogBox.CustomDialogBox;
import com.evvodex.tunedealer2.Extension.BaseActivity;
import com.evvodex.tunedealer2.Model.DeliveryAddress;
import com.evvodex.tunedealer2.Model.OnlineShopTotalEntity;
import com.evvodex.tunedealer2.Model.Product;
import com.evvodex.tunedealer2.Model.ProjectSingleton.EvvoDexDealer;
import com.evvodex.tunedealer2.R;
import com.evvodex.tunedealer2.Utils.Common;
import com.evvodex.tunedealer2.Utils.FileUtils;
import com.evvodex.tunedealer2.WebServices.ParameterHelper;
import com.evvodex.tunedealer2.WebServices.StockInventoryAPI;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class CartSummaryAc extends BaseActivity {
    /**
     * Request code used to start password entry unless the backToTransferHistory extra is set.
     */
    public static final int ONLINE_SHOP_CODE = 32;
    /**
     * Shared by the edit and add address screens, so onActivityResult handles both of their
     * results in one branch.
     */
    private static final int SELECT_ADDRESS_REQUEST_CODE = 31;

    @BindView(R.id.llDescRoot) LinearLayout llDescRoot;
    @BindView(R.id.llmobileNo) LinearLayout llmobileNo;

    @BindView(R.id.tvSubtotal) TextView tvSubtotal;
    @BindView(R.id.rlSST) RelativeLayout rlSST;
    @BindView(R.id.rlDiscount) RelativeLayout rlDiscount;
    @BindView(R.id.rlAddAddress) RelativeLayout rlAddAddress;
    @BindView(R.id.tvSST) TextView tvSST;
    @BindView(R.id.tvDiscount) TextView tvDiscount;
    @BindView(R.id.tvDiscText) TextView tvDiscText;
    @BindView(R.id.tvTotal) TextView tvTotal;
    @BindView(R.id.tvmobileno) TextView tvmobileno;
    @BindView(R.id.tvItem) TextView tvItem;
    @BindView(R.id.lladdress) LinearLayout lladdress;

    @BindView(R.id.llShippingDetails) LinearLayout llShippingDetails;
    @BindView(R.id.tvEdit) TextView tvEdit;
    @BindView(R.id.tvNoDefaultAddress) TextView tvNoDefaultAddress;
    @BindView(R.id.tvShippingName) TextView tvShippingName;
    @BindView(R.id.tvShippingContact) TextView tvShippingContact;
    @BindView(R.id.tvShippingLocation) TextView tvShippingLocation;

    @BindView(R.id.etPurchaseRemark) EditText etPurchaseRemark;

    @BindView(R.id.btnSubmit) Button btnSubmit;

    /**
     * Cart read from the cartSummary extra; it goes into the pricing request and is attached to
     * onlineShopTotal so the password screen receives it.
     */
    private Product product;
    String msisdn = "";
    private String productType;
    private String selectedMsisdn;

    private List<DeliveryAddress.DeliveryAddressEntity> deliveryAddressList;
    /**
     * Priced result of postCartSummary; it stays null until that call succeeds, and
     * ConfirmPurchase reads its total and writes the email or address into it.
     */
    private OnlineShopTotalEntity onlineShopTotal;
    /**
     * Address shown in the shipping fields; it comes from the loaded list (the single entry or the
     * default one) or from the selection screen, and createOnlineShopEntity copies it into
     * onlineShopTotal.
     */
    private DeliveryAddress.DeliveryAddressEntity selectedAddress;

    /**
     * email starts null and keeps the last accepted invoice address, which prefills the email
     * dialog on the next submit.
     */
    private String name, nric, email;

    int bundleIndex;
    /**
     * Stays null when the extra is absent or not valid JSON; it is passed to the pricing
     * parameters either way, but is forwarded to the password screen only when non-null.
     */
    JSONArray starterKitItemSelectionArr = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_purchase_summary);
        ButterKnife.bind(this);

        SetAppToolbarTitle(getString(R.string.summary_title));
        etPurchaseRemark.setVisibility(View.VISIBLE);

        llmobileNo.setVisibility(View.GONE);
        callAddressListAPI();

        productType = getIntent().getStringExtra("productType");

        // Pricing runs only when a cart was passed; without one, onlineShopTotal stays null.
        if (getIntent().getSerializableExtra("cartSummary") != null) {
            product = (Product) getIntent().getSerializableExtra("cartSummary");
            if (getIntent().getStringExtra("starterKitItemSelectionList") != null) {
                try {
                    starterKitItemSelectionArr = new JSONArray(getIntent().getStringExtra("starterKitItemSelectionList"));
                } catch (JSONException e) {
                    // On a parse failure the array stays null and pricing goes ahead without a
                    // starter kit selection.
                    e.printStackTrace();
                }
            }
            postCartSummary();
        }

        //Check if need to show addresses
        if (Product.ProductEntity.isSoftPin(productType) || Product.ProductEntity.isEsim(productType)) {
            // The soft pin and eSIM paths in ConfirmPurchase never check an address, so the
            // address block is hidden for them.
            lladdress.setVisibility(View.GONE);
        } else {
            lladdress.setVisibility(View.VISIBLE);
        }
    }

    @OnClick(R.id.btnSubmit)
    void ConfirmPurchase() {
        String minimumPurchaseLimit = EvvoDexDealer.getInstance().getSettingFor("dealer.online_shop_purchase_minimum_limit");
        // The limit setting is parsed as a double. For example, with a limit of "50" and a total
        // of 49.99 the warning shows "50.00" inside the currency string and nothing else happens.
        if (onlineShopTotal.getTotalAmount() < Double.parseDouble(minimumPurchaseLimit)) {
            openCustomDialog(null, getResources().getString(R.string.invalid_purchase_limit), String.format(getResources().getString(R.string.minimum_purchase_limit), String.format(getString(R.string.currency), new DecimalFormat("#0.00").format(Double.valueOf(minimumPurchaseLimit)))), getResources().getDrawable(R.drawable.ic_warning));
        }else {
            if (Product.ProductEntity.isEsim(productType)) {
                enterPasswordToPurchase();
            } else if(Product.ProductEntity.isSoftPin(productType)){
                // Soft pin orders ask for an invoice email first; the dialog is prefilled with the
                // last accepted email.
                new CustomDialogBox(this, CustomDialogBox.Tag.NORMAL).openEditTextDialogBox(this, getString(R.string.email_invoice_description), email, getString(R.string.email_address), InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS, new CustomDialogBox.EditTextClickListener() {
                    @Override
                    public void onConfirmClick(Dialog dialog, EditText editText) {
                        // Blank input and an email rejected by isValidEmail both leave the dialog
                        // open; only a valid one is stored on onlineShopTotal before password
                        // entry.
                        if (editText.getText().toString() != null && !editText.getText().toString().isEmpty()) {
                            //check valid email
                            if (Common.isValidEmail(editText, CartSummaryAc.this)) {
                                dialog.dismiss();
                                email = editText.getText().toString();
                                onlineShopTotal.setEmail(email);
                                enterPasswordToPurchase();
                            }
                        }
                    }

                    @Override
                    public void onCancelClick(Dialog dialog) {
                        dialog.dismiss();
                    }
                });
            }else {
                // Other orders need all three shipping fields filled; the address is copied only
                // after that check because createOnlineShopEntity reads selectedAddress.
                if (checkAddress()) {
                    createOnlineShopEntity();
                    enterPasswordToPurchase();
                } else {
                    openCustomDialog(null, getResources().getString(R.string.warning), getResources().getString(R.string.select_address), getDrawable(R.drawable.ic_warning));
                }
            }
        }
    }

    private void enterPasswordToPurchase(){
        Intent intent = new Intent(CartSummaryAc.this, EnterDealerPasswordAc.class);
        // The password screen gets the priced entity with any email or address already set on it.
        intent.putExtra("onlineShop", onlineShopTotal);
        intent.putExtra("productType", productType);
        if (starterKitItemSelectionArr != null)
            intent.putExtra("starterKitItemSelectionList", starterKitItemSelectionArr.toString());

        // When opened from transfer history, the flag is forwarded and the transfer purchase code
        // is used, so onActivityResult can pass RESULT_OK back and close this screen.
        if (getIntent().getBooleanExtra("backToTransferHistory", false)) {
            intent.putExtra("backToTransferHistory", getIntent().getBooleanExtra("backToTransferHistory", false));
            startActivityForResult(intent, StockTransferHistoryDetailAc.STOCK_TRANSFER_PURCHASE);
        } else {
            startActivityForResult(intent, ONLINE_SHOP_CODE);
        }
    }

    @OnClick(R.id.tvEdit)
    void editAddress() {
        Intent intent = new Intent(CartSummaryAc.this, SelectAddressAc.class);
        // The cast is needed because putExtra takes a Serializable; the list object itself must be
        // serializable at runtime or putting it into the bundle fails.
        intent.putExtra("AddressList", (Serializable) deliveryAddressList);
        startActivityForResult(intent, SELECT_ADDRESS_REQUEST_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case SELECT_ADDRESS_REQUEST_CODE :
                    try {
                        // Only a non-null SelectedAddress replaces the shown address; any
                        // exception while reading it is logged and the previous address stays.
                        if (data.getSerializableExtra("SelectedAddress") != null) {
                            selectedAddress = (DeliveryAddress.DeliveryAddressEntity) data.getSerializableExtra("SelectedAddress");
                            tvShippingContact.setText(selectedAddress.getContact());
                            tvShippingLocation.setText(String.format("%s, %s %s, %s, %s", selectedAddress.getAddress(), selectedAddress.getPostcode(), selectedAddress.getCity(), selectedAddress.getState(), selectedAddress.getCountry()));
                            tvShippingName.setText(selectedAddress.getName());
                        }
                    } catch ( Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case StockTransferHistoryDetailAc.STOCK_TRANSFER_PURCHASE:
                    // Passes success back to the screen that opened this one and closes, ending
                    // the transfer purchase flow.
                    setResult(RESULT_OK, new Intent());
                    finish();
                    break;
            }

        } else if (requestCode == SELECT_ADDRESS_REQUEST_CODE) {
            // Any non-OK return from the address screens reloads the list, picking up addresses
            // added or changed there.
            callAddressListAPI();
        }
    }

    private void callAddressListAPI() {
        // Before the call, non soft pin and non eSIM orders show the address block and hide the
        // add button; the callback shows the add button again only if the list comes back empty.
        if (!(Product.ProductEntity.isSoftPin(productType) || Product.ProductEntity.isEsim(productType))) {
            lladdress.setVisibility(View.VISIBLE);
            rlAddAddress.setVisibility(View.GONE);
        }
        StockInventoryAPI.getAddressList(this, new StockInventoryAPI.addressListCallback() {
            @Override
            public void onSuccessCallBack(boolean success, DeliveryAddress deliveryAddressEntities) {
                BaseActivity.hideKeyboard(CartSummaryAc.this);
                // A failed call or a null body leaves the fields, list and selectedAddress as they
                // were.
                if (success && deliveryAddressEntities != null) {
                    deliveryAddressList = deliveryAddressEntities.getDeliveryAddressVoList();
                    if (deliveryAddressList != null && !deliveryAddressList.isEmpty()) {
                        // A single address is taken whether or not it is marked default; with
                        // several, the first default one is taken, and if none is default the
                        // fields keep their previous content.
                        if (deliveryAddressList.size() == 1) {
                            selectedAddress = deliveryAddressList.get(0);
                            tvShippingContact.setText(selectedAddress.getContact());
                            tvShippingLocation.setText(String.format("%s, %s %s, %s, %s", selectedAddress.getAddress(), selectedAddress.getPostcode(), selectedAddress.getCity(), selectedAddress.getState(), selectedAddress.getCountry()));
                            tvShippingName.setText(selectedAddress.getName());
                        } else {
                            for (int i = 0; i < deliveryAddressList.size(); i++) {
                                if (deliveryAddressList.get(i).isByDefault()) {
                                    selectedAddress = deliveryAddressList.get(i);
                                    tvShippingContact.setText(selectedAddress.getContact());
                                    tvShippingLocation.setText(String.format("%s, %s %s, %s, %s", selectedAddress.getAddress(), selectedAddress.getPostcode(), selectedAddress.getCity(), selectedAddress.getState(), selectedAddress.getCountry()));
                                    tvShippingName.setText(selectedAddress.getName());
                                    break;
                                }
                            }
                        }
                    }else {
                        // Clearing the fields makes checkAddress fail, so submit shows the select
                        // address warning until one is added.
                        tvShippingContact.setText("");
                        tvShippingLocation.setText("");
                        tvShippingName.setText("");
                        lladdress.setVisibility(View.GONE);
                        if (Product.ProductEntity.isSoftPin(productType) || Product.ProductEntity.isEsim(productType)){
                            rlAddAddress.setVisibility(View.GONE);
                        }else {
                            rlAddAddress.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        });
    }

    private void postCartSummary() {
        // The request is built from the cart and starter kit selection; the result replaces
        // onlineShopTotal only when success is true.
        StockInventoryAPI.postItemOrderSummary(this, ParameterHelper.getParamaterOnlineShop(product, starterKitItemSelectionArr), productType, new StockInventoryAPI.onlineShopTotalCallback() {
            @Override
            public void onSuccessCallback(boolean success, OnlineShopTotalEntity onlineShopTotalEntity) {
                if (success) {
                    onlineShopTotal = onlineShopTotalEntity;
                    if (onlineShopTotal != null) {
                        onlineShopTotal.setProduct(product);
                        // Each ordered item adds a row, for example name "Kit" with quantity 3 and
                        // item total 12.5 gives "Kit (x3)" and "12.50" inside the currency string.
                        for (OnlineShopTotalEntity.ItemOrderEntity itemOrderEntity : onlineShopTotal.getItemOrderList()) {
                            View packageView = getLayoutInflater().inflate(R.layout.item_package_desc, null, false);
                            String packageDesc = String.format("%s (x%s)", itemOrderEntity.getItemName(), itemOrderEntity.getQuantity());
                            ((TextView) packageView.findViewById(R.id.tvPackageName)).setText(packageDesc);
                            ((TextView) packageView.findViewById(R.id.tvPackageAmount)).setText(String.format(getString(R.string.currency), new DecimalFormat("#0.00").format(itemOrderEntity.getItemTotal())));
                            packageView.findViewById(R.id.description2).setVisibility(View.GONE);
                            packageView.findViewById(R.id.tvPackageDescription).setVisibility(View.GONE);
                            llDescRoot.addView(packageView);
                        }

                        // Charges are routed by name, ignoring case: SST fills tvSST, DISCOUNT
                        // reveals the discount row, and any other name becomes a new row inside
                        // rlSST.
                        for (OnlineShopTotalEntity.ChargeEntity chargeEntity : onlineShopTotal.getChargeList()) {
                            if(chargeEntity.getName().equalsIgnoreCase("SST")) {
                                tvSST.setText(String.format(getString(R.string.currency), new DecimalFormat("#0.00").format(chargeEntity.getAmount())));
                            } else {
                                if(chargeEntity.getName().equalsIgnoreCase("DISCOUNT")) {
                                    rlDiscount.setVisibility(View.VISIBLE);
                                    tvDiscText.setText(chargeEntity.getName());
                                    tvDiscount.setText(String.format(getString(R.string.currency), new DecimalFormat("#0.00").format(chargeEntity.getAmount())));
                                } else {
                                    View packageView = getLayoutInflater().inflate(R.layout.item_package_desc, null, false);
                                    ((TextView) packageView.findViewById(R.id.tvPackageName)).setText(chargeEntity.getName());
                                    ((TextView) packageView.findViewById(R.id.tvPackageAmount)).setText(String.format(getString(R.string.currency), new DecimalFormat("#0.00").format(chargeEntity.getAmount())));
                                    packageView.findViewById(R.id.description2).setVisibility(View.GONE);
                                    packageView.findViewById(R.id.tvPackageDescription).setVisibility(View.GONE);
                                    RelativeLayout.LayoutParams below = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                                    // Each extra row is anchored below rlSST's current last child
                                    // and gets a generated id before it is added, so the next
                                    // extra charge stacks beneath it in list order.
                                    below.addRule(RelativeLayout.BELOW, rlSST.getChildAt(rlSST.getChildCount() - 1).getId());
                                    packageView.setId(View.generateViewId());
                                    rlSST.addView(packageView, below);
                                }
                            }
                        }
                        // Subtotal and total come from the response as given, formatted to two
                        // decimals, for example 0.5 becomes "0.50".
                        tvSubtotal.setText(String.format(getString(R.string.currency), new DecimalFormat("#0.00").format(onlineShopTotal.getSubTotal())));
                        tvTotal.setText(String.format(getString(R.string.currency), new DecimalFormat("#0.00").format(onlineShopTotal.getTotalAmount())));
                    }
                }
            }
        });
    }

    /**
     * Returns true only when the contact, location and name fields are all non-empty.
     */
    private boolean checkAddress() {
        // every field is checked so each empty one gets flagged
        boolean isFilled = true;
        if (FileUtils.isEmptyTextView(tvShippingContact, this)) {
            isFilled = false;
        }
        if (FileUtils.isEmptyTextView(tvShippingLocation, this)) {
            isFilled = false;
        }
        if (FileUtils.isEmptyTextView(tvShippingName, this)) {
            isFilled = false;
        }
        return isFilled;
    }

    private void createOnlineShopEntity() {
        // Needs onlineShopTotal and selectedAddress set; ConfirmPurchase calls this only after
        // checkAddress passes.
        onlineShopTotal.setAddress(selectedAddress.getAddress());
        onlineShopTotal.setCity(selectedAddress.getCity());
        onlineShopTotal.setContactNumber(selectedAddress.getContact());
        onlineShopTotal.setCountry(selectedAddress.getCountry());
        onlineShopTotal.setName(selectedAddress.getName());
        onlineShopTotal.setPostcode(selectedAddress.getPostcode());
        onlineShopTotal.setState(selectedAddress.getState());
    }

    @OnClick(R.id.rlAddAddress)
    void addAddress(){
        Intent intent = new Intent(CartSummaryAc.this, AddAddressAc.class);
        // Sends the same list as editAddress, and the result returns under the shared request
        // code.
        intent.putExtra("AddressList", (Serializable) deliveryAddressList);
        startActivityForResult(intent, SELECT_ADDRESS_REQUEST_CODE);
    }
}
