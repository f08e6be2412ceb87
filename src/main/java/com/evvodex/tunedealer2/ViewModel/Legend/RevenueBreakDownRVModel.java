package com.evvodex.tunedealer2.ViewModel.Legend;

/**
 * Holds a revenue breakdown row's title, amount and count, with chainable setters. The fields are
 * boxed, so getAmount and getCount return null until set. The setters take primitives, which are
 * autoboxed on assignment.
 */
public class RevenueBreakDownRVModel {

        String title;

        Float amount;

        Integer count;

    public Float getAmount() {
        return amount;
    }

    public RevenueBreakDownRVModel setAmount(float amount) {
        this.amount = amount;
        return this;
    }

    public Integer getCount() {
        return count;
    }

    public RevenueBreakDownRVModel setCount(int count) {
        this.count = count;
        return this;
    }

    public String getTitle() {
        return title;
    }

    public RevenueBreakDownRVModel setTitle(String title) {
        this.title = title;
        return this;
    }
}
