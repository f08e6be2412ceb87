package com.talbefen.meglive.entity;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Map;

/**
 * Confidence (0-100) that the live face is the reference face, and the confidence needed at
 * each false-accept rate, keyed "1e-3", "1e-4", "1e-5", "1e-6".
 */
public class Ref1 {
    @JsonProperty("confidence")
    private double confidence;
    @JsonProperty("thresholds")
    private Map<String, Double> thresholds;

    public double getConfidence() {
        return confidence;
    }

    public void setConfidence(double confidence) {
        this.confidence = confidence;
    }

    public Map<String, Double> getThresholds() {
        return thresholds;
    }

    public void setThresholds(Map<String, Double> thresholds) {
        this.thresholds = thresholds;
    }
}
