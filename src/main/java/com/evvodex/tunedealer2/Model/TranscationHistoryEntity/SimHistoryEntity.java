/*
 * A read-only view of a SIM registration history record with no setters. Its package-private
 * fields can only be filled by code that writes them directly, and otherwise keep their defaults.
 */
package com.evvodex.tunedealer2.Model.TranscationHistoryEntity;

public class SimHistoryEntity {

    String emailAddr;
    String simNumber;
    String idNumber;
    long createdDate;
    String idType;
    String name;
    String msisdn;
    /**
     * The getter for this flag is named isEsim(), the same as the field.
     */
    boolean isEsim;
    String donor;
    String errorDesc;
    String message;
    int id;
    String createdDateFormat;
    String status;

    /**
     * An explicit no-arg constructor that leaves every field at its default value.
     */
    public SimHistoryEntity() {
    }

    public String getEmailAddr() {
        return emailAddr;
    }

    public boolean isEsim() {
        return isEsim;
    }

    public int getId() {
        return id;
    }

    public long getCreatedDate() {
        return createdDate;
    }

    public String getDonor() {
        return donor;
    }

    public String getCreatedDateFormat() {
        return createdDateFormat;
    }

    public String getMsisdn() {
        return msisdn;
    }

    public String getIdNumber() {
        return idNumber;
    }

    public String getIdType() {
        return idType;
    }

    public String getSimNumber() {
        return simNumber;
    }

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public String getErrorDesc() {
        return errorDesc;
    }

    public String getName() {
        return name;
    }
}
