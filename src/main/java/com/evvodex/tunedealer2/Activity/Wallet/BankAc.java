/*
 * Lets a dealer top up a wallet by choosing a bank, confirming an invoice email and handing off to
 * a payment screen. onCreate fills two bank lists from resource arrays and selects the individual
 * tab; B2C and B2B swap which list and logo array the adapter shows. Tapping a row asks for an
 * email, stores it, records the bank id in iPayid and calls makePayment, which posts the reload
 * request and, on success, registers this activity with TTPayCtrl before launching payment.
 * onResult then gets the payment status and shows a dialog, finishes, or asks the server about the
 * transaction on cancel.
 */
package com.evvodex.tunedealer2.Activity.Wallet;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evvodex.tunedealer2.Activity.Account.AccountAc;
import com.evvodex.tunedealer2.DialogBox.CustomDialogBox;
import com.evvodex.tunedealer2.Extension.BaseActivity;
import com.evvodex.tunedealer2.Helper.component.ResultListener;
import com.evvodex.tunedealer2.Model.ReloadResponse;
import com.evvodex.tunedealer2.R;
import com.evvodex.tunedealer2.Utils.Common;
import com.evvodex.tunedealer2.Utils.IPay.IPayResultListener;
import com.evvodex.tunedealer2.Utils.IPay.TTPayCtrl;
import com.evvodex.tunedealer2.WebServices.EReloadAPI;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class BankAc extends BaseActivity implements ResultListener {

    @BindView(R.id.tvBankDescription)
    TextView tvBankDescription;
    @BindView(R.id.rvBankTypes)
    RecyclerView rvBankTypes;
    @BindView(R.id.tvAmount)
    TextView tvAmount;
    @BindView(R.id.btnIndividualBank)
    Button btnIndividualBank;
    @BindView(R.id.btnCorporateBank)
    Button btnCorporateBank;

    /**
     * amount is what makePayment sends to the server, while mTotalAmount is only displayed; both
     * become 0.0 when the intent extra is missing.
     */
    private double amount;
    private double mTotalAmount;
    private String email;
    /**
     * iPayid holds the id of the tapped bank row; refNo holds the transaction id returned by the
     * reload call and is reused on cancel to query payment info.
     */
    private int iPayid;
    private String refNo;

    /**
     * Logo array for the current tab, indexed by row position, so its order must match rvBankList;
     * it is recycled whenever the tab changes.
     */
    private TypedArray imagesArr;
    BankTypeAdapter adaptor;

    private List<Banks> bankList = new ArrayList<>();
    private List<Banks> b2bBankList = new ArrayList<>();
    /**
     * rvBankList points at bankList or b2bBankList itself rather than a copy, and starts empty so
     * the list shows no rows until a tab is chosen.
     */
    private List<Banks> rvBankList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_bank);
        ButterKnife.bind(this);
        SetAppToolbarTitle(getString(R.string.reload));

        tvBankDescription = findViewById(R.id.tvBankDescription);
        amount = getIntent().getDoubleExtra("amount", 0.0);
        mTotalAmount = getIntent().getDoubleExtra("mTotalAmount", 0.0);

        // Two decimals, e.g. 12.5 is shown as 12.50; the decimal separator follows the default
        // locale.
        tvAmount.setText(String.format("%.2f", mTotalAmount));

        // The lists must be filled before the tab click below points rvBankList at one of them.
        populateBankList();

        adaptor = new BankTypeAdapter();
        rvBankTypes.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rvBankTypes.setAdapter(adaptor);
        rvBankTypes.addItemDecoration(new DividerItemDecoration(rvBankTypes.getContext(), DividerItemDecoration.VERTICAL));
        btnIndividualBank.setSelected(true);
        // performClick runs the bound click listener, so B2C sets imagesArr and rvBankList for the
        // default tab; without it the list stays empty and imagesArr stays null.
        btnIndividualBank.performClick();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onResult(boolean success, int status, int eStatus, Object object1, Object object2) {
        // Unregisters first so a later payment result is not delivered to this activity again.
        TTPayCtrl.getResultListenerList().remove(this);
        if (status == IPayResultListener.ERR_FAILED || status == IPayResultListener.ERR_CONNECTION) {
            showDialogboxWithListener(getString(R.string.failed), getString(R.string.payment_unsuccessful), getResources().getDrawable(R.drawable.ic_failed), false, new CustomDialogBox.ClickListener() {
                @Override
                public void onConfirmClick(Dialog dialog) {
                    dialog.dismiss();
                }

                @Override
                public void onCancelClick(Dialog dialog) {

                }
            });

        } else if (status == IPayResultListener.SUCCESS) {

            showDialogboxWithListener(getString(R.string.successful),
                getString(R.string.topup_dealer_wallet_successful),
                getResources().getDrawable(R.drawable.ic_successful),
                false,
                new CustomDialogBox.ClickListener()
                {
                    @Override
                    public void onConfirmClick(Dialog dialog) {
                        // When not started for a result, clears back to AccountAc (closing its
                        // card reader interface first if one exists) and opens the wallet screen
                        // on top; when a caller waits for a result, it gets RESULT_OK and this
                        // screen closes.
                        if (getCallingActivity() == null) {
                            Intent accountIntent = new Intent(BankAc.this, AccountAc.class);
                            accountIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                            if (AccountAc.cardReaderHelper != null) {
                                AccountAc.cardReaderHelper.closeInterface();
                            }
                            startActivity(accountIntent);

                            Intent walletIntent = new Intent(BankAc.this, DealerWalletAc.class);
                            startActivity(walletIntent);
                        } else {
                            setResult(Activity.RESULT_OK);
                            finish();
                        }
                        dialog.dismiss();
                    }

                    @Override
                    public void onCancelClick(Dialog dialog) {

                    }
                });

        } else if (status == IPayResultListener.ERR_CANCELED) {

            // No dialog on cancel; the server is queried with the refNo saved in makePayment.
            EReloadAPI.getCallbackPaymentInfo(BankAc.this, refNo);
        }
    }

    /**
     * Posts the amount and email as JSON and starts payment only when the callback reports
     * success. The amount handed to TTPayCtrl comes from the response rather than the local field,
     * as do the merchant code, key and backend URL. A JSON error is printed and nothing else
     * happens.
     */
    public void makePayment() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("amount", amount);
            jsonObject.put("email", email);

            EReloadAPI.postReloadResponse(this, jsonObject, new EReloadAPI.reloadAPICallback() {
                @Override
                public void ReloadAPICallback(boolean status, ReloadResponse reloadResponse) {

                    if (status) {

                        refNo = reloadResponse.getTransId();
                        // Clearing before adding leaves this activity as the sole listener for
                        // this payment's result.
                        TTPayCtrl.getResultListenerList().clear();
                        TTPayCtrl.getResultListenerList().add(BankAc.this);
                        TTPayCtrl.iPay(
                            BankAc.this,
                            refNo,
                            Double.toString(reloadResponse.getAmount()),
                            "Reload Dealer Wallet",
                            String.valueOf(iPayid),
                            reloadResponse.getIpay88MerchatCode(),
                            reloadResponse.getIpay88MerchatKey(),
                            reloadResponse.getIpay88BackendPostUrl());
                    }
                }
            });

        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    /**
     * Pairs names and ids by index. The corporate loop is bounded by the corporate type array and
     * the individual loop by the individual id array, so the other array in each pair must be at
     * least as long or an index exception is thrown.
     */
    private void populateBankList() {

        String name;
        int id;

        for (int i = 0; i < getResources().getStringArray(R.array.iPay_b2b_type_array).length; i++) {
            name = getResources().getStringArray(R.array.iPay_b2b_type_array)[i];
            id = getResources().getIntArray(R.array.iPay_b2b_id_array)[i];
            b2bBankList.add(new Banks(name, id));
        }

        for (int i = 0; i < getResources().getStringArray(R.array.iPay_id_array).length; i++) {
            name = getResources().getStringArray(R.array.iPay_type_array)[i];
            id = getResources().getIntArray(R.array.iPay_id_array)[i];
            bankList.add(new Banks(name, id));
        }
    }

    /**
     * Pair of display name and numeric bank id; the id becomes iPayid and is sent to TTPayCtrl as
     * a string.
     */
    public class Banks {

        String name;
        int id;

        public Banks(String name, int id) {

            this.name = name;
            this.id = id;
        }

        public int getId() {
            return this.id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return this.name;
        }

    }

    @OnClick(R.id.btnIndividualBank)
    void B2C() {
        btnIndividualBank.setSelected(true);
        btnCorporateBank.setSelected(false);
        tvBankDescription.setText(getString(R.string.individual_b2b_dec));
        if (imagesArr != null) {
            imagesArr.recycle();
        }
        imagesArr = getResources().obtainTypedArray(R.array.iPay_image_array);
        rvBankList = bankList;
        if (rvBankTypes.getAdapter() != null) {
            rvBankTypes.getAdapter().notifyDataSetChanged();
        }
    }

    @OnClick(R.id.btnCorporateBank)
    void B2B() {
        btnIndividualBank.setSelected(false);
        btnCorporateBank.setSelected(true);
        tvBankDescription.setText(getString(R.string.corporate_b2b_dec));
        if (imagesArr != null) {
            imagesArr.recycle();
        }
        imagesArr = getResources().obtainTypedArray(R.array.iPay_b2b_image_array);
        rvBankList = b2bBankList;
        if (rvBankTypes.getAdapter() != null) {
            rvBankTypes.getAdapter().notifyDataSetChanged();
        }
    }

    /**
     * Reads rvBankList and imagesArr at bind time, so a tab switch needs only
     * notifyDataSetChanged.
     */
    public class BankTypeAdapter extends RecyclerView.Adapter<BankTypeViewHolder> {

        @Override
        public BankTypeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            return new BankTypeViewHolder(getLayoutInflater().inflate(R.layout.item_bank, parent, false));
        }

        @Override
        public void onBindViewHolder(BankTypeViewHolder bankTypeViewHolder, int position) {

            Banks obj = rvBankList.get(position);
            bankTypeViewHolder.tvBankTypes.setText(obj.getName());
            // Falls back to -1 when the logo array has no resource at this position.
            bankTypeViewHolder.imgBankTypes.setImageResource(imagesArr.getResourceId(position, -1));

            bankTypeViewHolder.rlItemBanks.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Prefills the dialog with the last saved email, or an empty string the first
                    // time.
                    email = _SharedPreferences.getString("email", "");

                    CustomDialogBox customDialogBox = new CustomDialogBox(BankAc.this, CustomDialogBox.Tag.NORMAL);
                    customDialogBox.openEditTextDialogBox(BankAc.this, getString(R.string.email_invoice_description), email,
                        getString(R.string.email_address),
                        InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS, new CustomDialogBox.EditTextClickListener() {

                            @Override
                            public void onConfirmClick(Dialog dialog, EditText editText) {

                                // An empty entry, or one that Common.isValidEmail rejects, leaves
                                // the dialog open and starts no payment.
                                if (editText.getText().toString() != null && !editText.getText().toString().isEmpty()) {
                                    if (Common.isValidEmail(editText, BankAc.this)) {
                                        dialog.dismiss();
                                        email = editText.getText().toString();
                                        // commit writes synchronously, so the next row tap already
                                        // prefills this email.
                                        _SharedPreferences.edit().putString("email", email).commit();

                                        // Reads the id from whichever list is currently shown, at
                                        // the position this row was bound to.
                                        iPayid = rvBankList.get(position).getId();
                                        makePayment();
                                    }
                                }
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
        public int getItemCount() {
            return rvBankList.size();
        }
    }

    /**
     * Fields are filled by ButterKnife.bind through the matching view binding class.
     */
    public class BankTypeViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.rlItemBanks)
        RelativeLayout rlItemBanks;
        @BindView(R.id.tvBankTypes)
        TextView tvBankTypes;
        @BindView(R.id.imgBankTypes)
        ImageView imgBankTypes;

        public BankTypeViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
