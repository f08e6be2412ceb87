package com.talbefen.meglive.entity;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Comparison of the live face with the reference image sent as image_ref1.
 */
public class Verification {
    @JsonProperty("ref1")
    private Ref1 ref1;

    public Ref1 getRef1() {
        return ref1;
    }

    public void setRef1(Ref1 ref1) {
        this.ref1 = ref1;
    }
}
