package com.microblink.capture.settings

import android.os.Parcel
import android.os.Parcelable

/**
 * Both thresholds default to 0.99, and neither is range-checked here.
 */
data class LightingThresholds @JvmOverloads constructor(
        /**
         * Threshold for considering the lighting too dark.
         *
         * Default value is 0.99.
         */
        val tooDarkThreshold: Float = 0.99f,
        /**
         * Threshold for considering the lighting too bright.
         *
         * Default value is 0.99.
         */
        val tooBrightThreshold: Float = 0.99f
) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Written dark then bright; createFromParcel passes the two reads positionally in that
        // same order, so swapping either side swaps the thresholds.
        dest.writeFloat(tooDarkThreshold)
        dest.writeFloat(tooBrightThreshold)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<LightingThresholds> {
        override fun createFromParcel(parcel: Parcel): LightingThresholds {
            return LightingThresholds(parcel.readFloat(), parcel.readFloat())
        }

        override fun newArray(size: Int): Array<LightingThresholds?> {
            return arrayOfNulls(size)
        }
    }


}
