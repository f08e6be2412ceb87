package com.microblink.capture.analysis

import androidx.annotation.Keep

/**
 * Outcome of analyzing one frame. Built by native code (nativeAnalyze) through the constructor,
 * which takes the [CaptureState] ordinal and the frame status code.
 *
 * @property statusCode 0 when nothing stops the capture, otherwise the native code of what the
 * user has to correct (1..11, see ux.secured.ResolutionMapping).
 */
class FrameAnalysisResult @Keep constructor(captureState: Int, val statusCode: Int) {

    val captureState: CaptureState = CaptureState.values()[captureState]

    /**
     * Order must match the native numbering because values are looked up by ordinal.
     */
    enum class CaptureState {
        FirstSideCaptureInProgress,
        FirstSideCaptured,
        SecondSideCaptureInProgress,
        DocumentCaptured,
    }
}
