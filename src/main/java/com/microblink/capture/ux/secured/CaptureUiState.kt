/*
 * Holds the immutable screen state for secured capture. The update objects in this package build
 * new instances with copy, and the defaults describe a fresh screen: hidden reticle and card,
 * torch off, no cancel requested, and only the onboarding button shown.
 */
package com.microblink.capture.ux.secured

import com.microblink.capture.result.AnalyzerResult

internal data class CaptureUiState(
    val reticleState: CaptureResultStatus = CaptureResultStatus.HIDDEN,
    val cardAnimationState: CardAnimationState = CardAnimationState.HIDDEN,
    val statusMessage: StatusMessage = StatusMessage.EMPTY,
    val analyzerResult: AnalyzerResult? = null,
    val torchState: TorchState = TorchState.OFF,
    val cancelRequestState: CancelReason = CancelReason.CANCEL_NOT_REQUESTED,
    val onboardingButtonDisplayed: Boolean = true,
    val onboardingDisplayed: Boolean = false,
    val introductionDialogDisplayed: Boolean = false,
    val onboardingTooltipDisplayed: Boolean = false,
    val unrecoverableError: CaptureError? = null
)
