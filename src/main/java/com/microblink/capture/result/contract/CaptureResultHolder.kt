/*
 * A process-wide slot that MbCapture.parseResult reads for a successful capture's AnalyzerResult.
 */
package com.microblink.capture.result.contract

import com.microblink.capture.result.AnalyzerResult

internal object CaptureResultHolder {

    var analyzerResult: AnalyzerResult? = null
}
