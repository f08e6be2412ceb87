package com.microblink.capture.settings

import android.os.Parcel
import android.os.Parcelable

data class CameraSettings @JvmOverloads constructor(
        /**
         * The desired camera resolution.
         */
        val resolution: Resolution = Resolution.RESOLUTION_2160_P
        ) : Parcelable {

    /**
     * Enum class for setting and getting the desired resolution from camera.
     * Default option is [RESOLUTION_2160_P].
     */
    enum class Resolution {
        /**
         * Full HD resolution.
         */
        RESOLUTION_1080_P,
        /**
         * 4K UHD resolution.
         */
        RESOLUTION_2160_P,
        /**
         * 8K UHD resolution.
         */
        RESOLUTION_4320_P
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Written by name, so reordering Resolution does not change what is stored; valueOf throws
        // IllegalArgumentException for a name Resolution no longer has.
        dest.writeString(resolution.name)
    }

    override fun describeContents(): Int {
        return 0
    }


    companion object CREATOR : Parcelable.Creator<CameraSettings> {
        override fun createFromParcel(parcel: Parcel): CameraSettings {
            // A null string throws at the cast, so this expects exactly what writeToParcel wrote.
            return CameraSettings(Resolution.valueOf(parcel.readString() as String))
        }

        override fun newArray(size: Int): Array<CameraSettings?> {
            return arrayOfNulls(size)
        }
    }
}
