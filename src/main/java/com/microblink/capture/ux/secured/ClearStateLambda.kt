/*
 * A state reducer that returns a copy with the onboarding tooltip flag cleared.
 */
package com.microblink.capture.ux.secured

internal object ClearStateLambda : (CaptureUiState) -> CaptureUiState {
    override fun invoke(state: CaptureUiState): CaptureUiState = state.copy(onboardingTooltipDisplayed = false)
}
