/*
 * Wraps one MatchingResultData under the key "data" for EkycResult's matchingResult entry; both
 * fromJson and toJson pass the inner object through MatchingResultData.
 */
package com.talbefen.konnectedscansdk.entity;

import com.google.gson.JsonObject;

public class MatchingResult {
    private MatchingResultData data;


    public MatchingResult(MatchingResultData matchingResultData) {
        this.data = matchingResultData;
    }

    public MatchingResult() {
    }

    public static MatchingResult fromJson(JsonObject jsonObject) {
        // An absent or JSON-null "data" yields null data, so {"data":null} parses to a
        // MatchingResult with no confidence.
        return new MatchingResult(jsonObject.has("data") && !jsonObject.get("data").isJsonNull() ? MatchingResultData.fromJson(jsonObject.getAsJsonObject("data")) : null);
    }

    public MatchingResultData getData() {
        return data;
    }

    public void setData(MatchingResultData data) {
        this.data = data;
    }

    public JsonObject toJson() {
        JsonObject rtnObj = new JsonObject();
        rtnObj.add("data", this.data!= null ? this.data.toJson() : null);
        return rtnObj;
    }
}
