/*
 * Shows two shop tiles, postpaid bill payment and soft pin, in a two-column grid, and opens ItemAc
 * with a title and a product type when one is tapped. onActivityCreated builds the label list, a
 * fixed English literal and a localized string, and then attaches the adapter. Binding chooses
 * only the icon. The product type is worked out from the label only inside the tap handler and is
 * written to a shared field just before the intent is sent.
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

public class ShopItemFragment extends Fragment {

    RecyclerView mRecyclerView;
    List<String> physicalList;
    String productType;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_recyclerview, container, false);
        mRecyclerView = view.findViewById(R.id.rvList);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        physicalList = new ArrayList<>();
        // This label is a literal, not a resource, so the bind and tap comparisons below must use
        // the same text.
        physicalList.add("POSTPAID BILL PAYMENT");
        physicalList.add(getString(R.string.inventory_soft_pin));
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
            // These are two separate ifs, not else-if, so a label that matched both would end with
            // the bill-payment icon.
            if (physicalList.get(position).equalsIgnoreCase(getString(R.string.inventory_soft_pin))) {
                holder.imageView.setImageDrawable(getResources().getDrawable(R.drawable.ic_soft_item_soft_pin));
            }

            if ("POSTPAID BILL PAYMENT".equalsIgnoreCase(physicalList.get(position)))
                holder.imageView.setImageDrawable(getResources().getDrawable(R.drawable.ic_soft_item_bill_payment));

            holder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(getContext(), ItemAc.class);
                    intent.putExtra("title", physicalList.get(position));
                    // If neither check matches, productType keeps the value from an earlier tap,
                    // or null on the first tap.
                    if (physicalList.get(position).equalsIgnoreCase(getString(R.string.inventory_soft_pin))) {
                        productType = "SOFT_PIN";
                    } if ("POSTPAID BILL PAYMENT".equalsIgnoreCase(physicalList.get(position))) {
                        productType = "POSTPAID_BILL_PAYMENT";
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
