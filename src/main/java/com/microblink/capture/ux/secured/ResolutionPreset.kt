package com.microblink.capture.ux.secured

import android.util.Size

/**
 * Target camera resolutions; RESOLUTION_DEFAULT leaves the choice to CameraX.
 */
internal enum class ResolutionPreset(private val longSide: Int, private val shortSide: Int) {
    RESOLUTION_DEFAULT(0, 0),
    RESOLUTION_1080p(1920, 1080),
    RESOLUTION_2160p(3840, 2160),
    RESOLUTION_4320p(7680, 4320);

    /**
     * The size in the orientation of the screen: taller than wide in portrait.
     */
    fun toSize(isPortrait: Boolean): Size =
        if (isPortrait) Size(shortSide, longSide) else Size(longSide, shortSide)
}
