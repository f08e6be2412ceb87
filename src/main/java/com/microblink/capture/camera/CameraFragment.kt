/*
 * Shows the back camera's preview and feeds its frames to the analyzer supplied by a scanning
 * overlay taken from the host. The overlay comes from the host Activity or parent Fragment in
 * onAttach. onCreateView builds the view binding, and onViewCreated sets up the analysis executor,
 * the permission controller and the overlay, then either starts the camera or handles the camera
 * permission. startCamera gets the ProcessCameraProvider asynchronously and posts bindUseCases to
 * the preview view. bindUseCases builds the Preview and ImageAnalysis use cases, binds them to
 * this fragment's lifecycle, installs tap-to-focus and hands the camera and its resolutions to the
 * overlay. The executor lives from onViewCreated to onDestroyView, so frames are analyzed only
 * while the view exists.
 */
package com.microblink.capture.camera

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.os.Bundle
import android.util.Log
import android.util.Size
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView
import androidx.camera.core.Camera
import androidx.camera.core.CameraControl
import androidx.camera.core.CameraSelector
import androidx.camera.core.FocusMeteringAction
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageCapture
import androidx.camera.core.Preview
import androidx.camera.core.UseCaseGroup
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBindings
import com.google.common.util.concurrent.ListenableFuture
import com.microblink.capture.ux.R
import com.microblink.capture.ux.secured.AskPermissionOverlayBinding
import com.microblink.capture.ux.secured.CameraOverlayView
import com.microblink.capture.ux.secured.CameraPermissionController
import com.microblink.capture.ux.secured.CameraResolutionInfo
import com.microblink.capture.ux.secured.FragmentCameraBinding
import com.microblink.capture.ux.secured.PermissionCallback
import com.microblink.capture.ux.secured.ResolutionPreset
import com.microblink.capture.ux.secured.ScanningOverlay
import com.microblink.capture.ux.secured.ScanningOverlayBinder
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

/**
 * CameraFragment is responsible for showing whatever the back camera is seeing
 *
 * Camera is displayed in a [PreviewView] inside a [FrameLayout], together with
 * the overlay root and the camera permission overlay.
 *
 * CameraFragment will manage camera use-cases binding and starting and will provide
 * camera preview frames to the analyzer of the scanning overlay.
 */
class CameraFragment : Fragment() {

    /**
     * Assigned in onCreateView and read by the companion's static functions through the fragment
     * argument, so those functions may only run after the view has been created.
     */
    private lateinit var viewBinding: FragmentCameraBinding
    /**
     * Single-thread executor for the image analyzer, so frames are analyzed one at a time in
     * arrival order; a new one is created in each onViewCreated and shut down in onDestroyView.
     */
    private lateinit var cameraExecutor: ExecutorService

    private lateinit var cameraPermissionManager: CameraPermissionController

    /**
     * Implements the user interface overlay that will be shown during camera use.
     *
     * Layout that is provided in [CameraOverlayView.inflateOverlay] will be inflated
     * and added to the UI.
     *
     * It also provides the resolution selection used for the camera use cases.
     */
    private lateinit var scanningOverlay: ScanningOverlay

