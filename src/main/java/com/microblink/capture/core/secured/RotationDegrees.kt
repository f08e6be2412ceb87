package com.microblink.capture.core.secured

import com.microblink.capture.image.ImageRotation

/**
 * Maps an [ImageRotation] to the 1-based orientation code; callers subtract one
 * (IntArrayUtils.decrementChecked) to get the native orientation 0..3.
 */
object RotationDegrees {
    @JvmStatic
    fun toDegrees(rotation: ImageRotation): Int = when (rotation) {
        ImageRotation.ROTATION_0 -> 1
        ImageRotation.ROTATION_90 -> 2
        ImageRotation.ROTATION_180 -> 3
        ImageRotation.ROTATION_270 -> 4
    }
}
