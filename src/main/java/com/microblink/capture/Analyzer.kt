/*
 * Wraps one native analyzer instance, addressed through the handle created at construction, and
 * forwards capture work and settings to it over JNI. analyze runs a one-time initialization
 * (licence setup, then native initialization) under a lock. It then checks the frame size against
 * the current settings and analyzes the frame. When a document is captured, it hands a signed
 * payload to the callback in CallbackHolder. getSettings and setSettings copy AnalyzerSettings
 * field by field through native getters and setters, and reset and detachResult notify the same
 * callback before touching native state.
 */
package com.microblink.capture

import android.util.Size
import com.microblink.capture.analysis.AnalysisType
import com.microblink.capture.analysis.AnalyzerSettingsUnsuitableException
import com.microblink.capture.analysis.FrameAnalysisResult
import com.microblink.capture.analysis.MemoryReserveFailureException
import com.microblink.capture.analysis.MissingResourcesException
import com.microblink.capture.analysis.toPingScanType
import com.microblink.capture.core.secured.CallbackHolder
import com.microblink.capture.core.secured.IntArrayUtils
import com.microblink.capture.core.secured.LicenceInitializer
import com.microblink.capture.core.secured.NativeLibraryLoader
import com.microblink.capture.core.secured.SharedInstances
import com.microblink.capture.core.secured.UserIdProvider
import com.microblink.capture.image.InputImage
import com.microblink.capture.licence.LicenceManager
import com.microblink.capture.licence.exception.InvalidLicenceKeyException
import com.microblink.capture.ping.model.SignedPayload
import com.microblink.capture.result.AnalyzerResult
import com.microblink.capture.settings.AnalyzerSettings
import com.microblink.capture.settings.BlurPolicy
import com.microblink.capture.settings.CaptureStrategy
import com.microblink.capture.settings.GlarePolicy
import com.microblink.capture.settings.LightingThresholds
import com.microblink.capture.settings.TiltPolicy

class Analyzer {

    /**
     * Native instance pointer created once in init and passed as the first argument of every
     * native call; it is never reassigned.
     */
    @JvmField
    val nativeHandle: Long

    @Volatile
    @JvmField
    var initialized = false

    init {
        // The native library must be loaded before nativeConstruct, otherwise the external call
        // fails with UnsatisfiedLinkError.
        NativeLibraryLoader.ensureLoaded()
        nativeHandle = nativeConstruct()
    }

    /**
     * Initializes the analyzer on first use and analyzes the given image.
     */
    @Throws(InterruptedException::class)
    fun analyze(
        image: InputImage,
        analysisType: AnalysisType = AnalysisType.IMAGE_STREAM,
    ): FrameAnalysisResult {
        // Double-checked locking: the outer check skips the lock once initialized, and the inner
        // one stops two racing threads from both initializing. If any step below throws,
        // initialized stays false and the next call repeats the whole sequence.
        if (!initialized) {
            synchronized(this) {
                if (!initialized) {
                    // Null until one of the CaptureSDK licence setters has stored a context, so
                    // analyzing before a licence is set fails here.
                    val context = CaptureSDK.getApplicationContext()
                        ?: throw InvalidLicenceKeyException("Please set the license key before using Analyzer.")

                    // Offline licences are initialized through LicenceInitializer and all others
                    // through SharedInstances; either way this happens before native
                    // initialization runs.
                    if (LicenceManager.isOfflineLicence()) {
                        LicenceInitializer.instance
                    } else {
                        SharedInstances.instance
                    }.initialize(context)

                    val result = nativeInitialize(nativeHandle, "microblink/capture")
                    // -1 means success, any other value indexes the failure codes
                    if (result != -1) {
                        // The native result is used as an index into this array, and check rejects
                        // anything outside it with IllegalStateException before indexing. The
                        // value found there, passed through IntArrayUtils.decrementChecked, picks
                        // which exception is thrown.
                        val resultCodes = IntArrayUtils.copyPrefix(3)
                        check(result >= 0 && result < resultCodes.size)
                        when (IntArrayUtils.decrementChecked(resultCodes[result])) {
                            0 -> throw InvalidLicenceKeyException("License key is not activated.")
                            1 -> throw MissingResourcesException("Analyzer resources are missing, check the assets.")
                            2 -> throw MemoryReserveFailureException("Cannot acquire required memory.")
                            else -> throw NoWhenBranchMatchedException()
                        }
                    }
                    initialized = true
                }
            }
        }
        // The frame size is validated on every call, not only the first, so settings changed
        // through setSettings are checked against the next frame.
        val size = Size(image.width, image.height)
        if (!nativeValidateSettings(nativeHandle, size.width, size.height)) {
            throw AnalyzerSettingsUnsuitableException("Analyzer settings are not suitable for the image resolution.")
        }
        val result = nativeAnalyze(nativeHandle, image.nativeInputImage)

        // Only a DocumentCaptured state leads to a payload. A missing userId or callback throws
        // IllegalStateException here, so in that case the caller never receives the result already
        // computed.
        if (result.captureState == FrameAnalysisResult.CaptureState.DocumentCaptured) {
            val userId = UserIdProvider.userId
                ?: throw IllegalStateException("UserIdProvider.setup wasn't called and userId is null.")
            val pingScanType = analysisType.toPingScanType()
            // The scan type crosses JNI as its ordinal; when the native side returns null, nothing
            // is sent to the callback.
            val payload = nativeBuildPingPayload(nativeHandle, userId, pingScanType.ordinal)
            if (payload != null) {
                val pingManager = CallbackHolder.callback
                    ?: throw IllegalStateException("PingManagerProvider.setup wasn't called and pingManager instance is null.")

                pingManager.onResponse(analysisType.toPingScanType(), payload)
            }
        }
        return result
    }

