/*
 * Serializable record of one past bill, kept entirely as text: a date, an amount paid and two
 * document references, each stored and returned exactly as given.
 */
package com.evvodex.tunedealer2.Model.Postpaid;

import java.io.Serializable;

public class BillHistory implements Serializable {
    String billDate;
    /**
     * Held as a String, unlike the double amounts in BillDetail, so any arithmetic on it needs the
     * caller to parse it first.
     */
    String amountPaid;
    String billSummaryPdf;
    String itemisedBillPdf;

    public String getBillDate() {
        return billDate;
    }

    public void setBillDate(String billDate) {
        this.billDate = billDate;
    }

    public String getAmountPaid() {
        return amountPaid;
    }

    public void setAmountPaid(String amountPaid) {
        this.amountPaid = amountPaid;
    }

    public String getBillSummaryPdf() {
        return billSummaryPdf;
    }

    public void setBillSummaryPdf(String billSummaryPdf) {
        this.billSummaryPdf = billSummaryPdf;
    }

    public String getItemisedBillPdf() {
        return itemisedBillPdf;
    }

    public void setItemisedBillPdf(String itemisedBillPdf) {
        this.itemisedBillPdf = itemisedBillPdf;
    }
}
