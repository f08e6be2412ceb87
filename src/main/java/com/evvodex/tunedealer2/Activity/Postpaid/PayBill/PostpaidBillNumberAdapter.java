/*
 * Shows a list of postpaid lines and tracks one highlighted row. Each row shows the number, the
 * plan, an optional principal line and the unbilled amount. Tapping a row moves the highlight
 * through setSelectedIndex and passes that row's BillDetail to the callback given at construction.
 * The list is held by reference and replaced with updateDataSet. The selection starts at 0 and is
 * not reset when the data changes.
 */
package com.evvodex.tunedealer2.Activity.Postpaid.PayBill;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvodex.tunedealer2.Model.Postpaid.BillDetail;
import com.evvodex.tunedealer2.R;
import com.evvodex.tunedealer2.Utils.Common;

import java.text.DecimalFormat;
import java.util.List;

public class PostpaidBillNumberAdapter extends RecyclerView.Adapter<PostpaidBillNumberAdapter.ViewHolder>
{
    private List<BillDetail> mobileList;
    private final BillNumberSelectedCallBack billNumberSelectedCallBack;
    /**
     * Position of the highlighted row. At -1 setSelectedIndex skips redrawing an old row, and
     * because it starts at 0 the first row is highlighted before any tap.
     */
    private int selectedIndex;
    
    public PostpaidBillNumberAdapter(final List<BillDetail> mobileList, final BillNumberSelectedCallBack billNumberSelectedCallBack) {
        this.selectedIndex = 0;
        this.mobileList = mobileList;
        this.billNumberSelectedCallBack = billNumberSelectedCallBack;
    }
    
    /**
     * Redraws both the old and the new row so only the new one keeps the red styling; moving from
     * 0 to 3 notifies row 0, then row 3.
     */
    public void setSelectedIndex(final int selectedIndex) {
        if (this.selectedIndex != -1) {
            this.notifyItemChanged(this.selectedIndex);
        }
        this.selectedIndex = selectedIndex;
        this.notifyItemChanged(selectedIndex);
    }
    
    /**
     * Replaces the list by reference and redraws every row, leaving selectedIndex unchanged.
     */
    public void updateDataSet(final List<BillDetail> mobileList) {
        this.mobileList = mobileList;
        this.notifyDataSetChanged();
    }
    
    @Override
    public ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_postpaid_bill_number, parent, false));
    }
    
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final Context context = holder.tvMsisdn.getContext();
        final BillDetail billDetail = this.mobileList.get(position);
        holder.tvMsisdn.setText(billDetail.getMsisdn());
        holder.tvPlanName.setText(billDetail.getPlanName());
        // With a principal line the row shows the label, a colon and the value. Without one the
        // view is hidden, so a recycled row does not keep an earlier row's text.
        if (!Common.isNullOrEmpty(billDetail.getPrincipalLine())) {
            holder.tvPrincipal.setVisibility(View.VISIBLE);
            holder.tvPrincipal.setText(context.getString(R.string.postpaid_principal) + ": " + billDetail.getPrincipalLine());
        }
        else {
            holder.tvPrincipal.setVisibility(View.GONE);
        }
        // The pattern "0.00" gives two decimals and a leading zero, so 5.5 shows as "RM5.50" and
        // 0.5 as "RM0.50".
        holder.tvPrice.setText("RM" + new DecimalFormat("0.00").format(billDetail.getUnbilledAmount()));
        // Both branches set the background, the price colour and the side bar, so a recycled
        // holder never carries over the other row's styling.
        if (this.selectedIndex == holder.getAdapterPosition()) {
            holder.llmobileNo.setBackground(context.getResources().getDrawable(R.drawable.rect_red_border));
            holder.tvPrice.setTextColor(context.getResources().getColor(R.color.Red));
            holder.vSideBar.setBackgroundColor(context.getResources().getColor(R.color.Red));
        }
        else {
            holder.llmobileNo.setBackgroundColor(context.getResources().getColor(R.color.White));
            holder.tvPrice.setTextColor(context.getResources().getColor(R.color.BlackMidNightTextColor));
            holder.vSideBar.setBackgroundColor(context.getResources().getColor(R.color.light_gray_sidebar));
        }
        holder.llmobileNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                // The position is read at click time rather than captured at bind, so it reflects
                // any moves since this row was bound.
                PostpaidBillNumberAdapter.this.setSelectedIndex(holder.getAdapterPosition());
                PostpaidBillNumberAdapter.this.billNumberSelectedCallBack.onSelected(PostpaidBillNumberAdapter.this.mobileList.get(holder.getAdapterPosition()));
            }
        });
    }
    
    @Override
    public int getItemCount() {
        return this.mobileList.size();
    }
    
    public static class ViewHolder extends RecyclerView.ViewHolder
    {
        @BindView(R.id.llmobileNo)
        LinearLayout llmobileNo;
        @BindView(R.id.vSideBar)
        View vSideBar;
        @BindView(R.id.tvMsisdn)
        TextView tvMsisdn;
        @BindView(R.id.tvPlanName)
        TextView tvPlanName;
        @BindView(R.id.tvPrincipal)
        TextView tvPrincipal;
        @BindView(R.id.tvPrice)
        TextView tvPrice;
        
        public ViewHolder(final View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
