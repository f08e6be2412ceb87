/*
 * One period's figures, split into the advisor's own and the downline's count and total.
 */
package com.evvodex.tunedealer2.Model;

public class AdvisorSummaryItem {
    private String period;
    private downlineAndOwnEntity downline;
    private downlineAndOwnEntity own;

    public String getPeriod() {
        return period;
    }

    public downlineAndOwnEntity getDownline() {
        return downline;
    }

    public downlineAndOwnEntity getOwn() {
        return own;
    }

    /**
     * Non-static inner class, so each instance belongs to an enclosing AdvisorSummaryItem;
     * totalAmount is a float.
     */
    public class downlineAndOwnEntity {
        private int count;
        private float totalAmount;

        public int getCount() {
            return count;
        }

        public float getTotalAmount() {
            return totalAmount;
        }
    }
}
