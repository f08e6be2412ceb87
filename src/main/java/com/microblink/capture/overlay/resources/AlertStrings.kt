/*
 * Holds five string resource ids, each defaulting to a bundled text, and writes them to a Parcel
 * and reads them back by hand.
 */
package com.microblink.capture.overlay.resources

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.StringRes
import com.microblink.capture.ux.R

/**
 * String resource IDs for the alert shown when scanning cannot go on.
 */
data class AlertStrings(
    @StringRes val errorDialogTitle: Int = R.string.mb_capture_warning_title,
    @StringRes val errorDialogMessageCheckInternet: Int = R.string.mb_capture_error_dialog_message_check_internet,
    @StringRes val errorDialogMessageNetworkError: Int = R.string.mb_capture_error_dialog_message_network_error,
    @StringRes val errorDialogMessageScanningUnavailable: Int = R.string.mb_capture_error_dialog_message_scanning_unavailable,
    @StringRes val errorDialogButtonText: Int = android.R.string.ok,
) : Parcelable {

    /**
     * No file descriptors are written, so no content flags are reported.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Order must match createFromParcel.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        // Writes in constructor parameter order. Any added field needs a matching write here and a
        // read at the same position in createFromParcel.
        out.writeInt(errorDialogTitle)
        out.writeInt(errorDialogMessageCheckInternet)
        out.writeInt(errorDialogMessageNetworkError)
        out.writeInt(errorDialogMessageScanningUnavailable)
        out.writeInt(errorDialogButtonText)
    }

    class Creator : Parcelable.Creator<AlertStrings> {
        override fun createFromParcel(parcel: Parcel): AlertStrings {
            // Arguments are evaluated left to right, so the first int read becomes
            // errorDialogTitle and the last becomes errorDialogButtonText.
            return AlertStrings(
                parcel.readInt(), parcel.readInt(), parcel.readInt(),
                parcel.readInt(), parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<AlertStrings?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * JvmField makes CREATOR a static field, the name and form Android looks up to rebuild a
         * Parcelable.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<AlertStrings> = Creator()
    }
}
