/*
 * Activity result contract that launches CaptureActivity with the settings written into the intent
 * and turns the outcome into a CaptureResult. On RESULT_OK the analyzer result comes from
 * CaptureResultHolder, not the intent, so it must be stored there before the activity finishes.
 * Any other result code picks its status from the cancel reason extra.
 */
package com.microblink.capture.result.contract

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build

import androidx.activity.result.contract.ActivityResultContract

import com.microblink.capture.CaptureActivity
import com.microblink.capture.result.CaptureResult
import com.microblink.capture.settings.CaptureSettings

class MbCapture : ActivityResultContract<CaptureSettings, CaptureResult>() {

    override fun createIntent(context: Context, input: CaptureSettings): Intent {
        val intent = Intent(context, CaptureActivity::class.java)
        input.saveToIntent(intent)
        return intent
    }

    override fun parseResult(resultCode: Int, intent: Intent?): CaptureResult {
        return if (resultCode == Activity.RESULT_OK) {
            val analyzerResult = CaptureResultHolder.analyzerResult
                ?: throw IllegalStateException("Expected CaptureResult does not exist!")
            CaptureResult(CaptureResult.Status.DOCUMENT_CAPTURED, analyzerResult)
        } else {
            // API 33 added the typed getSerializableExtra overload. Older levels use the untyped
            // call with a safe cast, so a missing or mistyped extra yields null.
            val cancelReason = if (Build.VERSION.SDK_INT >= 33) {
                intent?.getSerializableExtra(
                    EXTRA_CANCEL_REASON,
                    CancelReason::class.java
                )
            } else {
                intent?.getSerializableExtra(EXTRA_CANCEL_REASON) as? CancelReason
            }
            // USER_REQUESTED, UNKNOWN_ERROR, a null reason and a missing intent all map to
            // CANCELLED.
            val status = when (cancelReason) {
                CancelReason.ERROR_LICENCE_CHECK -> CaptureResult.Status.ERROR_LICENCE_CHECK
                CancelReason.ERROR_ANALYZER_SETTINGS_UNSUITABLE -> CaptureResult.Status.ERROR_ANALYZER_SETTINGS_UNSUITABLE
                else -> CaptureResult.Status.CANCELLED
            }
            CaptureResult(status, null)
        }
    }

    enum class CancelReason {
        USER_REQUESTED,
        ERROR_LICENCE_CHECK,
        ERROR_ANALYZER_SETTINGS_UNSUITABLE,
        UNKNOWN_ERROR
    }

    companion object {
        const val EXTRA_CANCEL_REASON = "EXTRA_CANCEL_REASON"
    }
}
