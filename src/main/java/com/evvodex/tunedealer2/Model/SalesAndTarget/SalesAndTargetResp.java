/*
 * Carries a sales-and-target reply: a code and message, lists of summary rows and graph rows, and
 * two sales/target pairs named awr and dataPlan. Nothing is derived here. Each getter returns its
 * field exactly as set, so anything never set stays null.
 */
package com.evvodex.tunedealer2.Model.SalesAndTarget;

import java.util.List;

public class SalesAndTargetResp {

    private String code;
    private String message;

    /**
     * The setters store the caller's list itself, so later changes to that list show through these
     * getters.
     */
    private List<SalesAndTargetSummary> salesAndTargetSummaryList;
    private List<SalesAndTargetGraph> salesAndTargetGraphList;
    private SalesAndTargetValue awr;
    private SalesAndTargetValue dataPlan;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<SalesAndTargetSummary> getSalesAndTargetSummaryList() {
        return salesAndTargetSummaryList;
    }

    public void setSalesAndTargetSummaryList(List<SalesAndTargetSummary> salesAndTargetSummaryList) {
        this.salesAndTargetSummaryList = salesAndTargetSummaryList;
    }

    public List<SalesAndTargetGraph> getSalesAndTargetGraphList() {
        return salesAndTargetGraphList;
    }

    public void setSalesAndTargetGraphList(List<SalesAndTargetGraph> salesAndTargetGraphList) {
        this.salesAndTargetGraphList = salesAndTargetGraphList;
    }

    public SalesAndTargetValue getAwr() {
        return awr;
    }

    public void setAwr(SalesAndTargetValue awr) {
        this.awr = awr;
    }

    public SalesAndTargetValue getDataPlan() {
        return dataPlan;
    }

    public void setDataPlan(SalesAndTargetValue dataPlan) {
        this.dataPlan = dataPlan;
    }
}
