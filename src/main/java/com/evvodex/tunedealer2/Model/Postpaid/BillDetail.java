/*
 * Serializable holder for one line's bill figures (a number, a plan name, a principal line and
 * three amounts), read and written through plain getters and setters that check nothing and derive
 * nothing.
 */
package com.evvodex.tunedealer2.Model.Postpaid;

import java.io.Serializable;

public class BillDetail implements Serializable {

    String msisdn;
    String planName;
    /**
     * The three amounts are primitive doubles, so an unset one reads as 0.0 rather than null, and
     * callers cannot tell a missing figure from a real zero.
     */
    double overdueAmount;
    String principalLine;
    double totalCreditLimit;
    double unbilledAmount;

    public double getOverdueAmount() {
        return overdueAmount;
    }

    public void setOverdueAmount(double overdueAmount) {
        this.overdueAmount = overdueAmount;
    }

    public String getPrincipalLine() {
        return principalLine;
    }

    public void setPrincipalLine(String principalLine) {
        this.principalLine = principalLine;
    }

    public double getTotalCreditLimit() {
        return totalCreditLimit;
    }

    public void setTotalCreditLimit(double totalCreditLimit) {
        this.totalCreditLimit = totalCreditLimit;
    }

    public double getUnbilledAmount() {
        return unbilledAmount;
    }

    public void setUnbilledAmount(double unbilledAmount) {
        this.unbilledAmount = unbilledAmount;
    }

    public String getMsisdn() {
        return msisdn;
    }

    public void setMsisdn(String msisdn) {
        this.msisdn = msisdn;
    }

    public String getPlanName() {
        return planName;
    }

    public void setPlanName(String planName) {
        this.planName = planName;
    }

}
