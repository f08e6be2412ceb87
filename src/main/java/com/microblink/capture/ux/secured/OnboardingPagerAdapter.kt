/*
 * Feeds the onboarding ViewPager with one inflated page for each title and message pair. Each page
 * view is added to the container and returned as its own key. isViewFromObject compares by
 * identity, and destroyItem removes the same view.
 */
package com.microblink.capture.ux.secured

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.widget.TextViewCompat
import androidx.viewbinding.ViewBindings
import androidx.viewpager.widget.PagerAdapter
import com.microblink.capture.overlay.resources.CaptureOverlayResources
import com.microblink.capture.overlay.resources.OnboardingStrings
import com.microblink.capture.ux.R

/**
 * One onboarding page (mb_capture_fragment_onboarding_page) per title and message pair.
 */
internal class OnboardingPagerAdapter(
    private val overlayResources: CaptureOverlayResources,
    private val strings: OnboardingStrings
) : PagerAdapter() {

    /**
     * Extra entries in the longer list are ignored: 4 titles and 3 messages give 3 pages.
     */
    override fun getCount(): Int = minOf(strings.onboardingTitles.size, strings.onboardingMessages.size)

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        // Inflated without attaching and then added by hand: the PagerAdapter contract requires
        // instantiateItem to add the view to the container.
        val page = LayoutInflater.from(container.context)
            .inflate(R.layout.mb_capture_fragment_onboarding_page, container, false)
        find(page, R.id.instructionsTitle).apply {
            setText(strings.onboardingTitles[position])
            TextViewCompat.setTextAppearance(this, overlayResources.onboardingTitleTextAppearance)
        }
        find(page, R.id.instructionsMessage).apply {
            setText(strings.onboardingMessages[position])
            TextViewCompat.setTextAppearance(this, overlayResources.onboardingMessageTextAppearance)
        }
        container.addView(page)
        return page
    }

    override fun destroyItem(container: ViewGroup, position: Int, item: Any) {
        container.removeView(item as View)
    }

    /**
     * Each page is its own key, so the check is reference identity.
     */
    override fun isViewFromObject(view: View, item: Any): Boolean = view === item

    /**
     * Throws NullPointerException with the resource name when the page layout lacks the text view.
     */
    private fun find(page: View, id: Int): TextView = ViewBindings.findChildViewById(page, id)
        ?: throw NullPointerException("Missing required view with ID: " + page.resources.getResourceName(id))
}
