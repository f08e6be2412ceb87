/*
 * Holds one port-in request record, covering the SIM, the number, the donor operator, the plan,
 * the top-up and the transaction time. It is Serializable so that whole records can be passed on
 * as they are. Fields have no setters and package-private access. A display status is produced
 * from the result code on demand.
 */
package com.evvodex.tunedealer2.Model;

import android.content.Context;

import com.evvodex.tunedealer2.R;

import java.io.Serializable;

public class SimPortIn implements Serializable {
    String code;
    String message;
    String simNumber;
    String msisdn;
    String donorTelco;
    String emailAddr;
    String status;
    String remarks;
    String topupAmount;
    String planName;
    String planType;
    /**
     * Stored as a raw long; no unit or formatting is applied here.
     */
    long transDate;


    /**
     * Ignores any stored status and overwrites the field on every call. A code of "200", compared
     * without regard to case, gives the successful string; anything else, including a null code or
     * "500", gives the failed string.
     */
    public String getStatus(Context context) {
        if (code != null && code.equalsIgnoreCase("200")){
            status = context.getString(R.string.successful);
        }else{
            status = context.getString(R.string.failed);
        }

        return status;
    }

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getDonorTelco() {
        return donorTelco;
    }

    public String getEmailAddr() {
        return emailAddr;
    }

    public String getMsisdn() {
        return msisdn;
    }

    public String getPlanName() {
        return planName;
    }

    public String getPlanType() {
        return planType;
    }

    public String getRemarks() {
        return remarks;
    }

    public String getSimNumber() {
        return simNumber;
    }

    public String getTopupAmount() {
        return topupAmount;
    }

    public long getTransDate() {
        return transDate;
    }



}
