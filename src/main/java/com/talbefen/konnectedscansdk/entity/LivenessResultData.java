/*
 * Pairs a Base64 face image string with a numeric liveness score and converts them to and from the
 * JSON object that LivenessResult nests under "data".
 */
package com.talbefen.konnectedscansdk.entity;

import com.google.gson.JsonObject;

public class LivenessResultData {
    private String faceImageBase64;
    private Double livenessScore;


    public LivenessResultData(String faceImageBase64, Double livenessScore) {
        this.faceImageBase64 = faceImageBase64;
        this.livenessScore = livenessScore;
    }

    public LivenessResultData() {
    }

    public static LivenessResultData fromJson(JsonObject jsonObject) {
        // Both keys are required; getAsDouble also parses a numeric string, so "0.87" and 0.87
        // both give 0.87, while a missing key throws NullPointerException.
        return new LivenessResultData(
                jsonObject.get("faceImageBase64").getAsString(),
                jsonObject.get("livenessScore").getAsDouble()
        );
    }

    public String getFaceImageBase64() {
        return faceImageBase64;
    }

    public Double getLivenessScore() {
        return livenessScore;
    }

    public void setFaceImageBase64(String faceImageBase64) {
        this.faceImageBase64 = faceImageBase64;
    }

    public void setLivenessScore(Double livenessScore) {
        this.livenessScore = livenessScore;
    }

    public JsonObject toJson() {
        JsonObject rtnObj = new JsonObject();
        rtnObj.addProperty("faceImageBase64", this.faceImageBase64);
        // A null score is written as JSON null.
        rtnObj.addProperty("livenessScore", this.livenessScore);
        return rtnObj;
    }
}
