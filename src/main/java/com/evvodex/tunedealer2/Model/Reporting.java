/*
 * Holds a summary report: two lists of summary entries, fixed counters for SIM, port, top-up,
 * subscription, churn and subscriber activity, a nullable grand total, and a result code and
 * message. Only code and message have setters, so the other fields can only be filled by code in
 * this package or by reflection.
 */
package com.evvodex.tunedealer2.Model;

import java.util.List;

public class Reporting {
    List<SummaryDetailsList> summaryDetailList;
    List<SummaryDetailsList> summaryStatusList;
    int simRegistrationTotal;
    int simReplacementTotal;
    int portInTotal;
    int portOutTotal;
    int topUpAmount;
    int subscriptionTotal;
    int churnTotal;
    int subscriberTotal;
    /**
     * Unlike the int counters, which default to 0, this boxed total stays null when no value is
     * supplied.
     */
    Integer total;

    String code;
    String message;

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

    public List<SummaryDetailsList> getSummaryDetailList() {
        return summaryDetailList;
    }

    public List<SummaryDetailsList> getSummaryStatusList() {
        return summaryStatusList;
    }

    public int getSimRegistrationTotal() {
        return simRegistrationTotal;
    }

    public int getSimReplacementTotal() {
        return simReplacementTotal;
    }

    public int getPortInTotal() {
        return portInTotal;
    }

    public int getPortOutTotal() {
        return portOutTotal;
    }

    public int getTopUpAmount() {
        return topUpAmount;
    }

    public int getSubscriptionTotal() {
        return subscriptionTotal;
    }

    public int getChurnTotal() {
        return churnTotal;
    }

    public int getSubscriberTotal() {
        return subscriberTotal;
    }

    /**
     * May return null; unboxing the result straight into an int throws NullPointerException.
     */
    public Integer getTotal() {
        return total;
    }
}
