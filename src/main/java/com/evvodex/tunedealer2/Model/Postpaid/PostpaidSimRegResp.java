/*
 * Every field is a string with only a getter, so status and planType keep the server's exact text
 * and are compared as strings, for example status against "pending".
 */
package com.evvodex.tunedealer2.Model.Postpaid;

import java.io.Serializable;

/**
 * Outcome of one registered line in PostpaidSimRegResult. planType is "PRINCIPAL" or
 * "SUPPLEMENTARY"; status "pending" means manual verification.
 */
public class PostpaidSimRegResp implements Serializable {
    String emailAddr;
    String status;
    String remarks;
    String postpaidPlan;
    String msisdn;
    /**
     * The msisdn is the line's phone number, while simNumber is stored separately for the card.
     */
    String simNumber;
    /**
     * Kept as text, not parsed, so its format is whatever the server sends.
     */
    String transDate;
    String planType;

    public String getEmailAddr() {
        return emailAddr;
    }

    public String getStatus() {
        return status;
    }

    public String getRemarks() {
        return remarks;
    }

    public String getPostpaidPlan() {
        return postpaidPlan;
    }

    public String getMsisdn() {
        return msisdn;
    }

    public String getSimNumber() {
        return simNumber;
    }

    public String getTransDate() {
        return transDate;
    }

    public String getPlanType() {
        return planType;
    }
}
