/*
 * Holds int and String constant sets declared as source-only annotation types for document types,
 * IC detail keys and liveness modes. It also holds two enums that pair result codes with fixed
 * messages. The annotations are dropped after compilation, so they only mark which values a
 * parameter expects, as KonnectedScanSDK does for document type and liveness type. FaceIDResult
 * uses long codes and ActivityStatus uses string codes; both build their text with getMessage.
 */
package com.talbefen.konnectedscansdk;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class Enums {

    /**
     * Source retention means nothing is kept at runtime; callers still pass plain ints.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface DocumentType {
        int IDENTITY_CARD = 0;
        int PASSPORT = 1;
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface IcDetails {
        String NAME = "name";
        String ADDRESS = "address";
        String DOB = "dob";
        String Gender = "gender";
        String IC_NO = "icNo";
        String IC_NO_ON_THE_BACK = "icNoTheOnBack";
        String IS_FRONT_BACK_TALLY = "isFrontBackTally";
    }

    /**
     * KonnectedScanSDK.startLivenessScan accepts only these three values and sends the chosen one
     * as the liveness_type field.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface LivenessType {
        String STILL = "still";
        String FLASH = "flash";
        String MEGLIVE = "meglive";
    }

    public enum FaceIDResult {
        SUCCESS(1000, "Live verification passed, comparison passed."),
        PASS_LIVING_NOT_THE_SAME(2000, "Live verification passed, comparison failed."),
        NO_FACE_FOUND(3000, "Reference data error, possible reasons: no such ID number, photo format error, face not found in the photo, etc.");

        String message;
        final long code;

        FaceIDResult(long codeP, String messageP) {
            code = codeP;
            message = messageP;
        }

        /**
         * This constructor leaves message null; getMessage then returns null, or "null" followed
         * by a newline and the appended text.
         */
        FaceIDResult(long codeP) {
            code = codeP;
        }
        public long getCode() {
            return code;
        }

        /**
         * A non-null value is appended on a new line to the returned text; the constant's own
         * message stays as it is.
         */
        public String getMessage(String value) {
            if (null != value) {
                return message + "\n" + value;
            }
            return message;
        }
    }

    public enum ActivityStatus {
        SUCCESS("1001", "Request Successful."),
        SUCCESS_WITH_VALID_ID("1002", "Request Successful with valid ID. Balance has been deducted."),
        SUCCESS_WITH_INVALID_ID("1003", "Request Successful with invalid ID. Balance has been deducted."),
        /**
         * Codes 1000, 2000 and 3000 repeat the FaceIDResult codes, but as strings.
         */
        SUCCESS_WITH_LIVENESS_AND_COMPARISON_PASSED("1000", "Request Successful with face verification passed and comparison passed. Balance has been deducted."),
        SUCCESS_WITH_LIVENESS_PASSED_BUT_COMPARISON_FAILED("2000", "Request Successful with face verification passed but comparison failed. Balance has been deducted."),
        SUCCESS_WITH_LIVENESS_FAILED("3000", "Request Successful with face not found. Balance has been deducted.");

        final String code;
        String message;

        ActivityStatus(String codeP) {
            code = codeP;
        }

        ActivityStatus(String codeP, String messageP) {
            code = codeP;
            message = messageP;
        }

        public String getCode() {
            return code;
        }

        /**
         * Works like FaceIDResult.getMessage: for example, SUCCESS with "x" gives "Request
         * Successful." followed by a newline and "x".
         */
        public String getMessage(String value) {
            if (null != value) {
                return message + "\n" + value;
            }
            return message;
        }
    }
}
