/*
 * Holds one legend card's title and three float amounts: amount, ownAmount and downLineAmount.
 * Each setter returns this so a card can be built in one chained expression. Unset amounts stay
 * 0.0f, and nothing here keeps the three amounts consistent with each other.
 */
package com.evvodex.tunedealer2.ViewModel.Legend;

public class LegendCardRVModel {

    String title;

    float amount;

    float ownAmount;

    float downLineAmount;

    public String getTitle() {
        return title;
    }

    public LegendCardRVModel setTitle(String title) {
        this.title = title;
        return this;
    }

    public float getAmount() {
        return amount;
    }

    public LegendCardRVModel setAmount(float amount) {
        this.amount = amount;
        return this;
    }

    public float getOwnAmount() {
        return ownAmount;
    }

    public LegendCardRVModel setOwnAmount(float ownAmount) {
        this.ownAmount = ownAmount;
        return this;
    }

    public float getDownLineAmount() {
        return downLineAmount;
    }

    public LegendCardRVModel setDownLineAmount(float downLineAmount) {
        this.downLineAmount = downLineAmount;
        return this;
    }
}
