package com.evvodex.tunedealer2.Model.Postpaid;

import java.util.List;

/**
 * Gson body of GET GetPrepaidLineNumberURL: the prepaid numbers registered to a customer's ID.
 */
public class PrepaidLineList {
    List<String> msisdnList;

    public List<String> getMsisdnList() {
        return msisdnList;
    }
}
