/*
 * Bundles analyzer, UX, camera, string and style settings into one Parcelable that is handed to
 * the capture screen through an Intent extra. saveToIntent stores the object under a fixed key,
 * and loadFromIntent reads it back or throws if it is absent. writeToParcel and createFromParcel
 * must handle the fields in the same order. Analyzer settings go first as a nested parcelable,
 * then the UX, camera and strings objects are written inline by their own writers, then the two
 * optional style ids follow as a presence flag plus value.
 */
package com.microblink.capture.settings

import android.content.Intent
import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.StyleRes
import androidx.core.os.BundleCompat
import com.microblink.capture.overlay.resources.CaptureOverlayStrings

/**
 * This class holds all the settings for camera, analyzers, UX and string and styling.
 *
 * All arguments are optional, and have a default.
 */
data class CaptureSettings @JvmOverloads constructor(
        /**
         * Desired frame analyzer settings.
         */
        val analyzerSettings: AnalyzerSettings = AnalyzerSettings(),
        /**
         * Desired scan experience settings.
         */
        val uxSettings: UxSettings = UxSettings(),
        /**
         * Desired camera settings.
         */
        val cameraSettings: CameraSettings = CameraSettings(),
        /**
         * Desired strings to be displayed in the UI.
         */
        val strings: CaptureOverlayStrings = CaptureOverlayStrings(),
        /**
         * Optional style resource id used to style the capture views.
         */
        @StyleRes val style: Int? = null,
        /**
         * Optional theme resource id applied to the capture activity.
         */
        @StyleRes val activityTheme: Int? = null
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }


    internal fun saveToIntent(intent: Intent) {
        intent.putExtra(INTENT_EXTRAS_CAPTURE_SETTINGS, this)
    }

    companion object CREATOR : Parcelable.Creator<CaptureSettings> {
        private const val INTENT_EXTRAS_CAPTURE_SETTINGS = "MbCaptureSettings"

        /**
         * Callers must have called saveToIntent on the same intent beforehand; a missing extras
         * bundle and a missing entry under the key both end in the exception below.
         */
        internal fun loadFromIntent(intent: Intent): CaptureSettings {
            val extras = intent.extras
            if (extras != null) {
                val result = BundleCompat.getParcelable<CaptureSettings>(extras,
                        INTENT_EXTRAS_CAPTURE_SETTINGS,
                        CaptureSettings::class.java)

                if (result != null) {
                    return result
                }
            }
            throw IllegalStateException("Intent does not contain expected CaptureSettings!")
        }

        /**
         * Reads must mirror writeToParcel exactly, because the UX, camera and strings readers
         * consume raw values with no header, so reordering or adding a field shifts every later
         * read.
         */
        override fun createFromParcel(parcel: Parcel): CaptureSettings {
            return CaptureSettings(
                    parcel.readParcelable<AnalyzerSettings>(CaptureSettings::class.java.classLoader)!!,
                    UxSettings.createFromParcel(parcel),
                    CameraSettings.createFromParcel(parcel),
                    CaptureOverlayStrings.CREATOR.createFromParcel(parcel),
                    when (parcel.readInt()) {
                        // A flag of 0 means the id was null and no value follows; any other flag
                        // means the next int is the resource id.
                        0 -> null
                        else -> parcel.readInt()
                    },
                    when (parcel.readInt()) {
                        0 -> null
                        else -> parcel.readInt()
                    }
            )
        }

        override fun newArray(size: Int): Array<CaptureSettings?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(analyzerSettings, flags)
        uxSettings.writeToParcel(dest, flags)
        cameraSettings.writeToParcel(dest, flags)
        strings.writeToParcel(dest, flags)

        // Null writes only the flag 0, while a set id writes 1 and then the id, which is the pair
        // that createFromParcel expects.
        style.let {
            if (it == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                dest.writeInt(it)
            }
        }
        activityTheme.let {
            if (it == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                dest.writeInt(it)
            }
        }
    }
}
