/*
 * Resolves overlay styling by reading each attribute first from a caller-supplied style and, when
 * that yields nothing, from a default style that uses the same attribute set. Both TypedArrays are
 * obtained once in the constructor and shared by every getter, so getters may only be called
 * before cleanup recycles them. A zero or null result from the custom style is treated as unset.
 */
package com.microblink.capture.overlay.resources

import android.content.Context
import android.content.res.TypedArray
import android.graphics.drawable.Drawable
import androidx.annotation.ColorInt
import androidx.annotation.StyleRes
import androidx.annotation.StyleableRes

internal class OverlayResources(
    context: Context,
    @StyleRes customStyle: Int,
    @StyleRes defaultStyle: Int,
    @StyleableRes attrs: IntArray
) {

    private val attributes: TypedArray = context.obtainStyledAttributes(customStyle, attrs)
    private val defaultAttributes: TypedArray = context.obtainStyledAttributes(defaultStyle, attrs)

    /**
     * Recycles both TypedArrays; any getter called after this reads recycled arrays.
     */
    fun cleanup() {
        attributes.recycle()
        defaultAttributes.recycle()
    }

    @ColorInt
    fun getColor(@StyleableRes id: Int): Int {
        // Because 0 marks a missing value, a custom color of fully transparent black (0x00000000)
        // is treated as unset and replaced by the default style's color.
        return attributes.getColor(id, 0).let { color ->
            if (color == 0) {
                defaultAttributes.getColor(id, 0)
            } else {
                color
            }
        }
    }

    fun getDimension(@StyleableRes id: Int): Float {
        return attributes.getDimension(id, 0f).let { dimension ->
            if (dimension == 0f) {
                defaultAttributes.getDimension(id, 0f)
            } else {
                dimension
            }
        }
    }

    fun getDrawable(@StyleableRes id: Int): Drawable {
        var drawable: Drawable? = attributes.getDrawable(id)
        if (drawable == null) {
            drawable = defaultAttributes.getDrawable(id)
        }
        // If neither style defines the drawable, the non-null assertion throws
        // NullPointerException.
        return drawable!!
    }

    @StyleRes
    fun getResourceId(@StyleableRes id: Int): Int {
        // Resource id 0 never names a real resource, so it works as the "not set" marker here.
        return attributes.getResourceId(id, 0).let { resId ->
            if (resId == 0) {
                defaultAttributes.getResourceId(id, 0)
            } else {
                resId
            }
        }
    }

    @StyleRes
    fun getStyle(@StyleableRes id: Int): Int {
        // Style references are stored as resource ids, so this simply uses the same
        // custom-then-default lookup.
        return getResourceId(id)
    }
}
