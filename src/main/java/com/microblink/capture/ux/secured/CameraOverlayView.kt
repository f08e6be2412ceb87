/*
 * Builds and wires the capture overlay: it inflates the overlay layout, checks that every required
 * child view is present, and hands those views to reticle, instruction, onboarding, tooltip and
 * snackbar controllers styled from the configured resources and strings. Button clicks and the
 * onboarding and tooltip callbacks go back to the shared view model as actions. The host must set
 * viewModel, strings and styleResources, and activity unless onAttach sets it, before calling
 * inflateOverlay, because inflation reads them at once. After the camera is bound, onCameraReady
 * stores it in the view model and derives the torch state; observeState then renders view model
 * state for the activity's lifetime.
 */
package com.microblink.capture.ux.secured

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextSwitcher
import android.widget.TextView
import android.widget.ViewSwitcher

import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.camera.core.Camera
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.widget.TextViewCompat
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBindings

import com.microblink.capture.overlay.resources.CaptureOverlayResources
import com.microblink.capture.overlay.resources.CaptureOverlayStrings
import com.microblink.capture.overlay.reticle.views.ReticleProgressView
import com.microblink.capture.overlay.reticle.views.ReticleSensingView
import com.microblink.capture.overlay.tooltip.TouchInterceptRelativeLayout
import com.microblink.capture.settings.CameraSettings.Resolution
import com.microblink.capture.ux.R

/**
 * Holds the bound views and the controllers built in inflateOverlay, so most members are valid
 * only after a successful inflation.
 */
internal class CameraOverlayView : ScanningOverlay {

    /**
     * Bound to the main looper, so work posted here runs on the UI thread.
     */
    internal val mainHandler = Handler(Looper.getMainLooper())

    // Binding
    internal lateinit var cameraOverlayBinding: CameraOverlayBinding

    // ViewModel
    internal lateinit var viewModel: SecuredCaptureViewModel

    // Dialog
    internal var alertDialog: AlertDialog? = null

    // Animator
    internal val cardFlipAnimator = CardFlipAnimator()

    // Orientation
    internal val orientation = OrientationTracker()

    // Controllers
    internal lateinit var reticleController: ReticleController
    /**
     * Like the other controllers, assigned only inside inflateOverlay; reading any of them earlier
     * throws UninitializedPropertyAccessException.
     */
    internal lateinit var onboardingController: OnboardingController
    internal lateinit var instructionsController: AnimatedTextSwitcher
    internal lateinit var tooltipController: OnboardingTooltip
    internal lateinit var snackbarController: SnackbarController

    /**
     * Set either by the host directly or by onAttach; it is used for the onboarding controller,
     * the snackbar message and dialogs.
     */
    internal lateinit var activity: AppCompatActivity
    internal lateinit var strings: CaptureOverlayStrings
    internal lateinit var styleResources: CaptureOverlayResources

    /**
     * Becomes true when inflateOverlay assigns the binding, after every required view lookup has
     * succeeded.
     */
    internal val isInflated get() = this::cameraOverlayBinding.isInitialized

    /**
     * Shows the view model's state while the activity is resumed; returns when it is destroyed.
     */
    suspend fun observeState(activity: AppCompatActivity) = LifecycleCollectorCoroutine(activity, this).collect()

    /**
     * Called by the hosting CameraFragment; a host that did not set the activity gets the fragment's.
     */
    fun onAttach(fragment: Fragment, context: Context) {
        // An activity already set by the host is kept. Otherwise the context is used if it is an
        // AppCompatActivity, then the fragment's activity, which throws if the fragment is
        // detached or the activity is not an AppCompatActivity.
        if (!this::activity.isInitialized) activity = context as? AppCompatActivity ?: fragment.requireActivity() as AppCompatActivity
    }

