/*
 * When invoked, passes a cancel-reason updater built from the stored error to the view model's
 * state.
 */
package com.microblink.capture.ux.secured

internal class ErrorEventLambda(
    private val controller: CameraOverlayView,
    private val error: CaptureError
) : () -> Unit {
    override fun invoke() = controller.viewModel.updateState(CancelReasonUpdater(error))
}
