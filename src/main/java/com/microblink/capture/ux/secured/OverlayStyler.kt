package com.microblink.capture.ux.secured

import android.widget.TextView

/**
 * Styles a text view the overlay creates.
 */
internal interface OverlayStyler {
    fun applyStyle(textView: TextView)
}
