/*
 * Groups invoice data for SIM registrations and port-ins as two static nested Serializable
 * classes; the outer class has no state of its own.
 */
package com.evvodex.tunedealer2.Model;

import android.content.Context;

import com.evvodex.tunedealer2.R;

import java.io.Serializable;
import java.util.List;

public class InvoiceDetail implements Serializable {


    /**
     * One SIM registration record; transDate is a long, and the status text is derived from code
     * rather than read from the field.
     */
    public static class SimReg implements Serializable {
        long transDate;
        String simNumber;
        String planType;
        String planName;
        String topupAmount;
        String msisdn;
        String remarks;
        String status;
        String emailAddr;
        String code;
        String message;
        boolean isEsim;

        public String getCode() {
            return code;
        }

        public String getMessage() {
            return message;
        }

        public String getPlanType() {
            return planType;
        }

        public String getSimNumber() {
            return simNumber;
        }

        public boolean isEsim() {
            return isEsim;
        }

        public void setEsim(boolean esim) {
            isEsim = esim;
        }

        public long getTransDate() {
            return transDate;
        }

        public String getMsisdn() {
            return msisdn;
        }

        public String getPlanName() {
            return planName;
        }

        public String getTopupAmount() {
            return topupAmount;
        }

        public String getEmailAddr() {
            return emailAddr;
        }

        /**
         * Writes a localized string into status and returns it: code 200, compared ignoring case,
         * gives R.string.successful, while any other code, such as 500, or null gives
         * R.string.failed. The stored status is replaced on every call.
         */
        public String getStatus(Context context) {
            if (code != null && code.equalsIgnoreCase("200"))
                status = context.getString(R.string.successful);
            else {
                status = context.getString(R.string.failed);
            }
            return status;
        }

        public String getRemarks() {
            return remarks;
        }
    }

    /**
     * Port-in record holding an eSIM flag and a list of SimPortIn entries; the list getter may
     * return null.
     */
    public static class PortIn implements Serializable {
        boolean isEsim;
        List<SimPortIn> simPortIns;

        public boolean isEsim() {
            return isEsim;
        }

        public void setEsim(boolean esim) {
            isEsim = esim;
        }


        public List<SimPortIn> getSimPortIns() {
            return simPortIns;
        }
    }

}
