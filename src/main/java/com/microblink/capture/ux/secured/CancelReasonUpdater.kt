/*
 * Turns a capture error into a state update that requests cancellation with a reason chosen by the
 * error's ordinal, and clears any recorded unrecoverable error in the same copy.
 */
package com.microblink.capture.ux.secured

internal class CancelReasonUpdater(private val errorType: CaptureError) : (CaptureUiState) -> CaptureUiState {

    override fun invoke(state: CaptureUiState): CaptureUiState {
        return state.copy(
            // Maps the error's position in CaptureError to the matching cancel reason.
            cancelRequestState = when (errorType.ordinal) {
                1, 2, 3 -> {
                    CancelReason.CANCEL_LICENCE_ERROR
                }
                4 -> {
                    CancelReason.CANCEL_ANALYZER_SETTINGS_UNSUITABLE
                }
                else -> {
                    // Ordinal 0 and any ordinal above 4 land here.
                    CancelReason.CANCEL_UNKNOWN_ERROR
                }
            },
            unrecoverableError = null
        )
    }
}
