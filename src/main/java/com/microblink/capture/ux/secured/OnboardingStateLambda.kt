/*
 * A state reducer that copies the view model's current torch state into the UI state.
 */
package com.microblink.capture.ux.secured

internal class OnboardingStateLambda(
    private val viewModel: SecuredCaptureViewModel
) : (CaptureUiState) -> CaptureUiState {
    override fun invoke(state: CaptureUiState): CaptureUiState = state.copy(
        torchState = viewModel.torchState
    )
}
