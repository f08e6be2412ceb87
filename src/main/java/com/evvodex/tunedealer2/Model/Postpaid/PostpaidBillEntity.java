/*
 * Serializable pair of an sst text value and one LineCharge; the charge stays null until
 * setLineCharge is called, so readers of getLineCharge must allow for null.
 */
package com.evvodex.tunedealer2.Model.Postpaid;

import java.io.Serializable;

public class PostpaidBillEntity implements Serializable {
    String sst;
    LineCharge lineCharge;

    public String getSst() {
        return sst;
    }

    public void setSst(String sst) {
        this.sst = sst;
    }

    public LineCharge getLineCharge() {
        return lineCharge;
    }

    public void setLineCharge(LineCharge lineCharge) {
        this.lineCharge = lineCharge;
    }
}
