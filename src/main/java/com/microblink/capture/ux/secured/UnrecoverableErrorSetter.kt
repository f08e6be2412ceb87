/*
 * Records an unrecoverable error and hides both onboarding and the introduction dialog in a single
 * copy, leaving all other fields unchanged.
 */
package com.microblink.capture.ux.secured

internal class UnrecoverableErrorSetter(private val errorType: CaptureError) : (CaptureUiState) -> CaptureUiState {
    override fun invoke(state: CaptureUiState): CaptureUiState =
        state.copy(
            onboardingDisplayed = false,
            introductionDialogDisplayed = false,
            unrecoverableError = errorType
        )
}
