/*
 * Builds the onboarding pager view once in init: it inflates the layout, styles the root, page
 * indicator and four buttons, and wires the pager to the adapter and the page change listener. The
 * view is then added to the frame hidden. show resets to the first page and makes it visible. Skip
 * and done both go through dismiss, which hides the view before calling the dismiss lambda.
 */
package com.microblink.capture.ux.secured

import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import androidx.core.widget.TextViewCompat
import androidx.fragment.app.FragmentActivity
import androidx.viewbinding.ViewBindings
import androidx.viewpager.widget.ViewPager
import com.microblink.capture.overlay.resources.CaptureOverlayResources
import com.microblink.capture.overlay.resources.OnboardingStrings
import com.microblink.capture.ux.R

/**
 * The onboarding (help) pages, inflated into [onboardingFrame] and hidden until [show]. Skip and
 * done hide them and run [onboardingDismissLambda].
 */
internal class OnboardingController(
    private val onboardingFrame: FrameLayout,
    fragmentActivity: FragmentActivity,
    captureOverlayResources: CaptureOverlayResources,
    captureOverlayStrings: OnboardingStrings,
    private val onboardingDismissLambda: () -> Unit
) {
    val onboardingViewBinding: OnboardingViewBinding

    init {
        // Inflated with attachToRoot false, so the frame only supplies layout params. The view is
        // added to the frame at the end of init.
        val view = fragmentActivity.layoutInflater.inflate(R.layout.mb_capture_dialog_onboarding, onboardingFrame, false)
        // find throws NullPointerException with the resource name if the layout lacks any of these
        // ids.
        onboardingViewBinding = OnboardingViewBinding(
            view as FrameLayout,
            find(view, R.id.viewPager),
            find(view, R.id.pageIndicator),
            find(view, R.id.btnSkip),
            find(view, R.id.btnBack),
            find(view, R.id.btnNext),
            find(view, R.id.btnDone)
        )
        val binding = onboardingViewBinding
        binding.root.setBackgroundColor(captureOverlayResources.onboardingBackgroundColor)
        binding.pageIndicator.setColor(captureOverlayResources.pageIndicatorColor)
        // welcomeText is the skip button; it gets the skip text and shares the button text
        // appearance.
        val buttons = mapOf(
            binding.welcomeText to captureOverlayStrings.onboardingSkipButtonText,
            binding.backButton to captureOverlayStrings.onboardingBackButtonText,
            binding.nextButton to captureOverlayStrings.onboardingNextButtonText,
            binding.finishButton to captureOverlayStrings.onboardingDoneButtonText
        )
        for ((button, text) in buttons) {
            button.setText(text)
            TextViewCompat.setTextAppearance(button, captureOverlayResources.onboardingButtonTextAppearance)
        }
        val adapter = OnboardingPagerAdapter(captureOverlayResources, captureOverlayStrings)
        binding.viewPager.adapter = adapter
        // The indicator's page count comes from the adapter, so both show the same number of
        // pages.
        binding.pageIndicator.pageCount = adapter.count
        val pageChangeListener = OnboardingPageChangeListener(this, adapter)
        binding.viewPager.addOnPageChangeListener(pageChangeListener)
        // ViewPager clamps currentItem to the adapter's range, so next on the last page and back
        // on the first page stay put.
        binding.nextButton.setOnClickListener { binding.viewPager.currentItem += 1 }
        binding.backButton.setOnClickListener { binding.viewPager.currentItem -= 1 }
        binding.welcomeText.setOnClickListener { dismiss() }
        binding.finishButton.setOnClickListener { dismiss() }
        // Called by hand because adding the listener does not report the page already shown. This
        // sets the first page's state before any swipe.
        pageChangeListener.onPageSelected(0)
        binding.root.visibility = View.GONE
        onboardingFrame.addView(binding.root)
    }

    fun show() {
        // Every show starts again from the first page, whatever page was left open last time.
        onboardingViewBinding.viewPager.currentItem = 0
        onboardingViewBinding.root.visibility = View.VISIBLE
    }

    fun hide() {
        onboardingViewBinding.root.visibility = View.GONE
    }

    /**
     * Hides first, so the pages are gone even if the lambda does not change the state.
     */
    private fun dismiss() {
        hide()
        onboardingDismissLambda()
    }

    private fun <T : View> find(root: View, id: Int): T = ViewBindings.findChildViewById(root, id)
        ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
}
