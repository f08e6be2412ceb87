/*
 * Hosts the capture screen. onCreate reads CaptureSettings from the launching intent and applies
 * its theme. It then wires the CameraOverlayView to this activity, the activity-scoped view model,
 * style resources and strings, and starts it observing state. Next it inflates and shows the
 * layout, pushes the analyzer settings into the view model's analyzer and posts a SettingsUpdate.
 * Other code reaches the overlay through getScanningOverlay.
 */
package com.microblink.capture

import android.os.Bundle
import android.util.TypedValue
import android.view.WindowManager
import android.widget.LinearLayout
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.microblink.capture.overlay.resources.CaptureOverlayResources
import com.microblink.capture.settings.CaptureSettings
import com.microblink.capture.ux.secured.CameraOverlayView
import com.microblink.capture.ux.secured.CaptureLayoutHolder
import com.microblink.capture.ux.secured.ScanningOverlay
import com.microblink.capture.ux.secured.ScanningOverlayBinder
import com.microblink.capture.ux.secured.SecuredCaptureViewModel
import com.microblink.capture.ux.secured.SettingsUpdate
import kotlinx.coroutines.launch

class CaptureActivity : AppCompatActivity(), ScanningOverlayBinder {

    @JvmField
    internal val overlayState = CameraOverlayView()

    override fun getScanningOverlay(): ScanningOverlay {
        return overlayState
    }

    // Fetch the default theme if none has been explicitly set.
    fun applyDefaultTheme() {
        val typedValue = TypedValue()
        this.theme.resolveAttribute(
            androidx.appcompat.R.attr.colorPrimary,
            typedValue,
            true
        )
        // TypedValue.data stays 0 when colorPrimary does not resolve, so a theme without
        // colorPrimary, or with a zero colour, falls back to MB_theme_capture.
        if (typedValue.data == 0) {
            this.setTheme(com.microblink.capture.ux.R.style.MB_theme_capture)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val settings = CaptureSettings.loadFromIntent(intent)
        // Runs only when the settings carry a theme; otherwise the manifest theme stays and no
        // fallback check is made.
        settings.activityTheme?.let {
            setTheme(it)
            applyDefaultTheme()
        }

        overlayState.activity = this
        // viewModels is scoped to this activity, so this is the same SecuredCaptureViewModel
        // instance as vm below.
        overlayState.viewModel = viewModels<SecuredCaptureViewModel>().value
        overlayState.styleResources = CaptureOverlayResources(this, settings.style ?: 0)
        overlayState.strings = settings.strings
        // Observation runs in lifecycleScope and is cancelled when the activity is destroyed.
        lifecycleScope.launch {
            overlayState.observeState(this@CaptureActivity)
        }

        val rootView = layoutInflater.inflate(
            com.microblink.capture.ux.R.layout.mb_capture_activity_capture, null, false
        ) ?: throw NullPointerException("rootView")
        val layout = rootView as LinearLayout
        CaptureLayoutHolder(layout)
        setContentView(layout)

        // Keep the screen on if requested by settings
        if (settings.uxSettings.keepScreenOn) {
            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }

        // After inflating the layout we initialize the view model
        val vm by viewModels<SecuredCaptureViewModel>()
        // The analyzer gets its settings before vm.settings is assigned and the SettingsUpdate is
        // posted.
        vm.analyzer.setSettings(settings.analyzerSettings)
        vm.settings = settings
        vm.updateState(SettingsUpdate(settings))
    }

    override fun onDestroy() {
        super.onDestroy()
        // Dismissing a dialog that is still showing keeps its window from leaking after the
        // activity is gone.
        overlayState.alertDialog?.dismiss()
    }
}
