/*
 * Wraps an Android media image for native processing by passing its size, rotation, crop rectangle
 * and three plane buffers with strides to nativeInit. nativeInit returns a handle, which is kept
 * in nativePtr until dispose releases it. finalize releases the handle if dispose was never
 * called. After disposal, both nativeInputImage and a second dispose throw IllegalStateException.
 */
package com.microblink.capture.image

import android.graphics.Rect
import android.media.Image
import com.microblink.capture.core.secured.IntArrayUtils
import com.microblink.capture.core.secured.NativeLibraryLoader
import com.microblink.capture.core.secured.RotationDegrees
import java.nio.ByteBuffer

/**
 * [Image] implementation of the [InputImage] interface
 *
 * @param image
 * Instance of the [Image]
 * @param imageRotation
 * Rotation of the image
 * @param cropRect
 * Region Of Interest
 */
class YuvInputImage(
    private val image: Image, override val imageRotation: ImageRotation, cropRect: Rect
) : InputImage {
    private var nativePtr: Long? = null

    init {
        NativeLibraryLoader.ensureLoaded()
        // The crop is sent as fractions of the image size; a 1920x1080 image with rect (480, 270,
        // 1440, 810) gives 0.25, 0.25, 0.5, 0.5. Planes 0, 1 and 2 go in as Y, U and V, so the
        // image must have at least three planes.
        val nativePtr = nativeInit(
            image.width, image.height,
            IntArrayUtils.decrementChecked(RotationDegrees.toDegrees(imageRotation)),
            cropRect.left / image.width.toFloat(), cropRect.top / image.height.toFloat(),
            (cropRect.right.toFloat() - cropRect.left) / image.width,
            (cropRect.bottom.toFloat() - cropRect.top) / image.height, image.planes[0].buffer,
            image.planes[0].rowStride, image.planes[0].pixelStride, image.planes[1].buffer,
            image.planes[1].rowStride, image.planes[1].pixelStride, image.planes[2].buffer,
            image.planes[2].rowStride, image.planes[2].pixelStride
        )

        // The field is set only after nativeInit returns, so it stays null if that call throws.
        this.nativePtr = nativePtr
    }

    override fun dispose() {
        // A null handle means the image is already disposed; failing here keeps the same handle
        // from being released twice.
        val ptr = nativePtr ?: throw IllegalStateException("Cannot dispose already disposed image!")
        nativeDispose(ptr)
        // Clearing the handle makes finalize skip disposal and makes nativeInputImage throw.
        nativePtr = null
    }

    protected fun finalize() {
        // Dispose of the native input image if it was not already disposed; this only runs
        // when the object is garbage collected
        if (nativePtr != null) {
            dispose()
        }
    }

    override val width: Int
        get() = image.width

    override val height: Int
        get() = image.height

    override val nativeInputImage: Long
        get() = nativePtr
            ?: throw IllegalStateException("Cannot use disposed image!")

    private external fun nativeInit(
        width: Int,
        height: Int,
        imageOrientation: Int,
        roiX: Float,
        roiY: Float,
        roiWidth: Float,
        roiHeidht: Float,
        yBuffer: ByteBuffer,
        yBufferRowStride: Int,
        yBufferPixelStride: Int,
        uBuffer: ByteBuffer,
        uBufferRowStride: Int,
        uBufferPixelStride: Int,
        vBuffer: ByteBuffer,
        vBufferRowStride: Int,
        vBufferPixelStride: Int
    ): Long

    private external fun nativeDispose(nativePtr: Long)
}
