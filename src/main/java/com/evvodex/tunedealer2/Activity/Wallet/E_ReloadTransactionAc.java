/*
 * Shows the e-reload balance and its history from the dealer Account after GeneralAPI.getEReload
 * succeeds. onCreate attaches an empty adapter, then loads once; swipe-to-refresh loads again.
 * Both loads, and the reload button, first check connectivity and show the offline dialog when
 * there is none. The callback reads the Account from the EvvoDexDealer singleton, sets the balance
 * text, replaces eReloadHistory, and switches between the empty view and the list. Each row
 * formats its date for the device language, signs and colours the amount by type, and labels the
 * type and status.
 */
package com.evvodex.tunedealer2.Activity.Wallet;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvodex.tunedealer2.Extension.BaseActivity;
import com.evvodex.tunedealer2.Model.Account;
import com.evvodex.tunedealer2.Model.ProjectSingleton.EvvoDexDealer;
import com.evvodex.tunedealer2.Model.TransactionHistory;
import com.evvodex.tunedealer2.R;
import com.evvodex.tunedealer2.Utils.Common;
import com.evvodex.tunedealer2.WebServices.GeneralAPI;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * E-reload screen: the e-reload balance and its transaction history, the e-reload twin of
 * DealerWalletAc. Reload opens E_ReloadReloadAc.
 */
public class E_ReloadTransactionAc extends BaseActivity {

    @BindView(R.id.srRefresh)
    SwipeRefreshLayout srRefresh;
    @BindView(R.id.llreload)
    LinearLayout llreload;
    @BindView(R.id.rvBankTranRecord)
    RecyclerView rvBankTranRecord;
    @BindView(R.id.llEmptyView)
    LinearLayout llEmptyView;
    @BindView(R.id.amounttv)
    TextView amounttv;

