/*
 * Holds one row of transaction history: the SIM and ID details, a status and message, an error
 * description, and the creation time both as epoch milliseconds and as display text. Setters other
 * than setName return this for chaining. toHistory fills the same instance from a locally stored
 * TaskEntity so it can be listed as a pending entry.
 */
package com.evvodex.tunedealer2.Model.TranscationHistoryEntity;

import com.evvodex.tunedealer2.Model.SQL.TaskEntity;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class HistoryEntity {
    int id;
    long createdDate;
    String createdDateFormat;
    String msisdn;
    String idNumber;
    String idType;
    String simNumber;
    String status;
    String message;
    String errorDesc;
    String donor;
    String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public HistoryEntity setId(int id) {
        this.id = id;
        return this;
    }

    public long getCreatedDate() {
        return createdDate;
    }

    public HistoryEntity setCreatedDate(long createdDate) {
        this.createdDate = createdDate;
        return this;
    }

    public String getCreatedDateFormat() {
        return createdDateFormat;
    }

    public HistoryEntity setCreatedDateFormat(String createdDateFormat) {
        this.createdDateFormat = createdDateFormat;
        return this;
    }

    public String getMsisdn() {
        return msisdn;
    }

    public HistoryEntity setMsisdn(String msisdn) {
        this.msisdn = msisdn;
        return this;
    }

    public String getIdNumber() {
        return idNumber;
    }

    public HistoryEntity setIdNumber(String idNumber) {
        this.idNumber = idNumber;
        return this;
    }

    public String getIdType() {
        return idType;
    }

    public HistoryEntity setIdType(String idType) {
        this.idType = idType;
        return this;
    }

    public String getSimNumber() {
        return simNumber;
    }

    public HistoryEntity setSimNumber(String simNumber) {
        this.simNumber = simNumber;
        return this;
    }

    public String getStatus() {
        return status;
    }

    public HistoryEntity setStatus(String status) {
        this.status = status;
        return this;
    }

    public String getMessage() {
        return message;
    }

    public HistoryEntity setMessage(String message) {
        this.message = message;
        return this;
    }

    public String getErrorDesc() {
        return errorDesc;
    }

    public HistoryEntity setErrorDesc(String errorDesc) {
        this.errorDesc = errorDesc;
        return this;
    }

    public String getDonor() {
        return donor;
    }

    public HistoryEntity setDonor(String donor) {
        this.donor = donor;
        return this;
    }


    /**
     * Overwrites this instance, leaving name, donor and errorDesc untouched, and returns it even
     * when a step fails. Status, id, SIM number and message are set before the date is parsed. If
     * the task is null, the first call on it throws; if the insert date does not match the
     * pattern, parse throws. Either way the exception is caught and printed, and the creation
     * fields keep their earlier values, 0 and null on a fresh object.
     */
    public HistoryEntity toHistory(TaskEntity task) {
        try {
            setStatus("Pending");
            setId(-1);
            // The task's MSISDN is carried in simNumber, while msisdn, idType and idNumber are
            // cleared.
            setSimNumber(task.getMSISDN());
            setIdType(null);
            setIdNumber(null);
            setMsisdn(null);
            setMessage("Waiting for upload.");
            DateFormat original = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
            // The insert date is read in the device's default time zone. The resulting epoch
            // millis are kept as the sortable value.
            long createdMillis = original.parse(task.getInsertDate()).getTime();
            DateFormat target = new SimpleDateFormat("h:mm aa", Locale.ENGLISH);
            // Keeps only the time of day, so an insert time of 14:05:00 becomes "2:05 PM".
            // Locale.ENGLISH keeps the AM/PM marker in English whatever the device language.
            String finalDateTime = target.format(new Date(createdMillis));
            setCreatedDateFormat(finalDateTime);
            setCreatedDate(createdMillis);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return this;
    }
}
