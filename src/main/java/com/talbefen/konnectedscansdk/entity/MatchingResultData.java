/*
 * Holds a single confidence number and maps it to the JSON key "confidence" in both directions.
 */
package com.talbefen.konnectedscansdk.entity;

import com.google.gson.JsonObject;

public class MatchingResultData {
    private Double confidence;


    public MatchingResultData(Double confidence) {
        this.confidence = confidence;
    }

    public MatchingResultData() {
    }

    public static MatchingResultData fromJson(JsonObject jsonObject) {
        // The key is required: {"confidence":0.93} gives 0.93, while an empty object throws
        // NullPointerException because get returns null.
        return new MatchingResultData(jsonObject.get("confidence").getAsDouble());
    }

    public Double getConfidence() {
        return confidence;
    }

    public void setConfidence(Double confidence) {
        this.confidence = confidence;
    }

    public JsonObject toJson() {
        JsonObject rtnObj = new JsonObject();
        rtnObj.addProperty("confidence", this.confidence);
        return rtnObj;
    }
}
