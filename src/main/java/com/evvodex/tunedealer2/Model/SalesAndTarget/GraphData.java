/*
 * Plain holder for one chart point: a period label with its sales and target amounts, all kept as
 * strings.
 */
package com.evvodex.tunedealer2.Model.SalesAndTarget;

public class GraphData {

    /**
     * Package-private, so code in the same package can read the fields without the getters.
     */
    String period;
    String salesValue;
    String targetValue;

    public String getPeriod() {
        return period;
    }

    public void setPeriod(String period) {
        this.period = period;
    }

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
