/*
 * Shows the signed-in dealer's downline as a stack of tiers, one horizontal row of dealer hexagons
 * per tier. Each getHierarchy response appends one list of dealer codes to totalTiersHierarchies
 * and adds its revenue entries to downlineRevenueList. The vertical list, driven by
 * HorizontalTierListAdapter, gives each tier index its own TierItemAdapter that reads both lists.
 * Tapping a hexagon or searching a code marks that dealer selected, requests its downline and
 * clears every tier below it, so the next response becomes the new last tier. scrollToX and
 * scrollToY carry the selected position into the next bind.
 */
package com.evvodex.tunedealer2.Activity.Advisor;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvodex.tunedealer2.Activity.Legend.IncentiveInfoAc;
import com.evvodex.tunedealer2.Activity.Legend.LegendSummaryAc;
import com.evvodex.tunedealer2.Extension.BaseActivity;
import com.evvodex.tunedealer2.Model.AgentObj;
import com.evvodex.tunedealer2.Model.ProjectSingleton.EvvoDexDealer;
import com.evvodex.tunedealer2.R;
import com.evvodex.tunedealer2.Utils.Common;
import com.evvodex.tunedealer2.WebServices.GeneralAPI;

import java.util.ArrayList;
import java.util.List;

public class MyGangAc extends BaseActivity {
    @BindView(R.id.nsvAdvisor)
    NestedScrollView nsvAdvisor;
    @BindView(R.id.rvTiersVertical)
    RecyclerView rvTiersVertical;
    @BindView(R.id.etDealerId)
    TextView etDealerId;
    @BindView(R.id.tvFullName)
    TextView tvFullName;
    @BindView(R.id.tvDealerID)
    TextView tvDealerID;
    @BindView(R.id.tvNameInitial)
    TextView tvNameInitial;
    @BindView(R.id.tvOwnRevenueAmount)
    TextView tvOwnRevenueAmount;
    @BindView(R.id.llNoAgent)
    LinearLayout llNoAgent;
    @BindView(R.id.rlAgentToolbarAction)
    RelativeLayout rlAgentInstruction;
    /**
     * Index i is tier i+1. Index 0 is the root dealer's direct downline, and each later index
     * holds the downline of the dealer selected in the tier above it.
     */
    private List<List<AgentObj>> totalTiersHierarchies;
    /**
     * Entries from every fetch accumulate here. TierItemAdapter finds a dealer's entry by its code.
     */
    private List<AgentObj.DealerDownlineRevenueListEntity> downlineRevenueList;
    /**
     * Holds the horizontal layout manager of the most recently bound tier row, since it is
     * replaced on every bind.
     */
    LinearLayoutManager linearLayoutManager;
    /**
     * Hexagon index within a tier to scroll to, paired with scrollToY as the tier index; -1 means
     * no scroll is pending.
     */
    int scrollToX = -1;
    int scrollToY = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_agents);
        totalTiersHierarchies = new ArrayList<>();
        downlineRevenueList = new ArrayList<>();
        SetAppToolbarTitle(getString(R.string.my_gang));
        // Binding must follow setContentView so the ids exist, and must precede every use of the
        // bound fields below.
        ButterKnife.bind(this);
        //To set drawable right
        Drawable drawable = getResources().getDrawable(R.drawable.ic_search);
        // The bounds are set to a square of the intrinsic width because setCompoundDrawables draws
        // with the bounds already set. The touch listener reads this width to find the icon.
        int iconSize = drawable.getIntrinsicWidth();
        drawable.setBounds(0, 0, iconSize, iconSize);
        etDealerId.setCompoundDrawables(null, null, drawable, null);

        String fullName = String.format("%s %s",EvvoDexDealer.getInstance().getFirstName(this),
                EvvoDexDealer.getInstance().getLastName(this));
        if(!isNullOrEmpty(fullName))
            tvFullName.setText(fullName);
        tvDealerID.setText(EvvoDexDealer.getInstance().getUsername(getApplicationContext()));
        // The root fetch passes noGang=true, so an empty downline shows the no-agent panel and the
        // header revenue is taken from this response.
        getHierarchy(EvvoDexDealer.getInstance().getUsername(getApplicationContext()),true,false);
        tvNameInitial.setText(Common.displayNameInitial(fullName));

        rlAgentInstruction.setOnClickListener(v -> startActivity(new Intent(MyGangAc.this, IncentiveInfoAc.class)));

        // On select editor action
        etDealerId.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the Done action searches; returning false for other actions leaves them to
                // default handling.
                if(actionId == EditorInfo.IME_ACTION_DONE){
                    searchPartnerId();
                    return true;
                }
                return false;
            }
        });

        // Tapping the right-hand search icon triggers the search
        etDealerId.setOnTouchListener((v, event) -> {
            if(event.getAction() == MotionEvent.ACTION_UP) {
                // Counts a release on the right-hand icon: with a 600 px field and a 48 px icon, a
                // release at x >= 552 searches and consumes the event. Other touches fall through
                // to normal editing.
                if(event.getX() >= (etDealerId.getWidth() - etDealerId.getCompoundDrawables()[2]
                        .getBounds().width())) {
                    searchPartnerId();
                    return true;
                }
            }
            return false;
        });
    }

    /**
     * Compares the trimmed input, ignoring case, with every dealer code in tier order. After a
     * match the tiers below it are cleared, so the outer loop ends and the first match in tier
     * order is the one used.
     */
    private void searchPartnerId() {
        if(etDealerId.getText() != null && !etDealerId.getText().toString().isEmpty()) {
            boolean dealerIdNotFound = true;
            for (int i = 0; i < totalTiersHierarchies.size(); i++) {
                for (int j = 0; j < totalTiersHierarchies.get(i).size(); j++) {
                    if (!(etDealerId.getText().toString().trim())
                            .equalsIgnoreCase(totalTiersHierarchies.get(i).get(j).getDealerCode()))
                        continue;
                    //Remove the tiers below the matching one.
                    if (totalTiersHierarchies.size() > 0) {
                        //Set previous agent object as unSelected
                        for (AgentObj a : totalTiersHierarchies.get(i)) {
                            a.setSelected(false);
                        }
                        //Set current agent object as selected
                        totalTiersHierarchies.get(i).get(j).setSelected(true);
                        // The match becomes the only selected dealer in its tier, and its downline
                        // is requested. The response is appended only while it stays selected in
                        // the last tier, which holds once the lower tiers are cleared below it.
                        getHierarchy(totalTiersHierarchies.get(i).get(j).getDealerCode(), false, true);
                        totalTiersHierarchies.subList(i + 1, totalTiersHierarchies.size()).clear();
                    }

                    // Example: a match at tier index 1, position 3 keeps tiers 0 and 1, drops the
                    // rest, and sets scrollToX=3, scrollToY=1.
                    scrollToX = j;
                    scrollToY = i;
                    dealerIdNotFound = false;
                    break;
                }
            }
            // Also reached when no tiers have been loaded yet.
            if(dealerIdNotFound) {
                openCustomDialogWithLegendTheme(null, getResources().getString(R.string.advisor_error), getResources()
                        .getString(R.string.partner_id_not_found), getResources().getDrawable(R.drawable.ic_failed));
            } else {
                // Reads the vertical offset of the tier row at index scrollToY among the list's
                // current child views. After 400 ms it stops any fling and smooth-scrolls the
                // outer NestedScrollView to that offset, since the vertical list has nested
                // scrolling turned off.
                float y = rvTiersVertical.getChildAt(scrollToY).getY();
                if (rvTiersVertical.getAdapter() != null && scrollToY != -1) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            nsvAdvisor.fling(0);
                            nsvAdvisor.smoothScrollTo(0, (int) y);
                        }
                    }, 400);
                }
            }
        }
    }

    /**
     * Requests a dealer's downline and turns each code into an unselected AgentObj with amount
     * 0.0. noGang marks the root fetch from onCreate. On failure a dialog shows the error and the
     * tiers stay as they are, including any already cleared below the selection.
     */
    public void getHierarchy(String dealerCode,boolean noGang,boolean isSearch) {
        GeneralAPI.getDealerHierarchy(this, dealerCode, new GeneralAPI.getDealerHierarchy() {
            @Override
            public void OnSuccessCallback(AgentObj.DealerListHierarchy obj) {
                List agents = new ArrayList<AgentObj>();
                List<String> dealerDownline = obj.getDealerDownline();
                if(!dealerDownline.isEmpty()) {
                    nsvAdvisor.setVisibility(View.VISIBLE);
                    llNoAgent.setVisibility(View.GONE);

                    // Entries are appended without removing duplicates. downlineRevenueOf returns
                    // the first match, so an amount already stored for a code keeps precedence.
                    downlineRevenueList.addAll(obj.getDealerDownlineRevenueList());

                    for (String downlineCode : dealerDownline) {
                        agents.add(new AgentObj(downlineCode, 0.0, false));
                    }
                    // A response for a dealer that is no longer the selected one in the last tier
                    // is stale and is not appended.
                    if (noGang || isLastTierSelected(dealerCode))
                        totalTiersHierarchies.add(agents);
                }
                else if(noGang){
                    // An empty root downline hides the tier list and shows the no-agent panel. An
                    // empty later downline keeps the list visible and appends no tier.
                    nsvAdvisor.setVisibility(View.GONE);
                    llNoAgent.setVisibility(View.VISIBLE);
                }
                else {
                    nsvAdvisor.setVisibility(View.VISIBLE);
                    llNoAgent.setVisibility(View.GONE);
                }

                // The header is the signed-in dealer's: only the first (root) fetch sets its revenue.
                if (noGang)
                tvOwnRevenueAmount.setText(String.format(getResources().getString(R.string.currency),
                        Common.displayCurrencyWithComma(String.valueOf(obj.getOwnRevenue().getTotalAmount()))));

                //Setup recycler of tier horizontal list tiers
                rvTiersVertical.setNestedScrollingEnabled(false);
                // The first response creates the vertical adapter and its layout manager. Later
                // responses only refresh it, which rebinds every tier row and so recreates each
                // row's TierItemAdapter.
                if(rvTiersVertical.getAdapter() == null) {
                    rvTiersVertical.setAdapter(new HorizontalTierListAdapter());
                    rvTiersVertical.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false));
                } else{
                    rvTiersVertical.getAdapter().notifyDataSetChanged();
                }
                rvTiersVertical.setNestedScrollingEnabled(false);
            }

            @Override
            public void OnFailCallback(String error) {
                openCustomDialog(null,getString(R.string.failed),error, getResources().getDrawable(R.drawable.ic_failed));
            }
        });
    }

    /**
     * One item per tier; the adapter position is the tier index into totalTiersHierarchies.
     */
    public class HorizontalTierListAdapter extends RecyclerView.Adapter<HorizontalTierListViewHolder> {
        private Context context;
        @Override
        public HorizontalTierListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View inflate = getLayoutInflater().inflate(R.layout.item_total_tiers, parent, false);
            return new HorizontalTierListViewHolder(inflate);
        }

        @Override
        public void onBindViewHolder(HorizontalTierListViewHolder holder, int position) {
            // A new TierItemAdapter and layout manager are made on every bind, so each row reads
            // its tier by index at bind time.
            holder.rvTiersHorizontal.setAdapter(new TierItemAdapter(position));
            linearLayoutManager = new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false);
            holder.rvTiersHorizontal.setLayoutManager(linearLayoutManager);
            // Only the row whose index equals scrollToY applies the pending scroll, offset by half
            // the layout manager's width as read now. Both values then reset to -1 so later binds
            // do not scroll again.
            if (holder.rvTiersHorizontal.getAdapter() != null && scrollToX != -1 && position == scrollToY) {
                linearLayoutManager.scrollToPositionWithOffset(scrollToX, (linearLayoutManager.getWidth())/2);
                scrollToX = -1;
                scrollToY = -1;
            }
            // Tiers are numbered from 1, so index 0 is labelled with tier 1.
            holder.tvTierNumber.setText(String.format("%s %d",getString(R.string.tier),(position + 1)));
        }

        @Override
        public int getItemCount() {
            return totalTiersHierarchies.size();
        }
    }

    public class HorizontalTierListViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.rvTiersHorizontal)
        RecyclerView rvTiersHorizontal;
        @BindView(R.id.tvTierNumber)
        TextView tvTierNumber;

        public HorizontalTierListViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public class TierItemAdapter extends RecyclerView.Adapter<TierItemViewHolder> {
        /**
         * Index into totalTiersHierarchies of the tier this adapter shows; it stays fixed for the
         * adapter's lifetime.
         */
        private int totalHierarchyListPosition;

        public TierItemAdapter(int totalHierarchyListPosition) {
            this.totalHierarchyListPosition = totalHierarchyListPosition;
        }

        @Override
        public TierItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View inflate = getLayoutInflater().inflate(R.layout.item_tiers, parent, false);
            // The width comes from widthBaseOnScreenSize(0.4), giving every hexagon the same width
            // within the horizontal row, while the height wraps its content.
            inflate.setLayoutParams(new RecyclerView.LayoutParams(widthBaseOnScreenSize(0.4), ViewGroup.LayoutParams.WRAP_CONTENT));
            return new TierItemViewHolder(inflate);
        }

        @Override
        public void onBindViewHolder(TierItemViewHolder holder, int position) {
            // The tier list is read fresh on each bind and indexed with
            // holder.getAdapterPosition().
            List<AgentObj> hierarchy = totalTiersHierarchies.get(totalHierarchyListPosition);
            holder.tvAgentId.setText(hierarchy.get(holder.getAdapterPosition()).getDealerCode());
            // The amount is looked up by dealer code in downlineRevenueList; the 0.0 stored in
            // AgentObj is not used here.
            holder.tvAgentAmount.setText(String.format(
                    getResources().getString(R.string.standard_currency),
                    downlineRevenueOf(hierarchy.get(holder.getAdapterPosition()).getDealerCode())));
            for (List hp : totalTiersHierarchies) {
                // The shape label is the tier index plus one, e.g. "T2" for index 1.
                holder.tvTierShapeNumber.setText("T" + (totalHierarchyListPosition + 1));
            }

            // Appearance when hexagon is selected
            if(hierarchy.get(holder.getAdapterPosition()).isSelected()) {
                holder.llTierShapeNumber.setBackground(getResources().getDrawable(R.drawable.ic_my_gang_tier_selected));
                holder.ivMyGangHexagonBackground.setImageDrawable(getResources().getDrawable(R.drawable.ic_my_gang_hexagon_selected));
                holder.tvAgentId.setTextColor(getResources().getColor(R.color.mb_capture_black));
                holder.tvAgentAmount.setTextColor(getResources().getColor(R.color.mb_capture_black));
            }
            else {
                holder.llTierShapeNumber.setBackground(getResources().getDrawable(R.drawable.ic_my_gang_tier_unselected));
                holder.ivMyGangHexagonBackground.setImageDrawable(getResources().getDrawable(R.drawable.ic_my_gang_hexagon_unselected));
                holder.tvAgentId.setTextColor(getResources().getColor(R.color.White));
                holder.tvAgentAmount.setTextColor(getResources().getColor(R.color.White));
            }

            // Tapping makes this hexagon the only selected one in its tier, requests its downline
            // and clears the tiers below. The response then arrives for the selected dealer of the
            // new last tier and passes isLastTierSelected.
            holder.ivMyGangHexagonBackground.setOnClickListener(v -> {
                for (AgentObj a : hierarchy) {
                    a.setSelected(false);
                }
                AgentObj selectedHex = hierarchy.get(holder.getAdapterPosition());
                selectedHex.setSelected(true);

                if (totalTiersHierarchies.size() > 0) {
                    getHierarchy(selectedHex.getDealerCode(), false, false);
                    //Remove the tiers below the selected one.
                    totalTiersHierarchies.subList(totalHierarchyListPosition + 1, totalTiersHierarchies.size()).clear();
                }
                // Records the tapped position so the refreshed row can scroll back to it.
                scrollToX = holder.getAdapterPosition();
                scrollToY = totalHierarchyListPosition;
                // Redraws only this tier's hexagons to show the new selection; the vertical list
                // refreshes when the response arrives.
                notifyDataSetChanged();
            });

            holder.tvViewDetails.setOnClickListener(v -> {
                Intent intent = new Intent(MyGangAc.this, LegendSummaryAc.class);
                // LegendSummaryAc receives the 1-based tier number and the dealer code, both as
                // strings, under "tierNo" and "dealerId".
                intent.putExtra("tierNo", String.valueOf(totalHierarchyListPosition + 1));
                intent.putExtra("dealerId", holder.tvAgentId.getText().toString());
                startActivity(intent);
            });
        }

        @Override
        public int getItemCount() {
            // A tier index that is out of range, e.g. for a row whose tier was just cleared,
            // yields zero items instead of throwing.
            try {
                return totalTiersHierarchies.get(totalHierarchyListPosition).size();
            } catch (Exception e) {
                return 0;
            }
        }
    }

    /**
     * downlineRevenueList holds the revenues of every tier fetched so far, so a dealer's amount is
     * found by its code. 0 when the dealer has none.
     */
    private boolean isLastTierSelected(String dealerCode) {
        // Accepts a response only if its dealer is the selected one in the last tier. With no
        // tiers it returns false, so only a root fetch (noGang) can add the first tier.
        if (totalTiersHierarchies.isEmpty()) return false;
        for (AgentObj a : totalTiersHierarchies.get(totalTiersHierarchies.size() - 1)) {
            if (a.isSelected() && a.getDealerCode() != null && a.getDealerCode().equalsIgnoreCase(dealerCode))
                return true;
        }
        return false;
    }

    /**
     * Linear scan that compares codes ignoring case. The first match wins, entries with a null
     * code are skipped, and 0 is returned when nothing matches.
     */
    private double downlineRevenueOf(String dealerCode) {
        for (AgentObj.DealerDownlineRevenueListEntity revenue : downlineRevenueList) {
            if (revenue.getDealerCode() != null && revenue.getDealerCode().equalsIgnoreCase(dealerCode))
                return revenue.getTotalAmount();
        }
        return 0;
    }

    public class TierItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tvAgentId)
        TextView tvAgentId;
        @BindView(R.id.tvAgentAmount)
        TextView tvAgentAmount;
        @BindView(R.id.tvTierShapeNumber)
        TextView tvTierShapeNumber;
        @BindView(R.id.llTierShapeNumber)
        LinearLayout llTierShapeNumber;
        @BindView(R.id.tvViewDetails)
        TextView tvViewDetails;
        @BindView(R.id.ivMyGangHexagonBackground)
        ImageView ivMyGangHexagonBackground;

        public TierItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
