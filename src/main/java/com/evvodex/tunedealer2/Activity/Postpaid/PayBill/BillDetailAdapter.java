/*
 * Renders a label-to-value map as a list, one row per entry, ordered by the map's own iteration
 * order. AccountDetailsAc passes a LinkedHashMap so rows keep insertion order, and updateDataSet
 * swaps the map and redraws every row. A value containing a minus sign is shown with the sign
 * moved to the front.
 */
package com.evvodex.tunedealer2.Activity.Postpaid.PayBill;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvodex.tunedealer2.R;

import java.util.Map;

public class BillDetailAdapter extends RecyclerView.Adapter<BillDetailAdapter.ViewHolder> {

    /**
     * Held by reference, not copied, so a change the caller makes to the map shows up only after
     * the next redraw.
     */
    private Map<String, String> localDataSet;

    public BillDetailAdapter(Map<String, String> accountBillList) {
        localDataSet = accountBillList;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tvTitle)
        TextView tvTitle;

        @BindView(R.id.tvDetails)
        TextView tvDetails;

        public ViewHolder(View row) {
            super(row);
            ButterKnife.bind(this, row);
        }
    }

    /**
     * Redraws every row, since swapping the whole map gives no per-item change information.
     */
    @SuppressLint("NotifyDataSetChanged")
    public void updateDataSet(Map<String, String> dataSet) {
        this.localDataSet = dataSet;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, int viewType) {
        View row = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_postpaid_bill_details, parent, false);
        return new ViewHolder(row);
    }

    @Override
    public void onBindViewHolder(@NonNull BillDetailAdapter.ViewHolder holder,
                                 @SuppressLint("RecyclerView") int position) {
        Context c = holder.tvTitle.getContext();
        try {
            // The key set is turned into an array on each bind to find the key at this position,
            // so each bind costs time in proportion to the map size.
            Object title = localDataSet.keySet().toArray()[position];
            Object data = localDataSet.get(title);

            holder.tvTitle.setText(String.valueOf(title));
            // Every minus is removed and one is put first; for example RM-12.50 becomes -RM12.50,
            // and several minus signs collapse into one leading minus.
            if(String.valueOf(data).contains("-")) {
                holder.tvDetails.setText("-" + String.valueOf(data).replaceAll("-",""));
            } else {
                holder.tvDetails.setText(String.valueOf(data));
            }
        } catch (Exception e) {
            // Any failure is only logged; the row keeps whatever text it showed before.
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return localDataSet.size();
    }
}
