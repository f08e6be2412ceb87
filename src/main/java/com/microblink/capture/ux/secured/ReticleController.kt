/*
 * Sets the reticle's three views for one capture status. The sensing view is shown and animated
 * only in SENSING. The progress view is full and visible only in SUCCESS. The image view shows the
 * drawable for the status, or is hidden. Each call sets all three views, so calls can come in any
 * order.
 */
package com.microblink.capture.ux.secured

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import com.microblink.capture.overlay.reticle.views.ReticleProgressView
import com.microblink.capture.overlay.reticle.views.ReticleSensingView

/**
 * Shows the reticle for a [CaptureResultStatus].
 */
internal class ReticleController(
    private val reticleImageView: ImageView,
    private val reticleSensingView: ReticleSensingView,
    private val reticleProgressView: ReticleProgressView,
    private val defaultReticleDrawable: Drawable,
    private val recognitionFailedReticleDrawable: Drawable,
    private val recognitionSuccessfulReticleDrawable: Drawable,
) {
    fun setState(status: CaptureResultStatus) {
        if (status == CaptureResultStatus.SENSING) {
            reticleSensingView.visibility = View.VISIBLE
            reticleSensingView.startSensingAnimation()
        } else {
            // The sensing animation is stopped before its view is hidden, so it does not keep
            // running while invisible.
            reticleSensingView.stopSensingAnimation()
            reticleSensingView.visibility = View.INVISIBLE
        }
        // SUCCESS sets the progress to full. Any other status resets it to 0 as it hides the view,
        // so the progress starts empty when SUCCESS comes again.
        reticleProgressView.progress = if (status == CaptureResultStatus.SUCCESS) 1f else 0f
        reticleProgressView.visibility = if (status == CaptureResultStatus.SUCCESS) View.VISIBLE else View.INVISIBLE
        when (status) {
            // HIDDEN only hides the image and leaves its last drawable set. The sensing and
            // progress views were already hidden above.
            CaptureResultStatus.HIDDEN -> reticleImageView.visibility = View.INVISIBLE
            CaptureResultStatus.SENSING -> show(defaultReticleDrawable)
            CaptureResultStatus.ERROR -> show(recognitionFailedReticleDrawable)
            CaptureResultStatus.SUCCESS -> show(recognitionSuccessfulReticleDrawable)
        }
    }

    private fun show(drawable: Drawable) {
        // The drawable is set before the view is made visible, so the old image is never shown.
        reticleImageView.setImageDrawable(drawable)
        reticleImageView.visibility = View.VISIBLE
    }
}
