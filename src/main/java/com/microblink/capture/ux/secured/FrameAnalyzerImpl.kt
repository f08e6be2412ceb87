/*
 * Feeds camera frames to an analyzer and passes each result to a stop callback. The first frame
 * fires the optional first-frame hook once. After an analysis exception, frames still arrive but
 * are skipped until analysisFailed is cleared. Each frame is closed at the end, whatever happened.
 */
package com.microblink.capture.ux.secured

import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy
import com.microblink.capture.Analyzer
import com.microblink.capture.image.ImageRotation
import com.microblink.capture.image.InputImage

internal class FrameAnalyzerImpl(
    private val analyzer: Analyzer,
    private val frameAnalysisResultListener: CaptureStopCallback,
    private val onFirstFrame: (() -> Unit)?,
    private val onAnalysisError: (Exception) -> Unit,
    private val onFrameSize: ((FrameInfo) -> Unit)?
) : ImageAnalysis.Analyzer {

    /**
     * Set when analysis throws, and never cleared within this class.
     */
    internal var analysisFailed = false
    private var initialized = false

    @Suppress("UnsafeOptInUsageError")
    override fun analyze(image: ImageProxy) {
        if (!initialized) {
            onFirstFrame?.invoke()
            initialized = true
        }
        if (!analysisFailed) {
            // The size is reported before the null check on the media image, so it is sent even
            // for frames that are then skipped.
            onFrameSize?.invoke(FrameInfo(image.width, image.height, image.cropRect))
            image.image?.let { mediaImage ->
                val inputImage = InputImage.createFromAndroidMediaImage(
                    mediaImage,
                    ImageRotation.fromDegreesInt(image.imageInfo.rotationDegrees),
                    image.cropRect
                )

                try {
                    val frameAnalysisResult = analyzer.analyze(inputImage)
                    frameAnalysisResultListener.onFrameAnalysisResult(frameAnalysisResult)
                } catch (e: Exception) {
                    analysisFailed = true
                    onAnalysisError(e)
                }
                // Runs after both success and a caught exception, because the catch does not
                // rethrow.
                inputImage.dispose()
            }
        }

        // Closed in every path, including the failed state, because CameraX delivers no further
        // frames until the current one is closed.
        image.close()
    }
}
