package com.microblink.capture.ux.secured

import android.view.View
import android.widget.TextView

/**
 * The help tooltip next to the help button; tapping it dismisses it.
 */
internal class OnboardingTooltip(
    private val tooltipView: TextView,
    private val dismissTooltipAction: () -> Unit
) {
    init {
        tooltipView.visibility = View.GONE
        tooltipView.setOnClickListener { dismissTooltipAction() }
    }

    fun show() {
        tooltipView.visibility = View.VISIBLE
    }

    fun hide() {
        tooltipView.visibility = View.GONE
    }
}
