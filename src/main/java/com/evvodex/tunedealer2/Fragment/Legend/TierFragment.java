/*
 * Shows the percentage, revenue-sharing amount and commission for one tier, chosen by a tier
 * number in the fragment arguments. newInstance turns a zero-based index into that number.
 * onCreateView reads it, maps it through a fixed table and writes the three values into text
 * views. In every tier the commission is the revenue sharing times the percentage: 30000 at 2% is
 * 600, 50000 at 2% is 1000, and 100000 at 3% is 3000.
 */
package com.evvodex.tunedealer2.Fragment.Legend;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evvodex.tunedealer2.Extension.BaseFragment;
import com.evvodex.tunedealer2.R;
import com.evvodex.tunedealer2.Utils.Common;

public class TierFragment extends BaseFragment {

    TextView tvTierPercentage, tvTierRevenueSharing, tvTierCommission;
    /**
     * Stays 0 when there are no arguments; it becomes 1 when there are arguments without the key.
     */
    int tierNumber;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_legend_tier, container, false);

        if (getArguments() != null) {
            tierNumber = getArguments().getInt("tierNumber", 1);
        }

        tvTierPercentage = view.findViewById(R.id.tvTierPercentage);
        tvTierRevenueSharing = view.findViewById(R.id.tvTierRevenueSharing);
        tvTierCommission = view.findViewById(R.id.tvTierCommission);

        // Any exception during formatting is only printed, and the view is still returned with
        // whatever text was already set.
        try {
            int percentage = 0, revenueSharing = 0, commission = 0;

            // Tier numbers other than 1 to 3, including 0, fall through with all values at 0,
            // giving "0%" and a zero amount.
            switch (tierNumber) {
                case 1:
                    percentage = 2;
                    revenueSharing = 30000;
                    commission = 600;
                    break;
                case 2:
                    percentage = 2;
                    revenueSharing = 50000;
                    commission = 1000;
                    break;
                case 3:
                    percentage = 3;
                    revenueSharing = 100000;
                    commission = 3000;
                    break;
            }
            // %% is a literal percent sign, so tier 3 shows "3%".
            tvTierPercentage.setText(String.format("%d%%", percentage));
            // The currency resource is used as the format pattern, filled with the amount after
            // comma grouping.
            tvTierRevenueSharing.setText(String.format(getResources().getString(R.string.currency), Common.displayCurrencyWithComma(String.valueOf(revenueSharing))));
            tvTierCommission.setText(String.format(getResources().getString(R.string.currency), Common.displayCurrencyWithComma(String.valueOf(commission))));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    public static TierFragment newInstance(int index) {
        Bundle bundle = new Bundle();
        // A zero-based index is stored plus one, so index 0 gives tier 1 and index 2 gives tier 3.
        bundle.putInt("tierNumber", index + 1);

        TierFragment fragment = new TierFragment();
        fragment.setArguments(bundle);

        return fragment;
    }

}
