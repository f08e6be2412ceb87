package com.microblink.capture.ux.secured

/**
 * Told when a card flip animation has finished.
 */
internal interface FlipHost {
    fun onFlipFinished()
}
