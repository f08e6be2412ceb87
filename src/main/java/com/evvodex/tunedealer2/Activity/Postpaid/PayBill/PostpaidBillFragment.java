/*
 * A search page that looks up a postpaid account by mobile number or by MyKad number and opens
 * AccountDetailsAc when an account with bills is found. The search type is kept in the fragment
 * arguments and decides the hint, the input length cap and which check applies. Input is checked
 * when the user taps the search icon or when the text reaches the cap. Only valid input leads to
 * PostpaidAPI.getPostpaidBillAcc, whose callback chooses between the details screen and one of two
 * warning dialogs.
 */
package com.evvodex.tunedealer2.Activity.Postpaid.PayBill;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvodex.tunedealer2.DialogBox.CustomDialogBox;
import com.evvodex.tunedealer2.Extension.BaseActivity;
import com.evvodex.tunedealer2.Extension.BaseFragment;
import com.evvodex.tunedealer2.Model.Postpaid.PostpaidBillAccount;
import com.evvodex.tunedealer2.R;
import com.evvodex.tunedealer2.Utils.Common;
import com.evvodex.tunedealer2.WebServices.Services.PostpaidAPI;

public class PostpaidBillFragment extends BaseFragment {

    public enum Search { Mobile, MyKad; }

    @BindView(R.id.etUserInput) EditText etUserInput;
    @BindView(R.id.ivSearch) ImageView ivSearch;

    /**
     * Read from the arguments in onCreateView; validateInputAndProceedApiCall relies on it already
     * being set.
     */
    Search searchType;

    /**
     * The system rebuilds a page with this constructor after the host is recreated; searchType
     * comes back from the arguments.
     */
    public PostpaidBillFragment() {
    }

