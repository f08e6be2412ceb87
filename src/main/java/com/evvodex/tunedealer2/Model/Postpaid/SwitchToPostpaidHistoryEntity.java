/*
 * Record of one switch-to-postpaid request: status, number, description, reference and error text,
 * with the creation time held both as a long and as a preformatted string. Only errorDesc has a
 * setter, so the other package-private fields can be assigned only from this package or by
 * reflection.
 */
package com.evvodex.tunedealer2.Model.Postpaid;

public class SwitchToPostpaidHistoryEntity {
    int id;
    String status;
    String msisdn;
    String desc;
    String referenceNumber;
    String errorDesc;
    String createdDateFormat;
    long createdDate;

    public String getReferenceNumber() {
        return referenceNumber;
    }

    public String getCreatedDateFormat() {
        return createdDateFormat;
    }

    public String getDesc() {
        return desc;
    }

    public String getMsisdn() {
        return msisdn;
    }

    public String getStatus() {
        return status;
    }

    public int getId() {
        return id;
    }

    public long getCreatedDate() {
        return createdDate;
    }

    public String getErrorDesc() {
        return errorDesc;
    }

    public void setErrorDesc(String errorDesc) {
        this.errorDesc = errorDesc;
    }
}
