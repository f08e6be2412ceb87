/*
 * Styles the overlay's text views with a fixed 4-pixel extra line spacing (multiplier 1) and the
 * host's flashlight warning text appearance. The spacing is set before the appearance is applied.
 */
package com.microblink.capture.ux.secured

import android.widget.TextView
import androidx.core.widget.TextViewCompat

internal class TextStyleApplier(private val host: CameraOverlayView) : OverlayStyler {
    override fun applyStyle(textView: TextView) {
        textView.setLineSpacing(4f, 1f)
        TextViewCompat.setTextAppearance(textView, host.styleResources.flashlightWarningTextAppearance)
    }
}
