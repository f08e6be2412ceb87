package com.microblink.capture.result

/**
 * Contains [CaptureResult]
 * @property analyzerResult [AnalyzerResult] contains analyzed result, it is null if the document was not captured
 * @property status [Status] of the result
 */
data class CaptureResult(val status: Status, val analyzerResult: AnalyzerResult?) {

    /**
     * Scanning status
     */
    enum class Status {
        /**
         * MbCapture pairs only DOCUMENT_CAPTURED with a non-null analyzerResult.
         */
        DOCUMENT_CAPTURED,
        CANCELLED,
        ERROR_LICENCE_CHECK,
        ERROR_ANALYZER_SETTINGS_UNSUITABLE
    }
}
