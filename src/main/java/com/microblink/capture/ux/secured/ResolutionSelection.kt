package com.microblink.capture.ux.secured

import androidx.camera.core.ImageAnalysis

/**
 * What CameraFragment binds the analysis use case with: the frame analyzer and the resolution.
 */
internal class ResolutionSelection(
    val analyzer: ImageAnalysis.Analyzer,
    val preset: ResolutionPreset
)
