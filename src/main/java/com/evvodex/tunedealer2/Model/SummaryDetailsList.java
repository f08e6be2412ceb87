package com.evvodex.tunedealer2.Model;

/**
 * One key/value pair of a reporting summary, as listed under summaryDetailList and
 * summaryStatusList of Reporting.
 */
public class SummaryDetailsList {

    String key;
    String value;

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
