package com.microblink.capture.image

import android.graphics.Bitmap
import android.graphics.Rect
import android.media.Image

/**
 * Generic input image.
 */
interface InputImage {
    val height: Int
    val width: Int

    val imageRotation: ImageRotation

    /**
     * Both implementations here throw IllegalStateException when this is read after dispose.
     */
    val nativeInputImage: Long

    /**
     * Frees native resources associated with this object.
     */
    fun dispose()

    companion object {
        /**
         * Create an [InputImage] from an ARGB_8888 Android bitmap.
         *
         * @param input     Android bitmap instance (ARGB_8888)
         * @param rotation  Image rotation to be applied
         * @param cropRect  Region of interest
         */
        @JvmStatic
        fun createFromBitmap(input: Bitmap, rotation: ImageRotation, cropRect: Rect): InputImage {
            // Throws IllegalArgumentException from the constructor if the bitmap is not ARGB_8888.
            return BitmapInputImage(input, rotation, cropRect)
        }

        /**
         * Create an [InputImage] from an Android media image.
         *
         * @param input     Android media image instance
         * @param rotation  Image rotation to be applied
         * @param cropRect  Region of interest
         */
        @JvmStatic
        fun createFromAndroidMediaImage(
            input: Image, rotation: ImageRotation, cropRect: Rect
        ): InputImage {
            // The image must have at least three planes, read as Y, U and V, or construction
            // throws.
            return YuvInputImage(input, rotation, cropRect)
        }
    }
}
