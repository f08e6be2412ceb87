/*
 * Lists past bills, one row per entry showing its bill date and amount paid, and opens a share
 * dialog for an entry when that row's share icon is tapped. The owning activity supplies the
 * dialog's context and fragment manager, and the account owner's email is handed to each dialog.
 */
package com.evvodex.tunedealer2.Activity.Postpaid.PayBill;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvodex.tunedealer2.DialogBox.PostpaidBillHistoryDialog;
import com.evvodex.tunedealer2.Extension.BaseActivity;
import com.evvodex.tunedealer2.Model.Postpaid.BillHistory;
import com.evvodex.tunedealer2.R;

import java.util.List;

public class BillHistoryAdapter extends RecyclerView.Adapter<BillHistoryAdapter.ViewHolder> {

    /**
     * Held by reference; updateDataSet replaces it and redraws every row.
     */
    private List<BillHistory> localDataSet;
    private String email;
    /**
     * Used both to build the share dialog and to supply the fragment manager it is shown with.
     */
    private BaseActivity activity;

    public BillHistoryAdapter(List<BillHistory> accountBillHistory, String accountOwnerEmail, BaseActivity activity) {
        localDataSet = accountBillHistory;
        this.email = accountOwnerEmail;
        this.activity = activity;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tvBillDate)
        TextView tvBillDate;

        @BindView(R.id.tvBillHistoryAmount)
        TextView tvBillHistoryAmount;

        @BindView(R.id.ivShareBillHistory)
        ImageView ivShareBillHistory;

        public ViewHolder(View row) {
            super(row);
            ButterKnife.bind(this, row);
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    public void updateDataSet(List<BillHistory> dataSet) {
        this.localDataSet = dataSet;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, int viewType) {
        View row = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_postpaid_bill_history, parent, false);
        return new ViewHolder(row);
    }

    @Override
    public void onBindViewHolder(@NonNull BillHistoryAdapter.ViewHolder holder,
                                 @SuppressLint("RecyclerView") int position) {
        Context c = holder.tvBillDate.getContext();
        // The listener below captures this entry, so a tap shares the entry bound at that moment;
        // rebinding the holder replaces the listener.
        BillHistory history = localDataSet.get(position);
        holder.tvBillDate.setText(history.getBillDate());
        holder.tvBillHistoryAmount.setText(history.getAmountPaid());

        holder.ivShareBillHistory.setOnClickListener(view -> {
            // To display share bill history dialog
            PostpaidBillHistoryDialog dialog = new PostpaidBillHistoryDialog(activity);
            dialog.setEmailAddress(email);
            dialog.setEntity(history);
            dialog.show(activity.getSupportFragmentManager(), "dialog");
        });
    }

    @Override
    public int getItemCount() {
        return localDataSet.size();
    }
}
