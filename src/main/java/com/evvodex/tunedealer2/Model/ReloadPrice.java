/*
 * Wraps a single reload price kept as text, set at construction and replaceable through its
 * setter.
 */
package com.evvodex.tunedealer2.Model;

public class ReloadPrice {

    private String reloadPrice;

    public ReloadPrice(String reloadPrice) {
        this.reloadPrice = reloadPrice;
    }

    public String getReloadPrice() {
        return reloadPrice;
    }

    public void setReloadPrice(String reloadPrice) {
        this.reloadPrice = reloadPrice;
    }
}
