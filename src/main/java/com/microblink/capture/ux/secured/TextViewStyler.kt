/*
 * Applies the overlay view's instructions text appearance to a text view, after setting 4 px of
 * extra line spacing with a multiplier of 1.
 */
package com.microblink.capture.ux.secured

import android.widget.TextView
import androidx.core.widget.TextViewCompat

internal class TextViewStyler(private val styleSource: CameraOverlayView) : OverlayStyler {

    override fun applyStyle(textView: TextView) {
        textView.setLineSpacing(4f, 1f)
        TextViewCompat.setTextAppearance(textView, styleSource.styleResources.instructionsTextAppearance)
    }
}
