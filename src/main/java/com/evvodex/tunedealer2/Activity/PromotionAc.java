/*
 * Shows the signed-in account's promotions as a vertical list of banner images, each as wide as
 * the screen and half as tall. onCreate binds the views, takes the promotion list from the account
 * singleton (or an empty list when there is no account) and attaches PromotionAdaptor. The adapter
 * counts rows from mPromotionList but reads each row's promotion again from the account, so the
 * two must hold the same entries. Banners load over the network when connected, otherwise a local
 * placeholder is shown, and tapping a banner opens its URL in a custom tab.
 */
package com.evvodex.tunedealer2.Activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.evvodex.tunedealer2.Extension.BaseActivity;
import com.evvodex.tunedealer2.Model.ProjectSingleton.EvvoDexDealer;
import com.evvodex.tunedealer2.Model.Promotion;
import com.evvodex.tunedealer2.R;

import java.util.ArrayList;
import java.util.List;

public class PromotionAc extends BaseActivity {

    @BindView(R.id.promotionListRV)
    RecyclerView promotionListRV;

    List<Promotion> mPromotionList = new ArrayList<>();

    PromotionAdaptor adaptor;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_promotion);
        ButterKnife.bind(this);
        SetAppToolbarTitle(getString(R.string.Promotions));

        // getmAccount is called twice here. With no account the list stays empty, so getItemCount
        // is 0 and no rows are bound.
        mPromotionList = EvvoDexDealer.getInstance().getmAccount(this) != null ? EvvoDexDealer.getInstance().getmAccount(this).getPromotions() : new ArrayList<>();

        adaptor = new PromotionAdaptor();

        promotionListRV.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        promotionListRV.setAdapter(adaptor);
    }

    /**
     * Reads the default display's current width in pixels on every call, so row sizing follows the
     * width at the time each row is created.
     */
    public int screenWidth() {

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        return displayMetrics.widthPixels;
    }


    public class PromotionViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.imageView)
        ImageView imageView;

        public PromotionViewHolder(@NonNull View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }
    }

    public class PromotionAdaptor extends RecyclerView.Adapter<PromotionViewHolder> {

        @NonNull
        @Override
        public PromotionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Inflating with the parent but without attaching lets the row be sized here; for
            // example, a 1080-pixel-wide screen gives rows of 1080 by 540.
            View convertView = getLayoutInflater().inflate(R.layout.item_promotion_detail, parent, false);
            // Full screen width, half as tall
            convertView.setLayoutParams(new RecyclerView.LayoutParams(screenWidth(), screenWidth() / 2));
            return new PromotionViewHolder(convertView);
        }

        @Override
        public void onBindViewHolder(@NonNull PromotionViewHolder holder, int position) {
            // The promotion is read from the account by position rather than from mPromotionList,
            // so the account's list must have at least getItemCount entries.
            Promotion promotionObj = EvvoDexDealer.getInstance().getmAccount(PromotionAc.this).getPromotions().get(position);

            String banner = promotionObj.getBanner();
            // When offline, Glide is skipped and the placeholder is set directly, which also
            // replaces any banner left on a reused row.
            if (hasConnectivity()) {
                Glide.with(getApplicationContext())
                        .load(banner)
                        .into(holder.imageView);
            } else {
                Drawable placeHolder = getResources().getDrawable(R.drawable.ic_promotion_placeholder);
                holder.imageView.setImageDrawable(placeHolder);
            }

            // The listener is set again on every bind, so a reused row opens the URL of the
            // promotion it currently shows.
            holder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openCustomTab(PromotionAc.this, promotionObj.getBannerURL());
                }
            });
        }

        @Override
        public int getItemCount() {
            return mPromotionList.size();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
