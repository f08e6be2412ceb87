/*
 * Turns each emitted CaptureUiState into changes on the overlay. invoke clears the last shown
 * state and collects the view model's state flow, and render runs on every emission. finishIfDone
 * goes first and stops all further drawing once a result or a cancel is handled. The introduction
 * and error dialogs are handled next, before the check that the overlay is inflated. Reticle,
 * instruction, card animation and torch are compared with the last shown state and touched only
 * when they change. The help button, onboarding pages and tooltip are set again on every emission.
 */
package com.microblink.capture.ux.secured

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.microblink.capture.result.contract.CaptureResultHolder
import com.microblink.capture.result.contract.MbCapture
import com.microblink.capture.ux.R
import kotlinx.coroutines.CoroutineScope

/**
 * Collects the view model's state while the activity is resumed and shows it on the overlay.
 * A detached analyzer result finishes the activity with RESULT_OK (the result goes through
 * CaptureResultHolder); a cancel request finishes it with RESULT_CANCELED and EXTRA_CANCEL_REASON.
 */
internal class LifecycleBlock(
    private val activity: AppCompatActivity,
    private val controller: CameraOverlayView
) : suspend (CoroutineScope) -> Unit {

    /**
     * Last state applied to the overlay views. Null makes every compared part differ, so the next
     * render applies all of them.
     */
    private var shown: CaptureUiState? = null
    /**
     * The introduction dialog that is open now. Keeping it stops repeated states with
     * introductionDialogDisplayed set from opening a second dialog, and lets a later state dismiss
     * it.
     */
    private var introductionDialog: AlertDialog? = null

    /**
     * collect suspends until the calling scope is cancelled. Each call starts a new collection
     * from the flow's current value.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        // Everything is shown again after each resume.
        shown = null
        // A StateFlow delivers its current value first, so render runs at once with the latest
        // state. Consecutive equal states are not delivered twice.
        controller.viewModel.state.collect { render(it) }
    }

    private fun render(state: CaptureUiState) {
        // Once the activity is closing, nothing else is drawn for this state.
        if (finishIfDone(state)) return
        // Runs on every state: the method opens the dialog only when none is open, and it
        // dismisses it only when the flag is cleared.
        showIntroductionDialog(state.introductionDialogDisplayed)
        // Shown even when the overlay is not inflated yet. showError returns early while an alert
        // dialog is already showing, so repeats of the same error do not stack.
        state.unrecoverableError?.let { showError(it) }
        // Returning here leaves shown unchanged. The first render after inflation then compares
        // against the older state, or against null, and applies every difference.
        if (!controller.isInflated) return
        val previous = shown
        shown = state
        val binding = controller.cameraOverlayBinding

        // With previous null, every comparison below is true.
        if (state.reticleState != previous?.reticleState) {
            controller.reticleController.setState(state.reticleState)
        }
        if (state.statusMessage != previous?.statusMessage) {
            showInstruction(state.statusMessage)
        }
        // Example: a change from HIDDEN to SHOW_FLIP_PORTRAIT starts the animation with true as
        // the second argument, and SHOW_FLIP_LANDSCAPE passes false. Values other than these three
        // leave the view as it is.
        if (state.cardAnimationState != previous?.cardAnimationState) {
            when (state.cardAnimationState) {
                CardAnimationState.SHOW_FLIP_PORTRAIT, CardAnimationState.SHOW_FLIP_LANDSCAPE ->
                    controller.cardFlipAnimator.animate(
                        binding.cardAnimationView,
                        state.cardAnimationState == CardAnimationState.SHOW_FLIP_PORTRAIT,
                        controller.styleResources,
                        HideHelpTooltipAction(controller)
                    )
                CardAnimationState.HIDDEN -> binding.cardAnimationView.visibility = View.GONE
                else -> Unit
            }
        }
        // ON and OFF both make the button visible and swap its icon. The snackbar is shown only
        // while the torch is on.
        if (state.torchState != previous?.torchState) {
            val torchButton = binding.topButtonBar.torchButton
            when (state.torchState) {
                TorchState.NOT_SUPPORTED_BY_CAMERA -> torchButton.visibility = View.GONE
                TorchState.ON -> {
                    torchButton.visibility = View.VISIBLE
                    torchButton.setImageDrawable(controller.styleResources.torchOnDrawable)
                    controller.snackbarController.show()
                }
                TorchState.OFF -> {
                    torchButton.visibility = View.VISIBLE
                    torchButton.setImageDrawable(controller.styleResources.torchOffDrawable)
                    controller.snackbarController.hide()
                }
            }
        }
        // These three are not compared with the previous state and are set on every render.
        binding.captureHelpButton.visibility = if (state.onboardingButtonDisplayed) View.VISIBLE else View.GONE
        if (state.onboardingDisplayed) controller.onboardingController.show() else controller.onboardingController.hide()
        if (state.onboardingTooltipDisplayed) controller.tooltipController.show() else controller.tooltipController.hide()
    }

    /**
     * Returns true when the activity is closing.
     */
    private fun finishIfDone(state: CaptureUiState): Boolean {
        // The result and finish below run once: later emissions see isFinishing and stop here.
        if (activity.isFinishing) return true
        val analyzerResult = state.analyzerResult
        if (analyzerResult != null) {
            // An analyzer result takes precedence over any cancel request in the same state. The
            // result goes through the static holder, not the result Intent.
            CaptureResultHolder.analyzerResult = analyzerResult
            activity.setResult(Activity.RESULT_OK)
            activity.finish()
            return true
        }
        // The when is exhaustive, so a new cancel value needs its own branch here.
        // CANCEL_NOT_REQUESTED leaves the activity open and lets render go on.
        val cancelReason = when (state.cancelRequestState) {
            CancelReason.CANCEL_NOT_REQUESTED -> return false
            CancelReason.CANCEL_BY_USER -> MbCapture.CancelReason.USER_REQUESTED
            CancelReason.CANCEL_LICENCE_ERROR -> MbCapture.CancelReason.ERROR_LICENCE_CHECK
            CancelReason.CANCEL_ANALYZER_SETTINGS_UNSUITABLE -> MbCapture.CancelReason.ERROR_ANALYZER_SETTINGS_UNSUITABLE
            CancelReason.CANCEL_UNKNOWN_ERROR -> MbCapture.CancelReason.UNKNOWN_ERROR
        }
        activity.setResult(Activity.RESULT_CANCELED, Intent().putExtra(MbCapture.EXTRA_CANCEL_REASON, cancelReason))
        activity.finish()
        return true
    }

    private fun showInstruction(message: StatusMessage) {
        val strings = controller.strings.instructionsStrings
        val text = when (message) {
            // EMPTY yields null, which becomes an empty string below and clears the instruction
            // text.
            StatusMessage.EMPTY -> null
            StatusMessage.SCAN_FRONT_SIDE -> strings.scanFrontSide
            StatusMessage.SCAN_BACK_SIDE -> strings.scanBackSide
            StatusMessage.FLIP_DOCUMENT -> strings.flipDocument
            StatusMessage.ROTATE_DOCUMENT -> strings.rotateDocument
            StatusMessage.ROTATE_DOCUMENT_SHORT -> strings.rotateDocumentShort
            // A document at the edge is not fully visible.
            StatusMessage.KEEP_DOCUMENT_VISIBLE, StatusMessage.MOVE_DOCUMENT_FROM_EDGE -> strings.keepDocumentVisible
            StatusMessage.ALIGN_DOCUMENT -> strings.alignDocument
            StatusMessage.MOVE_FARTHER -> strings.moveFarther
            StatusMessage.MOVE_CLOSER -> strings.moveCloser
            StatusMessage.INCREASE_LIGHTING_INTENSITY -> strings.increaseLightingIntensity
            StatusMessage.DECREASE_LIGHTING_INTENSITY -> strings.decreaseLightingIntensity
            StatusMessage.ELIMINATE_GLARE -> strings.eliminateGlare
            StatusMessage.ELIMINATE_BLUR -> strings.eliminateBlur
        }
        val switcher = controller.instructionsController
        // When the switcher is not active, the message is dropped. Since shown already holds this
        // state, the same message is not tried again until statusMessage changes.
        if (switcher.isActive) {
            switcher.pendingText = if (text == null) "" else activity.getString(text)
            // Removing the pending runnable before posting leaves only one update queued, and it
            // reads the latest pendingText.
            switcher.handler.removeCallbacks(switcher.updateTextRunnable)
            switcher.handler.post(switcher.updateTextRunnable)
        }
    }

    private fun showIntroductionDialog(displayed: Boolean) {
        if (!displayed) {
            introductionDialog?.dismiss()
            introductionDialog = null
            return
        }
        if (introductionDialog != null) return
        val strings = controller.strings.onboardingStrings
        // The dialog is not cancelable, so only its button closes it. The button dispatches
        // IntroductionDialogCloser, and the next render sees the flag cleared, dismisses the
        // dialog and clears the field.
        introductionDialog = AlertDialog.Builder(activity, R.style.MBCaptureAlertDialog)
            .setTitle(strings.introductionDialogTitle)
            .setMessage(strings.introductionDialogMessage)
            .setIcon(controller.styleResources.introductionImage)
            .setCancelable(false)
            .setPositiveButton(strings.introductionDoneButtonText) { _, _ ->
                controller.viewModel.updateState(IntroductionDialogCloser)
            }
            .show()
    }

    private fun showError(error: CaptureError) {
        if (controller.alertDialog?.isShowing == true) return
        val strings = controller.strings.alertStrings
        // Only the two licence-check network errors get their own message. Every other error shows
        // the scanning-unavailable text.
        val message = when (error) {
            CaptureError.LICENCE_CHECK_NO_INTERNET -> strings.errorDialogMessageCheckInternet
            CaptureError.LICENCE_CHECK_NETWORK_ERROR -> strings.errorDialogMessageNetworkError
            else -> strings.errorDialogMessageScanningUnavailable
        }
        controller.alertDialog = controller.showAlertDialog(
            ErrorEventLambda(controller, error),
            strings.errorDialogButtonText,
            message,
            strings.errorDialogTitle
        )
    }
}
