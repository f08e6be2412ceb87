/*
 * State update that marks the introduction dialog as displayed, changing nothing else.
 */
package com.microblink.capture.ux.secured

internal object IntroductionDialogShower : (CaptureUiState) -> CaptureUiState {
    override fun invoke(state: CaptureUiState): CaptureUiState = state.copy(introductionDialogDisplayed = true)
}
