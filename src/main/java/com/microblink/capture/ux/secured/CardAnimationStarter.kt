/*
 * Moves the view model into the card flip step, marking the tracker as animating, leaving the
 * front side and dropping any pending dismiss time.
 */
package com.microblink.capture.ux.secured

internal class CardAnimationStarter(private val viewModel: SecuredCaptureViewModel) : () -> Unit {

    override fun invoke() {
        viewModel.tracker.animating = true
        viewModel.currentStep = CaptureAnimationType.CARD_ANIMATION
        // A null torch value counts as off, so the landscape flip is chosen.
        viewModel.overlayState = if (viewModel.lastTorchEnabled == true && viewModel.isCapturing) {
            CardAnimationState.SHOW_FLIP_PORTRAIT
        } else {
            CardAnimationState.SHOW_FLIP_LANDSCAPE
        }
        viewModel.isFrontSide = false
        viewModel.pendingDismissTime = null
    }
}
