/*
 * Only holds data. BankEntity itself has no fields and is not Serializable, while the nested Bank
 * has one getter and setter per field and checks nothing, so any value stays null until it is set.
 */
package com.evvodex.tunedealer2.Model;

import java.io.Serializable;

/**
 * Bank details for a wallet cash-out. Not the same as Banks, which is a bank picker entry (name and
 * logo).
 */
public class BankEntity {

    /**
     * The account the cash-out is paid into, and who holds it.
     */
    public static class Bank implements Serializable {

        /**
         * Every field is a plain String with no format check, and the setters accept null or empty
         * values as given.
         */
        private String bankName;
        private String bankCode;
        /**
         * Kept as text, so leading zeros in an account number are not lost.
         */
        private String bankAccNumber;
        private String bankHolderName;
        private String email;
        /**
         * Renaming any field of this Serializable class changes its default serialized form.
         */
        private String businessRegistationNo;
        private String icPassport;

        public String getBankName() {
            return bankName;
        }

        public void setBankName(String bankName) {
            this.bankName = bankName;
        }

        public String getBankCode() {
            return bankCode;
        }

        public void setBankCode(String bankCode) {
            this.bankCode = bankCode;
        }

        public String getBankAccNumber() {
            return bankAccNumber;
        }

        public void setBankAccNumber(String bankAccNumber) {
            this.bankAccNumber = bankAccNumber;
        }

        public String getBankHolderName() {
            return bankHolderName;
        }

        public void setBankHolderName(String bankHolderName) {
            this.bankHolderName = bankHolderName;
        }

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public String getBusinessRegistationNo() {
            return businessRegistationNo;
        }

        public void setBusinessRegistationNo(String businessRegistationNo) {
            this.businessRegistationNo = businessRegistationNo;
        }

        public String getIcPassport() {
            return icPassport;
        }

        public void setIcPassport(String icPassport) {
            this.icPassport = icPassport;
        }
    }
}
