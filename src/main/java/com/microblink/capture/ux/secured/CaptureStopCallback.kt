package com.microblink.capture.ux.secured

import com.microblink.capture.analysis.FrameAnalysisResult
import com.microblink.capture.analysis.FrameAnalysisResult.CaptureState

/**
 * Moves the capture flow on after each analyzed frame (camera thread): a captured document ends
 * in SUCCESS, a captured first side starts the card flip, otherwise the frame status is shown.
 */
internal class CaptureStopCallback(private val viewModel: SecuredCaptureViewModel) {

    fun onFrameAnalysisResult(result: FrameAnalysisResult) {
        viewModel.lastFrameTime = System.currentTimeMillis()
        viewModel.analysisCounter++
        viewModel.tracker.animating = false
        if (!viewModel.isCapturing) {
            viewModel.isCapturing = true
            viewModel.onCaptureStarted.run()
        }
        when (result.captureState) {
            CaptureState.DocumentCaptured -> viewModel.currentStep = CaptureAnimationType.SUCCESS
            CaptureState.FirstSideCaptured -> CardAnimationStarter(viewModel).invoke()
            else -> {
                viewModel.errorCode = result.statusCode
                viewModel.currentStep =
                    if (result.statusCode == 0) CaptureAnimationType.SENSING else CaptureAnimationType.ERROR
            }
        }
        viewModel.updateState(ComputeStateAction(viewModel))
        if (viewModel.previousStep != viewModel.currentStep) {
            viewModel.previousStep = viewModel.currentStep
            viewModel.lastTransitionMillis = System.currentTimeMillis()
        }
    }
}
