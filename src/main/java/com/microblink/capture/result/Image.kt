package com.microblink.capture.result

import android.graphics.Bitmap

/**
 * An image held in native memory owned by [owner].
 */
class Image internal constructor(
    private val nativeContext: Long,
    private val owner: Any?
) {

    /**
     * Copies the image into a new ARGB_8888 bitmap.
     */
    fun convertToBitmap(): Bitmap {
        val width = nativeGetWidth(nativeContext)
        val height = nativeGetHeight(nativeContext)
        return Bitmap.createBitmap(nativeGetPixels(nativeContext), width, height, Bitmap.Config.ARGB_8888)
    }

    private external fun nativeGetWidth(nativeContext: Long): Int
    private external fun nativeGetHeight(nativeContext: Long): Int

    // ARGB pixels, row by row.
    private external fun nativeGetPixels(nativeContext: Long): IntArray
}
