/*
 * Shows a list of label strings as tiles and picks each tile's icon and tap action by comparing
 * the label with string resources, ignoring case. onBindViewHolder and its click handlers rely on
 * the AccountAc given through setActivity for role permissions, dialogs, connectivity checks and
 * starting screens. updateDataSet replaces the list and redraws every row. Most taps check
 * permission and/or connectivity and then open one activity. The mesinKira tap first requests the
 * dealer's machine data, then opens either registration, prefilled from a profile request, or the
 * profile screen.
 */
package com.evvodex.tunedealer2.Activity.Account;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvodex.tunedealer2.Activity.FortuneWheelAc;
import com.evvodex.tunedealer2.Activity.Inventory.InventoryAc;
import com.evvodex.tunedealer2.Activity.Legend.LegendSummaryAc;
import com.evvodex.tunedealer2.Activity.MesinKira.MesinKiraProfileAc;
import com.evvodex.tunedealer2.Activity.MesinKira.MesinKiraRegisterAc;
import com.evvodex.tunedealer2.Activity.ReportingAc;
import com.evvodex.tunedealer2.Model.GetMesinKiraPosResp;
import com.evvodex.tunedealer2.Model.ProfileEntity.ProfileEntity;
import com.evvodex.tunedealer2.Model.ProjectSingleton.EvvoDexDealer;
import com.evvodex.tunedealer2.R;
import com.evvodex.tunedealer2.Utils.Common;
import com.evvodex.tunedealer2.WebServices.GeneralAPI;

import java.util.List;

public class OthersAdapter extends RecyclerView.Adapter<OthersAdapter.ViewHolder> {

    /**
     * Held by reference, not copied; labels and item count are read from this list.
     */
    private List<String> localDataSet;
    /**
     * Null until setActivity is called; also the Context for every Intent built here.
     */
    private AccountAc activity;

    public void setActivity(AccountAc activity) {
        this.activity = activity;
    }

    public OthersAdapter(List<String> dataSet) {
        localDataSet = dataSet;
    }

