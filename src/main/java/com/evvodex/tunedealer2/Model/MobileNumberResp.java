/*
 * Extends BaseResponse with details for a mobile number: pre-registration, whether to show
 * subscription plans and top-up values, the tariff plan and the SIM number.
 */
package com.evvodex.tunedealer2.Model;

public class MobileNumberResp extends BaseResponse {
    /**
     * Boxed Booleans are null when unset, so unboxing them in a condition without a null check
     * throws NullPointerException.
     */
    Boolean isPreReg;
    Boolean showSubscriptionPlans;

    public Boolean getPreReg() {
        return isPreReg;
    }

    public void setPreReg(Boolean preReg) {
        isPreReg = preReg;
    }

    public Boolean getShowSubscriptionPlans() {
        return showSubscriptionPlans;
    }

    public void setShowSubscriptionPlans(Boolean showSubscriptionPlans) {
        this.showSubscriptionPlans = showSubscriptionPlans;
    }

    public Boolean getShowTopupValues() {
        return showTopupValues;
    }

    public void setShowTopupValues(Boolean showTopupValues) {
        this.showTopupValues = showTopupValues;
    }

    public String getTariffPlan() {
        return tariffPlan;
    }

    public void setTariffPlan(String tariffPlan) {
        this.tariffPlan = tariffPlan;
    }

    public String getSimNumber() {
        return simNumber;
    }

    public void setSimNumber(String simNumber) {
        this.simNumber = simNumber;
    }

    Boolean showTopupValues;
    String tariffPlan;
    String simNumber;
}
