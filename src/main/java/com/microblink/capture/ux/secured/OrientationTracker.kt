package com.microblink.capture.ux.secured

/**
 * Last known orientation of the overlay, from its size.
 */
internal class OrientationTracker {
    var isPortrait: Boolean = true
        private set

    fun update(width: Int, height: Int) {
        isPortrait = height >= width
    }
}
