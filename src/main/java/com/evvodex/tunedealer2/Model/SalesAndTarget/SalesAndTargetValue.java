/*
 * Pairs a sales amount with its target amount, both kept as strings. Callers must parse them
 * before doing arithmetic, and either one may be null until it is set.
 */
package com.evvodex.tunedealer2.Model.SalesAndTarget;

public class SalesAndTargetValue {

    private String salesValue;
    private String targetValue;

    public String getSalesValue() {
        return salesValue;
    }

    public void setSalesValue(String salesValue) {
        this.salesValue = salesValue;
    }

    public String getTargetValue() {
        return targetValue;
    }

    public void setTargetValue(String targetValue) {
        this.targetValue = targetValue;
    }
}
