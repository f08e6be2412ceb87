package com.microblink.capture.ux.secured

import com.microblink.capture.analysis.AnalyzerSettingsUnsuitableException
import com.microblink.capture.licence.exception.InvalidLicenceKeyException
import java.io.IOException
import java.net.ConnectException
import java.net.UnknownHostException

/**
 * Turns an exception from frame analysis into the [CaptureError] that stops scanning.
 */
internal class AnalysisErrorCallback(private val viewModel: SecuredCaptureViewModel) : (Exception) -> Unit {
    override fun invoke(e: Exception) {
        val error = when (e) {
            is InvalidLicenceKeyException -> CaptureError.LICENCE_INVALID
            is UnknownHostException, is ConnectException -> CaptureError.LICENCE_CHECK_NO_INTERNET
            is IOException -> CaptureError.LICENCE_CHECK_NETWORK_ERROR
            is AnalyzerSettingsUnsuitableException -> CaptureError.ANALYZER_SETTINGS_UNSUITABLE
            else -> CaptureError.UNKNOWN_ERROR
        }
        viewModel.updateState(UnrecoverableErrorSetter(error))
    }
}
