package com.microblink.capture.settings

import android.os.Parcel
import android.os.Parcelable

/**
 * * Controls the behaviour of the [Analyzer] during the capture process. Internally, the scanning flow
 * * can be separated into capturing and analyzer
 * * stages where [CaptureSettings] controls low-level capturing process and these settings control analyzer.
 * * Analyzer will only accept images that adhere to these policies. If there is no separation between
 * * images, for example when processing still images (not video) please use less restrictive policies
 * * like [BlurPolicy.Loose]
 * @property captureSingleSide bool indicating if single sided scanning will be strictly enforced
 * @property returnTransformedDocumentImage bool indicating if analyzer should return extracted
 * document image
 * @property captureStrategy [CaptureStrategy] controlling details of the analyzer
 * @property minimumDocumentDpi int specifying minimum DPI of extracted document
 * @property adjustMinimumDocumentDpi bool indicating if minimum document DPI should be automatically adjusted if it cannot be reached
 * @property documentFramingMargin margin of document framing as percentage of detected document width
 * @property keepMarginOnTransformedDocumentImage bool indicating if transformed document should include the margin around detected bounds
 * @property lightingThresholds [LightingThresholds] controlling minimum and maximum intensity of image
 * @property blurPolicy [BlurPolicy] controlling blur policy for anaylyzer
 * @property glarePolicy [GlarePolicy] controlling glare policy for analyzer
 * @property handOcclusionThreshold float defining the threshold for accepted hand occlusion as a fraction of the document area (from 0.0 to 1.0)
 * @property tiltPolicy [TiltPolicy] controlling tilt policy for anaylyzer
 */
data class AnalyzerSettings(
    val captureSingleSide: Boolean = false,
    val returnTransformedDocumentImage: Boolean = true,
    val captureStrategy: CaptureStrategy = CaptureStrategy.Default,
    val minimumDocumentDpi: Int = 230,
    val adjustMinimumDocumentDpi: Boolean = true,
    val documentFramingMargin: Float = 0.01f,
    val keepMarginOnTransformedDocumentImage: Boolean = false,
    val lightingThresholds: LightingThresholds = LightingThresholds(),
    val blurPolicy: BlurPolicy = BlurPolicy.Normal,
    val glarePolicy: GlarePolicy = GlarePolicy.Normal,
    val handOcclusionThreshold: Float = 0.05f,
    val tiltPolicy: TiltPolicy = TiltPolicy.Normal,
) : Parcelable {

    /**
     * Nothing written holds file descriptors, so no content flags are set.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order here must match the positional read order in Creator.createFromParcel.
     * Booleans go out as 1 or 0 and enums go out by name.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(if (captureSingleSide) 1 else 0)
        parcel.writeInt(if (returnTransformedDocumentImage) 1 else 0)
        // Enums are stored by name, so on read valueOf throws IllegalArgumentException for a name
        // that no longer exists.
        parcel.writeString(captureStrategy.name)
        parcel.writeInt(minimumDocumentDpi)
        parcel.writeInt(if (adjustMinimumDocumentDpi) 1 else 0)
        parcel.writeFloat(documentFramingMargin)
        parcel.writeInt(if (keepMarginOnTransformedDocumentImage) 1 else 0)
        // The nested thresholds are written inline at this position and are read back with
        // LightingThresholds.CREATOR at the same position.
        lightingThresholds.writeToParcel(parcel, flags)
        parcel.writeString(blurPolicy.name)
        parcel.writeString(glarePolicy.name)
        parcel.writeFloat(handOcclusionThreshold)
        parcel.writeString(tiltPolicy.name)
    }


    internal class Creator : Parcelable.Creator<AnalyzerSettings> {
        override fun createFromParcel(source: Parcel): AnalyzerSettings {
            // Arguments are positional and consumed in write order. Reordering either the writes
            // or the constructor parameters silently shifts values between same-typed fields. A
            // null string read for an enum throws at the !! operator.
            return AnalyzerSettings(
                source.readInt() != 0,
                source.readInt() != 0,
                CaptureStrategy.valueOf(source.readString()!!),
                source.readInt(),
                source.readInt() != 0,
                source.readFloat(),
                source.readInt() != 0,
                LightingThresholds.CREATOR.createFromParcel(source),
                BlurPolicy.valueOf(source.readString()!!),
                GlarePolicy.valueOf(source.readString()!!),
                source.readFloat(),
                TiltPolicy.valueOf(source.readString()!!)
            )
        }

        /**
         * Required by Parcelable.Creator for typed array unparcelling. All slots start as null.
         */
        override fun newArray(size: Int): Array<AnalyzerSettings?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AnalyzerSettings> = Creator()
    }
}
