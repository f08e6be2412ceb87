package com.microblink.capture.ux.secured

import android.view.LayoutInflater
import android.view.View

/**
 * UI drawn over the camera preview; CameraFragment adds the inflated view to its overlay root.
 */
interface ScanningOverlay {
    fun inflateOverlay(inflater: LayoutInflater): View?
}
