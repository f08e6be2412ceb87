package com.microblink.capture.ux.secured

import com.microblink.capture.settings.CaptureSettings

/**
 * Applies new capture settings to the state: the help button is offered only when onboarding
 * information is enabled.
 */
internal class SettingsUpdate(private val settings: CaptureSettings) : (CaptureUiState) -> CaptureUiState {
    override fun invoke(state: CaptureUiState): CaptureUiState =
        state.copy(onboardingButtonDisplayed = settings.uxSettings.showOnboardingInfo)
}
