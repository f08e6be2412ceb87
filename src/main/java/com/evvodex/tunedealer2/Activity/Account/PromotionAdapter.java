/*
 * Binds Promotion items to banner rows sized from the hosting AccountAc's screen width. Each bind
 * loads the banner with Glide when the activity reports connectivity, and a local placeholder
 * otherwise. A tap passes the banner URL to the activity's openCustomTab. Creating and binding
 * rows both call into the activity, so setActivity has to run before the RecyclerView lays out
 * items. updateDataSet swaps the whole list and redraws every row.
 */
package com.evvodex.tunedealer2.Activity.Account;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.evvodex.tunedealer2.Model.Promotion;
import com.evvodex.tunedealer2.R;

import java.util.List;

/**
 * Promotion banner carousel of the home screen. A tap opens the banner's page in a custom tab.
 * setActivity must be called before items are bound.
 */
public class PromotionAdapter extends RecyclerView.Adapter<PromotionAdapter.ViewHolder> {

    /**
     * Held by reference; getItemCount and binding read it directly, so an empty list shows no
     * rows.
     */
    private List<Promotion> localDataSet;
    private AccountAc activity;

    public PromotionAdapter(List<Promotion> dataSet) {
        localDataSet = dataSet;
    }

    public void setActivity(AccountAc activity) {
        this.activity = activity;
    }

    public void updateDataSet(List<Promotion> dataSet) {
        localDataSet = dataSet;
        // Rebinds every visible row, since no per-item difference is computed.
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_promotion, viewGroup, false);
        // Same banner shape as the login screen's: 85% of the screen wide, half as tall.
        view.setLayoutParams(new RecyclerView.LayoutParams(activity.widthBaseOnScreenSize(0.85), activity.widthBaseOnScreenSize(0.85) / 2));
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        Promotion promotion = localDataSet.get(position);
        // Checked on each bind, so a row bound while offline keeps the placeholder until it is
        // bound again.
        if (activity.hasConnectivity()) {
            Glide.with(activity).load(promotion.getBanner()).into(viewHolder.imageView);
        } else {
            viewHolder.imageView.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_promotion_placeholder));
        }
        // The lambda captures this position's promotion, so a recycled view opens the URL of
        // whatever it was last bound to.
        viewHolder.imageView.setOnClickListener(v -> activity.openCustomTab(activity, promotion.getBannerURL()));
    }

    @Override
    public int getItemCount() {
        return localDataSet.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;

        public ViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.imageView);
        }
    }
}
