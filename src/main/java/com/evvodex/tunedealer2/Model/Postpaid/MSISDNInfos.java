package com.evvodex.tunedealer2.Model.Postpaid;

import java.io.Serializable;

/**
 * A principal line's number, held by a postpaid port-in entry.
 */
public class MSISDNInfos implements Serializable {
    String msisdn;

    public String getMsisdn() {
        return msisdn;
    }
}