    /**
     * Reassigned by callEReloadAPI; the adapter reads this field on every bind and count.
     */
    List<TransactionHistory> eReloadHistory = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_e_reload_transaction);
        ButterKnife.bind(this);

        SetAppToolbarTitle(getString(R.string.e_reload));

        rvBankTranRecord.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rvBankTranRecord.setAdapter(new EReloadAdapter());

        // When offline, the list stays empty and only the dialog is shown.
        if (hasConnectivity()) {
            callEReloadAPI();
        } else {
            showOfflineDialog();
        }

        llreload.setOnClickListener(v -> {
            if (hasConnectivity()) {
                startActivity(new Intent(E_ReloadTransactionAc.this, E_ReloadReloadAc.class));
            } else {
                showOfflineDialog();
            }
        });

        srRefresh.setOnRefreshListener(() -> {
            // The spinner is stopped at once, so it does not wait for the reply.
            srRefresh.setRefreshing(false);
            if (hasConnectivity()) {
                callEReloadAPI();
            } else {
                showOfflineDialog();
            }
        });
    }

    public void callEReloadAPI() {
        GeneralAPI.getEReload(this, isSuccess -> {
            // The callback carries only a success flag; the data is read from the Account that the
            // singleton holds after the call.
            Account account = EvvoDexDealer.getInstance().getmAccount(E_ReloadTransactionAc.this);
            if (!isSuccess || account == null)
                return;
            // The account's balance is the e-reload balance.
            if (account.getBalance() != null)
                amounttv.setText(Common.displayCurrencyWithComma(account.getBalance()));
            // This list must be non-null, because the isEmpty checks below call it directly.
            eReloadHistory = account.geteReloadHistory();
            rvBankTranRecord.getAdapter().notifyDataSetChanged();
            llEmptyView.setVisibility(eReloadHistory.isEmpty() ? View.VISIBLE : View.GONE);
            rvBankTranRecord.setVisibility(eReloadHistory.isEmpty() ? View.GONE : View.VISIBLE);
        });
    }

    public class EReloadAdapter extends RecyclerView.Adapter<EReloadViewHolder> {

        @NonNull
        @Override
        public EReloadViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new EReloadViewHolder(getLayoutInflater().inflate(R.layout.item_transaction_record, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull EReloadViewHolder holder, int position) {
            TransactionHistory bean = eReloadHistory.get(position);

            SimpleDateFormat simpleDateFormat;
            // Chinese-language devices get a year-first pattern; all other languages get
            // month-first with a 12-hour clock.
            if (Locale.getDefault().getLanguage().equals(new Locale("zh").getLanguage()))
                simpleDateFormat = new SimpleDateFormat("yyyy年MMMd日, aahh:mm", Locale.getDefault());
            else
                simpleDateFormat = new SimpleDateFormat("MMM dd, yyyy hh:mm aa", Locale.getDefault());

            // getDate is treated as epoch milliseconds.
            holder.tvDate.setText(simpleDateFormat.format(new Date(bean.getDate())));
            holder.tvTransRef.setText(bean.getTransRefNumber());
            // A null remark is shown as blank rather than as the word "null".
            holder.tvRemarks.setText(bean.getRemarks() == null ? "" : bean.getRemarks());
            if (bean.getTransDescription() == null || bean.getTransDescription().isEmpty()) {
                holder.tvTransDescription.setVisibility(View.GONE);
            } else {
                holder.tvTransDescription.setVisibility(View.VISIBLE);
                holder.tvTransDescription.setText(bean.getTransDescription());
            }

            // Same signs and labels as the home e-reload card: credit and refund add, every other
            // type spends.
            double amount = Double.parseDouble(bean.getAmount());
            String type = bean.getTransType();
            // Both type checks ignore case, so "CREDIT" and "refund" also count as additions.
            boolean credit = type.equalsIgnoreCase("credit") || type.equalsIgnoreCase("Refund");
            holder.tvMoney.setText((credit ? "+RM" : "-RM") + String.format("%.2f", amount));
            holder.tvMoney.setTextColor(getResources().getColor(credit ? R.color.Green : R.color.Red));
            if (type.equalsIgnoreCase("credit")) {
                holder.tvTransType.setText(R.string.credit);
            } else if (type.equalsIgnoreCase("Refund")) {
                holder.tvTransType.setText(R.string.refund);
            } else if (type.equalsIgnoreCase("OnlineShopPurchase")) {
                holder.tvTransType.setText(R.string.online_shop_purchase);
            } else if (type.equalsIgnoreCase("Topup")) {
                holder.tvTransType.setText(R.string.top_up);
            } else {
                // Any other type, including one not listed here, is labelled as a subscription.
                holder.tvTransType.setText(R.string.subscription_title);
            }

            String status = bean.getStatus();
            // Status is also compared ignoring case; a status that matches none of the three is
            // shown as it came.
            if (status.equalsIgnoreCase("SUCCESS")) {
                holder.tvStatus.setText(getString(R.string.success));
                holder.tvStatus.setTextColor(ContextCompat.getColor(E_ReloadTransactionAc.this, R.color.Green));
            } else if (status.equalsIgnoreCase("FAILED")) {
                holder.tvStatus.setText(getString(R.string.failed_status));
                holder.tvStatus.setTextColor(ContextCompat.getColor(E_ReloadTransactionAc.this, R.color.Red));
            } else if (status.equalsIgnoreCase("PENDING")) {
                holder.tvStatus.setText(getString(R.string.pending));
                holder.tvStatus.setTextColor(ContextCompat.getColor(E_ReloadTransactionAc.this, R.color.in_review));
            } else {
                holder.tvStatus.setText(status);
                // Rows are recycled, so a row that was green or red must get its original colour
                // back for an unknown status.
                holder.tvStatus.setTextColor(holder.tvStatusDefaultColors);
            }
            // E-reload rows carry no invoice.
            holder.cvInvoice.setVisibility(View.GONE);
        }

        @Override
        public int getItemCount() {
            return eReloadHistory.size();
        }
    }

    public class EReloadViewHolder extends RecyclerView.ViewHolder {

        TextView tvTransType, tvDate, tvMoney, tvStatus, tvTransRef, tvTransDescription, tvRemarks;
        View cvInvoice;
        ColorStateList tvStatusDefaultColors;

        public EReloadViewHolder(View itemView) {
            super(itemView);
            tvTransType = itemView.findViewById(R.id.tvTransType);
            tvDate = itemView.findViewById(R.id.tvDate);
            tvMoney = itemView.findViewById(R.id.tvMoney);
            tvStatus = itemView.findViewById(R.id.tvStatus);
            // Read before any bind changes the colour, so this is the layout's own colour.
            tvStatusDefaultColors = tvStatus.getTextColors();
            cvInvoice = itemView.findViewById(R.id.cvInvoice);
            tvTransRef = itemView.findViewById(R.id.tvTransRef);
            tvTransDescription = itemView.findViewById(R.id.tvTransDescription);
            tvRemarks = itemView.findViewById(R.id.tvRemarks);
        }
    }
}
