package com.microblink.capture.analysis

import com.microblink.capture.core.secured.PingResponse

/**
 * Kind of input the [com.microblink.capture.Analyzer] is fed with.
 */
enum class AnalysisType {
    /**
     * Consecutive camera frames.
     */
    IMAGE_STREAM,
}

/**
 * Scan type reported with a ping; the ordinal is what native code receives.
 */
internal fun AnalysisType.toPingScanType(): PingResponse = when (this) {
    AnalysisType.IMAGE_STREAM -> PingResponse.IMAGE_STREAM
}
