/*
 * Serializable record of one subline under a main line; getJSON in PostpaidSimRegEntity copies
 * exactly these three values into a subline object under the keys simNumber, msisdn and
 * postpaidPlanId.
 */
package com.evvodex.tunedealer2.Model.Postpaid;

import java.io.Serializable;

public class PostpaidSublineEntity implements Serializable {
    String msisdn;
    String postpaidPlanId;
    String simNumber;

    public String getMsisdn() {
        return msisdn;
    }

    public void setMsisdn(String msisdn) {
        this.msisdn = msisdn;
    }

    public String getPostpaidPlanId() {
        return postpaidPlanId;
    }

    public void setPostpaidPlanId(String postpaidPlanId) {
        this.postpaidPlanId = postpaidPlanId;
    }

    public String getSimNumber() {
        return simNumber;
    }

    public void setSimNumber(String simNumber) {
        this.simNumber = simNumber;
    }
}