    /**
     * Rebinds every row, since no finer change information is available.
     */
    public void updateDataSet(List<String> dataSet) {
        localDataSet = dataSet;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Create a new view, which defines the UI of the list item
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_others, viewGroup, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position) {
        Context context = viewHolder.othersiv.getContext();
        // Reads the label at the holder's current adapter position rather than the position
        // argument.
        String label = localDataSet.get(viewHolder.getAdapterPosition());

        // Holders are recycled, so visibility and icon are reset first; otherwise a row that last
        // showed the advisor tile, with its layout hidden and legend shown, would keep that look
        // for another label.
        viewHolder.llOthers.setVisibility(View.VISIBLE);
        viewHolder.ivLegend.setVisibility(View.GONE);
        viewHolder.othersiv.setImageDrawable(null);
        Common.checkServicesPermission(label, viewHolder.llOthers, context);
        viewHolder.otherstv.setText(label);

        // Matching is case-insensitive against localized strings, e.g. "INVENTORY" matches an
        // "Inventory" resource; a label matching no branch shows only text with no icon.
        if (label.equalsIgnoreCase(context.getString(R.string.fortune))) {
            viewHolder.othersiv.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_fortune_wheel));
        } else if (label.equalsIgnoreCase(context.getString(R.string.inventory))) {
            viewHolder.othersiv.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_others_inventory));
        } else if (label.equalsIgnoreCase(context.getString(R.string.reporting))) {
            viewHolder.othersiv.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_reporting));
        } else if (label.equalsIgnoreCase(context.getString(R.string.advisor))) {
            // The advisor tile replaces the icon-and-text layout with the legend image.
            viewHolder.llOthers.setVisibility(View.GONE);
            viewHolder.ivLegend.setVisibility(View.VISIBLE);
        } else if (label.equalsIgnoreCase(context.getString(R.string.mesinKira))) {
            viewHolder.othersiv.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_mesinkira));
        }

        // For starter-kit downline dealers no click listener is attached during this bind.
        if (!EvvoDexDealer.getInstance().isStarterKitDownLine(this.activity)) {
            // The lambda captures this bind's label and context, so each tap acts on the label the
            // row had when it was bound.
            viewHolder.cvOthers.setOnClickListener(v -> {
                if (label.equalsIgnoreCase(context.getString(R.string.fortune))) {
                    // Permission is checked before connectivity, so a user who is offline and
                    // lacks permission sees the no-permission dialog.
                    if (!EvvoDexDealer.getInstance().getRolePermission(this.activity).isWheelOfFortune()) {
                        this.activity.showNoPermissionDialog();
                    } else if (this.activity.hasConnectivity()) {
                        Intent intent = new Intent(this.activity, FortuneWheelAc.class);
                        this.activity.startActivity(intent);
                    } else {
                        this.activity.showOfflineDialog();
                    }
                } else if (label.equalsIgnoreCase(context.getString(R.string.inventory))) {
                    // Inventory opens with no connectivity check.
                    if (!EvvoDexDealer.getInstance().getRolePermission(this.activity).isInventory()) {
                        this.activity.showNoPermissionDialog();
                    } else {
                        Intent intent = new Intent(this.activity, InventoryAc.class);
                        this.activity.startActivity(intent);
                    }
                } else if (label.equalsIgnoreCase(context.getString(R.string.advisor))) {
                    if (!EvvoDexDealer.getInstance().getRolePermission(this.activity).isDealerTta()) {
                        this.activity.showNoPermissionDialog();
                    } else {
                        Intent intent = new Intent(this.activity, LegendSummaryAc.class);
                        this.activity.startActivity(intent);
                    }
                } else if (label.equalsIgnoreCase(context.getString(R.string.reporting))) {
                    // Reporting has no role check, only a connectivity check.
                    if (this.activity.hasConnectivity()) {
                        Intent intent = new Intent(this.activity, ReportingAc.class);
                        this.activity.startActivity(intent);
                    } else {
                        this.activity.showOfflineDialog();
                    }
                } else if (label.equalsIgnoreCase(context.getString(R.string.mesinKira))) {
                    //GET MESIN POS
                    GeneralAPI.getMesinKiraList(this.activity, null, null, new GeneralAPI.getMesinKiraListCallback() {
                        @Override
                        public void OnSuccessCallback(boolean success, String message, GetMesinKiraPosResp getMesinKiraPosResp) {
                            // Only a successful response leads to a new screen.
                            if (success) {
                                //first time, ask to register for mesin kira
                                if (Common.isNullOrEmpty(getMesinKiraPosResp.getReferrerCode())) {
                                    // The intent is built here but started only inside the profile
                                    // callback, so registration opens after the profile request
                                    // ends, whether it succeeds or fails.
                                    Intent intent = new Intent(OthersAdapter.this.activity, MesinKiraRegisterAc.class);

                                    //get profile for auto fill dealer info
                                    GeneralAPI.getProfile(OthersAdapter.this.activity, new GeneralAPI.getDealerProfileCallback() {
                                        @Override
                                        public void successCallBack(ProfileEntity profileEntity) {
                                            intent.putExtra("companyName", profileEntity.getCompanyName());
                                            // Joined with one space, e.g. "Ali" and "Tan" become
                                            // "Ali Tan".
                                            intent.putExtra("fullName", profileEntity.getFirstName() + " " + profileEntity.getLastName());
                                            intent.putExtra("email", profileEntity.getEmail());
                                            // The number is prefixed with "0", e.g. 123456789
                                            // becomes "0123456789".
                                            intent.putExtra("contactNo", "0" + profileEntity.getContactNo());
                                            OthersAdapter.this.activity.startActivity(intent);
                                        }

                                        @Override
                                        public void failCallBack(String errorMsg) {
                                            OthersAdapter.this.activity.startActivity(intent); //start activity even if there is no profile info
                                        }
                                    });
                                } else {
                                    // A dealer who is already registered goes straight to the
                                    // profile screen, with the code passed as "referral_code".
                                    Intent intent = new Intent(OthersAdapter.this.activity, MesinKiraProfileAc.class);
                                    intent.putExtra("referral_code", getMesinKiraPosResp.getReferrerCode());
                                    OthersAdapter.this.activity.startActivity(intent);
                                }
                            }
                        }
                    });

                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Follows whichever list was last given through the constructor or updateDataSet.
        return localDataSet.size();
    }

    /**
     * Holds one row's views, filled when the holder is constructed.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.othersiv)
        ImageView othersiv;

        @BindView(R.id.otherstv)
        TextView otherstv;

        @BindView(R.id.llOthers)
        LinearLayout llOthers;

        @BindView(R.id.cvOthers)
        CardView cvOthers;

        @BindView(R.id.ivLegend)
        ImageView ivLegend;

        public ViewHolder (View view) {
            super(view);
            // Fills the @BindView fields through OthersAdapter$ViewHolder_ViewBinding, which
            // assigns them directly, so they must not be private.
            ButterKnife.bind(this, view);
        }
    }
}
