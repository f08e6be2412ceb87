/*
 * Shows one postpaid bill account passed in through the intent: a list of its lines, a detail
 * table for the currently selected line, and that line's bill history fetched from the server.
 * onCreate selects the first line. Each later tap in the line list arrives through onSelected,
 * which swaps the selection, rebuilds the details and fetches the history again. The pay button
 * hands the account number, the selected line's msisdn and its unbilled amount to PayBillAc.
 */
package com.evvodex.tunedealer2.Activity.Postpaid.PayBill;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evvodex.tunedealer2.Extension.BaseActivity;
import com.evvodex.tunedealer2.Model.Postpaid.AccountBillHistory;
import com.evvodex.tunedealer2.Model.Postpaid.BillDetail;
import com.evvodex.tunedealer2.Model.Postpaid.BillHistory;
import com.evvodex.tunedealer2.Model.Postpaid.PostpaidBillAccount;
import com.evvodex.tunedealer2.R;
import com.evvodex.tunedealer2.WebServices.Services.PostpaidAPI;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class AccountDetailsAc extends BaseActivity implements BillNumberSelectedCallBack {

    @BindView(R.id.rvAccountList)
    RecyclerView rvAccountList;

    @BindView(R.id.llNoBillHistory)
    LinearLayout llNoBillHistory;

    @BindView(R.id.rvBillDetails)
    RecyclerView rvBillDetails;

    @BindView(R.id.rvBillHistory)
    RecyclerView rvBillHistory;

    @BindView(R.id.btnPayBill)
    Button btnPayBill;

    /**
     * Account read from the "accountDetails" extra in onCreate; stays null when the extra is
     * absent.
     */
    PostpaidBillAccount account;
    /**
     * Line whose details, history and payment the screen currently shows; populateData,
     * getBillHistory and payBill all read it, so it must be set before any of them runs.
     */
    BillDetail selectedAcc;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_postpaid_account_details);
        ButterKnife.bind(this);
        SetAppToolbarTitle(getString(R.string.postpaid_account));

        // Everything below runs only when the extra is present; otherwise the lists are left
        // without adapters.
        if (getIntent().getSerializableExtra("accountDetails") != null) {
            account = (PostpaidBillAccount) getIntent().getSerializableExtra("accountDetails");
            // The first line is selected by default, so the account's bill detail list must hold
            // at least one entry.
            selectedAcc = account.getBillDetailList().get(0);
            populateData();
            getBillHistory(selectedAcc.getMsisdn());

            PostpaidBillNumberAdapter adapter = new PostpaidBillNumberAdapter(account.getBillDetailList(), this);
            rvAccountList.setLayoutManager(new LinearLayoutManager(this));
            rvAccountList.setAdapter(adapter);
        }

    }

    private void populateData() {
        // LinkedHashMap keeps insertion order, and BillDetailAdapter uses that order for its rows,
        // so the rows appear in the order they are put here.
        Map<String, String> map = new LinkedHashMap<>();
        map.put(getString(R.string.name), account.getAccountOwnerName());
        map.put(getString(R.string.bill_account_no), account.getAccountNumber());
        map.put(getString(R.string.postpaid_mobile_number), selectedAcc.getMsisdn());
        // Amounts use exactly two decimals and no grouping; for example 1234.5 becomes RM1234.50
        // and 0 becomes RM0.00.
        map.put(getString(R.string.total_credit_limit),
                "RM" + new DecimalFormat("0.00").format(selectedAcc.getTotalCreditLimit()));
        map.put(getString(R.string.overdue),
                "RM" + new DecimalFormat("0.00").format(selectedAcc.getOverdueAmount()));
        map.put(getString(R.string.unbilled),
                "RM" + new DecimalFormat("0.00").format(selectedAcc.getUnbilledAmount()));


        // A new adapter replaces the old one on each call, so selecting another line redraws the
        // whole table.
        BillDetailAdapter adapter = new BillDetailAdapter(map);
        rvBillDetails.setAdapter(adapter);
    }

    @OnClick(R.id.btnPayBill)
    void payBill() {
        Intent intent = new Intent(this, PayBillAc.class);
        intent.putExtra("accNumber",account.getAccountNumber());
        intent.putExtra("msisdn", selectedAcc.getMsisdn());
        // The selected line's unbilled amount is what the payment screen receives under the
        // dueAmount key.
        intent.putExtra("dueAmount", selectedAcc.getUnbilledAmount());
        startActivity(intent);
    }

    private void getBillHistory(String msisdn) {
        // Clearing the adapter first hides the previous line's history while the request for this
        // line is in flight.
        rvBillHistory.setAdapter(null);
        PostpaidAPI.getPostpaidBillHistory(msisdn, this, new PostpaidAPI.PostpaidBillHistoryCallback() {
            @Override
            public void PostpaidBillHistorySuccessCallback(boolean status, String responseMessage,
                                                           AccountBillHistory accountBillHistory) {
                // A response for a line that is no longer selected is ignored. On a false status,
                // the history list stays empty and the empty-state view is left as it was.
                if (!TextUtils.equals(msisdn, selectedAcc.getMsisdn())) {
                    return;
                }
                if (status) {
                    List<BillHistory> billHistoryList = new ArrayList<>();
                    billHistoryList = accountBillHistory.getBillHistory();
                    // The empty-state view changes only on a successful response, and is shown
                    // only when the list has no entries.
                    if (!billHistoryList.isEmpty()) {
                        llNoBillHistory.setVisibility(View.GONE);
                    } else {
                        llNoBillHistory.setVisibility(View.VISIBLE);
                    }
                    // The account owner's email goes to every row, which passes it to its share
                    // dialog.
                    BillHistoryAdapter adapter = new BillHistoryAdapter(billHistoryList, account.getAccountOwnerEmail(), AccountDetailsAc.this);
                    rvBillHistory.setAdapter(adapter);
                }
            }
        });
    }

    @Override
    public void onSelected(BillDetail billDetail) {
        // selectedAcc must change before the new request, because the callback's msisdn check then
        // accepts only the response for this line and drops late ones for the old line.
        selectedAcc = billDetail;
        populateData();
        getBillHistory(selectedAcc.getMsisdn());
    }
}
