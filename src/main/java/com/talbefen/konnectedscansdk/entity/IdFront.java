/*
 * Wraps one IdFrontData under the key "data" for EkycResult's idFront entry, with fromJson and
 * toJson delegating the actual fields to IdFrontData.
 */
package com.talbefen.konnectedscansdk.entity;

import com.google.gson.JsonObject;

public class IdFront {
    private IdFrontData data;


    public IdFront(IdFrontData IdFrontData) {
        this.data = IdFrontData;
    }

    public static IdFront fromJson(JsonObject jsonObject) {
        // A missing or JSON-null "data" key gives an IdFront whose data is null rather than
        // failing.
        return new IdFront(
                jsonObject.has("data") && !jsonObject.get("data").isJsonNull() ? IdFrontData.fromJson(jsonObject.getAsJsonObject("data")) : null);
    }

    public IdFrontData getData() {
        return data;
    }

    public void setData(IdFrontData data) {
        this.data = data;
    }

    public JsonObject toJson() {
        JsonObject rtnObj = new JsonObject();
        rtnObj.add("data", this.data!= null ? this.data.toJson() : null);
        return rtnObj;
    }
}
