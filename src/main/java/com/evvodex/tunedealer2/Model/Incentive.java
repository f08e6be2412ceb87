/*
 * Serializable incentive breakdown with a response code and message, MLM and per-category amounts,
 * and links to incentive, MLM and consolidated PDFs; only getters are declared.
 */
package com.evvodex.tunedealer2.Model;

import java.io.Serializable;

public class Incentive implements Serializable {

    /**
     * Boxed Doubles stay null when a value is absent, so callers must check before unboxing or
     * doing arithmetic.
     */
    private Double mlmOverrideIncentiveAmount;
    private String mlmPdfUrl;
    private Double mlmIncentiveAmount, mlmProjectedIncentiveAmount;

    private String code;
    private String message;
    /**
     * Primitive, so an absent total reads as 0.0 rather than null, unlike the other amounts.
     */
    private double totalAmount;
    private Double awrAmount, mnpAmount, dataPlanAmount, perpetualAmount;
    private String incentivePdfUrl;
    private String consolidatedPdfUrl;

    public Double getMlmOverrideIncentiveAmount() {
        return mlmOverrideIncentiveAmount;
    }

    public String getMlmPdfUrl() {
        return mlmPdfUrl;
    }

    public Double getMlmIncentiveAmount() {
        return mlmIncentiveAmount;
    }

    public Double getMlmProjectedIncentiveAmount() {
        return mlmProjectedIncentiveAmount;
    }

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public double getTotalAmount() {
        return totalAmount;
    }

    public Double getAwrAmount() {
        return awrAmount;
    }

    public Double getMnpAmount() {
        return mnpAmount;
    }

    public Double getDataPlanAmount() {
        return dataPlanAmount;
    }

    public Double getPerpetualAmount() {
        return perpetualAmount;
    }

    public String getIncentivePdfUrl() {
        return incentivePdfUrl;
    }

    public String getConsolidatedPdfUrl() {
        return consolidatedPdfUrl;
    }
}
