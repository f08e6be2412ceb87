/*
 * A read-only view of a top-up transaction record. It carries the same status, reference and time
 * fields as the subscription history, plus an amount.
 */
package com.evvodex.tunedealer2.Model.TranscationHistoryEntity;

public class TopUpHistoryEntity {

    String status;
    long createdDate;
    String referenceNumber;
    int id;
    /**
     * The amount is kept as text, not as a number, and is returned exactly as stored.
     */
    String amount;
    String msisdn;
    String createdDateFormat;
    String errorDesc;

    public String getReferenceNumber() {
        return referenceNumber;
    }

    public String getStatus() {
        return status;
    }

    public String getCreatedDateFormat() {
        return createdDateFormat;
    }

    public String getErrorDesc() {
        return errorDesc;
    }

    public int getId() {
        return id;
    }

    public long getCreatedDate() {
        return createdDate;
    }

    public String getAmount() {
        return amount;
    }

    public String getMsisdn() {
        return msisdn;
    }

}
