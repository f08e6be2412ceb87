/*
 * Shows the introduction dialog only when the UX settings enable it, first clearing the pending
 * dismiss time; otherwise it does nothing.
 */
package com.microblink.capture.ux.secured

internal class IntroductionDialogHandler(private val viewModel: SecuredCaptureViewModel) : () -> Unit {

    override fun invoke() {
        if (viewModel.settings.uxSettings.showIntroductionDialog) {
            viewModel.pendingDismissTime = null
            viewModel.updateState(IntroductionDialogShower)
        }
    }
}
