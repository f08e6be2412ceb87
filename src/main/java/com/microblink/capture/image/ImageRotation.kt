package com.microblink.capture.image

import android.util.Log

/**
 * Rotation of an input image in steps of 90 degrees.
 */
enum class ImageRotation {
    /**
     * Constants run in ascending 90-degree steps, matching the four values fromDegreesInt accepts.
     */
    ROTATION_0,
    ROTATION_90,
    ROTATION_180,
    ROTATION_270;

    companion object {
        private const val TAG = "ImageRotation"

        /**
         * Maps rotation in degrees to the matching [ImageRotation].
         *
         * Only `0`, `90`, `180` and `270` are supported. Any other value logs an
         * error and falls back to [ROTATION_90].
         */
        fun fromDegreesInt(rotationDegrees: Int): ImageRotation = when (rotationDegrees) {
            0 -> ROTATION_0
            90 -> ROTATION_90
            180 -> ROTATION_180
            270 -> ROTATION_270
            else -> {
                // Values such as -90 or 360 are not normalised; they log and return ROTATION_90.
                Log.e(TAG, "Rotation degrees $rotationDegrees is not supported, fallback to 90.")
                ROTATION_90
            }
        }
    }
}
