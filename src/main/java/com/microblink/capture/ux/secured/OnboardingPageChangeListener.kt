/*
 * Sets which onboarding controls show for the selected page, then marks that page on the
 * indicator. The first page shows the welcome text and the next button. The last page shows the
 * back and finish buttons. Middle pages show the back and next buttons.
 */
package com.microblink.capture.ux.secured

import android.view.View
import androidx.viewpager.widget.ViewPager

internal class OnboardingPageChangeListener(
    private val overlay: OnboardingController,
    private val adapter: OnboardingPagerAdapter
) : ViewPager.SimpleOnPageChangeListener() {

    override fun onPageSelected(position: Int) {
        val binding = overlay.onboardingViewBinding
        // The branches are checked in order. With a page count of 1, position 0 takes the first
        // branch, so no finish button appears. With a count of 3, position 1 takes the else
        // branch.
        when (position) {
            0 -> {
                binding.welcomeText.visibility = View.VISIBLE
                binding.nextButton.visibility = View.VISIBLE
                binding.backButton.visibility = View.GONE
                binding.finishButton.visibility = View.GONE
            }
            adapter.count - 1 -> {
                binding.welcomeText.visibility = View.GONE
                binding.nextButton.visibility = View.GONE
                binding.backButton.visibility = View.VISIBLE
                binding.finishButton.visibility = View.VISIBLE
            }
            else -> {
                binding.welcomeText.visibility = View.GONE
                binding.nextButton.visibility = View.VISIBLE
                binding.finishButton.visibility = View.GONE
                binding.backButton.visibility = View.VISIBLE
            }
        }

        binding.pageIndicator.setActivePage(position)
        // Asks the indicator to redraw so the new active page is shown.
        binding.pageIndicator.invalidate()
    }
}
