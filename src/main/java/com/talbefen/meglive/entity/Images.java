package com.talbefen.meglive.entity;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Frames returned with the verify reply; image_best is the best face frame as Base64 JPEG.
 */
public class Images {
    @JsonProperty("image_best")
    private String imageBest;

    public String getImageBest() {
        return imageBest;
    }

    public void setImageBest(String imageBest) {
        this.imageBest = imageBest;
    }
}
