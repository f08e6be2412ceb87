package com.evvodex.tunedealer2.Model.Postpaid;

import java.io.Serializable;
import java.util.List;

/**
 * One of a customer's postpaid principal lines (entry of principleLineList), with its
 * supplementary lines and the plan's supplementary-line limit.
 */
public class PrincipleLine implements Serializable {
    String accountNumber;
    String msisdn;
    String planName;
    List<SupplementaryLine> supplementaryLine;
    int maxSuppLine;

    public String getAccountNumber() {
        return accountNumber;
    }

    public String getMsisdn() {
        return msisdn;
    }

    public String getPlanName() {
        return planName;
    }

    public List<SupplementaryLine> getSupplementaryLine() {
        return supplementaryLine;
    }

    public int getMaxSuppLine() {
        return maxSuppLine;
    }
}
