/*
 * Lists SIM entries in a RecyclerView for either SIM registration or port-in, chosen by the
 * regType string given to the constructor. Each constructor stores only its own list and callback,
 * leaving the other pair null. onBindViewHolder reads one entry and fills a row, and the row's
 * edit and delete taps go to that flow's callback with the row position. The static
 * SimEsimTypeDialogBoxHelper.isEsim flag switches rows between the eSIM and regular SIM layouts.
 * The remove and notify helpers keep the lists in step with the view.
 */
package com.evvodex.tunedealer2.Activity.Prepaid;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvodex.tunedealer2.DialogBox.SimEsimTypeDialogBoxHelper;
import com.evvodex.tunedealer2.Extension.BaseActivity;
import com.evvodex.tunedealer2.Model.ServicesEntity.PortInValidityEntity;
import com.evvodex.tunedealer2.Model.ServicesEntity.SIMRegistrationEntity;
import com.evvodex.tunedealer2.Model.ServicesEntity.SubscriptionItem;
import com.evvodex.tunedealer2.Model.ServicesEntity.TopUpEntity;
import com.evvodex.tunedealer2.R;
import com.evvodex.tunedealer2.Utils.Common;

import java.util.List;

public class SimAdapter extends RecyclerView.Adapter<SimAdapter.SimViewHolder> {


    /**
     * Matched exactly in getItemCount and in the click handlers, but case-insensitively in
     * onBindViewHolder.
     */
    String regType;
    BaseActivity activity;
    List<PortInValidityEntity> portInValidityList;
    PortInSimAdapterCallback portInCallback;
    //To maintain field of SimReg
    List<SIMRegistrationEntity> simRegistrationEntityList;
    //To maintain field of SimReg
    SimRegSimAdapterCallback simRegCallback;

    /**
     * Port-in constructor: simRegistrationEntityList stays null, so getItemCount must use regType
     * "PORT_IN" to show rows.
     */
    public SimAdapter(BaseActivity activity, String regType, List<PortInValidityEntity> portInValidityList, PortInSimAdapterCallback portInCallback) {
        this.activity = activity;
        this.regType = regType;
        this.portInValidityList = portInValidityList;
        this.portInCallback = portInCallback;
    }


    /**
     * Registration constructor: portInValidityList stays null.
     */
    public SimAdapter(BaseActivity activity, String regType, List<SIMRegistrationEntity> simRegistrationEntityList, SimRegSimAdapterCallback simRegCallback) {
        this.activity = activity;
        this.regType = regType;
        this.simRegistrationEntityList = simRegistrationEntityList;
        this.simRegCallback = simRegCallback;
    }

    public void removeSimRegAtPosition(int position) {
        simRegistrationEntityList.remove(position);
        // A full refresh rebinds every row, so the positions captured by the click lambdas move up
        // after the removal instead of pointing one past the right entry.
        notifyDataSetChanged();//to refresh recycler view adapter

    }

    public void removePortInAtPosition(int position) {
        portInValidityList.remove(position);
        notifyDataSetChanged();//to refresh recycler view adapter

    }

    /**
     * Only notifies; the caller must already have added the entry to the list this adapter shares.
     */
    public void addSimReg(int position) {
        notifyItemInserted(position);

    }

    public void addPortIn(int position) {
        notifyItemInserted(position);

    }

    /**
     * Rebinds one row after its entry was changed in place in the shared list.
     */
    public void updateItem(int position) {
        notifyItemChanged(position);

    }


