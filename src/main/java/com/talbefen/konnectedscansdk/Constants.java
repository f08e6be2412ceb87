/*
 * Groups integer codes: request codes for the scan and liveness flows, success and failure result
 * codes, and two JPEG quality values.
 */
package com.talbefen.konnectedscansdk;

public class Constants {
    public interface RequestCode {
        int DOCUMENT_SCAN_CODE = 100;

        int BARCODE_SCAN_CODE = 101;

        int LIVENESS_DETECTION_CODE = 110;
    }

    public interface ResultCode {
        int SUCCESSFUL = 1;

        int FAILED = -1;
    }

    public interface CompressFormat {
        int jpegQuality = 80;
        int jpegQuality2 = 60;
    }
}
