package com.evvodex.tunedealer2.Model.Postpaid;

import java.io.Serializable;

/**
 * A supplementary line under a PrincipleLine. planPrice is kept as text; the adapter parses it.
 */
public class SupplementaryLine implements Serializable {
    String msisdn;
    String planName;
    String planPrice;

    public String getMsisdn() {
        return msisdn;
    }

    public String getPlanName() {
        return planName;
    }

    public String getPlanPrice() {
        return planPrice;
    }
}
