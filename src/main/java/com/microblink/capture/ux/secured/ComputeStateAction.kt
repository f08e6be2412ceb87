/*
 * Builds the next capture UI state from the view model's current step, overlay state, error code
 * and analyzer. The step decides the reticle status, whether the card animation shows and which
 * status message appears. The analyzer result is carried into the state only once it is complete.
 * It is passed to SecuredCaptureViewModel.updateState, which may call it more than once for one
 * update.
 */
package com.microblink.capture.ux.secured

import com.microblink.capture.result.AnalyzerResult

internal class ComputeStateAction(
    private val viewModel: SecuredCaptureViewModel
) : (CaptureUiState) -> CaptureUiState {
    override fun invoke(state: CaptureUiState): CaptureUiState {
        val currentStep = viewModel.currentStep
        val resultStatus = currentStep.resultStatus
        // The card animation state is kept only in CARD_ANIMATION. Every other step forces HIDDEN,
        // and any value other than HIDDEN makes updateState pause analysis.
        val cardState = if (currentStep == CaptureAnimationType.CARD_ANIMATION) viewModel.overlayState else CardAnimationState.HIDDEN
        val statusMessage: StatusMessage = when (currentStep) {
            CaptureAnimationType.SUCCESS -> StatusMessage.EMPTY
            CaptureAnimationType.CARD_ANIMATION -> when (viewModel.overlayState) {
                CardAnimationState.HIDDEN -> StatusMessage.EMPTY
                CardAnimationState.SHADOW_ANGLE, CardAnimationState.PERFECT_ANGLE -> StatusMessage.FLIP_DOCUMENT
                CardAnimationState.SHADOW_TILT, CardAnimationState.PERFECT_TILT -> StatusMessage.ROTATE_DOCUMENT
                CardAnimationState.SHOW_FLIP_PORTRAIT, CardAnimationState.SHOW_FLIP_LANDSCAPE -> StatusMessage.FLIP_DOCUMENT
            }
            CaptureAnimationType.SCANNER_POSE -> StatusMessage.EMPTY
            CaptureAnimationType.SENSING -> if (viewModel.isFrontSide) {
                StatusMessage.SCAN_FRONT_SIDE
            } else {
                StatusMessage.SCAN_BACK_SIDE
            }
            CaptureAnimationType.ERROR -> {
                val errorCode = viewModel.errorCode
                // Code 0 resolves to -1, which matches no branch below and gives EMPTY. Other
                // codes go through ErrorCodeMapper and then ResolutionMapping.mapping, and any
                // resolved value not listed also gives EMPTY.
                val resolved = if (errorCode == 0) {
                    -1
                } else {
                    ResolutionMapping.mapping[ErrorCodeMapper.map(errorCode)]
                }
                when (resolved) {
                    12 -> StatusMessage.FLIP_DOCUMENT
                    11 -> StatusMessage.KEEP_DOCUMENT_VISIBLE
                    5 -> StatusMessage.ALIGN_DOCUMENT
                    2 -> StatusMessage.ROTATE_DOCUMENT_SHORT
                    6 -> StatusMessage.MOVE_DOCUMENT_FROM_EDGE
                    4 -> StatusMessage.MOVE_FARTHER
                    3 -> StatusMessage.MOVE_CLOSER
                    7 -> StatusMessage.INCREASE_LIGHTING_INTENSITY
                    8 -> StatusMessage.DECREASE_LIGHTING_INTENSITY
                    10 -> StatusMessage.ELIMINATE_GLARE
                    9 -> StatusMessage.ELIMINATE_BLUR
                    else -> StatusMessage.EMPTY
                }
            }
            else -> TODO()
        }
        // An incomplete result stays in the analyzer and the state gets null. A complete one is
        // taken out with detachResult.
        val analyzerResult: AnalyzerResult? = if (viewModel.analyzer.getResult().completenessStatus == AnalyzerResult.CompletenessStatus.Complete) {
            viewModel.analyzer.detachResult()
        } else {
            null
        }
        return state.copy(
            reticleState = resultStatus,
            cardAnimationState = cardState,
            statusMessage = statusMessage,
            analyzerResult = analyzerResult
        )
    }
}
