package com.microblink.capture.ux.secured

import android.os.SystemClock

/**
 * Creates the frame tracker of a capture view model.
 */
internal object ViewModelTrackerFactory {
    fun create() = ViewModelTracker()
}

/**
 * Counts analyzed frames since [start] and keeps the last frame's size; frames seen while a card
 * animation runs ([animating]) are not counted.
 */
internal class ViewModelTracker {
    @Volatile
    var animating = false

    @Volatile
    var startTimeMillis = 0L
        private set

    @Volatile
    var frameCount = 0
        private set

    @Volatile
    var lastFrameInfo: FrameInfo? = null
        private set

    fun start() {
        startTimeMillis = SystemClock.elapsedRealtime()
        frameCount = 0
    }

    fun onFrameInfo(frameInfo: FrameInfo) {
        if (animating) return
        frameCount++
        lastFrameInfo = frameInfo
    }
}
