/*
 * A read-only view of a subscription transaction record: status, reference number, MSISDN,
 * description and creation time as millis and as text.
 */
package com.evvodex.tunedealer2.Model.TranscationHistoryEntity;

public class SubscriptionHistoryEntity {

    String status;
    long createdDate;
    String referenceNumber;
    int id;
    String msisdn;
    String createdDateFormat;
    String desc;
    String errorDesc;

    public SubscriptionHistoryEntity() {
    }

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

    /**
     * The only setter, so errorDesc is the one field that code outside this package can change
     * after the object exists.
     */
    public void setErrorDesc(String errorDesc) {
        this.errorDesc = errorDesc;
    }
}
