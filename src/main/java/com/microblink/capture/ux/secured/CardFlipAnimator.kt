/*
 * Prepares an image view and plays an inflated card flip animation on it. Each call first resets
 * the rotation and vertical offset and shows the card front drawable. When flipped, the card is
 * turned a quarter and raised. The end listener gets this animator, the view, the resources, the
 * context and the tooltip action.
 */
package com.microblink.capture.ux.secured

import android.animation.AnimatorInflater
import android.animation.AnimatorSet
import android.content.res.Resources
import android.view.View
import android.widget.ImageView
import com.microblink.capture.overlay.resources.CaptureOverlayResources
import com.microblink.capture.ux.R

/**
 * Keeps the last animator set it started in a field.
 */
internal class CardFlipAnimator : CardAnimator {

    private var flipAnimator: AnimatorSet? = null

    override fun animate(
        imageView: ImageView,
        flipped: Boolean,
        resources: CaptureOverlayResources,
        onAnimationEnd: HideHelpTooltipAction
    ) {
        val context = imageView.context
        imageView.visibility = View.VISIBLE
        imageView.setImageDrawable(resources.cardFrontDrawable)
        imageView.rotationX = 0f
        imageView.rotationY = 0f
        imageView.rotation = 0f
        imageView.translationY = 0f
        // The offset is 30 dp in pixels from the system density, so a density of 2.0 gives -60
        // pixels.
        if (flipped) {
            imageView.rotation = 90f
            val density = Resources.getSystem().displayMetrics.density
            imageView.translationY = -30 * density
        }
        // Inflated anew on every call and aimed at the image view.
        flipAnimator = AnimatorInflater.loadAnimator(context, R.animator.mb_capture_card_flip_1) as AnimatorSet
        flipAnimator?.setTarget(imageView)
        flipAnimator?.start()
        flipAnimator?.addListener(CardFlipEndListener(this, imageView, resources, context, onAnimationEnd))
    }
}
