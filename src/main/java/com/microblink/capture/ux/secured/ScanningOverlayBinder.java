package com.microblink.capture.ux.secured;

/**
 * Implemented by the host (activity or parent fragment) that gives CameraFragment its overlay.
 */
public interface ScanningOverlayBinder {
    ScanningOverlay getScanningOverlay();
}
