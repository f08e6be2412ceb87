/*
 * Wraps one LivenessResultData under the key "data" for EkycResult's livenessResult entry,
 * delegating field handling to that class in both directions.
 */
package com.talbefen.konnectedscansdk.entity;

import com.google.gson.JsonObject;

public class LivenessResult {
    private LivenessResultData data;


    public LivenessResult(LivenessResultData imageKycData) {
        this.data = imageKycData;
    }

    public LivenessResult() {
    }

    public static LivenessResult fromJson(JsonObject jsonObject) {
        // A missing or JSON-null "data" key leaves data null instead of throwing.
        return new LivenessResult(jsonObject.has("data") && !jsonObject.get("data").isJsonNull() ? LivenessResultData.fromJson(jsonObject.getAsJsonObject("data")) : null);
    }

    public LivenessResultData getData() {
        return data;
    }

    public void setData(LivenessResultData data) {
        this.data = data;
    }

    public JsonObject toJson() {
        JsonObject rtnObj = new JsonObject();
        rtnObj.add("data", this.data!= null ? this.data.toJson() : null);
        return rtnObj;
    }
}
