/*
 * Reacts to tab page changes of a tab slider activity and ignores scroll events.
 */
package app.ui;

import com.drarozo.android.fw.ui.TabSliderActivity;

import logging.Logger2;
import text.StringFormatter;

public final class TabPageChangeListener implements androidx.viewpager.widget.ViewPager.OnPageChangeListener {
    public final TabSliderActivity activity;

    public TabPageChangeListener(TabSliderActivity tabSliderActivity) {
        this.activity = tabSliderActivity;
    }

    @Override
    public final void onPageScrolled(int i, float f, int i2) {
    }

    @Override
    public final void onPageScrollStateChanged(int i) {
    }

    @Override
    public final void onPageSelected(int i) {
        if (Logger2.level() > 0) {
            Logger2.debug(StringFormatter.concat("onPageSelected: position=", i), null);
        }
        TabSliderActivity tabSliderActivity = this.activity;
        // The current tab is recorded at once, while moving the pager and notifying the fragment
        // is handed to TabSelectCallback, which runs through runWithAd.
        tabSliderActivity.currentTab = i;
        tabSliderActivity.runWithAd(new TabSelectCallback(tabSliderActivity, i));
    }
}