    /**
     * Obtains the scanning overlay from the host.
     *
     * It will throw if neither the context nor the parent Fragment implements ScanningOverlayBinder.
     *
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The context is checked first, so an Activity that implements ScanningOverlayBinder wins
        // over a parent Fragment; with no binder and no parent the message reads like
        // "com.example.HostActivity must implement ScanningOverlayBinder interface!". The later
        // cast to CameraOverlayView throws if the overlay is another ScanningOverlay.
        scanningOverlay = (
            if (context is ScanningOverlayBinder)
                context
            else if (parentFragment is ScanningOverlayBinder)
                parentFragment as ScanningOverlayBinder
            else
                throw ClassCastException(
                    context.javaClass.name.plus(
                        " ".plus(
                            (if (parentFragment != null) "or ".plus(parentFragment).plus(" ") else "")
                                .plus("must implement ScanningOverlayBinder interface!")
                        )
                    )
                )
            ).scanningOverlay
        (scanningOverlay as CameraOverlayView).onAttach(this, context)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Each required view below is looked up by id instead of through a generated binding, and
        // a missing one fails at once with an exception that names the resource.
        val root = layoutInflater.inflate(R.layout.mb_capture_fragment_camera, null, false)
        val cameraOverlayRoot = ViewBindings.findChildViewById<FrameLayout>(root, R.id.cameraOverlayRoot)
            ?: throw missingViewException(root, R.id.cameraOverlayRoot)
        val permissionOverlayRoot = ViewBindings.findChildViewById<View>(root, R.id.cameraPermissionOverlay)
            ?: throw missingViewException(root, R.id.cameraPermissionOverlay)
        // Looked up only to check that the view exists; the result is discarded.
        ViewBindings.findChildViewById<TextView>(permissionOverlayRoot, R.id.camera_ask_main)
            ?: throw missingViewException(permissionOverlayRoot, R.id.camera_ask_main)
        val askPermissionButton =
            ViewBindings.findChildViewById<Button>(permissionOverlayRoot, R.id.camera_ask_permission_button)
                ?: throw missingViewException(permissionOverlayRoot, R.id.camera_ask_permission_button)
        val cameraPreview = ViewBindings.findChildViewById<PreviewView>(root, R.id.cameraPreview)
            ?: throw missingViewException(root, R.id.cameraPreview)
        // Both the root and the permission overlay root must be FrameLayouts, or these casts throw
        // ClassCastException.
        viewBinding = FragmentCameraBinding(
            root as FrameLayout,
            cameraOverlayRoot,
            AskPermissionOverlayBinding(permissionOverlayRoot as FrameLayout, askPermissionButton),
            cameraPreview
        )
        return viewBinding.root
    }

    /**
     * getResourceName gives the full "package:id/name" form, so the message names the exact
     * missing id.
     */
    private fun missingViewException(view: View, id: Int): NullPointerException =
        NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(id)))

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Created before the overlay and the camera so it exists before bindUseCases hands it to
        // the analyzer.
        cameraExecutor = Executors.newSingleThreadExecutor()

        // Init camera permission manager
        cameraPermissionManager = CameraPermissionController(
            this,
            viewBinding.cameraPermissionOverlay,
            PermissionCallback(this)
        )

        // Add overlay
        (scanningOverlay as CameraOverlayView).inflateOverlay(layoutInflater)?.let {
            // inflateOverlay may return null, and then no overlay view is added.
            viewBinding.cameraOverlayRoot.addView(it)
        }

        // Start the camera if permission is granted, otherwise show the permission overlay or ask for it
        if (ContextCompat.checkSelfPermission(
                cameraPermissionManager.fragment.requireContext(),
                Manifest.permission.CAMERA
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            // Permission is already granted, so the overlay stays in its layout state and binding
            // starts right away.
            startCamera()
        } else if (cameraPermissionManager.fragment.shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)) {
            // The system asks for a rationale, so the overlay is shown and its button runs the
            // controller's rationale listener.
            cameraPermissionManager.overlayBinding.root.visibility = View.VISIBLE
            cameraPermissionManager.overlayBinding.askPermissionButton
                .setOnClickListener(cameraPermissionManager.rationaleClickListener)
        } else if (cameraPermissionManager.fragment.requireContext()
                .getSharedPreferences("CameraPermissionManager.prefs", Context.MODE_PRIVATE)
                .getBoolean("AlreadyDeniedCameraPermission", false)
        ) {
            // A denial saved earlier in shared preferences shows the overlay with the denied
            // listener instead of asking again.
            cameraPermissionManager.overlayBinding.root.visibility = View.VISIBLE
            cameraPermissionManager.overlayBinding.askPermissionButton
                .setOnClickListener(cameraPermissionManager.deniedClickListener)
        } else {
            // First request: the overlay is hidden and getAndSet(true) flips the flag atomically,
            // so the launcher fires only if no request has already started on this controller.
            cameraPermissionManager.overlayBinding.root.visibility = View.GONE
            if (!cameraPermissionManager.permissionRequestStarted.getAndSet(true)) {
                cameraPermissionManager.permissionLauncher.launch(Manifest.permission.CAMERA)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // shutdown lets analysis tasks already queued finish but accepts no new ones.
        cameraExecutor.shutdown()
    }

    internal fun startCamera() {
        // The listener runs on the main executor, so the view work in onProviderFutureDone happens
        // on the UI thread.
        val cameraProviderFuture = ProcessCameraProvider.getInstance(requireContext())

        cameraProviderFuture.addListener({ onProviderFutureDone(cameraProviderFuture, this) }, ContextCompat.getMainExecutor(requireContext()))
    }



    private fun Preview.logResolutions(analysisUseCase: ImageAnalysis?, imageCaptureUseCase: ImageCapture?) {
        Log.d(TAG, "PreviewView WxH = ${viewBinding.cameraPreview.width}x${viewBinding.cameraPreview.height}, displayRotation = ${viewBinding.cameraPreview.display.rotation}")
        Log.d(TAG, "Camera preview resolution ${resolutionInfo?.resolution}")
        analysisUseCase?.let {
            Log.d(TAG, "Image stream resolution ${it.resolutionInfo?.resolution}")
        }
        imageCaptureUseCase?.let {
            Log.d(TAG, "Image capture resolution ${it.resolutionInfo?.resolution}")
        }
    }

    companion object {
        const val TAG = "CameraFragment"

        /**
         * The future has completed when this runs, so get() returns without waiting. If the
         * provider failed to start, get() throws here, outside the try in bindUseCases.
         */
        fun onProviderFutureDone(cameraProviderFuture: ListenableFuture<ProcessCameraProvider>, fragment: CameraFragment) {
            val cameraProvider: ProcessCameraProvider = cameraProviderFuture.get()
            // Posting defers binding until the preview view has been laid out, so its width,
            // height and viewPort are set when bindUseCases reads them.
            fragment.viewBinding.cameraPreview.post {
                bindUseCases(fragment, cameraProvider)
            }
        }

        private fun bindUseCases(fragment: CameraFragment, cameraProvider: ProcessCameraProvider) {
            try {
                var imageAnalysisUseCase: ImageAnalysis? = null
                var imageCaptureUseCase: ImageCapture? = null

                // determine whether screen is in landscape or portrait mode
                val isPortrait =
                    fragment.viewBinding.cameraPreview.height >= fragment.viewBinding.cameraPreview.width
                // get user selected resolution if it's specified
                val targetResolution: Size? = (fragment.scanningOverlay as CameraOverlayView).getResolutionSelection().preset.let {
                    // RESOLUTION_DEFAULT yields null, which leaves the choice of resolution to
                    // CameraX; any other preset becomes a Size for the current orientation.
                    if (it != ResolutionPreset.RESOLUTION_DEFAULT)
                        return@let it.toSize(isPortrait)
                    else
                        return@let null
                }

                // Preview and analysis get the same target resolution, so the overlay can map
                // analyzed frames onto what is shown.
                val preview = Preview.Builder()
                    .run {
                        targetResolution?.let { setTargetResolution(it) }
                        build()
                    }
                preview.setSurfaceProvider(fragment.viewBinding.cameraPreview.surfaceProvider)

                val resolutionSelection = (fragment.scanningOverlay as CameraOverlayView).getResolutionSelection()
                // The analyzer runs on cameraExecutor, off the main thread, so it must not touch
                // views directly.
                imageAnalysisUseCase = ImageAnalysis.Builder()
                    .run {
                        targetResolution?.let { setTargetResolution(it) }
                        build()
                    }
                    .apply {
                        setAnalyzer(fragment.cameraExecutor, resolutionSelection.analyzer)
                    }

                (fragment.scanningOverlay as CameraOverlayView).viewModel

                var useCaseGroupBuilder = UseCaseGroup.Builder()
                // With a viewport, all use cases in the group share the crop that the PreviewView
                // shows; without one, the group is still built and only an error is logged.
                fragment.viewBinding.cameraPreview.viewPort?.let {
                    useCaseGroupBuilder = useCaseGroupBuilder.setViewPort(it)
                } ?: run {
                    Log.e(TAG, "ViewPort is not available!")
                }

                useCaseGroupBuilder.addUseCase(preview)
                imageAnalysisUseCase?.let { useCaseGroupBuilder.addUseCase(it) }
                imageCaptureUseCase?.let { useCaseGroupBuilder.addUseCase(it) }

                val useCaseGroup = useCaseGroupBuilder.build()

                // Unbind use cases before rebinding them
                cameraProvider.unbindAll()

                // Bind use cases to camera
                val camera: Camera = cameraProvider.bindToLifecycle(
                    fragment, CameraSelector.DEFAULT_BACK_CAMERA,
                    useCaseGroup
                )

                // Setup touch to focus
                setTapToFocus(fragment.viewBinding.cameraPreview, camera.cameraControl)

                // The preview resolution is read after bindToLifecycle; if it were null, the !!
                // would throw and the catch below would log it.
                val resolutionInfo = CameraResolutionInfo(
                    preview.resolutionInfo!!,
                    imageAnalysisUseCase?.resolutionInfo,
                    imageCaptureUseCase?.resolutionInfo
                )
                // Pass the bound camera and its resolutions to the overlay
                (fragment.scanningOverlay as CameraOverlayView).onCameraReady(camera, resolutionInfo)

                with(fragment) {
                    preview.logResolutions(imageAnalysisUseCase, imageCaptureUseCase)
                }

            } catch (exc: Exception) {
                // Failures in building, binding or notifying the overlay are only logged; nothing
                // is rethrown, and the overlay gets no onCameraReady call.
                Log.e(TAG, "Camera use case binding failed", exc)
            }
        }

        /**
         * The listener acts on every touch event it receives, not only on taps: it turns the touch
         * coordinates into a metering point and starts focus and metering there.
         */
        @SuppressLint("ClickableViewAccessibility")
        private fun setTapToFocus(
            previewView: PreviewView,
            cameraControl: CameraControl
        ) = previewView.setOnTouchListener { v, event ->
            val afPoint = previewView.meteringPointFactory.createPoint(event.x, event.y)
            // After 3 seconds the focus and metering region is cancelled, and the camera returns
            // to its automatic behavior.
            val action = FocusMeteringAction.Builder(afPoint)
                .setAutoCancelDuration(3, TimeUnit.SECONDS)
                .build()
            cameraControl.startFocusAndMetering(action)
            // performClick is called so that accessibility services see a click for the touch.
            v.performClick()
            // Returning false leaves the event unconsumed, so the view's other touch handling
            // still runs.
            false
        }
    }
}
