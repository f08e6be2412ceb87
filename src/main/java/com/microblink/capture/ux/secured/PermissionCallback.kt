package com.microblink.capture.ux.secured

import com.microblink.capture.camera.CameraFragment

/**
 * Starts the camera once the camera permission is granted.
 */
internal class PermissionCallback(private val fragment: CameraFragment) : () -> Unit {
    override fun invoke() = fragment.startCamera()
}