    override fun inflateOverlay(inflater: LayoutInflater): TouchInterceptRelativeLayout {
        // Inflated with no parent and without attaching, so the caller decides where the returned
        // root is placed.
        val view = inflater.inflate(R.layout.mb_capture_overlay_capture, null, false)
        // Each lookup below fails fast with a NullPointerException naming the missing resource, so
        // a layout without a required view breaks here rather than later in a controller.
        val captureHelpButton = ViewBindings.findChildViewById<ImageButton>(view, R.id.captureHelpButton)
            ?: throw missingViewException(view, R.id.captureHelpButton)
        val cardAnimationView = ViewBindings.findChildViewById<ImageView>(view, R.id.cardAnimationView)
            ?: throw missingViewException(view, R.id.cardAnimationView)
        // Required by the layout, but not kept in the binding
        ViewBindings.findChildViewById<FrameLayout>(view, R.id.debugContent)
            ?: throw missingViewException(view, R.id.debugContent)
        val instructionsView = ViewBindings.findChildViewById<TextSwitcher>(view, R.id.instructionsView)
            ?: throw missingViewException(view, R.id.instructionsView)
        val onboardingFrame = ViewBindings.findChildViewById<FrameLayout>(view, R.id.onboardingFrame)
            ?: throw missingViewException(view, R.id.onboardingFrame)
        val onboardingTooltip = ViewBindings.findChildViewById<TextView>(view, R.id.onboardingTooltip)
            ?: throw missingViewException(view, R.id.onboardingTooltip)
        val reticleImageView = ViewBindings.findChildViewById<ImageView>(view, R.id.reticleImageView)
            ?: throw missingViewException(view, R.id.reticleImageView)
        val reticleProgressView = ViewBindings.findChildViewById<ReticleProgressView>(view, R.id.reticleProgressView)
            ?: throw missingViewException(view, R.id.reticleProgressView)
        val reticleSensingView = ViewBindings.findChildViewById<ReticleSensingView>(view, R.id.reticleSensingView)
            ?: throw missingViewException(view, R.id.reticleSensingView)
        val snackbarViewSwitcher = ViewBindings.findChildViewById<ViewSwitcher>(view, R.id.snackbarViewSwitcher)
            ?: throw missingViewException(view, R.id.snackbarViewSwitcher)
        val topButtonBarView = ViewBindings.findChildViewById<View>(view, R.id.topButtonBar)
            ?: throw missingViewException(view, R.id.topButtonBar)
        // The close and torch buttons are looked up inside the top button bar, so they must be its
        // descendants, not just anywhere in the layout.
        val closeButton = ViewBindings.findChildViewById<ImageButton>(topButtonBarView, R.id.closeButton)
            ?: throw missingViewException(topButtonBarView, R.id.closeButton)
        val topButtonBarLayout = topButtonBarView as LinearLayout
        val torchButton = ViewBindings.findChildViewById<ImageButton>(topButtonBarView, R.id.torchButton)
            ?: throw missingViewException(topButtonBarView, R.id.torchButton)
        val topButtonBar = TopButtonBarBinding(topButtonBarLayout, closeButton, torchButton)
        val rootLayout = view as TouchInterceptRelativeLayout
        val binding = CameraOverlayBinding(
            rootLayout,
            captureHelpButton,
            cardAnimationView,
            instructionsView,
            onboardingFrame,
            onboardingTooltip,
            reticleImageView,
            reticleProgressView,
            reticleSensingView,
            snackbarViewSwitcher,
            topButtonBar,
            rootLayout
        )
        // Assigned before the post below and the controllers, because those read the binding
        // through this property.
        this.cameraOverlayBinding = binding

        // Posting defers the read until after layout, when the root has real width and height
        // instead of zero.
        cameraOverlayBinding.root.post {
            viewModel.lastTorchEnabled = (cameraOverlayBinding.root.height >= cameraOverlayBinding.root.width)
        }

        // Instructions view
        cameraOverlayBinding.instructionsView.background = styleResources.instructionsBackgroundDrawable
        instructionsController = AnimatedTextSwitcher(
            textSwitcher = cameraOverlayBinding.instructionsView,
            textStyler = TextViewStyler(this),
            outAnimationResource = R.anim.mb_capture_hide_text,
            inAnimationResource = R.anim.mb_capture_show_text
        )
        // Start with an empty instruction text
        if (instructionsController.isActive) {
            instructionsController.pendingText = ""
            instructionsController.handler.removeCallbacks(instructionsController.updateTextRunnable)
            instructionsController.handler.post(instructionsController.updateTextRunnable)
        }

        // Reticle
        cameraOverlayBinding.reticleSensingView.setColor(styleResources.reticleColor)
        cameraOverlayBinding.reticleProgressView.setColor(styleResources.reticleColor)
        // The reticle views are tinted with the same color before the controller takes them, along
        // with default, error and success drawables.
        reticleController = ReticleController(
            reticleImageView = cameraOverlayBinding.reticleImageView,
            reticleSensingView = cameraOverlayBinding.reticleSensingView,
            reticleProgressView = cameraOverlayBinding.reticleProgressView,
            defaultReticleDrawable = styleResources.defaultReticleDrawable,
            recognitionFailedReticleDrawable = styleResources.errorReticleDrawable,
            recognitionSuccessfulReticleDrawable = styleResources.successReticleDrawable,
        )

        // Top button bar
        cameraOverlayBinding.topButtonBar.torchButton.setOnClickListener {
            // The click's own view supplies the context passed to the view model.
            viewModel.toggleTorch(it.context)
        }
        cameraOverlayBinding.topButtonBar.closeButton.setImageDrawable(styleResources.exitDrawable)
        cameraOverlayBinding.topButtonBar.closeButton.setOnClickListener {
            viewModel.updateState(ResetStateAction)
        }

        // Help button
        cameraOverlayBinding.captureHelpButton.setOnClickListener {
            viewModel.updateState(TorchAction)
        }

        // Help button visibility
        cameraOverlayBinding.captureHelpButton.visibility = View.VISIBLE

        // Onboarding
        onboardingController = OnboardingController(
            onboardingFrame = cameraOverlayBinding.onboardingFrame,
            fragmentActivity = activity,
            captureOverlayResources = styleResources,
            captureOverlayStrings = strings.onboardingStrings,
            onboardingDismissLambda = {
                OnboardingDismissLambda(this@CameraOverlayView).invoke()
            }
        )

        // Help button drawable
        cameraOverlayBinding.captureHelpButton.setImageDrawable(styleResources.helpButtonDrawable)

        // Help button tooltip controller
        with(cameraOverlayBinding.onboardingTooltip) {
            setText(strings.helpTooltip)
            TextViewCompat.setTextAppearance(this, styleResources.helpTooltipTextAppearance)
            // The non-null assertion throws if the tooltip background drawable cannot be loaded.
            val backgroundDrawable = ContextCompat.getDrawable(context, R.drawable.mb_capture_tooltip_background)!!
            // mutate gives this view its own drawable state, so the tint does not spread to other
            // users of the same drawable.
            val wrappedDrawable = DrawableCompat.wrap(backgroundDrawable).mutate()
            DrawableCompat.setTint(wrappedDrawable, styleResources.helpTooltipColor)
            background = wrappedDrawable
        }
        tooltipController = OnboardingTooltip(
            tooltipView = cameraOverlayBinding.onboardingTooltip,
            dismissTooltipAction = DismissAction(this)
        )

        // Touch handler
        cameraOverlayBinding.rootView.setOnTouch(TouchHandler(this))

        // Snackbar controller
        snackbarController = SnackbarController(
            snackbarParent = cameraOverlayBinding.snackbarViewSwitcher,
            warningMessage = activity.getString(strings.flashlightWarning),
            backgroundDrawable = styleResources.flashlightWarningBackgroundDrawable,
            textStyler = TextStyleApplier(this),
            animationIn = R.anim.mb_capture_snackbar_in,
            animationOut = R.anim.mb_capture_snackbar_out
        )

        return cameraOverlayBinding.root
    }

