/*
 * One page of the pay-bill pager, which either shows the fixed bill amount or takes a typed
 * amount. Its mode and values are stored in the fragment arguments and copied into fields in
 * onCreateView. Once attached, the page registers itself in PayBillAc.fragment. The activity's pay
 * button then calls validatePayAmount, which parses the field, enforces the minimum of 5 and opens
 * PurchaseSummaryAc.
 */
package com.evvodex.tunedealer2.Activity.Postpaid.PayBill;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvodex.tunedealer2.Activity.PurchaseSummaryAc;
import com.evvodex.tunedealer2.DialogBox.CustomDialogBox;
import com.evvodex.tunedealer2.Extension.BaseFragment;
import com.evvodex.tunedealer2.R;

import java.text.DecimalFormat;

public class PayBillFragment extends BaseFragment {

    public enum AmountType{
        Bill,
        Other
    }

    @BindView(R.id.etPayBillAmount) EditText etUserInput;
    @BindView(R.id.ivClear) ImageView ivClear;

    /**
     * These fields are filled only in onCreateView, so they are unset until the view exists.
     */
    AmountType amountType;
    double billAmount;
    String msisdn;
    String accountNumber;

    /**
     * The system rebuilds a page with this constructor after the host is recreated; the values
     * come back from the arguments.
     */
    public PayBillFragment() {
    }

    /**
     * Values are kept in the arguments and read into the fields by onCreateView, which uses
     * amountType to pick the page mode.
     */
    public PayBillFragment(AmountType amountType, double billAmount, String msisdn, String accountNumber) {
        Bundle args = new Bundle();
        args.putSerializable("amountType", amountType);
        args.putDouble("billAmount", billAmount);
        args.putString("msisdn", msisdn);
        args.putString("accountNumber", accountNumber);
        setArguments(args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pay_bill_amount, container, false);
        ButterKnife.bind(this, view);
        // Arguments are required here; a page created without them gets null from getArguments and
        // fails at this line.
        amountType = (AmountType) getArguments().getSerializable("amountType");
        billAmount = getArguments().getDouble("billAmount");
        msisdn = getArguments().getString("msisdn");
        accountNumber = getArguments().getString("accountNumber");

        // The clear button empties the field. Only in Other mode does a watcher change the
        // button's visibility, hiding it while the field is empty.
        ivClear.setOnClickListener(v -> etUserInput.getText().clear());

        switch (amountType) {
            // Bill mode disables the field and shows the amount with an "RM " prefix, so 12.5
            // becomes "RM 12.50"; validatePayAmount strips that prefix when it reads the text
            // back.
            case Bill: {
                etUserInput.setEnabled(false);
                etUserInput.setBackgroundColor(getResources().getColor(R.color.super_light_grey));
                etUserInput.setText("RM " + new DecimalFormat("0.00").format(billAmount));
                break;
            }
            // Other mode leaves the field editable and shows only a hint until the user types.
            case Other: {
                etUserInput.setEnabled(true);
                etUserInput.setBackgroundColor(getResources().getColor(R.color.White));
                etUserInput.setHint(getString(R.string.enter_amount));
                etUserInput.addTextChangedListener(new TextWatcher() {
                    @Override public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {}
                    @Override public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                        ivClear.setVisibility(charSequence.length() == 0 ? View.GONE : View.VISIBLE);
                    }
                    @Override public void afterTextChanged(Editable editable) {}
                });
                break;
            }
        }

        return view;
    }

    /**
     * The host must be a PayBillAc or the cast throws; registering here is how the activity's pay
     * button reaches this page.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ((PayBillAc) getActivity()).fragment = this;
    }

    public void validatePayAmount(PayBillAc context) {
        // Emptiness is checked before trimming, so input of only spaces passes this test, trims to
        // "" and then fails parsing with the invalid-amount error.
        String payAmount = etUserInput.getText().toString();

        if (payAmount.isEmpty()) {
            etUserInput.setError(getString(R.string.empty_field));
        }
        else {
            payAmount = payAmount.trim();
            // Removes every "RM" anywhere in the text, but the space after the prefix stays.
            // Double.valueOf ignores leading and trailing whitespace, so "RM 12.50" parses as
            // 12.5.
            payAmount = payAmount.replaceAll("RM", "");
            double dueAmount;
            try {
                dueAmount = Double.valueOf(payAmount);
            } catch (NumberFormatException e) {
                // Text that is no number, such as a lone ".", is refused at the field.
                etUserInput.setError(getString(R.string.invalid_amount));
                return;
            }

            // The minimum is 5: an amount of 5 proceeds, while 4.99 or a negative value shows the
            // warning dialog through the activity. The field's error is cleared only when the
            // amount passes.
            if(dueAmount >= 5){
                etUserInput.setError(null);

                // Carries the same extras as the Bill path in PayBillAc, but with the parsed
                // amount in place of the bill amount.
                Intent intent = new Intent(context, PurchaseSummaryAc.class);
                intent.putExtra("purchaseSummaryType", PurchaseSummaryAc.PurchaseSummaryType.PostpaidBill);
                intent.putExtra("accountNum", accountNumber);
                intent.putExtra("msisdn", msisdn);
                intent.putExtra("dueAmount", dueAmount);
                startActivity(intent);
            }
            else{
                context.openGenericDialogWithWarning(CustomDialogBox.Tag.WARNING,
                        getResources().getString(R.string.postpaid_bill_min_amount), null, false);
            }
        }
    }
}
