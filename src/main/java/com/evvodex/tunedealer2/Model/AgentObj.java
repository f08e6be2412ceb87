/*
 * Represents a dealer with a balance and a selection flag, and nests types for a dealer hierarchy:
 * downline codes, own revenue and per-downline revenue. The nested types are inner classes, so
 * each instance needs an enclosing AgentObj.
 */
package com.evvodex.tunedealer2.Model;

import java.util.ArrayList;
import java.util.List;

public class AgentObj {

    private double balance;
    private String dealerCode;
    /**
     * Selection state, changed through setSelected independently of the code and balance.
     */
    private boolean isSelected;

    public AgentObj(String dealerCode, double balance, boolean isSelected){
        this.balance = balance;
        this.dealerCode = dealerCode;
        this.isSelected = isSelected;
    }

    public double getBalance() {
        return balance;
    }

    public void setBalance(double balance) {
        this.balance = balance;
    }

    public String getDealerCode() {
        return dealerCode;
    }

    public void setDealerCode(String dealerCode) {
        this.dealerCode = dealerCode;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public class DealerListHierarchy {
        List<String> dealerDownline;

        List<DealerDownlineRevenueListEntity> dealerDownlineRevenueList;
        private OwnRevenue ownRevenue;

        public OwnRevenue getOwnRevenue() {
            return ownRevenue;
        }

        public void setOwnRevenue(OwnRevenue ownRevenue) {
            this.ownRevenue = ownRevenue;
        }

        /**
         * Creates and stores an empty list on the first call when unset, so later adds through the
         * returned list are kept.
         */
        public List<String> getDealerDownline() {
            if (dealerDownline == null)
                dealerDownline = new ArrayList<>();
            return dealerDownline;
        }

        public void setDealerDownline(List<String> dealerDownline) {
            this.dealerDownline = dealerDownline;
        }

        /**
         * Returns the field as is, possibly null, unlike getDealerDownline.
         */
        public List<DealerDownlineRevenueListEntity> getDealerDownlineRevenueList() {
            return dealerDownlineRevenueList;
        }

        public void setDealerDownlineRevenueList(List<DealerDownlineRevenueListEntity> dealerDownlineRevenueList) {
            this.dealerDownlineRevenueList = dealerDownlineRevenueList;
        }
    }

    /**
     * Revenue total of one dealer code; getters only.
     */
    public class OwnRevenue {
        private String dealerCode;
        private double totalAmount;

        public String getDealerCode() {
            return dealerCode;
        }

        public double getTotalAmount() {
            return totalAmount;
        }
    }

    /**
     * One downline's revenue total keyed by dealer code; same shape as OwnRevenue.
     */
    public class DealerDownlineRevenueListEntity {
        private String dealerCode;
        private double totalAmount;

        public String getDealerCode() {
            return dealerCode;
        }

        public double getTotalAmount() {
            return totalAmount;
        }
    }
}