    /**
     * Called after the camera is bound; it stores the camera, derives the torch state and then
     * sends the onboarding action to the view model.
     */
    fun onCameraReady(camera: Camera, cameraResolutionInfo: CameraResolutionInfo) {
        viewModel.camera = camera
        // A camera reporting no flash unit gives NOT_SUPPORTED_BY_CAMERA; missing camera info
        // skips this case. Otherwise a current CameraX torch value of ON gives ON, and any other
        // value, including null before the first update, gives OFF.
        viewModel.torchState =
            if (camera.cameraInfo?.hasFlashUnit()?.not() == true) TorchState.NOT_SUPPORTED_BY_CAMERA
            else if (viewModel.camera?.cameraInfo?.torchState?.value == androidx.camera.core.TorchState.ON) TorchState.ON
            else TorchState.OFF
        viewModel.updateState(OnboardingStateLambda(viewModel))
    }

    fun getResolutionSelection(): ResolutionSelection {
        // The when is used as an expression, so it must cover every Resolution value; a new value
        // stops compiling until it gets a mapping.
        val resolution = when (viewModel.settings.cameraSettings.resolution) {
            Resolution.RESOLUTION_1080_P -> ResolutionPreset.RESOLUTION_1080p
            Resolution.RESOLUTION_2160_P -> ResolutionPreset.RESOLUTION_2160p
            Resolution.RESOLUTION_4320_P -> ResolutionPreset.RESOLUTION_4320p
        }
        // For example, RESOLUTION_2160_P yields RESOLUTION_2160p, paired with the view model's
        // frame analyzer.
        return ResolutionSelection(viewModel.frameAnalyzer, resolution)
    }

