/*
 * Rebuilds the fragment arguments before the parent builds its view. It keeps the incoming start
 * and end dates and sets stock_type to the dealer_reg label, which the parent maps to product type
 * STARTER_KIT.
 */
package com.evvodex.tunedealer2.Fragment.History.Inventory;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evvodex.tunedealer2.R;

public class DealerRegistrationHistoryFragment extends TransferHistoryFragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        Bundle args = new Bundle();
        args.putString("startDate", getArguments().getString("startDate"));
        args.putString("endDate", getArguments().getString("endDate"));
        args.putString("stock_type", getString(R.string.dealer_reg));
        setArguments(args);
        return super.onCreateView(inflater, container, savedInstanceState);
    }
}
