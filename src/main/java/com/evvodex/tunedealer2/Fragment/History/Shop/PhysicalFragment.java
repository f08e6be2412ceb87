/*
 * Shows two physical shop products, SIM card and physical voucher, as icon tiles in a two-column
 * grid, and opens ItemAc when one is tapped. onCreateView inflates the layout and keeps the
 * RecyclerView. onActivityCreated then fills the label list and attaches the adapter, so the list
 * exists before the adapter reads it. The adapter finds the icon and the product type by comparing
 * each label, ignoring case, with the same string resources. The tap handler sends the label as
 * "title" and the type as "productType".
 */
package com.evvodex.tunedealer2.Fragment.History.Shop;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evvodex.tunedealer2.Activity.OnlineShop.ItemAc;
import com.evvodex.tunedealer2.R;

import java.util.ArrayList;
import java.util.List;

public class PhysicalFragment extends Fragment {

    RecyclerView mRecyclerView;
    /**
     * Localized labels in display order; the adapter position is the index into this list.
     */
    List<String> physicalList;
    /**
     * Shared by every bound row and every tap, so it holds whichever value was written last.
     */
    String productType;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_recyclerview, container, false);
        mRecyclerView = view.findViewById(R.id.rvList);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        physicalList = new ArrayList<>();
        physicalList.add(getString(R.string.sim_card));
        physicalList.add(getString(R.string.phy_voucher));
        // Span count 2 puts the two tiles side by side in one row.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2);


        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(new PhysicalAdapter());

    }


    public class PhysicalAdapter extends RecyclerView.Adapter<PhysicalViewHolder> {


        @NonNull
        @Override
        public PhysicalViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = getLayoutInflater().inflate(R.layout.item_online_services, parent, false);
            return new PhysicalViewHolder(view);

        }

        @Override
        public void onBindViewHolder(@NonNull PhysicalViewHolder holder, final int position) {
            // Matching is by label text, so a label equal to neither resource keeps the inflated
            // icon and leaves productType unchanged.
            if (physicalList.get(position).equalsIgnoreCase(getString(R.string.sim_card))) {
                holder.imageView.setImageDrawable(getResources().getDrawable(R.drawable.ic_sim_card_online_shop));
                productType = "SIMCARD";
            } else if (physicalList.get(position).equalsIgnoreCase(getString(R.string.phy_voucher))) {
                holder.imageView.setImageDrawable(getResources().getDrawable(R.drawable.ic_voucher_online_shop));
                productType = "PHYSICAL_VOUCHER";
            }

            // The final position is captured here, and the list is read again at tap time.
            holder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(getContext(), ItemAc.class);
                    intent.putExtra("title", physicalList.get(position));
                    // The type is worked out again on tap because binding overwrites the shared
                    // field. Binding position 1 last leaves PHYSICAL_VOUCHER, which a tap on the
                    // SIM card tile would otherwise send.
                    if (physicalList.get(position).equalsIgnoreCase(getString(R.string.sim_card))) {
                        productType = "SIMCARD";
                    } else if (physicalList.get(position).equalsIgnoreCase(getString(R.string.phy_voucher))) {
                        productType = "PHYSICAL_VOUCHER";
                    }
                    intent.putExtra("productType", productType);
                    getContext().startActivity(intent);
                }
            });
        }

        @Override
        public int getItemCount() {
            return physicalList.size();
        }
    }


    public class PhysicalViewHolder extends RecyclerView.ViewHolder {

        ImageView imageView;

        public PhysicalViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.imageView);
        }
    }
}
