/*
 * A callback that hides the onboarding view if it is shown, then applies the error-clearing update
 * to the view model's state.
 */
package com.microblink.capture.ux.secured

import android.view.View

internal class OnboardingDismissLambda(
    private val controller: CameraOverlayView
) : () -> Unit {
    override fun invoke() {
        val onboarding = controller.onboardingController
        val binding = onboarding.onboardingViewBinding
        if (binding.root.visibility == View.VISIBLE) {
            binding.root.visibility = View.GONE
        }
        controller.viewModel.updateState(ErrorClearer)
    }
}
