/*
 * Carries nine string fields, including a Base64 document image, name, address parts, dob and
 * gender, and maps them one to one onto JSON keys of the same names. IdFront.fromJson calls
 * fromJson only when its "data" object is present and non-null. IdFront.toJson embeds the object
 * built by toJson.
 */
package com.talbefen.konnectedscansdk.entity;

import com.google.gson.JsonObject;

public class IdFrontData {
    /**
     * Holds the image as Base64 text exactly as received; nothing here decodes or checks it.
     */
    private String documentImageBase64;
    private String icNumber;
    private String street;
    private String city;
    private String name;
    private String state;
    private String zipCode;
    /**
     * dob is kept as an unparsed string, so its format is whatever the JSON supplied.
     */
    private String dob;
    private String gender;


    public IdFrontData(String documentImageBase64, String icNumber, String street, String city, String name, String state, String zipCode, String dob, String gender) {
        this.documentImageBase64 = documentImageBase64;
        this.icNumber = icNumber;
        this.street = street;
        this.city = city;
        this.name = name;
        this.state = state;
        this.zipCode = zipCode;
        this.dob = dob;
        this.gender = gender;
    }

    public IdFrontData() {
    }

    public  static IdFrontData fromJson(JsonObject jsonObject) {
        // Every key is required and must be non-null: a missing key makes get return null and
        // throws NullPointerException, and JSON null throws UnsupportedOperationException. Numeric
        // values still work because getAsString on a number primitive returns its text, so
        // "zipCode": 12345 becomes "12345".
        return new IdFrontData(
                jsonObject.get("documentImageBase64").getAsString(),
                jsonObject.get("icNumber").getAsString(),
                jsonObject.get("street").getAsString(),
                jsonObject.get("city").getAsString(),
                jsonObject.get("name").getAsString(),
                jsonObject.get("state").getAsString(),
                jsonObject.get("zipCode").getAsString(),
                jsonObject.get("dob").getAsString(),
                jsonObject.get("gender").getAsString()
        );
    }

    public String getCity() {
        return city;
    }

    public String getDob() {
        return dob;
    }

    public String getDocumentImageBase64() {
        return documentImageBase64;
    }

    public String getGender() {
        return gender;
    }

    public String getIcNumber() {
        return icNumber;
    }

    public String getName() {
        return name;
    }

    public String getState() {
        return state;
    }

    public String getStreet() {
        return street;
    }

    public String getZipCode() {
        return zipCode;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setDocumentImageBase64(String documentImageBase64) {
        this.documentImageBase64 = documentImageBase64;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setIcNumber(String icNumber) {
        this.icNumber = icNumber;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public void setZipCode(String zipCode) {
        this.zipCode = zipCode;
    }

    /**
     * Sets the value read by getDob and written under the key "dob".
     */
    public void setdob(String dob) {
        this.dob = dob;
    }

    public JsonObject toJson() {
        JsonObject rtnObj = new JsonObject();
        // Null fields are written as JSON null, which fromJson would reject, so every field needs
        // a value before the output is parsed again.
        rtnObj.addProperty("documentImageBase64", this.documentImageBase64);
        rtnObj.addProperty("icNumber", this.icNumber);
        rtnObj.addProperty("street", this.street);
        rtnObj.addProperty("city", this.city);
        rtnObj.addProperty("name", this.name);
        rtnObj.addProperty("state", this.state);
        rtnObj.addProperty("zipCode", this.zipCode);
        rtnObj.addProperty("dob", this.dob);
        rtnObj.addProperty("gender", this.gender);
        return rtnObj;
    }
}
