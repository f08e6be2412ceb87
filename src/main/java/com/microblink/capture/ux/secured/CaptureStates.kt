package com.microblink.capture.ux.secured

/**
 * What the reticle shows.
 */
internal enum class CaptureResultStatus {
    HIDDEN,
    SENSING,
    ERROR,
    SUCCESS,
}

/**
 * Step of the capture flow; each step shows the reticle in [resultStatus].
 */
internal enum class CaptureAnimationType(val resultStatus: CaptureResultStatus) {
    SENSING(CaptureResultStatus.SENSING),
    CARD_ANIMATION(CaptureResultStatus.HIDDEN),
    SUCCESS(CaptureResultStatus.SUCCESS),
    SCANNER_POSE(CaptureResultStatus.HIDDEN),
    ERROR(CaptureResultStatus.ERROR),
}

/**
 * Card illustration over the preview; any value but HIDDEN pauses frame analysis.
 */
internal enum class CardAnimationState {
    HIDDEN,
    SHADOW_ANGLE,
    PERFECT_ANGLE,
    SHADOW_TILT,
    PERFECT_TILT,
    SHOW_FLIP_PORTRAIT,
    SHOW_FLIP_LANDSCAPE,
}

/**
 * Instruction shown under the reticle.
 */
internal enum class StatusMessage {
    EMPTY,
    SCAN_FRONT_SIDE,
    SCAN_BACK_SIDE,
    FLIP_DOCUMENT,
    ROTATE_DOCUMENT,
    ROTATE_DOCUMENT_SHORT,
    KEEP_DOCUMENT_VISIBLE,
    ALIGN_DOCUMENT,
    MOVE_DOCUMENT_FROM_EDGE,
    MOVE_FARTHER,
    MOVE_CLOSER,
    INCREASE_LIGHTING_INTENSITY,
    DECREASE_LIGHTING_INTENSITY,
    ELIMINATE_GLARE,
    ELIMINATE_BLUR,
}

/**
 * Torch state as the overlay shows it.
 */
internal enum class TorchState {
    ON,
    OFF,
    NOT_SUPPORTED_BY_CAMERA,
}

/**
 * Why the capture screen is asked to close; CANCEL_NOT_REQUESTED keeps it open.
 */
internal enum class CancelReason {
    CANCEL_NOT_REQUESTED,
    CANCEL_BY_USER,
    CANCEL_LICENCE_ERROR,
    CANCEL_ANALYZER_SETTINGS_UNSUITABLE,
    CANCEL_UNKNOWN_ERROR,
}

/**
 * Error that stops scanning. CancelReasonUpdater relies on this order: ordinals 1 to 3 are licence
 * errors and 4 is unsuitable analyzer settings.
 */
internal enum class CaptureError {
    UNKNOWN_ERROR,
    LICENCE_CHECK_NO_INTERNET,
    LICENCE_CHECK_NETWORK_ERROR,
    LICENCE_INVALID,
    ANALYZER_SETTINGS_UNSUITABLE,
}

/**
 * Size and crop of an analyzed frame.
 */
internal data class FrameInfo(val width: Int, val height: Int, val cropRect: android.graphics.Rect)
