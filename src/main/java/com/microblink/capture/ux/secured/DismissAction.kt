/*
 * Resets onboarding by passing OnboardingResetter through the view model's updateState.
 */
package com.microblink.capture.ux.secured

internal class DismissAction(private val owner: CameraOverlayView) : () -> Unit {
    override fun invoke() {
        owner.viewModel.updateState(OnboardingResetter)
    }
}
