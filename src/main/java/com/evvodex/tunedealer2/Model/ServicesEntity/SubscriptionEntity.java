/*
 * Carries a subscription lookup result: the plans that can be chosen, the customer's current plan
 * details, and status fields such as message, code and account status. CurrentPlan describes one
 * active plan with its expiry values and iteration counts, and the entity keeps a list of them.
 * Both classes are Serializable so they can be passed whole between components.
 */
package com.evvodex.tunedealer2.Model.ServicesEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SubscriptionEntity implements Serializable {
    /**
     * Package-private fields with plain accessors; getPlan and setPlan work on subscriptionPlans.
     */
    List<SubscriptionItem> subscriptionPlans;
    String currentPlan, tariffPlan, message, code,accountStatus;
    List<CurrentPlan> currentPlans;
    boolean isForeigner;

    public String getAccountStatus() {
        return accountStatus;
    }

    public void setAccountStatus(String accountStatus) {
        this.accountStatus = accountStatus;
    }

    public List<CurrentPlan> getCurrentPlans() {
        return currentPlans;
    }

    public void setCurrentPlans(List<CurrentPlan> currentPlans) {
        this.currentPlans = currentPlans;
    }

    public boolean isForeigner() {
        return isForeigner;
    }

    public void setForeigner(boolean foreigner) {
        isForeigner = foreigner;
    }

    /**
     * The no-argument constructor starts with an empty list, so getPlan returns a live list whose
     * additions are kept.
     */
    public SubscriptionEntity() {
        subscriptionPlans = new ArrayList<>();
    }

    /**
     * Keeps the caller's list reference as given, which may be null; getPlan guards against that
     * case.
     */
    public SubscriptionEntity(List<SubscriptionItem> subscriptionPlans) {
        this.subscriptionPlans = subscriptionPlans;
    }

    public List<SubscriptionItem> getPlan() {
        // For a null list this returns a new empty list that is not stored, so items added to it
        // are lost; callers that add plans should use setPlan.
        return subscriptionPlans == null ? new ArrayList<>() : subscriptionPlans;
    }

    public void setPlan(List<SubscriptionItem> subscriptionPlans) {
        this.subscriptionPlans = subscriptionPlans;
    }

    public String getCurrentPlan() {
        return currentPlan;
    }

    public void setCurrentPlan(String currentPlan) {
        this.currentPlan = currentPlan;
    }

    public String getTariffPlan() {
        return tariffPlan;
    }

    public void setTariffPlan(String tariffPlan) {
        this.tariffPlan = tariffPlan;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }


    /**
     * One active plan entry: an auto-renew flag, two expiry values held as longs, a name, and
     * current, remaining and total iteration counts. The class is static and Serializable, so it
     * serializes along with the outer entity's list.
     */
    public static class CurrentPlan implements Serializable {
        boolean autoRenew;
        long expiryDate,expiryEndDate;
        String name;
        int iterationCurrent,iterationRemain,iterationTotal;

        public boolean isAutoRenew() {
            return autoRenew;
        }

        public void setAutoRenew(boolean autoRenew) {
            this.autoRenew = autoRenew;
        }

        public long getExpiryDate() {
            return expiryDate;
        }

        public void setExpiryDate(long expiryDate) {
            this.expiryDate = expiryDate;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public long getExpiryEndDate() {
            return expiryEndDate;
        }

        public void setExpiryEndDate(long expiryEndDate) {
            this.expiryEndDate = expiryEndDate;
        }

        public int getIterationCurrent() {
            return iterationCurrent;
        }

        public void setIterationCurrent(int iterationCurrent) {
            this.iterationCurrent = iterationCurrent;
        }

        public int getIterationRemain() {
            return iterationRemain;
        }

        public void setIterationRemain(int iterationRemain) {
            this.iterationRemain = iterationRemain;
        }

        public int getIterationTotal() {
            return iterationTotal;
        }

        public void setIterationTotal(int iterationTotal) {
            this.iterationTotal = iterationTotal;
        }
    }
}
