/*
 * Pairs a tier title with the list of dealer hierarchy names in that tier.
 */
package com.evvodex.tunedealer2.Model;

import java.util.List;

public class TotalTiersHierarchy {


    private String tierTitle;
    private List<String> dealerHierarchies;

    public String getTierTitle() {
        return tierTitle;
    }

    public void setTierTitle(String tierTitle) {
        this.tierTitle = tierTitle;
    }

    public List<String> getDealerHierarchies() {
        return dealerHierarchies;
    }

    /**
     * Stores and returns the same list reference it receives, so later changes to that list show
     * up in this object.
     */
    public List<String> setDealerHierarchies(List<String> dealerHierarchies) {
        this.dealerHierarchies = dealerHierarchies;
        return dealerHierarchies;
    }
}
