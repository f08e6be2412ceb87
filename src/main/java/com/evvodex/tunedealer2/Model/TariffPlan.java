package com.evvodex.tunedealer2.Model;

/**
 * Both display flags default to false, so a plan shows neither topup values nor subscription plans
 * unless they are set.
 */
public class TariffPlan {
    String tariffPlan;
    boolean showTopupValues; // To show if this tariff plan is to show topup values
    boolean showSubscriptionPlans; //To show if this tariff plan is to show subscription plans

    public String getTariffPlan() {
        return tariffPlan;
    }

    public void setTariffPlan(String tariffPlan) {
        this.tariffPlan = tariffPlan;
    }

    public boolean isShowSubscriptionPlans() {
        return showSubscriptionPlans;
    }

    public void setShowSubscriptionPlans(boolean showSubscriptionPlans) {
        this.showSubscriptionPlans = showSubscriptionPlans;
    }

    public boolean isShowTopupValues() {
        return showTopupValues;
    }

    public void setShowTopupValues(boolean showTopupValues) {
        this.showTopupValues = showTopupValues;
    }
}