    /**
     * searchType decides the hint, the maximum length and which check runs. It is kept in the
     * arguments and read by onCreateView.
     */
    public PostpaidBillFragment(Search searchType) {
        Bundle args = new Bundle();
        args.putSerializable("searchType", searchType);
        setArguments(args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pay_bill_search, container, false);
        ButterKnife.bind(this, view);
        searchType = (Search) getArguments().getSerializable("searchType");

        final Context context = view.getContext();
        // The cap ends up as 11 for Mobile and 12 for MyKad, and it doubles as the length that
        // triggers an automatic search.
        int maxLength = 12;
        switch (searchType) {
            case Mobile:
                etUserInput.setHint("Ex: 0101234567");
                etUserInput.setInputType(InputType.TYPE_CLASS_NUMBER);
                maxLength = 11;
                break;
            case MyKad:
                etUserInput.setHint("Ex: 990101081234");
                etUserInput.setInputType(InputType.TYPE_CLASS_NUMBER);
                break;
        }
        // setFilters replaces any filters already on the field with this single length cap.
        etUserInput.setFilters(new InputFilter[] { new InputFilter.LengthFilter(maxLength) });
        final int maxInputLength = maxLength;
        // searching starts automatically once the input reaches its full length
        etUserInput.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {}
            @Override public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Fires on every change that leaves the text at full length. A 10-digit number
                // like the hint's therefore needs the search icon, while an 11th digit searches at
                // once, and editing a full-length entry can search again.
                if (charSequence.length() == maxInputLength) validateInputAndProceedApiCall(context);
            }
            @Override public void afterTextChanged(Editable editable) {}
        });
        // Tapping the icon checks whatever has been typed, at any length, and leaves short input
        // to the checks below.
        ivSearch.setOnClickListener(v -> validateInputAndProceedApiCall(context));

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Runs the check for this page's search type. Invalid input shows a warning dialog on the
     * host; valid input is sent with the other identifier left as an empty string. If the fragment
     * is detached, the null activity makes it return before showing any dialog.
     */
    private void validateInputAndProceedApiCall(Context context) {
        switch (searchType) {
            case Mobile: {
                // Validity here depends only on Common.validateMobileNumber, which receives the
                // field itself and the context.
                if (!Common.validateMobileNumber(etUserInput, context)) {
                    final BaseActivity activity = ((BaseActivity) getActivity());
                    if (activity == null) return;

                    activity.showCustomDialogBox(
                            getString(R.string.okay),
                            getString(R.string.cancel),
                            getString(R.string.warning),
                            getString(R.string.postpaid_invalid_mobile_number),
                            activity.getDrawable(R.drawable.ic_warning),
                            false,
                            new CustomDialogBox.ClickListener() {
                                @Override
                                public void onConfirmClick(Dialog dialog) {
                                    dialog.dismiss();
                                }

                                @Override
                                public void onCancelClick(Dialog dialog) {

                                }
                            });
                }
                else {
                    // A mobile search sends the number as msisdn with an empty account number.
                    getBillPaymentApi(etUserInput.getText().toString(),"");
                }
                break;
            }
            case MyKad: {
                // A MyKad search checks the raw text with Common.isValidNRIC.
                if (!Common.isValidNRIC(etUserInput.getText().toString())) {
                    final BaseActivity activity = ((BaseActivity) getActivity());
                    if (activity == null) return;

                    activity.showCustomDialogBox(
                            getString(R.string.okay),
                            getString(R.string.cancel),
                            getString(R.string.warning),
                            getString(R.string.postpaid_invalid_mykad),
                            activity.getDrawable(R.drawable.ic_warning),
                            false,
                            new CustomDialogBox.ClickListener() {
                                @Override
                                public void onConfirmClick(Dialog dialog) {
                                    dialog.dismiss();
                                }

                                @Override
                                public void onCancelClick(Dialog dialog) {

                                }
                            });
                }
                else {
                    // A MyKad search sends the text as the account-number argument with an empty
                    // msisdn.
                    getBillPaymentApi("",etUserInput.getText().toString());
                }
                break;
            }
        }
    }

    /**
     * Looks up the bill account for one identifier while the other is passed as empty. The host
     * activity is captured once and reused by the callback for navigation and dialogs.
     */
    private void getBillPaymentApi(String msisdn, String accNo){

        final BaseActivity activity = ((BaseActivity) getActivity());
        if (activity == null) return;

        BaseActivity.hideKeyboard(activity);
        // The activity is passed so the loading indicator can show.
        PostpaidAPI.getPostpaidBillAcc(msisdn,accNo, activity, new PostpaidAPI.PostpaidBillAPIHelperCallback() {
            @Override
            public void PostpaidBillSuccessCallback(boolean success, String message, PostpaidBillAccount postpaidBillAccount) {
                // Because && stops at a false success, the account object is read only when the
                // call succeeded. A success with an empty bill list falls through to the message
                // checks.
                if(success && postpaidBillAccount.getBillDetailList().size() > 0)
                {
                    // The whole PostpaidBillAccount travels as the "accountDetails" extra, so it
                    // goes through the Intent as a Serializable or Parcelable value.
                    Intent intent = new Intent(activity, AccountDetailsAc.class);
                    intent.putExtra("accountDetails", postpaidBillAccount);
                    activity.startActivity(intent);
                }
                else if(message.equalsIgnoreCase("api.dealer.no.postpaid.pay.bill.permission"))
                {
                    // The server message is compared, ignoring case, with the permission key; a
                    // match shows the no-permission warning instead of the generic one.
                    activity.showDialogboxWithListener(
                            getString(R.string.warning),
                            getString(R.string.api_dealer_no_postpaid_pay_bill_permission),
                            getResources().getDrawable(R.drawable.ic_warning),
                            false,
                            new CustomDialogBox.ClickListener() {
                                @Override
                                public void onConfirmClick(Dialog dialog) {
                                    dialog.dismiss();
                                }

                                @Override
                                public void onCancelClick(Dialog dialog) {

                                }
                            });
                }
                else {
                    // Every other outcome, including a failed call or a success with no bills,
                    // shows the record-not-found warning.
                    activity.showDialogboxWithListener(
                            getString(R.string.warning),
                            getString(R.string.record_not_found),
                            getResources().getDrawable(R.drawable.ic_warning),
                            false,
                            new CustomDialogBox.ClickListener() {
                                @Override
                                public void onConfirmClick(Dialog dialog) {
                                    dialog.dismiss();
                                }

                                @Override
                                public void onCancelClick(Dialog dialog) {

                                }
                            });
                }
            }
        });
    }
}
