/*
 * Collects while the activity is resumed. The androidx repeatOnLifecycle call starts the block on
 * each resume and cancels it when the activity leaves that state. The call suspends until the
 * lifecycle is destroyed.
 */
package com.microblink.capture.ux.secured

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

internal class LifecycleCollectorCoroutine(
    private val activity: AppCompatActivity,
    private val controller: CameraOverlayView
) {
    suspend fun collect() = activity.repeatOnLifecycle(Lifecycle.State.RESUMED, LifecycleBlock(activity, controller))
}
