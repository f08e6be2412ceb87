package com.microblink.capture.ux.secured

import android.widget.LinearLayout
import androidx.fragment.app.FragmentContainerView
import androidx.viewbinding.ViewBindings
import com.microblink.capture.ux.R

/**
 * Binding of mb_capture_activity_capture: the root and the container hosting CameraFragment.
 */
internal class CaptureLayoutHolder(val root: LinearLayout) {
    val cameraFragment: FragmentContainerView =
        ViewBindings.findChildViewById(root, R.id.cameraFragment)
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.cameraFragment))
}
