package com.microblink.capture.ux.secured

import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextSwitcher
import android.widget.TextView
import android.widget.ViewSwitcher
import androidx.camera.view.PreviewView
import com.microblink.capture.overlay.reticle.views.ReticleProgressView
import com.microblink.capture.overlay.reticle.views.ReticleSensingView
import com.microblink.capture.overlay.tooltip.TouchInterceptRelativeLayout

/** Views of mb_capture_fragment_camera. */
internal class FragmentCameraBinding(
    val root: FrameLayout,
    val cameraOverlayRoot: FrameLayout,
    val cameraPermissionOverlay: AskPermissionOverlayBinding,
    val cameraPreview: PreviewView
)

/** Views of the camera permission overlay included in mb_capture_fragment_camera. */
internal class AskPermissionOverlayBinding(
    val root: FrameLayout,
    val askPermissionButton: Button
) {
    /** The overlay as CameraPermissionController names it: the same view as [root]. */
    val permissionOverlay: FrameLayout
        get() = root

    /** The overlay's button as CameraPermissionController names it. */
    val actionButton: Button
        get() = askPermissionButton
}

/** Views of mb_capture_overlay_capture. */
internal class CameraOverlayBinding(
    val root: TouchInterceptRelativeLayout,
    val captureHelpButton: ImageButton,
    val cardAnimationView: ImageView,
    val instructionsView: TextSwitcher,
    val onboardingFrame: FrameLayout,
    val onboardingTooltip: TextView,
    val reticleImageView: ImageView,
    val reticleProgressView: ReticleProgressView,
    val reticleSensingView: ReticleSensingView,
    val snackbarViewSwitcher: ViewSwitcher,
    val topButtonBar: TopButtonBarBinding,
    val rootView: TouchInterceptRelativeLayout
)

/** Views of the top button bar included in mb_capture_overlay_capture. */
internal class TopButtonBarBinding(
    val root: LinearLayout,
    val closeButton: ImageButton,
    val torchButton: ImageButton
)

/** Views of mb_capture_dialog_alert. */
internal class AlertDialogBinding(
    val root: LinearLayout,
    val alertMessage: TextView,
    val alertTitle: TextView
)

/** Views of mb_capture_dialog_onboarding. */
internal class OnboardingViewBinding(
    val root: FrameLayout,
    val viewPager: androidx.viewpager.widget.ViewPager,
    val pageIndicator: PageIndicatorView,
    /** The skip button (id btnSkip), offered on the first page only. */
    val welcomeText: Button,
    val backButton: Button,
    val nextButton: Button,
    /** The done button (id btnDone), offered on the last page only. */
    val finishButton: Button
)
