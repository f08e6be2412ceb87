/*
 * Read-only result of an image validation: code and message, a validation id, a confidence as
 * double and an isValid flag that defaults to false.
 */
package com.evvodex.tunedealer2.Model;

public class ImageValidateResp {

    private String code;
    private String message;
    private String validateId;
    private double confidence;
    private boolean isValid;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getValidateId() {
        return validateId;
    }

    public double getConfidence() {
        return confidence;
    }

    public boolean isValid() {
        return isValid;
    }
}