    fun finishSideCapture(): Boolean = nativeFinishSideCapture(nativeHandle)

    /**
     * onFinish runs before the native result is detached, and if no callback is set up the
     * exception is thrown before native state is touched.
     */
    fun detachResult(): AnalyzerResult {
        val pingManager = CallbackHolder.callback
            ?: throw IllegalStateException("PingManagerProvider.setup wasn't called and pingManager instance is null.")
        pingManager.onFinish()
        // Unlike getResult, the wrapper gets null instead of this analyzer as its second argument.
        return AnalyzerResult(nativeDetachResult(nativeHandle), null)
    }

    /**
     * Reads the result through nativeGetResult rather than detaching it, and passes this analyzer
     * along with the pointer.
     */
    fun getResult() = AnalyzerResult(nativeGetResult(nativeHandle), this)

    /**
     * Enum settings are stored natively as integers and mapped back with values()[index], so an
     * integer outside an enum's range throws ArrayIndexOutOfBoundsException.
     */
    fun getSettings(): AnalyzerSettings {
        val captureSingleSide = captureSingleSideNativeGet(nativeHandle)
        val returnTransformedDocumentImage =
            returnTransformedDocumentImageNativeGet(nativeHandle)

        val captureStrategy = CaptureStrategy.values()[captureStrategyNativeGet(nativeHandle)]

        val documentFramingMargin = documentFramingMarginNativeGet(nativeHandle)
        val keepMarginOnTransformedDocumentImage =
            keepMarginOnTransformedDocumentImageNativeGet(nativeHandle)
        val minimumDocumentDpi = minimumDocumentDpiNativeGet(nativeHandle)
        val adjustMinimumDocumentDpi = adjustMinimumDocumentDpiNativeGet(nativeHandle)

        // Element 0 is the too-dark threshold and element 1 the too-bright one, the same order in
        // which lightingThresholdsNativeSet takes them.
        val lightingThresholdsFloatArray = lightingThresholdsNativeGet(nativeHandle)
        val lightingThresholds = LightingThresholds(
            tooDarkThreshold = lightingThresholdsFloatArray[0],
            tooBrightThreshold = lightingThresholdsFloatArray[1]
        )

        val blurPolicy = BlurPolicy.values()[blurPolicyNativeGet(nativeHandle)]

        val glarePolicy = GlarePolicy.values()[glarePolicyNativeGet(nativeHandle)]
        val handOcclusionThreshold = handOcclusionThresholdNativeGet(nativeHandle)

        val tiltPolicy = TiltPolicy.values()[tiltPolicyNativeGet(nativeHandle)]


        return AnalyzerSettings(
            captureSingleSide = captureSingleSide,
            returnTransformedDocumentImage = returnTransformedDocumentImage,
            captureStrategy = captureStrategy,
            minimumDocumentDpi = minimumDocumentDpi,
            adjustMinimumDocumentDpi = adjustMinimumDocumentDpi,
            documentFramingMargin = documentFramingMargin,
            keepMarginOnTransformedDocumentImage = keepMarginOnTransformedDocumentImage,
            lightingThresholds = lightingThresholds,
            blurPolicy = blurPolicy,
            glarePolicy = glarePolicy,
            handOcclusionThreshold = handOcclusionThreshold,
            tiltPolicy = tiltPolicy,
        )
    }

    /**
     * Writes each field of value in turn, with enum fields sent as ordinals, the same integers
     * getSettings maps back. Reordering enum constants therefore changes what the native side
     * receives and what is read back.
     */
    fun setSettings(value: AnalyzerSettings) {
        captureSingleSideNativeSet(nativeHandle, value.captureSingleSide)
        returnTransformedDocumentImageNativeSet(
            nativeHandle, value.returnTransformedDocumentImage
        )
        captureStrategyNativeSet(nativeHandle, value.captureStrategy.ordinal)
        documentFramingMarginNativeSet(nativeHandle, value.documentFramingMargin)
        keepMarginOnTransformedDocumentImageNativeSet(
            nativeHandle, value.keepMarginOnTransformedDocumentImage
        )
        minimumDocumentDpiNativeSet(nativeHandle, value.minimumDocumentDpi)
        adjustMinimumDocumentDpiNativeSet(nativeHandle, value.adjustMinimumDocumentDpi)
        lightingThresholdsNativeSet(
            nativeHandle,
            value.lightingThresholds.tooDarkThreshold,
            value.lightingThresholds.tooBrightThreshold
        )
        blurPolicyNativeSet(nativeHandle, value.blurPolicy.ordinal)
        glarePolicyNativeSet(nativeHandle, value.glarePolicy.ordinal)
        handOcclusionThresholdNativeSet(nativeHandle, value.handOcclusionThreshold)
        tiltPolicyNativeSet(nativeHandle, value.tiltPolicy.ordinal)
    }

