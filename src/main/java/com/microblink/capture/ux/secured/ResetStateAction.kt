/*
 * Marks the capture as cancelled by the user, which makes updateState pause frame analysis.
 */
package com.microblink.capture.ux.secured

internal object ResetStateAction : (CaptureUiState) -> CaptureUiState {
    override fun invoke(state: CaptureUiState): CaptureUiState =
        state.copy(cancelRequestState = CancelReason.CANCEL_BY_USER)
}
