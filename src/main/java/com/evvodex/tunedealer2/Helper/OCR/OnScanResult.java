/*
 * Receives a scan's parsed entity and, separately, its raw image bytes.
 */
package com.evvodex.tunedealer2.Helper.OCR;

import com.evvodex.tunedealer2.Model.ScanResultEntity;

public interface OnScanResult {
    void onScanResult(ScanResultEntity scanResult);
    void onImageResult(byte[] image);
}
