package com.talbefen.meglive.entity;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Likelihood (0-1) that the capture was an attack (photo, screen, mask); 1 - score is liveness.
 */
public class AttackResult {
    @JsonProperty("score")
    private double score;

    public double getScore() {
        return score;
    }

    public void setScore(double score) {
        this.score = score;
    }
}
