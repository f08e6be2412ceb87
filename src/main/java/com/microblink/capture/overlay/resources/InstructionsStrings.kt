/*
 * Holds the string resource ids for the capture overlay's on-screen instructions, with every field
 * defaulting to a library string, and lets the whole set travel inside a Bundle or Intent as a
 * Parcelable. The object is flattened to thirteen ints by writeToParcel and rebuilt by Creator
 * from the same ints in the same order, so any field added, removed or reordered must change both
 * places together. Android finds the Creator through the static CREATOR field.
 */
package com.microblink.capture.overlay.resources

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.StringRes
import com.microblink.capture.ux.R

/**
 * Every parameter is a string resource id, so a caller can override only the hints it wants to
 * reword and keep the library defaults for the rest.
 */
data class InstructionsStrings(
    @StringRes val scanFrontSide: Int = R.string.mb_capture_reticle_status_sensing_front,
    @StringRes val scanBackSide: Int = R.string.mb_capture_reticle_status_sensing_back,
    @StringRes val flipDocument: Int = R.string.mb_capture_reticle_status_flip_document,
    @StringRes val rotateDocument: Int = R.string.mb_capture_reticle_status_rotate_document,
    @StringRes val rotateDocumentShort: Int = R.string.mb_capture_reticle_status_rotate_document_short,
    @StringRes val moveFarther: Int = R.string.mb_capture_reticle_status_move_farther,
    @StringRes val moveCloser: Int = R.string.mb_capture_reticle_status_move_closer,
    @StringRes val keepDocumentVisible: Int = R.string.mb_capture_reticle_status_keep_fully_visible,
    @StringRes val alignDocument: Int = R.string.mb_capture_reticle_status_align_document,
    @StringRes val increaseLightingIntensity: Int = R.string.mb_capture_reticle_status_increase_lighting_intensity,
    @StringRes val decreaseLightingIntensity: Int = R.string.mb_capture_reticle_status_decrease_lighting_intensity,
    @StringRes val eliminateBlur: Int = R.string.mb_capture_reticle_status_eliminate_blur,
    @StringRes val eliminateGlare: Int = R.string.mb_capture_reticle_status_eliminate_glare,
) : Parcelable {

    /**
     * Returning 0 says the parcel carries no file descriptors, which holds because only plain ints
     * are written.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Write order is the wire format: createFromParcel reads the ints back positionally, so this
     * sequence must match the constructor parameter order exactly.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(scanFrontSide)
        out.writeInt(scanBackSide)
        out.writeInt(flipDocument)
        out.writeInt(rotateDocument)
        out.writeInt(rotateDocumentShort)
        out.writeInt(moveFarther)
        out.writeInt(moveCloser)
        out.writeInt(keepDocumentVisible)
        out.writeInt(alignDocument)
        out.writeInt(increaseLightingIntensity)
        out.writeInt(decreaseLightingIntensity)
        out.writeInt(eliminateBlur)
        out.writeInt(eliminateGlare)
    }

    class Creator : Parcelable.Creator<InstructionsStrings> {
        override fun createFromParcel(parcel: Parcel): InstructionsStrings {
            // The thirteen reads fill constructor parameters left to right, so the first int read
            // becomes scanFrontSide and the last becomes eliminateGlare, mirroring writeToParcel.
            return InstructionsStrings(parcel.readInt(), parcel.readInt(),
                parcel.readInt(), parcel.readInt(), parcel.readInt(),
                parcel.readInt(), parcel.readInt(), parcel.readInt(),
                parcel.readInt(), parcel.readInt(), parcel.readInt(),
                parcel.readInt(), parcel.readInt())
        }

        override fun newArray(size: Int): Array<InstructionsStrings?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a real static field, which is where the Parcelable machinery
         * looks for it.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<InstructionsStrings> = Creator()
    }
}
