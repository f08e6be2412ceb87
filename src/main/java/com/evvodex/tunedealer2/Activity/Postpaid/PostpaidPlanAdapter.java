/*
 * Lists postpaid plans as cards and tracks at most one selected card by index, with -1 for none.
 * Each bind builds the validity line, an optional VIP note, a price string and a multi-line
 * description, then colours the card red when its position matches the selection. Tapping a card
 * toggles the selection through setSelectedIndex, which refreshes the previous and new rows. The
 * tapped plan always goes to the callback, even when the tap clears the selection.
 */
package com.evvodex.tunedealer2.Activity.Postpaid;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvodex.tunedealer2.Model.Postpaid.PostpaidPlan;
import com.evvodex.tunedealer2.R;
import com.evvodex.tunedealer2.Utils.Common;

import java.util.List;

public class PostpaidPlanAdapter extends RecyclerView.Adapter<PostpaidPlanAdapter.ViewHolder> {

    /**
     * Starts at -1, so no card is highlighted until a tap or a call to setSelectedIndex.
     */
    private int selectedIndex = -1;
    private List<PostpaidPlan> localDataSet;
    private final PlanSelectedCallBack planSelectedCallBack;

    /**
     * Initialize the dataset of the Adapter.
     */
    public PostpaidPlanAdapter(List<PostpaidPlan> dataSet, PlanSelectedCallBack planSelectedCallBack) {
        localDataSet = dataSet;
        this.planSelectedCallBack = planSelectedCallBack;
    }

    public void setSelectedIndex(int selectedIndex) {
        // Redraws the old row first so it loses its highlight, then the new one so it gains it.
        if (this.selectedIndex != -1) {
            notifyItemChanged(this.selectedIndex);
        }
        this.selectedIndex = selectedIndex;
        notifyItemChanged(selectedIndex);
    }

    public void updateDataSet(List<PostpaidPlan> dataSet) {
        localDataSet = dataSet;
        notifyDataSetChanged();
    }

    // Create new views (invoked by the layout manager)
    @Override
    public PostpaidPlanAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Create a new view, which defines the UI of the list item
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_top_up_subscription, viewGroup, false);

        return new ViewHolder(view);
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {

        Context context = viewHolder.tvDescription.getContext();
        PostpaidPlan postpaidPlan = localDataSet.get(position);

        double subscriptionPrice = postpaidPlan.getPrice();

        String validityPeriod = context.getString(R.string.subscription_validity) + ": " + Common.getPostpaidPlanRenewFrequency(context, postpaidPlan) + " " + Common.getAutoRenewal(context, postpaidPlan.isAutoBilling());
        // The VIP note is added only when the title equals VIP in any letter case.
        String vipDescription = postpaidPlan.getTitle().equalsIgnoreCase("VIP") ? context.getString(R.string.vip_description) + "\n" : "";
        // Turns only commas not followed by whitespace into line breaks, so "A,B, C" becomes A on
        // one line and "B, C" on the next.
        String subPlanDesc = postpaidPlan.getDescription().replaceAll(",(?!\\s)", "\n");
        String bigPointsDesc = context.getString(R.string.subscription_sub_plan_comes_with) + ": \n" + subPlanDesc;

        viewHolder.tvDescription.setText(postpaidPlan.getTitle());
        viewHolder.tvValidity.setText(String.format("%s%s", vipDescription, validityPeriod));
        // The price is turned into a string before comma formatting, then put into the currency
        // resource format.
        viewHolder.tvPrice.setText(String.format(context.getString(R.string.currency), Common.displayCurrencyWithComma(String.valueOf(subscriptionPrice))));
        viewHolder.tvBigPoints.setText(bigPointsDesc);


        // getAdapterPosition is used so the check follows the holder's current place rather than
        // the bound position argument.
        if (selectedIndex == viewHolder.getAdapterPosition()) {
            viewHolder.llPlanCard.setBackground(context.getResources().getDrawable(R.drawable.rect_red_border));
            viewHolder.tvPrice.setTextColor(context.getResources().getColor(R.color.Red));
            viewHolder.vSideBar.setBackgroundColor(context.getResources().getColor(R.color.Red));
        } else {
            viewHolder.llPlanCard.setBackgroundColor(context.getResources().getColor(R.color.White));
            viewHolder.tvPrice.setTextColor(context.getResources().getColor(R.color.BlackMidNightTextColor));
            viewHolder.vSideBar.setBackgroundColor(context.getResources().getColor(R.color.light_gray_sidebar));
        }

        // The listener is reset on every bind because holders are reused.
        viewHolder.item_subscription_topup.setOnClickListener(view -> {
            // The plan is read before the selection changes, and the callback gets it whether the
            // tap selects or deselects.
            PostpaidPlan plan = localDataSet.get(viewHolder.getAdapterPosition());
            // Tapping the selected card clears the selection; tapping any other card moves the
            // selection there.
            if (selectedIndex == viewHolder.getAdapterPosition()) {
                setSelectedIndex(-1);
            } else {
                setSelectedIndex(viewHolder.getAdapterPosition());
            }

            if (planSelectedCallBack != null) {
                planSelectedCallBack.onSelected(plan);
            }
        });
    }

    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
        return localDataSet.size();
    }

    /**
     * Provide a reference to the type of views that you are using
     * (custom ViewHolder).
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.item_subscription_topup)
        LinearLayout item_subscription_topup;
        @BindView(R.id.llPlanCard)
        LinearLayout llPlanCard;
        @BindView(R.id.tvDescription)
        TextView tvDescription;
        @BindView(R.id.tvValidity)
        TextView tvValidity;
        @BindView(R.id.tvPrice)
        TextView tvPrice;
        @BindView(R.id.tvBigPoints)
        TextView tvBigPoints;
        @BindView(R.id.vSideBar)
        View vSideBar;


        public ViewHolder(View view) {
            super(view);

            ButterKnife.bind(this, view);


        }


    }
}
