/*
 * Shows the dealer's e-wallet: it fetches the balance and transaction history through GeneralAPI,
 * shows the balance, and lists each transaction in a RecyclerView with a signed, coloured amount,
 * a status label and an invoice button. Fetching runs on create and on pull-to-refresh. The
 * adapter reads the shared eWalletHistory field, which the fetch callback replaces before it
 * notifies. Tapping an invoice starts a PDF download whose id is kept in downloadID, and a
 * DownloadManager receiver opens the preview when that download finishes. The transfer button
 * fetches and checks the profile's bank and company details before it opens AmountAc with the
 * matching bank code.
 */
package com.evvodex.tunedealer2.Activity.Wallet;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.ColorStateList;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvodex.tunedealer2.Activity.InvoicePreviewAc;
import com.evvodex.tunedealer2.Extension.BaseActivity;
import com.evvodex.tunedealer2.Helper.PDFUtils;
import com.evvodex.tunedealer2.Model.ProfileEntity.ProfileEntity;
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

public class DealerWalletAc extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.srRefresh)
    SwipeRefreshLayout srRefresh;
    @BindView(R.id.rvBankTranRecord)
    RecyclerView transRecordListRV;
    DealerWalletAdaptor adaptor;
    @BindView(R.id.llreload)
    LinearLayout llreload;
    @BindView(R.id.llTransfer)
    RelativeLayout llTransfer;
    @BindView(R.id.amounttv)
    TextView amounttv;

    /**
     * Last balance parsed from the cached account, kept as a double so it can be reformatted for
     * display.
     */
    private double amount;

    /**
     * Shared with DealerWalletAdaptor, which indexes into it. It stays null until the first fetch
     * returns a history.
     */
    List<TransactionHistory> eWalletHistory;
    ProfileEntity userProfile = new ProfileEntity();
    /**
     * Lowercased names from payment_type_array, index-aligned with bank_code_array so a name's
     * position picks its bank code in callProfileAPI.
     */
    List<String> bankNameList = new ArrayList<>();

    /**
     * Id returned by the last invoice download request, matched against each completed-download
     * broadcast.
     */
    private long downloadID;
    /**
     * pdfURL is set on invoice tap and read later by startPreviewActivity, possibly from the
     * download receiver.
     */
    private String fileName, pdfURL;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_dealer_wallet);
        ButterKnife.bind(this);

        SetAppToolbarTitle(getString(R.string.dealer_wallet));

        if (hasConnectivity()) {
            callAccountBalanceAPI();
        } else {
            showOfflineDialog();
        }

        // Built once here; callProfileAPI relies on this list being filled before the transfer
        // button can be used.
        String[] bankNames = getResources().getStringArray(R.array.payment_type_array);
        for (String name : bankNames) {
            bankNameList.add(name.toLowerCase());
        }

        findViewById(R.id.llreload).setOnClickListener(this);
        findViewById(R.id.llTransfer).setOnClickListener(this);

        srRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The spinner is dismissed at once rather than when the fetch returns, so the list
                // updates without a visible refresh indicator.
                srRefresh.setRefreshing(false);
                if (hasConnectivity()) {
                    callAccountBalanceAPI();
                } else {
                    showOfflineDialog();
                }
            }
        });

        // On API 33 and up registerReceiver takes an explicit export flag; older levels use the
        // two-argument form. The matching unregister is in onDestroy.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(onDownloadComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE), Context.RECEIVER_EXPORTED);
        } else {
            registerReceiver(onDownloadComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        }

    }


    /**
     * Asks GeneralAPI to refresh the wallet, then reads the result from the EvvoDexDealer account
     * singleton rather than from the callback argument.
     */
    public void callAccountBalanceAPI() {

        GeneralAPI.getDealerWallet(this, new GeneralAPI.getDealerWalletCallback() {
            @Override
            public void OnSuccessCallback(boolean success) {

                // The balance arrives as a string on the account and is parsed, then passed to
                // Common for display with thousands separators.
                amount = Double.parseDouble(EvvoDexDealer.getInstance().getmAccount(DealerWalletAc.this).geteWalletBalance());
                amounttv.setText(Common.displayCurrencyWithComma(String.valueOf(amount)));

                // With no history, the method returns without creating an adapter, so the list
                // stays empty (or keeps its previous rows) while the balance still updates.
                if (EvvoDexDealer.getInstance().getmAccount(DealerWalletAc.this).getEWalletHistory() == null) {
                    return;
                } else {
                    eWalletHistory = EvvoDexDealer.getInstance().getmAccount(DealerWalletAc.this).getEWalletHistory();

                    // The adapter and layout manager are created only once. Later fetches just
                    // swap eWalletHistory and notify, since the adapter reads that field directly.
                    if (transRecordListRV.getAdapter() != null) {
                        transRecordListRV.getAdapter().notifyDataSetChanged();
                    } else {
                        adaptor = new DealerWalletAdaptor();
                        transRecordListRV.setLayoutManager(new LinearLayoutManager(DealerWalletAc.this, LinearLayoutManager.VERTICAL, false));
                        transRecordListRV.setAdapter(adaptor);
                    }
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View view) {
        // Both actions need connectivity; transfer goes through a profile check first instead of
        // opening a screen directly.
        switch (view.getId()) {
            case R.id.llreload:
                if (hasConnectivity()) {
                    Intent intent = new Intent(DealerWalletAc.this, ReloadAc.class);
                    startActivity(intent);
                } else {
                    showOfflineDialog();
                }
                break;
            case R.id.llTransfer:
                if (hasConnectivity()) {
                    callProfileAPI();
                } else {
                    showOfflineDialog();
                }
                break;
            default:

                break;
        }
    }

    private BroadcastReceiver onDownloadComplete = new BroadcastReceiver()
    {
        @Override
        public void onReceive(Context ctxt, Intent intent) {
            // A missing extra yields -1. Only the download this screen started opens the preview;
            // other apps' downloads are ignored.
            long finishedDownloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            if (downloadID == finishedDownloadId) startPreviewActivity();
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver call in onCreate so the receiver does not outlive the
        // activity.
        unregisterReceiver(onDownloadComplete);
    }

    /**
     * Rows are backed by eWalletHistory. The adapter is only created after that list is non-null,
     * which keeps getItemCount safe.
     */
    public class DealerWalletAdaptor extends RecyclerView.Adapter<DealerWalletViewHolder> {

        @NonNull
        @Override
        public DealerWalletViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new DealerWalletViewHolder(DealerWalletAc.this.getLayoutInflater().inflate(R.layout.item_transaction_record, null, false));
        }

        @Override
        public void onBindViewHolder(@NonNull DealerWalletViewHolder holder, int position) {

            // The signed amount, label and colour chosen further down depend on the transaction
            // type, and the status label on the status string.
            TransactionHistory bean = eWalletHistory.get(position);

            SimpleDateFormat simpleDateFormat;

            // The pattern is picked per bind from the current default language: a Chinese-style
            // date order for zh, otherwise month name, day, year and 12-hour time.
            if (Locale.getDefault().getLanguage().equals(new Locale("zh").getLanguage()))
                simpleDateFormat = new SimpleDateFormat("yyyy年MMMd日, aahh:mm", Locale.getDefault());
            else
                simpleDateFormat = new SimpleDateFormat("MMM dd, yyyy hh:mm aa", Locale.getDefault());

            String formattedDate = simpleDateFormat.format(new Date(bean.getDate()));

            String type = bean.getTransType();
            String ref = bean.getTransRefNumber();
            double transactionAmount = Double.parseDouble(bean.getAmount());
            String status = bean.getStatus();


            holder.tvDate.setText(formattedDate);

            // Remarks and description are reset on every bind, because recycled holders keep text
            // and visibility from their previous row.
            if (bean.getRemarks() != null)
                holder.tvRemarks.setText(bean.getRemarks());
            else
                holder.tvRemarks.setText("");

            if (bean.getTransDescription() == null || bean.getTransDescription().isEmpty())
                holder.tvTransDescription.setVisibility(View.GONE);
            else {
                // Recycled holders may have been hidden by an earlier item
                holder.tvTransDescription.setVisibility(View.VISIBLE);
                holder.tvTransDescription.setText(bean.getTransDescription());
            }

            // Type matching ignores case. credit, Refund and Starter Kit Sales show "+" in green;
            // eReloadTopup, Debit, OnlineShopPurchase, Starter Kit Acceptance and any unknown type
            // show "-" in red. For example, a credit of 12.5 shows "+RM12.50".
            if (type.equalsIgnoreCase("credit")) {
                holder.tvMoney.setText(
                        "+RM" + String.format("%.2f", transactionAmount)
                );
                holder.tvMoney.setTextColor(getResources().getColor(R.color.Green));
                holder.tvTransType.setText(R.string.credit);
                holder.tvTransRef.setText(ref);
            } else if (type.equalsIgnoreCase("eReloadTopup")) {
                holder.tvMoney.setText(
                        "-RM" + String.format("%.2f", transactionAmount)
                );
                holder.tvTransType.setText(getString(R.string.Reload_e_reload));
                holder.tvMoney.setTextColor(getResources().getColor(R.color.Red));
                holder.tvTransRef.setText(ref);
            } else if (type.equalsIgnoreCase("Debit")) {
                holder.tvMoney.setText(
                        "-RM" + String.format("%.2f", transactionAmount)
                );
                holder.tvMoney.setTextColor(getResources().getColor(R.color.Red));
                holder.tvTransType.setText(R.string.debit);
                holder.tvTransRef.setText(ref);
            } else if (type.equalsIgnoreCase("Refund")) {
                holder.tvMoney.setText(
                        "+RM" + String.format("%.2f", transactionAmount)
                );
                holder.tvMoney.setTextColor(getResources().getColor(R.color.Green));
                holder.tvTransType.setText(R.string.refund);
                holder.tvTransRef.setText(ref);
            } else if (type.equalsIgnoreCase("OnlineShopPurchase")) {
                holder.tvMoney.setText(
                        "-RM" + String.format("%.2f", transactionAmount)
                );
                holder.tvMoney.setTextColor(getResources().getColor(R.color.Red));
                holder.tvTransType.setText(R.string.online_shop_purchase);
                holder.tvTransRef.setText(ref);
            } else if (type.equalsIgnoreCase("Starter Kit Sales")) {
                holder.tvMoney.setText(
                        "+RM" + String.format("%.2f", transactionAmount)
                );
                holder.tvMoney.setTextColor(getResources().getColor(R.color.Green));
                // Starter kit types and unknown types show the raw type string instead of a
                // localized label.
                holder.tvTransType.setText(type);
                holder.tvTransRef.setText(ref);
            }else if (type.equalsIgnoreCase("Starter Kit Acceptance")) {
                holder.tvMoney.setText(
                        "-RM" + String.format("%.2f", transactionAmount)
                );
                holder.tvMoney.setTextColor(getResources().getColor(R.color.Red));
                holder.tvTransType.setText(type);
                holder.tvTransRef.setText(ref);
            }else {
                holder.tvMoney.setText(
                        "-RM" + String.format("%.2f", transactionAmount)
                );
                holder.tvMoney.setTextColor(getResources().getColor(R.color.Red));
                holder.tvTransType.setText(type);
                holder.tvTransRef.setText(ref);
            }

            // PENDING_CREDIT, BANK_PROCESSING and PENDING all show the same pending label. Only
            // SUCCESS shows the invoice button, and colour and visibility are set in each branch
            // so recycled rows do not carry over old states.
            if (!status.equalsIgnoreCase("PENDING_CREDIT") && !status.equalsIgnoreCase("BANK_PROCESSING") && !status.equalsIgnoreCase("PENDING")) {
                if (status.equalsIgnoreCase("SUCCESS")) {
                    holder.tvStatus.setText(getString(R.string.success));
                    holder.tvStatus.setTextColor(ContextCompat.getColor(mContext, R.color.Green));
                    holder.cvInvoice.setVisibility(View.VISIBLE);
                }else if (status.equalsIgnoreCase("FAILED")) {
                    holder.tvStatus.setText(getString(R.string.failed_status));
                    holder.tvStatus.setTextColor(ContextCompat.getColor(mContext, R.color.Red));
                    holder.cvInvoice.setVisibility(View.INVISIBLE);
                } else {
                    holder.tvStatus.setText(status);
                    // Unrecognised statuses get the layout's original text colours, captured when
                    // the holder was created, to undo a green or red set by an earlier row.
                    holder.tvStatus.setTextColor(holder.defaultStatusColors);
                    holder.cvInvoice.setVisibility(View.INVISIBLE);
                }
            } else {
                holder.tvStatus.setText(getString(R.string.pending));
                holder.tvStatus.setTextColor(ContextCompat.getColor(mContext, R.color.in_review));
                holder.cvInvoice.setVisibility(View.INVISIBLE);
            }

            // Runs after the status check, so a SUCCESS row without a PDF URL still has its
            // invoice button hidden.
            if (eWalletHistory.get(position).getPdfUrl() == null) {
                holder.cvInvoice.setVisibility(View.INVISIBLE);
            }

            holder.cvInvoice.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Stored in the activity field so startPreviewActivity can read it now or
                    // later from the download receiver.
                    pdfURL = eWalletHistory.get(position).getPdfUrl();

                    if (!isNullOrEmpty(pdfURL)) {
                        // A download starts only for a non-empty URL, and its id replaces
                        // downloadID.
                        downloadID = PDFUtils.beginTempFileDownload(pdfURL, DealerWalletAc.this);
                    }

                    // When beginTempFileDownload returns FILE_READY the preview opens at once; any
                    // other returned id waits for the completion broadcast.
                    if (downloadID == PDFUtils.FILE_READY) {
                        startPreviewActivity();
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return eWalletHistory.size();
        }

    }

    /**
     * Opens InvoicePreviewAc with the current pdfURL and the fixed local file name temp.pdf. Any
     * exception from starting it is printed and swallowed.
     */
    private void startPreviewActivity()
    {
        try
        {
            Intent intent = new Intent(this, InvoicePreviewAc.class);
            intent.putExtra("pdfUrlLink", pdfURL);
            intent.putExtra("localPDFFileName", "temp.pdf");
            startActivity(intent);
        }
        catch(Exception e){
            e.printStackTrace();
        }
    }

    public class DealerWalletViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tvTransType)
        TextView tvTransType;
        @BindView(R.id.tvDate)
        TextView tvDate;
        @BindView(R.id.tvMoney)
        TextView tvMoney;
        @BindView(R.id.tvStatus)
        TextView tvStatus;
        @BindView(R.id.cvInvoice)
        CardView cvInvoice;
        @BindView(R.id.tvTransRef)
        TextView tvTransRef;
        @BindView(R.id.tvTransDescription)
        TextView tvTransDescription;
        @BindView(R.id.tvRemarks)
        TextView tvRemarks;

        /**
         * Captured in the constructor before any bind changes tvStatus, so it holds the colours
         * defined by the row layout.
         */
        ColorStateList defaultStatusColors;

        public DealerWalletViewHolder(View itemView) {
            super(itemView);
            // Binding must come before reading tvStatus, which is null until ButterKnife fills it.
            ButterKnife.bind(this, itemView);
            defaultStatusColors = tvStatus.getTextColors();
        }
    }


    private void callProfileAPI() {
        // Indexes must line up with payment_type_array, because the position found in bankNameList
        // is used directly here.
        String[] bankCodes = getResources().getStringArray(R.array.bank_code_array);

        if (hasConnectivity()) {
            GeneralAPI.getProfile(this, new GeneralAPI.getDealerProfileCallback() {
                @Override
                public void successCallBack(ProfileEntity profile) {
                    userProfile = profile;
                    // The profile's bank name is lowercased and trimmed to match the lowercased
                    // entries in bankNameList.
                    String bankNameLowerTrim = userProfile.getBankName().toLowerCase().trim();

                    // Checks run in order and stop at the first problem, each showing its own
                    // warning. These are: missing bank account details, an unknown bank name, then
                    // a company name and registration number that do not go together.
                    if (userProfile.getBankAcct().isEmpty() || userProfile.getBankAcctName().isEmpty() || bankNameLowerTrim.isEmpty()) {
                        openCustomDialog(null, getResources().getString(R.string.attention), getResources().getString(R.string.incomplete_bank_details), getResources().getDrawable(R.drawable.ic_warning));
                        return;
                    }

                    if (!bankNameList.contains(bankNameLowerTrim)) {
                        openCustomDialog(null, getResources().getString(R.string.attention), getResources().getString(R.string.incomplete_bank_name), getResources().getDrawable(R.drawable.ic_warning));
                        return;
                    }

                    // This fails when a company name has no registration number, or when a
                    // registration number other than INDIVIDUAL has no company name. For example,
                    // an empty name with INDIVIDUAL passes, and an empty name with 123 fails.
                    if ((!userProfile.getCompanyName().isEmpty() && userProfile.getCompanyRegNo().isEmpty()) || (userProfile.getCompanyName().isEmpty() && !userProfile.getCompanyRegNo().isEmpty() && !userProfile.getCompanyRegNo().equals("INDIVIDUAL"))) {
                        openCustomDialog(null, getResources().getString(R.string.attention), getResources().getString(R.string.incomplete_company_reg_no), getResources().getDrawable(R.drawable.ic_warning));
                        return;
                    }

                    // Cannot be -1 here, because the contains check above already returned for
                    // unknown names.
                    int indexOfBankName = bankNameList.indexOf(bankNameLowerTrim);

                    String bankNameCode = bankCodes[indexOfBankName];

                    // AmountAc receives the full profile and the bank code at the same index as
                    // the bank name.
                    Intent intent = new Intent(DealerWalletAc.this, AmountAc.class);
                    intent.putExtra("profileObject", userProfile);
                    intent.putExtra("bankCode", bankNameCode);
                    startActivity(intent);

                }

                @Override
                public void failCallBack(String error) {

                }
            });
        } else {
            showOfflineDialog();
        }
    }
}
