/*
 * Transform posted by the view model's tooltip timer to mark the onboarding tooltip as shown.
 */
package com.microblink.capture.ux.secured

internal object ShowCameraWarningAction : (CaptureUiState) -> CaptureUiState {
    override fun invoke(state: CaptureUiState): CaptureUiState = state.copy(onboardingTooltipDisplayed = true)
}
