/*
 * Passes each frame info it receives on to the view model's tracker.
 */
package com.microblink.capture.ux.secured

internal class FrameInfoLambda(
    private val viewModel: SecuredCaptureViewModel
) : (FrameInfo) -> Unit {
    override fun invoke(frameInfo: FrameInfo) {
        viewModel.tracker.onFrameInfo(frameInfo)
    }
}
