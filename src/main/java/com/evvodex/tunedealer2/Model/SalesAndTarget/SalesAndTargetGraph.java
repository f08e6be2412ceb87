package com.evvodex.tunedealer2.Model.SalesAndTarget;

/**
 * Entry of SalesAndTargetResp.salesAndTargetGraphList. The app reads none of its fields, so none
 * are mapped.
 */
public class SalesAndTargetGraph {
}
