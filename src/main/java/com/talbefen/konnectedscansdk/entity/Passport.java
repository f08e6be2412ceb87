/*
 * Wraps one PassportData under the key "data" for EkycResult's passport entry, letting
 * PassportData read and write the individual fields.
 */
package com.talbefen.konnectedscansdk.entity;

import com.google.gson.JsonObject;

public class Passport {
    private PassportData data;


    public Passport(PassportData IdFrontData) {
        this.data = IdFrontData;
    }

    public Passport() {
    }

    public static Passport fromJson(JsonObject jsonObject) {
        // A missing or JSON-null "data" key produces a Passport with null data rather than an
        // exception.
        return new Passport(
                jsonObject.has("data") && !jsonObject.get("data").isJsonNull() ? PassportData.fromJson(jsonObject.getAsJsonObject("data")) : null);
    }

    public PassportData getData() {
        return data;
    }

    public void setData(PassportData data) {
        this.data = data;
    }

    public JsonObject toJson() {
        JsonObject rtnObj = new JsonObject();
        rtnObj.add("data", this.data!= null ? this.data.toJson() : null);
        return rtnObj;
    }
}
