package com.microblink.capture.settings

import android.os.Parcel
import android.os.Parcelable

data class UxSettings @JvmOverloads constructor(
        /**
         * If set to true, an introduction dialog will be shown.
         */
        val showIntroductionDialog: Boolean = false,
        /**
         * If set to true, onboarding information will be shown.
         */
        val showOnboardingInfo: Boolean = true,
        /**
         * The interval, in milliseconds, between displaying successive help tooltips.
         */
        val showHelpTooltipTimeIntervalMs: Long = 12 * 1000L,
        /**
         * If true, screen will be kept on during the scan.
         */
        val keepScreenOn: Boolean = true,
        /**
         * The timeout, in milliseconds, for capturing a document side.
         */
        val sideCaptureTimeoutMs: Long? = 15 * 1000L
) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Booleans go out as ints, 1 for true and 0 for false; createFromParcel treats any nonzero
        // int as true.
        dest.writeInt(if (showIntroductionDialog) 1 else 0)
        dest.writeInt(if (showOnboardingInfo) 1 else 0)
        dest.writeLong(showHelpTooltipTimeIntervalMs)
        dest.writeInt(if (keepScreenOn) 1 else 0)
        // A null timeout writes a single int 0; otherwise 1 then the long, so the 15000 ms default
        // becomes int 1 followed by long 15000.
        sideCaptureTimeoutMs.let {
            if (it == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                dest.writeLong(it)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<UxSettings> {
        override fun createFromParcel(parcel: Parcel): UxSettings {
            // Values are read in the exact order writeToParcel writes them, which matches the
            // constructor's parameter order.
            return UxSettings(
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readLong(),
                    parcel.readInt() != 0,
                    when (parcel.readInt()) {
                        0 -> null
                        else -> parcel.readLong()
                    }
            )
        }

        override fun newArray(size: Int): Array<UxSettings?> {
            return arrayOfNulls(size)
        }

    }
}
