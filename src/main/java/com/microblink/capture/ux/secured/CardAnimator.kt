package com.microblink.capture.ux.secured

import android.widget.ImageView
import com.microblink.capture.overlay.resources.CaptureOverlayResources

/**
 * Plays the card animation in [imageView] and runs [onAnimationEnd] when it is over.
 */
internal interface CardAnimator {
    fun animate(
        imageView: ImageView,
        flipped: Boolean,
        resources: CaptureOverlayResources,
        onAnimationEnd: HideHelpTooltipAction
    )
}
