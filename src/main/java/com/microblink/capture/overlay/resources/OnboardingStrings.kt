/*
 * Holds the string resource ids for the onboarding pages and the introduction dialog, including
 * two id arrays for the page titles and messages, and makes the set Parcelable. Because a data
 * class compares IntArray properties by reference, equals and hashCode are written by hand so that
 * two instances with equal array contents count as equal. writeToParcel flattens the fields in
 * constructor order, with each array stored as a length-prefixed block, and Creator reads them
 * back in that same order.
 */
package com.microblink.capture.overlay.resources

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.ArrayRes
import androidx.annotation.StringRes
import com.microblink.capture.ux.R

/**
 * The default titles and messages each hold three ids, but the class itself does not require the
 * two arrays to have the same length.
 */
data class OnboardingStrings(
    @StringRes val onboardingSkipButtonText: Int = R.string.mb_capture_btn_skip,
    @StringRes val onboardingBackButtonText: Int = R.string.mb_capture_btn_back,
    @StringRes val onboardingNextButtonText: Int = R.string.mb_capture_btn_next,
    @StringRes val onboardingDoneButtonText: Int = R.string.mb_capture_btn_done,
    @ArrayRes val onboardingTitles: IntArray = intArrayOf(
        R.string.mb_capture_onboarding_title1,
        R.string.mb_capture_onboarding_title2,
        R.string.mb_capture_onboarding_title3
    ),
    @ArrayRes val onboardingMessages: IntArray = intArrayOf(
        R.string.mb_capture_onboarding_msg1,
        R.string.mb_capture_onboarding_msg2,
        R.string.mb_capture_onboarding_msg3
    ),
    @StringRes val introductionDialogTitle: Int = R.string.mb_capture_introduction_dialog_title,
    @StringRes val introductionDialogMessage: Int = R.string.mb_capture_introduction_dialog_message,
    @StringRes val introductionDoneButtonText: Int = R.string.mb_capture_btn_done,
) : Parcelable {

    // Arrays are compared and hashed by content
    override fun equals(other: Any?): Boolean {
        // Identity and type checks come first, so comparing with null or another type returns
        // false without reading any fields.
        if (this === other) return true
        if (other !is OnboardingStrings) return false
        if (onboardingSkipButtonText != other.onboardingSkipButtonText) return false
        if (onboardingBackButtonText != other.onboardingBackButtonText) return false
        if (onboardingNextButtonText != other.onboardingNextButtonText) return false
        if (onboardingDoneButtonText != other.onboardingDoneButtonText) return false
        // contentEquals compares element by element, so two separately built arrays such as
        // intArrayOf(a, b, c) match even though they are different objects.
        if (!onboardingTitles.contentEquals(other.onboardingTitles)) return false
        if (!onboardingMessages.contentEquals(other.onboardingMessages)) return false
        if (introductionDialogTitle != other.introductionDialogTitle) return false
        if (introductionDialogMessage != other.introductionDialogMessage) return false
        return introductionDoneButtonText == other.introductionDoneButtonText
    }

    override fun hashCode(): Int {
        // Each field is folded in with the usual multiply-by-31 pattern, and the arrays use
        // contentHashCode, so instances that equals treats as equal also get the same hash.
        var result = onboardingSkipButtonText
        result = 31 * result + onboardingBackButtonText
        result = 31 * result + onboardingNextButtonText
        result = 31 * result + onboardingDoneButtonText
        result = 31 * result + onboardingTitles.contentHashCode()
        result = 31 * result + onboardingMessages.contentHashCode()
        result = 31 * result + introductionDialogTitle
        result = 31 * result + introductionDialogMessage
        result = 31 * result + introductionDoneButtonText
        return result
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * writeIntArray stores the array length followed by its elements, which lets createIntArray
     * rebuild an array of the right size. The field order here must match the positional reads in
     * createFromParcel.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(onboardingSkipButtonText)
        out.writeInt(onboardingBackButtonText)
        out.writeInt(onboardingNextButtonText)
        out.writeInt(onboardingDoneButtonText)
        out.writeIntArray(onboardingTitles)
        out.writeIntArray(onboardingMessages)
        out.writeInt(introductionDialogTitle)
        out.writeInt(introductionDialogMessage)
        out.writeInt(introductionDoneButtonText)
    }

    class Creator : Parcelable.Creator<OnboardingStrings> {
        override fun createFromParcel(parcel: Parcel): OnboardingStrings {
            // Reads follow writeToParcel exactly: four ints, two arrays, then three ints.
            // createIntArray returns null only when the parcel holds a null-array marker, and
            // writeToParcel never writes one because both array fields are non-null.
            return OnboardingStrings(
                parcel.readInt(), parcel.readInt(),
                parcel.readInt(), parcel.readInt(),
                parcel.createIntArray()!!, parcel.createIntArray()!!,
                parcel.readInt(), parcel.readInt(), parcel.readInt())
        }

        /**
         * newArray only allocates an empty array of the requested size, which the Parcelable
         * framework fills itself.
         */
        override fun newArray(size: Int): Array<OnboardingStrings?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OnboardingStrings> = Creator()
    }
}
