/*
 * Holds one incentive row's title, drawable and display value, with setters that return this so
 * they can be chained. setValue turns a Double into text through Common.displayCurrencyWithComma;
 * for example 1500.0 is passed in as "1500.0". A null value stores the literal "0.0" and skips
 * formatting.
 */
package com.evvodex.tunedealer2.ViewModel.Incentive;

import android.graphics.drawable.Drawable;

import com.evvodex.tunedealer2.Utils.Common;

public class IncentiveRVModel {

    String title;

    Drawable image;

    String value;

    public String getTitle() {
        return title;
    }

    public IncentiveRVModel setTitle(String title) {
        this.title = title;
        return this;
    }

    public Drawable getImage() {
        return image;
    }

    public IncentiveRVModel setImage(Drawable image) {
        this.image = image;
        return this;
    }

    public String getValue() {
        return value;
    }

    public IncentiveRVModel setValue(Double value) {

        if (value != null)
            this.value = Common.displayCurrencyWithComma(String.valueOf(value));
        else
            this.value = "0.0";

        return this;
    }
}
