/*
 * Serializable holder for a list of dealer downline codes; the getter returns the stored list,
 * which may be null.
 */
package com.evvodex.tunedealer2.Model;

import java.io.Serializable;
import java.util.List;

public class DealerDownlineEntity implements Serializable {

    private List<String> dealerDownlines;

    public List<String> getDealerDownlines() {
        return dealerDownlines;
    }

    public void setDealerDownlines(List<String> dealerDownlines) {
        this.dealerDownlines = dealerDownlines;
    }
}
