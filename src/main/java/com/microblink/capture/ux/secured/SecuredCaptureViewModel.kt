/*
 * Holds the capture screen's UI state in a StateFlow and changes it only through updateState,
 * which applies a transform in a compare-and-set retry loop. Each update also decides whether
 * frame analysis is paused and whether a delayed help tooltip is posted on the main looper. Torch
 * toggles go through the camera's control with an atomic guard, and the real torch state is read
 * back when the toggle completes. onCaptureStarted runs ComputeStateAction and then records the
 * step and the time of the transition.
 */
package com.microblink.capture.ux.secured

import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.camera.core.Camera
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModel
import com.microblink.capture.Analyzer
import com.microblink.capture.settings.CaptureSettings
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

public class SecuredCaptureViewModel : ViewModel() {
    /**
     * Cleared to null whenever an update pauses analysis.
     */
    internal var pendingDismissTime: Long? = null
    internal var lastTransitionMillis: Long = 0L
    private val mainHandler = Handler(Looper.getMainLooper())
    private val mutableState = MutableStateFlow(CaptureUiState())
    internal val state: StateFlow<CaptureUiState> = mutableState.asStateFlow()
    internal val tracker = ViewModelTrackerFactory.create().also { it.start() }
    public val analyzer: Analyzer = Analyzer()
    internal var currentStep: CaptureAnimationType = CaptureAnimationType.SENSING
    internal var lastFrameTime: Long = 0L
    internal var previousStep: CaptureAnimationType? = null
    internal var analysisCounter: Int = 0
    internal var overlayState: CardAnimationState = CardAnimationState.HIDDEN
    internal var camera: Camera? = null
    internal var isCapturing: Boolean = false
    internal var torchState: TorchState = TorchState.OFF
    internal var errorCode: Int = 0
    /**
     * Set when a toggle starts and cleared only after refreshTorchState runs, so overlapping
     * enableTorch calls are dropped.
     */
    private val torchToggling = AtomicBoolean(false)
    /**
     * Becomes true on the first update that leaves analysis running, so later such updates do not
     * restart the tooltip delay. A pausing update clears it and removes the posted task.
     */
    private val tooltipScheduled = AtomicBoolean(false)
    internal var isFrontSide: Boolean = true
    internal var settings: CaptureSettings = CaptureSettings()
    internal var lastTorchEnabled: Boolean? = null
    internal val frameAnalyzer = FrameAnalyzerImpl(
        analyzer = analyzer,
        frameAnalysisResultListener = CaptureStopCallback(this),
        onFirstFrame = IntroductionDialogHandler(this),
        onAnalysisError = AnalysisErrorCallback(this),
        onFrameSize = FrameInfoLambda(this),
    )

    /**
     * Reads the torch state the camera reports rather than the requested target. A missing camera
     * or missing value counts as OFF. The guard is released last.
     */
    private fun refreshTorchState() {
        val enabled = camera?.cameraInfo?.torchState?.value == androidx.camera.core.TorchState.ON
        torchState = if (enabled) TorchState.ON else TorchState.OFF
        updateState(TorchStateUpdater(this))
        torchToggling.set(false)
    }

    /**
     * The state is computed before previousStep is overwritten with the current step.
     */
    private fun beginSensing() {
        updateState(ComputeStateAction(viewModel = this))
        previousStep = currentStep
        lastTransitionMillis = System.currentTimeMillis()
    }

    private fun showTooltipIfNeeded() {
        this.updateState(ShowCameraWarningAction)
    }

    public fun toggleTorch(context: Context) {
        val cameraControl = camera?.cameraControl ?: return
        // Only one caller passes this line until refreshTorchState resets the flag.
        if (!torchToggling.compareAndSet(false, true)) return

        // Flips the current state: OFF gives true (switch on), ON gives false.
        val targetEnabled = torchState != TorchState.ON
        val future = cameraControl.enableTorch(targetEnabled)
        // The listener runs on the main executor, so the state update and the release of the guard
        // happen on the main thread.
        future.addListener(
            { refreshTorchState() },
            ContextCompat.getMainExecutor(context)
        )
    }

    /**
     * Lock-free update. If another thread changes the state between the read and the
     * compare-and-set, the loop re-runs the transform on the new value. The side effects below on
     * analysisFailed and the handler then run once per attempt.
     */
    internal fun updateState(transform: (CaptureUiState) -> CaptureUiState) {
        while (true) {
            val currentState = mutableState.value
            val nextState = transform(currentState)
            // True while any dialog, onboarding, cancel request, card animation, success reticle
            // or unrecoverable error is present. In that case analysis is flagged as failed and no
            // tooltip stays pending.
            val shouldSchedule = nextState.introductionDialogDisplayed ||
                nextState.onboardingDisplayed ||
                nextState.cancelRequestState != CancelReason.CANCEL_NOT_REQUESTED ||
                nextState.cardAnimationState != CardAnimationState.HIDDEN ||
                nextState.reticleState == CaptureResultStatus.SUCCESS ||
                nextState.unrecoverableError != null
            if (shouldSchedule) {
                frameAnalyzer.analysisFailed = true
                if (tooltipScheduled.getAndSet(false)) {
                    mainHandler.removeCallbacks(showTooltipTask)
                }
                pendingDismissTime = null
            } else {
                frameAnalyzer.analysisFailed = false
                // Example: two updates in a row that leave analysis running post the task only
                // once, because the second sees the flag already true.
                if (!tooltipScheduled.getAndSet(true)) {
                    if (settings.uxSettings.showOnboardingInfo) {
                        mainHandler.removeCallbacks(showTooltipTask)
                        mainHandler.postDelayed(showTooltipTask, settings.uxSettings.showHelpTooltipTimeIntervalMs)
                    }
                }
            }
            // Compares against the snapshot read at the top of the loop.
            if (mutableState.compareAndSet(currentState, nextState)) return
        }
    }

    internal val onCaptureStarted = Runnable { beginSensing() }
    private val showTooltipTask = Runnable { showTooltipIfNeeded() }
}
