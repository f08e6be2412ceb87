/*
 * State update that hides onboarding and leaves every other field unchanged.
 */
package com.microblink.capture.ux.secured

internal object ErrorClearer : (CaptureUiState) -> CaptureUiState {
    override fun invoke(state: CaptureUiState): CaptureUiState = state.copy(onboardingDisplayed = false)
}
