/*
 * Native code calls the kept static factory to build image results. It wraps the native image
 * handle with its owner and maps the integer rotation to an ImageRotation by index.
 */
package com.microblink.capture.result

import androidx.annotation.Keep
import com.microblink.capture.image.ImageRotation

/**
 * specialized [ImageBaseResult] which holds additional [imageRotation]
 */
class ImageResult private constructor(
    image: Image,
    owner: Any?,
    val imageRotation: ImageRotation
) : ImageBaseResult(image, owner) {

    companion object {
        @Keep
        @JvmStatic
        @Suppress("unused")
        private fun createFromNative(imageNativeContext: Long, owner: Any?, imageRotation: Int): ImageResult {
            return ImageResult(
                Image(imageNativeContext, owner),
                owner,
                ImageRotation.values()[imageRotation]
            )
        }
    }
}
