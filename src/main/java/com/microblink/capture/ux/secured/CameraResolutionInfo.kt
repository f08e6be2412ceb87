package com.microblink.capture.ux.secured

import androidx.camera.core.ResolutionInfo

/**
 * Resolutions the bound camera use cases got; analysis and capture are null when not bound.
 */
internal data class CameraResolutionInfo(
    val preview: ResolutionInfo,
    val imageAnalysis: ResolutionInfo?,
    val imageCapture: ResolutionInfo?
)
