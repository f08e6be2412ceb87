package com.microblink.capture.result

/**
 * An [Image] together with the object owning its native memory, which is kept alive as long as
 * this result.
 */
open class ImageBaseResult(val image: Image, private val owner: Any?)