    @Override
    public SimViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sim_details, parent, false);

        return new SimViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SimViewHolder holder, int position) {

        String last8Digit = "", msisdn = "", simNumber = "";
        SubscriptionItem subscriptionEntity = null;
        TopUpEntity.TopupValuesMosBean topUpEntity = null;
        Context context = holder.tvsimNum.getContext();

        // Rows are numbered from 1: position 0 shows "1".
        holder.tvsimNum.setText(String.valueOf(position + 1));
        SIMRegistrationEntity simRegEntity = null;
        PortInValidityEntity portInEntity = null;

        //To Set EditText and TextView values accordingly
        if (regType.equalsIgnoreCase("SIM_REGISTRATION")) {
            //to maintain field of SimReg
            simRegEntity = simRegistrationEntityList.get(position);
            last8Digit = simRegEntity.getLast8Digit();
            msisdn = simRegEntity.getMobileNo();
            subscriptionEntity = simRegEntity.getmSubscriptionEntity();
            topUpEntity = simRegEntity.getmTopUpEntity();

        } else if (regType.equalsIgnoreCase("PORT_IN")) {
            portInEntity = portInValidityList.get(position);
            last8Digit = portInEntity.getLast8Digit();
            msisdn = portInEntity.getMsisdnToPortIn();
            subscriptionEntity = portInEntity.getSubscriptionEntity();
            topUpEntity = portInEntity.getTopUpEntity();
        }

        // For eSIM
        if (SimEsimTypeDialogBoxHelper.isEsim) {
            holder.etSimNo.setText(simNumber);
            holder.llSimNumber.setVisibility(View.GONE);
        } else { // For Regular SIM
            holder.tvsimNum.setVisibility(View.VISIBLE);
            holder.llSimNumber.setVisibility(View.VISIBLE);
            holder.etSimNo.setText(last8Digit);
        }

        // Both fields are display-only in the list; changes go through the edit callback.
        holder.etSimNo.setEnabled(false);
        holder.tvMobileNo.setEnabled(false);
        // eSIM entries may not have a mobile number yet
        if (SimEsimTypeDialogBoxHelper.isEsim && Common.isNullOrEmpty(msisdn)) {
            holder.tvMobileNo.setText("-");
        } else {
            holder.tvMobileNo.setText(msisdn);
        }
        // A missing subscription or top-up shows the localized "no" string.
        if (subscriptionEntity == null) {
            holder.tvSubscription.setText(context.getString(R.string.no));
        } else {
            holder.tvSubscription.setText(subscriptionEntity.getName());
        }
        if (topUpEntity == null) {
            holder.tvTopUp.setText(context.getString(R.string.no));
        } else {
            // The numeric amount is turned into text, passed to Common.displayCurrencyWithComma,
            // and the result is placed into the currency string resource.
            holder.tvTopUp.setText(String.format(context.getString(R.string.currency), Common.displayCurrencyWithComma(String.valueOf(topUpEntity.getAmount()))));
        }

        // Copies into effectively final locals so the click lambdas can capture them; the entry
        // for the other flow stays null.
        SIMRegistrationEntity finalSimRegEntity = simRegEntity;
        PortInValidityEntity finalPortInEntity = portInEntity;

        // position is the one seen at bind time, which stays correct only because the remove
        // helpers rebind every row.
        holder.tvDelete.setOnClickListener(view -> {

            switch (regType) {

                case "SIM_REGISTRATION":
                    if (simRegCallback != null) simRegCallback.onDelete(finalSimRegEntity, position);
                    break;
                case "PORT_IN":
                    if (portInCallback != null) portInCallback.onDelete(finalPortInEntity, position);
                    break;

            }
        });

        holder.tvEdit.setOnClickListener(view -> {

            switch (regType) {
                case "SIM_REGISTRATION":
                    if (simRegCallback != null) simRegCallback.onEdit(finalSimRegEntity, position);
                    break;
                case "PORT_IN":
                    if (portInCallback != null) portInCallback.onEdit(finalPortInEntity, position);

                    break;
            }

        });

    }

    /**
     * Returns 0 when the list for regType is null or regType is neither value, so a mismatched
     * constructor and regType yield an empty list.
     */
    @Override
    public int getItemCount() {
        // To check regType and return respective List Size for Item Count
        switch (regType) {
            case "SIM_REGISTRATION":
                return simRegistrationEntityList != null ? simRegistrationEntityList.size() : 0;
            case "PORT_IN":
                return portInValidityList != null ? portInValidityList.size() : 0;
            default:
                return 0;
        }
    }

    public static class SimViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.etSimNo)
        EditText etSimNo;
        @BindView(R.id.tvMobileNo)
        TextView tvMobileNo;
        @BindView(R.id.tvSubscription)
        TextView tvSubscription;
        @BindView(R.id.tvTopUp)
        TextView tvTopUp;
        @BindView(R.id.tvsimNum)
        TextView tvsimNum;
        @BindView(R.id.tvDelete)
        TextView tvDelete;
        @BindView(R.id.tvEdit)
        TextView tvEdit;
        @BindView(R.id.llSimNumber)
        LinearLayout llSimNumber;

        public SimViewHolder(View itemView) {
            super(itemView);
            // Binds this holder's fields to the row view through the generated
            // SimAdapter$SimViewHolder_ViewBinding.
            ButterKnife.bind(SimViewHolder.this, itemView);
        }
    }
}
