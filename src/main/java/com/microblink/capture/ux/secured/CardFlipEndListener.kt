package com.microblink.capture.ux.secured

import android.animation.Animator
import android.animation.AnimatorInflater
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.view.View
import android.widget.ImageView
import com.microblink.capture.overlay.resources.CaptureOverlayResources
import com.microblink.capture.ux.R

/**
 * Ends the first half of the card flip: the card shows its back and turns the rest of the way;
 * when that ends the card is hidden and [hideTooltipAction] runs.
 */
internal class CardFlipEndListener(
    animator: CardFlipAnimator,
    private val imageView: ImageView,
    private val resources: CaptureOverlayResources,
    private val context: Context,
    private val hideTooltipAction: HideHelpTooltipAction
) : AnimatorListenerAdapter() {

    override fun onAnimationEnd(animation: Animator) {
        imageView.setImageDrawable(resources.cardBackDrawable)
        AnimatorInflater.loadAnimator(context, R.animator.mb_capture_card_flip_2).apply {
            setTarget(imageView)
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    imageView.visibility = View.GONE
                    hideTooltipAction()
                }
            })
            start()
        }
    }
}
