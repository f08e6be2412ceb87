/*
 * When invoked, runs the state clearer on the view model's state.
 */
package com.microblink.capture.ux.secured

internal class ResetEventLambda(
    private val controller: CameraOverlayView
) : () -> Unit {
    override fun invoke() = controller.viewModel.updateState(ClearStateLambda)
}
