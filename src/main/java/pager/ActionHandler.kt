package pager

import androidx.viewpager.widget.ViewPager
import logging.Logger2

/**
 * Page change listener of the onboarding pager: a change of the selected page is only logged.
 */
class ActionHandler : ViewPager.SimpleOnPageChangeListener() {
    override fun onPageSelected(position: Int) {
        if (Logger2.level() > 0) Logger2.debug("onPageSelected: $position", null)
    }
}
