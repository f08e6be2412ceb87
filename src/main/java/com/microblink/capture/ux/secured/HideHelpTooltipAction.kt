/*
 * Hides the help tooltip: it resets the card overlay, then applies HideTooltipUpdater.
 */
package com.microblink.capture.ux.secured

internal class HideHelpTooltipAction(private val host: CameraOverlayView) : () -> Unit {
    override fun invoke() {
        val viewModel = host.viewModel
        // Reset first, because ComputeStateAction reads overlayState when it builds the card
        // state.
        viewModel.overlayState = CardAnimationState.HIDDEN
        viewModel.updateState(HideTooltipUpdater)
    }
}
