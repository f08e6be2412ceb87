package com.microblink.capture.overlay.reticle.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import androidx.annotation.ColorInt

/**
 * Arc around the reticle showing how far the capture has got, from 0 to 1.
 */
class ReticleProgressView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = 4 * resources.displayMetrics.density
        strokeCap = Paint.Cap.ROUND
    }
    private val bounds = RectF()

    var progress: Float = 0f
        set(value) {
            field = value.coerceIn(0f, 1f)
            invalidate()
        }

    fun setColor(@ColorInt color: Int) {
        paint.color = color
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (progress == 0f) return
        val inset = paint.strokeWidth
        val size = minOf(width, height) - 2 * inset
        bounds.set(
            (width - size) / 2f, (height - size) / 2f,
            (width + size) / 2f, (height + size) / 2f
        )
        canvas.drawArc(bounds, -90f, 360f * progress, false, paint)
    }
}
