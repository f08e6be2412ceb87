package com.microblink.capture.ux.secured

import android.view.MotionEvent

/**
 * Any touch on the overlay dismisses the help tooltip while it is shown.
 */
internal class TouchHandler(private val owner: CameraOverlayView) : (MotionEvent) -> Unit {
    override fun invoke(event: MotionEvent) {
        if (event.actionMasked == MotionEvent.ACTION_DOWN && owner.viewModel.state.value.onboardingTooltipDisplayed) {
            DismissAction(owner).invoke()
        }
    }
}
