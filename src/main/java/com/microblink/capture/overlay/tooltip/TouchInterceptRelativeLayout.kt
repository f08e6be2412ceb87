package com.microblink.capture.overlay.tooltip

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.RelativeLayout

/**
 * Root of the capture overlay: reports every touch to the handler set with [setOnTouch] without
 * consuming it, so the views below (tap to focus) still get the event.
 */
class TouchInterceptRelativeLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    private var onTouch: ((MotionEvent) -> Unit)? = null

    fun setOnTouch(handler: (MotionEvent) -> Unit) {
        onTouch = handler
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        onTouch?.invoke(ev)
        return false
    }
}
