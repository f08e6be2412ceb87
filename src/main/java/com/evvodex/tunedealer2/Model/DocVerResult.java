/*
 * Three document check flags, each false unless set; the setters drop the is prefix, so setFraud
 * writes isFraud.
 */
package com.evvodex.tunedealer2.Model;

public class DocVerResult {

    boolean isFraud;
    boolean isImageBlurred;
    boolean isNotLiveness;

    public boolean isFraud() {
        return isFraud;
    }

    public void setFraud(boolean fraud) {
        isFraud = fraud;
    }

    public boolean isImageBlurred() {
        return isImageBlurred;
    }

    public void setImageBlurred(boolean imageBlurred) {
        isImageBlurred = imageBlurred;
    }

    public boolean isNotLiveness() {
        return isNotLiveness;
    }

    public void setNotLiveness(boolean notLiveness) {
        isNotLiveness = notLiveness;
    }

}
