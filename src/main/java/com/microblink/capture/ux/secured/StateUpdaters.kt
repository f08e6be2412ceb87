package com.microblink.capture.ux.secured

/**
 * Dispatched by the help button: opens the onboarding (help) screens and hides the help tooltip.
 */
internal object TorchAction : (CaptureUiState) -> CaptureUiState {
    override fun invoke(state: CaptureUiState): CaptureUiState =
        state.copy(onboardingDisplayed = true, onboardingTooltipDisplayed = false)
}

/**
 * Runs when the card flip animation ends: the card is hidden, which resumes frame analysis, and
 * the help tooltip is hidden.
 */
internal object HideTooltipUpdater : (CaptureUiState) -> CaptureUiState {
    override fun invoke(state: CaptureUiState): CaptureUiState =
        state.copy(cardAnimationState = CardAnimationState.HIDDEN, onboardingTooltipDisplayed = false)
}

/**
 * Takes the torch state the view model read from the camera.
 */
internal class TorchStateUpdater(private val viewModel: SecuredCaptureViewModel) : (CaptureUiState) -> CaptureUiState {
    override fun invoke(state: CaptureUiState): CaptureUiState = state.copy(torchState = viewModel.torchState)
}

/**
 * Closes the introduction dialog.
 */
internal object IntroductionDialogCloser : (CaptureUiState) -> CaptureUiState {
    override fun invoke(state: CaptureUiState): CaptureUiState = state.copy(introductionDialogDisplayed = false)
}
