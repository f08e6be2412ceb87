/*
 * Builds a two-child switcher once and then toggles between its children. The constructor replaces
 * any existing children with an empty view and a styled message view, and sets the in and out
 * animations. After that, show selects child 1 and hide selects child 0.
 */
package com.microblink.capture.ux.secured

import android.graphics.drawable.Drawable
import android.view.Gravity
import android.view.View
import android.widget.TextView
import android.widget.ViewSwitcher

/**
 * Slides a warning message in and out of [snackbarParent]: child 0 is empty, child 1 the message.
 */
internal class SnackbarController(
    private val snackbarParent: ViewSwitcher,
    warningMessage: String,
    backgroundDrawable: Drawable,
    textStyler: OverlayStyler,
    animationIn: Int,
    animationOut: Int
) {
    init {
        val context = snackbarParent.context
        // Existing children are cleared first so the message always sits at index 1, even on a
        // switcher that already had children.
        snackbarParent.removeAllViews()
        snackbarParent.addView(View(context))
        snackbarParent.addView(TextView(context).apply {
            gravity = Gravity.CENTER
            background = backgroundDrawable
            text = warningMessage
            textStyler.applyStyle(this)
        })
        snackbarParent.setInAnimation(context, animationIn)
        snackbarParent.setOutAnimation(context, animationOut)
    }

    fun show() {
        // The guard leaves the switcher untouched when the message is already showing, so repeated
        // calls do nothing.
        if (snackbarParent.displayedChild != 1) snackbarParent.displayedChild = 1
    }

    fun hide() {
        if (snackbarParent.displayedChild != 0) snackbarParent.displayedChild = 0
    }
}
