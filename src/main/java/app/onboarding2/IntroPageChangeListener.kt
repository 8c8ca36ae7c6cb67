/*
 * Keeps the intro screen in step with its pager. While the user drags between two slides, it
 * blends their background colors. When a page settles, it updates the indicator, the bar state,
 * the paging lock and the slide-change callback. All state is read from and written to the held
 * AppIntroBase. Its currentPosition serves as the previous page in onPageSelected and is
 * overwritten only after the callback.
 */
package app.onboarding2

import android.view.View
import com.drarozo.android.fw.onboarding.appintro.AppIntroBase
import app.onboarding3.OnboardingFragment

class IntroPageChangeListener (@JvmField val appIntro: AppIntroBase) : androidx.viewpager.widget.ViewPager.OnPageChangeListener {

	@Override
	override fun onPageScrolled(position: Int, fragment2Progress: Float, offsetPixels: Int) {

		// Returns early when transitions are off or the position is the last slide, since there is
		// no position + 1 to blend toward; with 4 slides, position 3 returns here, so the type
		// check below runs only when transitions are on.
		if (!appIntro.colorTransitionEnabled || position >= appIntro.pagerAdapter.fragments.size - 1) {
			return
		}

		// Both the current and next slide must be OnboardingStyle, or the transition fails.
		if (appIntro.pagerAdapter.getItem(position) !is OnboardingStyle ||
			appIntro.pagerAdapter.getItem(position + 1) !is OnboardingStyle) {
			throw IllegalStateException("Color transitions are only available if all slides implement ISlideBackgroundColorHolder.")
		}

		val fragment1 = appIntro.pagerAdapter.getItem(position)
		val fragment2 = appIntro.pagerAdapter.getItem(position + 1)
		val slide1 = fragment1 as OnboardingStyle
		val slide2 = fragment2 as OnboardingStyle
		// Unattached fragments are skipped because requireContext below needs an attached
		// fragment.
		if (!fragment1.isAdded || !fragment2.isAdded)
			return

		// A stored color of -1 means the slide still uses its default color resource.
		val page1 = slide1 as OnboardingFragment
		val color1 = if (page1.backgroundColor == -1)
			androidx.core.content.ContextCompat.getColor(page1.requireContext(), page1.backgroundColorRes)
		else page1.backgroundColor
		val page2 = slide2 as OnboardingFragment
		val color2 = if (page2.backgroundColor == -1)
			androidx.core.content.ContextCompat.getColor(page2.requireContext(), page2.backgroundColorRes)
		else page2.backgroundColor

		// fragment2Progress is the fraction of the way toward the next page: 0 yields color1,
		// values near 1 approach color2, and 0.5 puts each ARGB channel halfway between the two.
		val clr1 = (appIntro.argbEvaluator.evaluate(
			fragment2Progress,
			color1,
			color2
		)) as Int

		// Only the backgrounds show the blend; the stored colours stay the slides' own.
		if (page1.mainLayout != null) {
			page1.mainLayout?.setBackgroundColor(clr1)
		}

		// Both pages show the same blended color so the two backgrounds match during the swipe.
		if (page2.mainLayout != null) {
			page2.mainLayout?.setBackgroundColor(clr1)
		}
	}

	@Override
	override fun onPageSelected(position: Int) {

		// The indicator is only touched when there is more than one slide.
		if (appIntro.slideCount > 1) {
			appIntro.pageIndicator!!.selectPage(position)
		}

		// The locked bar state applies when paging is locked or the pager sits on the lock page;
		// otherwise the next bar state is shown and forward paging is re-enabled.
		if (appIntro.viewPager!!.pagingLocked || (appIntro.viewPager!!.currentItem == appIntro.viewPager!!.lockPage)) {
			appIntro.setBarState(appIntro.lockedBarState)
		} else {
			appIntro.setBarState(appIntro.nextBarState)
			appIntro.viewPager!!.setNextPagingEnabled(true)
		}
		if (appIntro.slideCount > 0) {
			// A currentPosition of -1 means no page was selected before, so the previous slide
			// passed is null; otherwise the previous slide comes from currentPosition and the new
			// one from the pager's current item.
			if (appIntro.currentPosition == -1) {
				appIntro.onSlideChanged(null, appIntro.pagerAdapter.getItem(position))
			} else {
				appIntro.onSlideChanged(
					appIntro.pagerAdapter.getItem(appIntro.currentPosition),
					appIntro.pagerAdapter.getItem(appIntro.viewPager!!.currentItem)
				)
			}
		}

		// Set after onSlideChanged so that the callback still sees the old page as
		// currentPosition.
		appIntro.currentPosition = position

		if (appIntro.bottomBar != null) {
			// INVISIBLE hides the bar but keeps its layout space.
			if (appIntro.isBottomBarVisible) {
				appIntro.bottomBar!!.visibility = View.VISIBLE
			} else {
				appIntro.bottomBar!!.visibility = View.INVISIBLE
			}
		}
	}

	@Override
	override fun onPageScrollStateChanged(state: Int) {
	}

}
