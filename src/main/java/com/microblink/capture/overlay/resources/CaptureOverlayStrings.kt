package com.microblink.capture.overlay.resources

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.StringRes

import com.microblink.capture.ux.R

/**
 * Aggregates Strings to be used with CaptureOverlay
 *
 * Defines default strings to be displayed on overlay, alerts, onboarding, instructions, etc.
 */
data class CaptureOverlayStrings(

    /**
     * Message displayed as flashlight warning
     */
    @StringRes val flashlightWarning: Int = R.string.mb_capture_flashlight_warning_message,

    /**
     * Text displayed in help tooltip
     */
    @StringRes val helpTooltip: Int = R.string.mb_capture_onboarding_tooltip,

    /**
     * Strings used in onboarding
     */
    val onboardingStrings: OnboardingStrings = OnboardingStrings(),

    /**
     * Strings used as Instructions
     */
    val instructionsStrings: InstructionsStrings = InstructionsStrings(),

    /**
     * Strings used with Alerts
     */
    val alertStrings: AlertStrings = AlertStrings()

) : Parcelable {

    override fun describeContents() = 0

    /**
     * Write order must match Creator.createFromParcel: both ints first, then onboarding,
     * instructions and alert strings. Nested objects are written inline with no type marker, so
     * they are read back only by position.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeInt(flashlightWarning).also {
        dest.writeInt(helpTooltip)
        onboardingStrings.writeToParcel(dest, flags)
        instructionsStrings.writeToParcel(dest, flags)
        alertStrings.writeToParcel(dest, flags)
    }

    class Creator : Parcelable.Creator<CaptureOverlayStrings> {
        override fun createFromParcel(parcel: Parcel) = CaptureOverlayStrings(
            parcel.readInt(),
            parcel.readInt(),
            OnboardingStrings.CREATOR.createFromParcel(parcel),
            InstructionsStrings.CREATOR.createFromParcel(parcel),
            AlertStrings.CREATOR.createFromParcel(parcel)
        )

        override fun newArray(size: Int): Array<CaptureOverlayStrings?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CaptureOverlayStrings> = Creator()
    }
}
