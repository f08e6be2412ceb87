package com.microblink.capture.result

/**
 * Result of capturing one document side. The native handle stays owned by [owner], which this
 * object keeps alive.
 */
class SideCaptureResult internal constructor(
    private val nativeContext: Long,
    private val owner: AnalyzerResult
) {

    /**
     * The perspective-corrected document image, or null when the analyzer was set not to return it.
     */
    val transformedImageResult: ImageResult?
        get() = nativeGetTransformedImageResult(nativeContext)

    // Built by native code through ImageResult.createFromNative, with this object as owner.
    private external fun nativeGetTransformedImageResult(nativeContext: Long): ImageResult?
}
