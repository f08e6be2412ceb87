/*
 * Lists supplementary lines, one row each, showing the mobile number, plan name and plan price.
 * Rows are read straight from the list held by reference. updateDataSet swaps that list and
 * redraws all rows, and there is no selection or click handling.
 */
package com.evvodex.tunedealer2.Activity.Postpaid.PayBill;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvodex.tunedealer2.Model.Postpaid.SupplementaryLine;
import com.evvodex.tunedealer2.R;

import java.text.DecimalFormat;
import java.util.List;

public class SupplementaryLineAdapter extends RecyclerView.Adapter<SupplementaryLineAdapter.ViewHolder>
{
    private List<SupplementaryLine> localDataSet;
    
    public SupplementaryLineAdapter(final List<SupplementaryLine> localDataSet) {
        this.localDataSet = localDataSet;
    }
    
    public void updateDataSet(final List<SupplementaryLine> localDataSet) {
        this.localDataSet = localDataSet;
        this.notifyDataSetChanged();
    }
    
    @Override
    public ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_postpaid_line_charges, parent, false));
    }
    
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // The context comes from a bound view and is used only to read the currency string
        // resource.
        final Context context = holder.tvLineChargeAmount.getContext();
        final SupplementaryLine line = this.localDataSet.get(position);
        // The price goes through Double.valueOf, is formatted with "#.00" to two decimals and is
        // placed into the currency string. With "#" a value below one has no leading zero, so 0.5
        // gives ".50" while 12.5 gives "12.50".
        holder.tvLineChargeAmount.setText(String.format(context.getString(R.string.currency), new DecimalFormat("#.00").format(Double.valueOf(line.getPlanPrice()))));
        holder.tvLineMobileNumber.setText(line.getMsisdn());
        holder.tvLineChargePlan.setText(line.getPlanName());
    }
    
    @Override
    public int getItemCount() {
        // The count follows whichever list the constructor or updateDataSet last set.
        return this.localDataSet.size();
    }
    
    public static class ViewHolder extends RecyclerView.ViewHolder
    {
        @BindView(R.id.tvLineMobileNumber)
        TextView tvLineMobileNumber;
        @BindView(R.id.tvLineChargeAmount)
        TextView tvLineChargeAmount;
        @BindView(R.id.tvLineChargePlan)
        TextView tvLineChargePlan;
        
        public ViewHolder(final View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
