package com.microblink.capture.image

import android.graphics.Bitmap
import android.graphics.Rect
import com.microblink.capture.core.secured.IntArrayUtils
import com.microblink.capture.core.secured.NativeLibraryLoader
import com.microblink.capture.core.secured.RotationDegrees

/**
 * [Bitmap] implementation of the [InputImage]
 *
 * @param bitmap
 * ARGB_8888 bitmap
 * @param imageRotation
 * Image rotation to be applied
 * @param cropRect
 * Region Of Interest
 */
class BitmapInputImage(
    private val bitmap: Bitmap, override val imageRotation: ImageRotation, cropRect: Rect
) : InputImage {
    /**
     * Null once disposed; dispose and nativeInputImage both throw after that.
     */
    private var nativePtr: Long? = null

    init {
        NativeLibraryLoader.ensureLoaded()
        // Checked before nativeInit, so a bitmap in another config allocates nothing native.
        require(bitmap.config == Bitmap.Config.ARGB_8888) {
            "Bitmap must be in ARGB_8888 config!"
        }
        // The crop is passed as fractions of the bitmap size: rect 100,50 to 300,250 on a 400x500
        // bitmap gives 0.25, 0.1, 0.5, 0.4.
        nativePtr = nativeInit(
            bitmap,
            IntArrayUtils.decrementChecked(RotationDegrees.toDegrees(imageRotation)),
            cropRect.left / bitmap.width.toFloat(),
            cropRect.top / bitmap.height.toFloat(),
            (cropRect.right.toFloat() - cropRect.left) / bitmap.width,
            (cropRect.bottom.toFloat() - cropRect.top) / bitmap.height
        )
    }

    override fun dispose() {
        val ptr = nativePtr ?: throw IllegalStateException("Cannot dispose already disposed image!")
        nativeDispose(ptr)
        nativePtr = null
    }

    protected fun finalize() {
        // Dispose of the native input image if it was not already disposed; this only runs
        // when the object is garbage collected
        if (nativePtr != null) {
            // Guarded because dispose throws on an already disposed image.
            dispose()
        }
    }

    override val width: Int
        get() = bitmap.width

    override val height: Int
        get() = bitmap.height

    override val nativeInputImage: Long
        get() = nativePtr
            ?: throw IllegalStateException("Cannot use disposed image!")

    private external fun nativeInit(
        bitmap: Bitmap,
        orientationCode: Int,
        roiX: Float,
        roiY: Float,
        roiW: Float,
        roiH: Float
    ): Long

    private external fun nativeDispose(nativePtr: Long)
}
