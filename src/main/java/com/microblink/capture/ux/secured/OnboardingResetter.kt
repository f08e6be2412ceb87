/*
 * State update that hides the onboarding tooltip and keeps all other fields.
 */
package com.microblink.capture.ux.secured

internal object OnboardingResetter : (CaptureUiState) -> CaptureUiState {
    override fun invoke(state: CaptureUiState): CaptureUiState = state.copy(onboardingTooltipDisplayed = false)
}
