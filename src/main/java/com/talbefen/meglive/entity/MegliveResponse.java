/*
 * Jackson model of the verify reply. The four annotated fields map the reply's keys, and the
 * getters and setters let Converter's reader fill them and its writer read them. Keys absent from
 * the reply leave resultCode at 0 and the other three fields null.
 */
package com.talbefen.meglive.entity;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Reply of FaceID verify. result_code 1000 means liveness and comparison passed (see
 * Enums.FaceIDResult); verification is absent when there was nothing to compare against.
 */
public class MegliveResponse {
    /**
     * Because resultCode is a primitive int, a missing result_code reads as 0 rather than null,
     * and 0 is not the pass code.
     */
    @JsonProperty("result_code")
    private int resultCode;
    @JsonProperty("verification")
    private Verification verification;
    @JsonProperty("attack_result")
    private AttackResult attackResult;
    @JsonProperty("images")
    private Images images;

    public int getResultCode() {
        return resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public Verification getVerification() {
        return verification;
    }

    public void setVerification(Verification verification) {
        this.verification = verification;
    }

    public AttackResult getAttackResult() {
        return attackResult;
    }

    public void setAttackResult(AttackResult attackResult) {
        this.attackResult = attackResult;
    }

    public Images getImages() {
        return images;
    }

    public void setImages(Images images) {
        this.images = images;
    }
}
