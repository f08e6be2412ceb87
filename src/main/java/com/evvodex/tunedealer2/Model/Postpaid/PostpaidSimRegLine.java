/*
 * Serializable holder for one postpaid line: its MSISDN, plan ID, SIM number and main line number,
 * plus the full PostpaidPlan and a PurchaseSummaryEntity. It has plain getters and setters only.
 * Unlike PostpaidSimRegEntity, reading the purchase summary returns the stored object unchanged,
 * with no back-reference or service type stamped on it, and it may be null.
 */
package com.evvodex.tunedealer2.Model.Postpaid;

import com.evvodex.tunedealer2.Model.PurchaseSummaryEntity;

import java.io.Serializable;

public class PostpaidSimRegLine implements Serializable {
    String msisdn;
    String postpaidPlanId;
    String simNumber;
    String mainLineNum;
    PostpaidPlan postpaidPlan;
    PurchaseSummaryEntity purchaseSummaryEntity;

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

    public PostpaidPlan getPostpaidPlan() {
        return postpaidPlan;
    }

    public void setPostpaidPlan(PostpaidPlan postpaidPlan) {
        this.postpaidPlan = postpaidPlan;
    }

    public PurchaseSummaryEntity getPurchaseSummaryEntity() {
        return purchaseSummaryEntity;
    }

    public void setPurchaseSummaryEntity(PurchaseSummaryEntity purchaseSummaryEntity) {
        this.purchaseSummaryEntity = purchaseSummaryEntity;
    }

    public String getMainLineNum() {
        return mainLineNum;
    }

    public void setMainLineNum(String mainLineNum) {
        this.mainLineNum = mainLineNum;
    }
}
