/*
 * Draws a row of dots, one for each page, centred in the view: the active page's dot is filled and
 * the others are outlined. The pageCount setter, setActivePage and setColor each store their value
 * and then call invalidate, so onDraw repaints with it.
 */
package com.microblink.capture.ux.secured

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.annotation.ColorInt

/**
 * One dot per onboarding page; the active page's dot is filled.
 */
class PageIndicatorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        strokeWidth = resources.displayMetrics.density
    }
    /**
     * The dot radius is 4 dp and the outline width is 1 dp, so both scale with screen density. At
     * density 2 the radius is 8 px, and onDraw spaces the dot centres 32 px apart.
     */
    private val radius = 4 * resources.displayMetrics.density

    var pageCount = 0
        set(value) {
            field = value
            invalidate()
        }

    private var activePage = 0

    fun setColor(@ColorInt color: Int) {
        paint.color = color
        invalidate()
    }

    fun setActivePage(page: Int) {
        activePage = page
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val step = radius * 4
        // Centres the row in the view. For 3 pages in a 200 px view with a step of 32, the first
        // centre is (200 - 64) / 2 = 68, and the next two are 100 and 132. With zero pages the
        // loop draws nothing.
        var x = (width - step * (pageCount - 1)) / 2f
        for (page in 0 until pageCount) {
            paint.style = if (page == activePage) Paint.Style.FILL else Paint.Style.STROKE
            canvas.drawCircle(x, height / 2f, radius, paint)
            x += step
        }
    }
}
