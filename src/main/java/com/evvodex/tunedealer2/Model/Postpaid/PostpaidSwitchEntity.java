/*
 * Collects the details of a prepaid-to-postpaid switch and turns them into the request body. Each
 * setter stores one value as it becomes known. getJSON then reads every field at once, so it
 * should be called only after the screens have set what the request needs. Only the identity
 * fields, number, address and postcode can be read back through getters. The other fields are
 * write-only and leave the object only as JSON.
 */
package com.evvodex.tunedealer2.Model.Postpaid;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.Serializable;

/**
 * The customer, number and plan of a prepaid-to-postpaid switch, filled screen by screen through
 * PrepaidToPostpaidSingleton. getJSON turns it into the body of POST SwitchToPostpaidURL.
 * idType is the document type the dealer picked ("MyKad", "MyKadReader", "Passport", ...).
 */
public class PostpaidSwitchEntity implements Serializable {
    /**
     * Copied as-is into the "idType" key, with no check against the known document types.
     */
    private String idType;
    private String idNumber;
    private String msisdn;
    private String address;
    private String postcode;
    private String city;
    private String state;
    private String country;
    private String dob;
    private String gender;
    private String fullName;
    private String firstName;
    private String lastName;
    private String nationality;
    private String readerSource;
    private String imageOne;
    private String emailAddr;
    private String postpaidPlanId;
    private String econtractSignatureBase64;
    /**
     * Defaults to false, so the "oku" key is always sent, as false when never set.
     */
    private boolean oku;
    private String okuImageOne;
    private String okuImageTwo;
    /**
     * Sent as a JSON number. A NaN or infinite value makes org.json throw, and getJSON then
     * returns null.
     */
    private double amount;

    public String getIdType() {
        return idType;
    }

    public void setIdType(String idType) {
        this.idType = idType;
    }

    public String getIdNumber() {
        return idNumber;
    }

    public void setIdNumber(String idNumber) {
        this.idNumber = idNumber;
    }

    public String getMsisdn() {
        return msisdn;
    }

    public void setMsisdn(String msisdn) {
        this.msisdn = msisdn;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getPostcode() {
        return postcode;
    }

    public void setPostcode(String postcode) {
        this.postcode = postcode;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setDob(String dob) {
        this.dob = dob;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setNationality(String nationality) {
        this.nationality = nationality;
    }

    public void setReaderSource(String readerSource) {
        this.readerSource = readerSource;
    }

    public void setImageOne(String imageOne) {
        this.imageOne = imageOne;
    }

    public void setEmailAddr(String emailAddr) {
        this.emailAddr = emailAddr;
    }

    public void setPostpaidPlanId(String postpaidPlanId) {
        this.postpaidPlanId = postpaidPlanId;
    }

    public void setEcontractSignatureBase64(String econtractSignatureBase64) {
        this.econtractSignatureBase64 = econtractSignatureBase64;
    }

    public void setOku(boolean oku) {
        this.oku = oku;
    }

    public void setOkuImageOne(String okuImageOne) {
        this.okuImageOne = okuImageOne;
    }

    public void setOkuImageTwo(String okuImageTwo) {
        this.okuImageTwo = okuImageTwo;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    /**
     * Request body of the switch. Photos are the document image followed by the OKU images that
     * are set. Returns null if building fails.
     */
    public JSONObject getJSON(String staffLoginId, String password) {
        JSONObject json = new JSONObject();
        try {
            json.put("staffLoginId", staffLoginId);
            // When no password is given, the password key is left out entirely instead of being
            // sent empty.
            if (password != null)
                json.put("password", password);
            json.put("msisdn", msisdn);
            json.put("postpaidPlanId", postpaidPlanId);
            json.put("amount", amount);
            json.put("emailAddr", emailAddr);
            json.put("idType", idType);
            json.put("idNumber", idNumber);
            json.put("fullName", fullName);
            json.put("firstName", firstName);
            json.put("lastName", lastName);
            json.put("gender", gender);
            json.put("dob", dob);
            json.put("nationality", nationality);
            json.put("address", address);
            // The key is spelled "postCode" although the field is postcode. Keep the server's
            // spelling if either one is renamed.
            json.put("postCode", postcode);
            json.put("city", city);
            json.put("state", state);
            json.put("country", country);
            json.put("readerSource", readerSource);
            json.put("oku", oku);

            // The document image always takes the first slot, and OKU images follow only if set.
            // With both set, the array is [imageOne, okuImageOne, okuImageTwo]. With only
            // okuImageTwo set, it is [imageOne, okuImageTwo], so position alone does not say which
            // OKU image it is.
            JSONArray photos = new JSONArray();
            photos.put(imageOne);
            if (okuImageOne != null)
                photos.put(okuImageOne);
            if (okuImageTwo != null)
                photos.put(okuImageTwo);
            json.put("photos", photos);

            json.put("econtractSignatureBase64", econtractSignatureBase64);
            return json;
        } catch (Exception e) {
            // Any failure while building is only printed, and the method falls through to return
            // null. Callers must check for null before posting.
            e.printStackTrace();
        }
        return null;
    }
}
