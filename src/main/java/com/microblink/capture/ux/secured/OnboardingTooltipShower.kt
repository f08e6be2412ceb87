/*
 * State update that marks the onboarding tooltip as displayed, changing nothing else.
 */
package com.microblink.capture.ux.secured

internal object OnboardingTooltipShower : (CaptureUiState) -> CaptureUiState {
    override fun invoke(state: CaptureUiState): CaptureUiState = state.copy(onboardingTooltipDisplayed = true)
}
