/*
 * Serializable holder for one charge entry (account and mobile numbers, plan name, a charge amount
 * and a count of sub-lines) with plain accessors and no validation.
 */
package com.evvodex.tunedealer2.Model.Postpaid;

import java.io.Serializable;

public class LineCharge implements Serializable {
    String accountNumber;
    /**
     * Kept as text, so sums or comparisons need parsing first.
     */
    String chargeAmount;
    String planName;
    /**
     * Primitive int, so an unset count reads as 0, and the setter places no lower bound on it.
     */
    int subLineCount;
    String mobileNumber;

    public String getMobileNumber() {
        return mobileNumber;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public int getSubLineCount() {
        return subLineCount;
    }

    public void setSubLineCount(int subLineCount) {
        this.subLineCount = subLineCount;
    }

    public String getAccountNumber() {
        return accountNumber;
    }

    public void setAccountNumber(String accountNumber) {
        this.accountNumber = accountNumber;
    }

    public String getChargeAmount() {
        return chargeAmount;
    }

    public void setChargeAmount(String chargeAmount) {
        this.chargeAmount = chargeAmount;
    }

    public String getPlanName() {
        return planName;
    }

    public void setPlanName(String planName) {
        this.planName = planName;
    }
}