    /**
     * If no callback is set up, the exception is thrown before nativeReset, so native state stays
     * as it was; otherwise onFinish runs first.
     */
    fun reset() {
        val pingManager = CallbackHolder.callback
            ?: throw IllegalStateException("PingManagerProvider.setup wasn't called and pingManager instance is null.")
        pingManager.onFinish()
        nativeReset(nativeHandle)
    }

    /**
     * Holds the same monitor as initialization in analyze, so it cannot run in the middle of it. A
     * second call does nothing because initialized is already false, and the next analyze
     * initializes again.
     */
    internal fun terminate() {
        synchronized(this) {
            if (initialized) {
                nativeTerminate(nativeHandle)
                initialized = false
            }
        }
    }

    /**
     * Runs terminate when the garbage collector finalizes this object, so an initialized native
     * analyzer is terminated even if terminate was never called.
     */
    fun finalize() {
        terminate()
    }

    // -------------------------------------------------------------------------
    // JNI native methods
    // -------------------------------------------------------------------------

    private external fun nativeConstruct(): Long
    private external fun nativeInitialize(nativeContext: Long, assetDirectory: String): Int
    private external fun nativeValidateSettings(
        nativeContext: Long, imageWidth: Int, imageHeight: Int
    ): Boolean

    private external fun nativeAnalyze(nativeContext: Long, framePtr: Long): FrameAnalysisResult
    private external fun nativeFinishSideCapture(nativeContext: Long): Boolean
    private external fun nativeGetResult(nativeContext: Long): Long
    private external fun nativeDetachResult(nativeContext: Long): Long
    private external fun nativeReset(nativeContext: Long)
    private external fun nativeTerminate(nativeContext: Long)

    /**
     * A null return means there is no payload to send, and analyze then skips the callback.
     */
    private external fun nativeBuildPingPayload(
        nativePtr: Long, userId: String, scanType: Int
    ): SignedPayload?

    private external fun captureSingleSideNativeSet(
        nativeContext: Long,
        captureSingleSide: Boolean,
    )

    private external fun captureSingleSideNativeGet(nativeContext: Long): Boolean
    private external fun returnTransformedDocumentImageNativeSet(
        nativeContext: Long,
        captureSingleSide: Boolean,
    )

    private external fun returnTransformedDocumentImageNativeGet(
        nativeContext: Long,
    ): Boolean

    private external fun documentFramingMarginNativeGet(
        nativeContext: Long,
    ): Float

    private external fun documentFramingMarginNativeSet(
        nativeContext: Long,
        documentMargin: Float,
    )

    private external fun keepMarginOnTransformedDocumentImageNativeSet(
        nativeContext: Long,
        captureSingleSide: Boolean,
    )

    private external fun keepMarginOnTransformedDocumentImageNativeGet(
        nativeContext: Long,
    ): Boolean

    private external fun minimumDocumentDpiNativeSet(
        nativeContext: Long,
        imageQuality: Int,
    )

    private external fun minimumDocumentDpiNativeGet(
        nativeContext: Long,
    ): Int

    private external fun adjustMinimumDocumentDpiNativeSet(
        nativeContext: Long,
        adjustMinimumDocumentDpi: Boolean,
    )

    private external fun adjustMinimumDocumentDpiNativeGet(
        nativeContext: Long,
    ): Boolean

    private external fun captureStrategyNativeSet(
        nativeContext: Long,
        imageQuality: Int,
    )

    private external fun captureStrategyNativeGet(nativeContext: Long): Int

    private external fun lightingThresholdsNativeSet(
        nativeContext: Long,
        tooDarkThreshold: Float,
        tooBrightThreshold: Float
    )

    private external fun lightingThresholdsNativeGet(
        nativeContext: Long,
    ): FloatArray

    private external fun blurPolicyNativeSet(nativeContext: Long, blurPolicy: Int)

    private external fun blurPolicyNativeGet(nativeContext: Long): Int

    private external fun glarePolicyNativeSet(nativeContext: Long, glarePolicy: Int)

    private external fun glarePolicyNativeGet(nativeContext: Long): Int

    private external fun handOcclusionThresholdNativeSet(
        nativeContext: Long,
        handOcclusionThreshold: Float
    )

    private external fun handOcclusionThresholdNativeGet(
        nativeContext: Long,
    ): Float

    private external fun tiltPolicyNativeSet(nativeContext: Long, tiltPolicy: Int)

    private external fun tiltPolicyNativeGet(nativeContext: Long): Int

}
