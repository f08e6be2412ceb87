package com.microblink.capture.ux.secured

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.TextSwitcher
import android.widget.TextView
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Shows text in a TextSwitcher and hides the switcher while the text is null or blank.
 */
internal class AnimatedTextSwitcher(
    private val textSwitcher: TextSwitcher,
    textStyler: TextViewStyler,
    outAnimationResource: Int,
    inAnimationResource: Int
) {
    internal var pendingText: CharSequence? = null
    private var currentText: CharSequence? = null
    internal val handler = Handler(Looper.getMainLooper())
    private val updatePending = AtomicBoolean(false)
    internal val isActive: Boolean = true

    private companion object {
        fun createTextView(
            ctx: Context,
            textStyler: OverlayStyler
        ): View = TextView(ctx).apply {
            gravity = Gravity.CENTER
            textStyler.applyStyle(this)
        }
        
        fun applyPendingText(switcher: AnimatedTextSwitcher) {
            // Unchanged text is skipped, so the animation does not replay.
            if (switcher.pendingText != switcher.currentText) {
                // The first text goes in through setCurrentText and appears without animation.
                // Later changes use setText, which animates.
                if (switcher.currentText != null) {
                    switcher.textSwitcher.setText(switcher.pendingText)
                } else {
                    switcher.textSwitcher.setCurrentText(switcher.pendingText)
                }
                switcher.currentText = switcher.pendingText
            }
            // The flag is cleared even when the text is unchanged, so later updates can be
            // scheduled again.
            switcher.updatePending.set(false)
            
            // INVISIBLE rather than GONE keeps the switcher's layout space while it is empty.
            if (switcher.currentText.isNullOrBlank()) {
                switcher.textSwitcher.visibility = View.INVISIBLE
            } else {
                switcher.textSwitcher.visibility = View.VISIBLE
            }
        }
    }

    init {
        val context = textSwitcher.context

        // TextSwitcher calls the factory for each of its two children, so both get the same style.
        textSwitcher.setFactory {
            createTextView(context, textStyler)
        }

        val outAnim = AnimationUtils.loadAnimation(context, outAnimationResource)
        // With a 300 ms out animation, the new text starts at 450 ms.
        val inAnim = AnimationUtils.loadAnimation(context, inAnimationResource)

        // delay new text showing after old text hiding
        inAnim.startOffset = outAnim.duration + 150

        // The switcher stays hidden until the first non-blank text is applied.
        textSwitcher.visibility = View.INVISIBLE
    }

    internal val updateTextRunnable = Runnable { applyPendingText(this) }
}
