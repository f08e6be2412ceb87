/*
 * Carries six strings (a Base64 document image, name, passport number, gender, dob and country)
 * and maps them one to one onto JSON keys of the same names. Passport.fromJson calls fromJson only
 * when its "data" object exists and is not JSON null. Passport.toJson embeds the object that
 * toJson returns.
 */
package com.talbefen.konnectedscansdk.entity;

import com.google.gson.JsonObject;

public class PassportData {
    /**
     * The image stays as Base64 text; nothing here decodes it.
     */
    private String documentImageBase64;
    private String name;
    private String passportNumber;
    private String gender;
    private String dob;
    private String country;


    public PassportData(String documentImageBase64, String name, String passportNumber, String gender, String dob, String country) {
        this.documentImageBase64 = documentImageBase64;
        this.name = name;
        this.passportNumber = passportNumber;
        this.gender = gender;
        this.dob = dob;
        this.country = country;
    }


    public  static PassportData fromJson(JsonObject jsonObject) {
        // All six keys are required and non-null: a missing key throws NullPointerException and
        // JSON null throws UnsupportedOperationException. Arguments follow constructor order, so
        // swapping the gender and dob lines would compile and store each value in the other's
        // field.
        return new PassportData(
                jsonObject.get("documentImageBase64").getAsString(),
                jsonObject.get("name").getAsString(),
                jsonObject.get("passportNumber").getAsString(),
                jsonObject.get("gender").getAsString(),
                jsonObject.get("dob").getAsString(),
                jsonObject.get("country").getAsString()
        );
    }

    public String getCountry() {
        return country;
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

    public String getName() {
        return name;
    }

    public String getPassportNumber() {
        return passportNumber;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setDob(String dob) {
        this.dob = dob;
    }

    public void setDocumentImageBase64(String documentImageBase64) {
        this.documentImageBase64 = documentImageBase64;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPassportNumber(String passportNumber) {
        this.passportNumber = passportNumber;
    }

    public JsonObject toJson() {
        // Null fields appear as JSON null, which fromJson would not accept on a later read.
        JsonObject rtnObj = new JsonObject();
        rtnObj.addProperty("documentImageBase64", this.documentImageBase64);
        rtnObj.addProperty("name", this.name);
        rtnObj.addProperty("passportNumber", this.passportNumber);
        rtnObj.addProperty("gender", this.gender);
        rtnObj.addProperty("dob", this.dob);
        rtnObj.addProperty("country", this.country);
        return rtnObj;
    }
}
