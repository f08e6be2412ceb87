/*
 * A read-only receipt of one bill payment, with getters and no setters.
 */
package com.evvodex.tunedealer2.Model.Postpaid;

import java.io.Serializable;

/**
 * Gson body of POST PostpaidBillPaymentURL, shown by FullScreenDialogAc ("billResult" extra).
 */
public class PostpaidBillResult implements Serializable {
    String accountNumber;
    /**
     * Kept as text and never parsed into a time type.
     */
    String transactionTime;
    String transactionId;
    /**
     * A double as received, with no currency or rounding applied here.
     */
    double amount;

    public String getAccountNumber() {
        return accountNumber;
    }

    public String getTransactionTime() {
        return transactionTime;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public double getAmount() {
        return amount;
    }
}
