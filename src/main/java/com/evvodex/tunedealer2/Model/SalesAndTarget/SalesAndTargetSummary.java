package com.evvodex.tunedealer2.Model.SalesAndTarget;

/**
 * Entry of SalesAndTargetResp.salesAndTargetSummaryList. The app reads none of its fields (the
 * sales target screens use awr and dataPlan), so none are mapped.
 */
public class SalesAndTargetSummary {
}