    fun showAlertDialog(
        onPositiveClick: ErrorEventLambda,
        @StringRes oKButtonText: Int,
        @StringRes alertMessage: Int,
        @StringRes alertTitle: Int?
    ): AlertDialog {
        // Each call inflates a new dialog layout and fails fast like inflateOverlay if the title
        // or message view is missing.
        val inflater = activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val view = inflater.inflate(R.layout.mb_capture_dialog_alert, null, false)
        val alertMessageView = ViewBindings.findChildViewById<TextView>(view, R.id.alertMessage)
            ?: throw missingViewException(view, R.id.alertMessage)
        val alertTitleView = ViewBindings.findChildViewById<TextView>(view, R.id.alertTitle)
            ?: throw missingViewException(view, R.id.alertTitle)
        val alertDialogBinding = AlertDialogBinding(view as LinearLayout, alertMessageView, alertTitleView)
        // A null title hides the title view entirely, so only the message is shown.
        if (alertTitle != null) {
            alertDialogBinding.alertTitle.setText(alertTitle)
            TextViewCompat.setTextAppearance(
                alertDialogBinding.alertTitle,
                styleResources.alertDialogTitleTextAppearance
            )
        } else {
            alertDialogBinding.alertTitle.visibility = View.GONE
        }
        alertDialogBinding.alertMessage.setText(alertMessage)
        TextViewCompat.setTextAppearance(
            alertDialogBinding.alertMessage,
            styleResources.alertDialogMessageTextAppearance
        )
        val dialog = AlertDialog.Builder(activity, R.style.MBCaptureAlertDialog).run {
            setView(alertDialogBinding.root)
            // The dialog is dismissed before the callback runs, so the callback may safely open
            // another dialog.
            setPositiveButton(oKButtonText) { dialogInterface, _ ->
                dialogInterface?.dismiss()
                onPositiveClick.invoke()
            }
            // A non-cancelable dialog cannot be closed with back or an outside tap; the positive
            // button is the only exit.
            setCancelable(false)
            create()
        }
        dialog.run {
            show()
            // Styling is applied after show(), and the null-safe call skips styling if no positive
            // button is found.
            getButton(DialogInterface.BUTTON_POSITIVE)?.run {
                TextViewCompat.setTextAppearance(this, styleResources.alertDialogButtonTextAppearance)
            }
            // SRC_IN mode draws the filter color only where the background drawable is opaque.
            window?.decorView?.background?.let { background ->
                background.colorFilter =
                    PorterDuffColorFilter(styleResources.alertDialogBackgroundColor, PorterDuff.Mode.SRC_IN)
            }
        }
        // The shown dialog is returned so the caller can keep it, for example in alertDialog.
        return dialog
    }

    /**
     * getResourceName turns the numeric ID into its resource name for the message; it throws
     * Resources.NotFoundException if the ID is unknown.
     */
    private fun missingViewException(parent: View, id: Int) =
        NullPointerException("Missing required view with ID: " + parent.resources.getResourceName(id))
}
