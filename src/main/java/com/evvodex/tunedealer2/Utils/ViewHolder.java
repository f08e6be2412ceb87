/*
 * Groups holder classes whose public fields keep references to the child views of a list row.
 * Every holder except WhatsHotViewHolder is a plain field bag with no constructor, so whoever
 * creates one must assign each view. WhatsHotViewHolder extends RecyclerView.ViewHolder and finds
 * its own views.
 */
package com.evvodex.tunedealer2.Utils;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evvodex.tunedealer2.R;

/**
 * The outer class has no members of its own and acts only as a namespace for the nested holders.
 */
public class ViewHolder {

    /**
     * Fields stay null until they are set from outside, and nothing here checks them.
     */
    public static class AccountViewHolder {
        public TextView labelTextView;
        public TextView valueTextView;
    }

    public static class AccountSubscriptionViewHolder {
        public LinearLayout llSubscriptionList;
        public TextView nameTextView;
        public TextView descriptionTextView;
        public ImageView iconImageView;
    }

    public static class FindTuneViewHolder {
        public TextView nameTextView;
        public TextView addressTextView;
        public TextView cityTextView;
        public TextView distanceTextView;
    }

    public static class HelpViewHolder {
        public TextView titleTextView;
        public ImageView iconImageView;
    }

    public static class FAQViewHolder {
        public TextView titleTextView;
        public LinearLayout contentLinearLayout;
    }

    /**
     * Holds four references; the toggle image and parent layout must be assigned just like the two
     * text views.
     */
    public static class FAQDetailViewHolder {
        public TextView titleTextView;
        public TextView contentTextView;
        public ImageView toggleImageView;
        public LinearLayout parentLinearLayout;
    }

    public static class BuddiesViewHolder {
        public TextView nameTextView;
        public TextView logoTextView;
        public TextView letterTextView;
    }

    public static class TopupInstantViewHolder {
        public TextView valueTextView;
        public LinearLayout llTopUpPackage;
        public TextView descriptionTextView;
        public TextView freeTextView;
    }

    public static class PaymentTypeViewHolder {
        public TextView nameTextView;
        public ImageView paymentTypeImageView;
    }

    public static class SubscriptionViewHolder {
        public TextView nameTextView;
        public TextView priceTextView;
        public TextView descriptionTextView;
        public TextView noAmountTextView;
    }

    public static class TransactionHistoryViewHolder {
        public TextView referenceTextView;
        public TextView descriptionTextView;
        public TextView typeTextView;
        public TextView dateTextView;
        public TextView timeTextView;
        public ImageView statusImageView;
    }

    public static class NumberViewHolder{
        public TextView numberTextView;
    }

    public static class LanguageViewHolder{
        public TextView nameTextView;
        public LinearLayout llRoot;
    }

    /**
     * The only holder tied to RecyclerView; it inherits the item view reference from
     * RecyclerView.ViewHolder.
     */
    public static class WhatsHotViewHolder extends RecyclerView.ViewHolder {
        public ImageView contentImageView;
        public TextView titleTextView;

        /**
         * itemView must come from a layout that defines listview_whats_hot_tv_title and
         * listview_whats_hot_iv_content, otherwise findViewById returns null and the fields stay
         * null.
         */
        public WhatsHotViewHolder(View itemView) {
            super(itemView);

            titleTextView = itemView.findViewById(R.id.listview_whats_hot_tv_title);
            contentImageView = itemView.findViewById(R.id.listview_whats_hot_iv_content);
        }
    }

    /**
     * Same field-bag pattern as the others, so both views must be assigned before use.
     */
    public static class MainMenuHeaderViewHolder{
        public TextView numberTextView;
        public ImageView selectedImageView;
    }

    public static class MainViewHolder{
        public TextView nameTextView;
        public ImageView iconImageView;
    }

}
