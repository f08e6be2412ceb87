/*
 * An animator listener that reacts only to the animation's end. It first tells the host the flip
 * finished, then starts the reticle sensing animation.
 */
package com.microblink.capture.ux.secured

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import com.microblink.capture.overlay.reticle.views.ReticleSensingView

internal class FlipAnimationEndListener(
    private val host: FlipHost,
    private val sensingView: ReticleSensingView
) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        host.onFlipFinished()
        sensingView.startSensingAnimation()
    }
}
