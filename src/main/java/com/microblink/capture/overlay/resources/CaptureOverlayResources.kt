package com.microblink.capture.overlay.resources

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.annotation.AttrRes
import androidx.annotation.ColorInt
import androidx.annotation.StyleRes

import com.microblink.capture.ux.R

/**
 * Resources for CaptureOverlay that are defined as XML attributes
 * The following name will be resolved:
 *  - defStyleRes: R.style.MB_capture_overlay_style
 *  - set: R.styleable.CaptureOverlay
 */
class CaptureOverlayResources(context: Context, @AttrRes defStyleAttr: Int) {

    /**
     * Reader bound to the caller's defStyleAttr, with R.style.MB_capture_overlay_style as the
     * default style and R.styleable.CaptureOverlay as the attribute set. Every property below
     * reads from it once, during construction, and stores the result as a plain value. Each
     * property therefore keeps what was resolved when this object was built. It is private, so
     * nothing outside this class can reach it after cleanup() runs in the init block.
     */
    private val resources = OverlayResources(
        context,
        defStyleAttr,
        R.style.MB_capture_overlay_style,
        R.styleable.CaptureOverlay
    )

    /** Loads reticle drawable for default state */
    val defaultReticleDrawable: Drawable = resources.getDrawable(R.styleable.CaptureOverlay_mb_capture_reticleDefaultDrawable)

    /** Loads reticle drawable for successful scan state */
    val successReticleDrawable: Drawable = resources.getDrawable(R.styleable.CaptureOverlay_mb_capture_reticleSuccessDrawable)

    /** Loads reticle drawable for unsuccessful scan state */
    val errorReticleDrawable: Drawable = resources.getDrawable(R.styleable.CaptureOverlay_mb_capture_reticleErrorDrawable)

    /** Loads torch on drawable */
    val torchOnDrawable: Drawable = resources.getDrawable(R.styleable.CaptureOverlay_mb_capture_torchOnDrawable)

    /** Loads torch off drawable */
    val torchOffDrawable: Drawable = resources.getDrawable(R.styleable.CaptureOverlay_mb_capture_torchOffDrawable)

    /** Loads exit drawable */
    val exitDrawable: Drawable = resources.getDrawable(R.styleable.CaptureOverlay_mb_capture_exitScanDrawable)

    /** Loads card front drawable */
    val cardFrontDrawable: Drawable = resources.getDrawable(R.styleable.CaptureOverlay_mb_capture_cardFrontDrawable)

    /** Loads card back drawable */
    val cardBackDrawable: Drawable = resources.getDrawable(R.styleable.CaptureOverlay_mb_capture_cardBackDrawable)

    /** Loads instructions background drawable */
    val instructionsBackgroundDrawable: Drawable = resources.getDrawable(R.styleable.CaptureOverlay_mb_capture_instructionsBackgroundDrawable)

    /** Loads instructions text appearance */
    @StyleRes val instructionsTextAppearance = resources.getStyle(R.styleable.CaptureOverlay_mb_capture_instructionsTextAppearance)

    /** Loads flashlight warning background drawable */
    val flashlightWarningBackgroundDrawable: Drawable = resources.getDrawable(R.styleable.CaptureOverlay_mb_capture_flashlightWarningBackgroundDrawable)

    /** Loads flashlight warning text appearance */
    @StyleRes val flashlightWarningTextAppearance = resources.getStyle(R.styleable.CaptureOverlay_mb_capture_flashlightWarningTextAppearance)

    /** Loads help tooltip text appearance */
    @StyleRes val helpTooltipTextAppearance = resources.getStyle(R.styleable.CaptureOverlay_mb_capture_helpTooltipTextAppearance)

    /** Loads help tooltip color */
    @ColorInt val helpTooltipColor = resources.getColor(R.styleable.CaptureOverlay_mb_capture_helpTooltipColor)

    /** Loads reticle color */
    @ColorInt val reticleColor = resources.getColor(R.styleable.CaptureOverlay_mb_capture_reticleColor)

    /** Loads page indicator color */
    @ColorInt val pageIndicatorColor = resources.getColor(R.styleable.CaptureOverlay_mb_capture_onboardingPageIndicatorColor)

    /** Loads onboarding title text appearance */
    @StyleRes val onboardingTitleTextAppearance = resources.getStyle(R.styleable.CaptureOverlay_mb_capture_onboardingTitleTextAppearance)

    /** Loads onboarding message text appearance */
    @StyleRes val onboardingMessageTextAppearance = resources.getStyle(R.styleable.CaptureOverlay_mb_capture_onboardingMessageTextAppearance)

    /** Loads onboarding button text appearance */
    @StyleRes val onboardingButtonTextAppearance = resources.getStyle(R.styleable.CaptureOverlay_mb_capture_onboardingButtonTextAppearance)

    /** Loads introduction title text appearance */
    @StyleRes val introductionTitleTextAppearance = resources.getStyle(R.styleable.CaptureOverlay_mb_capture_introductionTitleTextAppearance)

    /** Loads introduction message text appearance */
    @StyleRes val introductionMessageTextAppearance = resources.getStyle(R.styleable.CaptureOverlay_mb_capture_introductionMessageTextAppearance)

    /** Loads onboarding background color */
    @ColorInt val onboardingBackgroundColor = resources.getColor(R.styleable.CaptureOverlay_mb_capture_onboardingBackgroundColor)

    /** Loads introduction background color */
    @ColorInt val introductionBackgroundColor = resources.getColor(R.styleable.CaptureOverlay_mb_capture_introductionBackgroundColor)

    /** Loads help button drawable */
    val helpButtonDrawable: Drawable = resources.getDrawable(R.styleable.CaptureOverlay_mb_capture_helpButtonDrawable)

    /** Loads introduction image drawable */
    val introductionImage: Drawable = resources.getDrawable(R.styleable.CaptureOverlay_mb_capture_introductionImage)

    /** Loads alert dialog title text appearance */
    @StyleRes val alertDialogTitleTextAppearance = resources.getStyle(R.styleable.CaptureOverlay_mb_capture_alertDialogTitleTextAppearance)

    /** Loads alert dialog message text appearance */
    @StyleRes val alertDialogMessageTextAppearance = resources.getStyle(R.styleable.CaptureOverlay_mb_capture_alertDialogMessageTextAppearance)

    /** Loads alert dialog button text appearance */
    @StyleRes val alertDialogButtonTextAppearance = resources.getStyle(R.styleable.CaptureOverlay_mb_capture_alertDialogButtonTextAppearance)

    /** Loads alert dialog background color */
    @ColorInt val alertDialogBackgroundColor = resources.getColor(R.styleable.CaptureOverlay_mb_capture_alertDialogBackgroundColor)

    /**
     * Kotlin runs property initializers and init blocks in declaration order, so this block
     * executes only after every property above has been read. A property declared below this block
     * would be read from resources after cleanup(), so new properties must go above it. If any
     * read above throws, construction stops before this line and cleanup() is never called.
     */
    init {
        // we no longer need an access to resources, it is safe to cleanup
        resources.cleanup()
    }
}
