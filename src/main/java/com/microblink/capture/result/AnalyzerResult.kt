/*
 * Wraps a native analyzer result handle. Each getter queries the native side by that handle,
 * turning child handles into SideCaptureResult objects and integer codes into enum entries by
 * position. Native memory is released at finalization only when no Analyzer owns the result.
 */
package com.microblink.capture.result

import com.microblink.capture.Analyzer

class AnalyzerResult internal constructor(
    private val nativeContext: Long,
    private val owner: Analyzer?
) {

    /**
     * contains the first captured [SideCaptureResult] or null if nothing was captured
     */
    val firstCapture: SideCaptureResult?
        get() {
            val context = nativeGetFirstCapture(nativeContext)
            // A zero handle means that side was not captured. This result is passed to the new
            // SideCaptureResult as its owner.
            return if (context != 0L) SideCaptureResult(context, this) else null
        }

    /**
     * contains the second captured [SideCaptureResult] or null if second side was not captured
     */
    val secondCapture: SideCaptureResult?
        get() {
            val context = nativeGetSecondCapture(nativeContext)
            return if (context != 0L) SideCaptureResult(context, this) else null
        }

    val documentGroup: DocumentGroup
        get() {
            val nativeGroup = nativeGetDocumentGroup(nativeContext)
            // The native int is used as an index into DocumentGroup's entries, so their order must
            // match the native numbering. An out-of-range value throws
            // ArrayIndexOutOfBoundsException.
            return DocumentGroup.values()[nativeGroup]
        }

    val completenessStatus: CompletenessStatus
        get() {
            val nativeCompleteness = nativeGetCompletenessStatus(nativeContext)
            // Uses the same index mapping: 0 is Empty, 1 is OneSideMissing, 2 is Complete.
            return CompletenessStatus.values()[nativeCompleteness]
        }

    // only destruct if result was created without analyzer
    @Suppress("unused")
    protected fun finalize() {
        if(owner == null) {
            nativeDestruct(nativeContext)
        }
    }
    private external fun nativeDestruct(nativeHandleId: Long): Int
    private external fun nativeGetFirstCapture(nativeHandleId: Long) : Long
    private external fun nativeGetSecondCapture(nativeHandleId: Long) : Long
    private external fun nativeGetDocumentGroup(nativeHandleId: Long) : Int
    private external fun nativeGetCompletenessStatus(nativeHandleId: Long) : Int

    enum class CompletenessStatus {
        Empty,
        OneSideMissing,
        Complete,
    }
}
