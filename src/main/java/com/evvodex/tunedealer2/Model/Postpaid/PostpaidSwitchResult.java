/*
 * Holds the reply of a finished prepaid-to-postpaid switch for the result screen. Every field is
 * text with a getter only, and transDate keeps the reply's wording without being parsed into a
 * date.
 */
package com.evvodex.tunedealer2.Model.Postpaid;

import java.io.Serializable;

/**
 * Gson body of POST SwitchToPostpaidURL, shown by FullScreenDialogAc ("postpaidSwitchResult").
 */
public class PostpaidSwitchResult implements Serializable {
    String emailAddr;
    String transDate;
    String msisdn;
    String planType;
    String planName;

    public String getEmailAddr() {
        return emailAddr;
    }

    public String getTransDate() {
        return transDate;
    }

    public String getMsisdn() {
        return msisdn;
    }

    public String getPlanType() {
        return planType;
    }

    public String getPlanName() {
        return planName;
    }
}
