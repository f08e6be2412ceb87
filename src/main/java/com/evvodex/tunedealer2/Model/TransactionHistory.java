package com.evvodex.tunedealer2.Model;

/**
 * One dealer wallet or e-reload transaction. date is epoch milliseconds; amount is the unsigned
 * value as text, signed on screen by transType (e.g. Credit, Debit, Refund, eReloadTopup, Topup,
 * OnlineShopPurchase).
 */
public class TransactionHistory {

    private long date;
    private String transType;
    private String transRefNumber;
    private String amount;
    private String status;
    private String remarks;
    private String transDescription;
    private String pdfUrl;

    public long getDate() {
        return date;
    }

    public String getTransType() {
        return transType;
    }

    public String getTransRefNumber() {
        return transRefNumber;
    }

    public String getAmount() {
        return amount;
    }

    public String getStatus() {
        return status;
    }

    public String getRemarks() {
        return remarks;
    }

    public String getTransDescription() {
        return transDescription;
    }

    public String getPdfUrl() {
        return pdfUrl;
    }
}
