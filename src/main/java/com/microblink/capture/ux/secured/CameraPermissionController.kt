/*
 * Shows or hides a camera-permission overlay for a CameraFragment and runs the permission request
 * flow. Tapping the overlay's action button either asks the system for the CAMERA permission or,
 * once the system will no longer prompt, opens a dialog that leads to the app's settings screen.
 * Answers from both routes hide the overlay and call onPermissionGranted when the camera is
 * allowed, or show it again otherwise. Both launchers are registered while the controller is
 * built, so it must be created before the fragment is created, as the Activity Result API
 * requires.
 */
package com.microblink.capture.ux.secured

import android.Manifest
import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.Settings
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import com.microblink.capture.camera.CameraFragment
import com.microblink.capture.ux.R
import java.util.concurrent.atomic.AtomicBoolean

internal class CameraPermissionController(
    private val cameraFragment: CameraFragment,
    private val askPermissionOverlayBinding: AskPermissionOverlayBinding,
    private val onPermissionGranted: (() -> Unit)?
) {

    /**
     * Init blocks and property initializers run in declaration order, so this runs before the
     * launchers exist. The whole root starts hidden, and later code toggles only
     * permissionOverlay.
     */
    init {
        askPermissionOverlayBinding.root.visibility = View.GONE
    }

    /**
     * Keeps a second permission request from launching while one is pending.
     * onPermissionRequestClick sets it and onPermissionAnswered clears it.
     */
    private val requestInFlight = AtomicBoolean(false)

    internal val permissionLauncher: ActivityResultLauncher<String> =
        cameraFragment.registerForActivityResult(
            ActivityResultContracts.RequestPermission(),
        ) { isGranted ->
            onPermissionAnswered(isGranted)
        }

    /**
     * The settings screen returns no permission answer, so its result only triggers a fresh
     * permission check in onPermissionResult.
     */
    private val settingsLauncher: ActivityResultLauncher<Intent> =
        cameraFragment.registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            onPermissionResult(result)
        }

    /**
     * Action-button handler that asks the system again, used while the system can still show its
     * prompt.
     */
    internal val rationaleClickListener = View.OnClickListener { view ->
        onPermissionRequestClick(view)
    }

    private val settingsClickListener = View.OnClickListener { view ->
        showPermissionDialog(view)
    }

    // The names CameraFragment reads these members by.
    internal val fragment get() = cameraFragment
    internal val overlayBinding get() = askPermissionOverlayBinding
    internal val deniedClickListener get() = settingsClickListener
    internal val permissionRequestStarted get() = requestInFlight

    /**
     * The dialog cannot be cancelled, so its only exit is the OK button, which opens the app
     * settings.
     */
    private fun showPermissionDialog(view: View) {
        val context = cameraFragment.requireContext()
        AlertDialog.Builder(context)
            .setCancelable(false)
            .setTitle(R.string.mb_capture_warning_title)
            .setMessage(R.string.mb_capture_enable_permission_help)
            .setNeutralButton(android.R.string.ok) { dialog, which ->
                openAppSettings(context, dialog, which)
            }
            .create()
            .show()
    }

    /**
     * Ignores the returned ActivityResult and re-reads the CAMERA permission, since the user may
     * or may not have changed it in settings.
     */
    private fun onPermissionResult(result: ActivityResult) {
        val granted = ContextCompat.checkSelfPermission(
            cameraFragment.requireContext(),
            Manifest.permission.CAMERA
        ) == PackageManager.PERMISSION_GRANTED
        if (granted) {
            askPermissionOverlayBinding.permissionOverlay.visibility = View.GONE
            onPermissionGranted?.invoke()
        } else {
            askPermissionOverlayBinding.permissionOverlay.visibility = View.VISIBLE
        }
    }

    private fun onPermissionRequestClick(view: View) {
        // getAndSet checks and claims in one step. Of two quick taps, the first sees false and
        // launches, and the second sees true and does nothing.
        val wasRequestRunning = requestInFlight.getAndSet(true)
        if (!wasRequestRunning) {
            permissionLauncher.launch(Manifest.permission.CAMERA)
        }
    }

    private fun onPermissionAnswered(isGranted: Boolean) {
        // Cleared first so the button can start a new request whichever way the answer went.
        requestInFlight.set(false)
        if (isGranted) {
            val context = cameraFragment.requireContext()
            val prefs = context.getSharedPreferences(
                "CameraPermissionManager.prefs",
                Context.MODE_PRIVATE
            )
            // Records in private preferences that the camera was not denied. The denial branch
            // writes true under the same key.
            prefs.edit().putBoolean("AlreadyDeniedCameraPermission", false).apply()
            askPermissionOverlayBinding.permissionOverlay.visibility = View.GONE
            onPermissionGranted?.invoke()
        } else {
            val context = cameraFragment.requireContext()
            val prefs = context.getSharedPreferences(
                "CameraPermissionManager.prefs",
                Context.MODE_PRIVATE
            )
            prefs.edit().putBoolean("AlreadyDeniedCameraPermission", true).apply()
            askPermissionOverlayBinding.permissionOverlay.visibility = View.VISIBLE

            // After a denial, false here means the system will not show its prompt again, so the
            // button is pointed at the settings dialog instead of a new request.
            val shouldShowRequestPermissionRationale =
                cameraFragment.shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)
            askPermissionOverlayBinding.actionButton.setOnClickListener(
                if (shouldShowRequestPermissionRationale) rationaleClickListener else settingsClickListener
            )
        }
    }

    private fun openAppSettings(
        context: Context,
        dialog: DialogInterface,
        which: Int
    ) {
        val newIntent = Intent(
            Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
            Uri.parse("package:${context.packageName}")
        )
        // Dismissed before the settings screen is launched.
        dialog.dismiss()
        settingsLauncher.launch(newIntent)
    }

}
