/*
 * Completes a tab switch after the ad step: it moves the view pager to the chosen position,
 * updates the fragment that was visible before, and records the new visible fragment. If the
 * fragment for the position does not exist yet, the position is kept in savedTabIndex so the pager
 * adapter can notify that fragment when it creates the page.
 */
package app.ui;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.drarozo.android.fw.ui.TabSliderActivity;

import app.ads.ui.AdCallback;
import logging.Logger2;
import text.StringFormatter;

public final class TabSelectCallback implements AdCallback {
    public final TabSliderActivity activity;
    public final int position;

    public TabSelectCallback(TabSliderActivity tabSliderActivity, int i) {
        this.activity = tabSliderActivity;
        this.position = i;
    }

    @Override // app.ads.ui.AdCallback
    public final void onFinished() {
        TabSliderActivity tabSliderActivity = this.activity;
        ViewPager viewPager = tabSliderActivity.viewPager;
        kotlin.jvm.internal.Intrinsics.checkNotNull(viewPager);
        int i = this.position;
        viewPager.setCurrentItem(i);
        Fragment fragment = tabSliderActivity.visibleFragment;
        if (fragment != null) {
            if (Logger2.level() > 0) {
                Class<?> cls = fragment.getClass();
                Logger2.debug(StringFormatter.concat("Fragment ", cls.getCanonicalName(), " becomes invisible ",
                        fragment instanceof ExposureModel ? "[callback]" : ""), null);
            }
            // Only ExposureModel fragments get their paused flag reset; the cast assumes such
            // fragments are BaseFragment subclasses and throws ClassCastException otherwise.
            if (fragment instanceof ExposureModel) {
                ((BaseFragment) fragment).paused = false;
            }
        }
        tabSliderActivity.visibleFragment = tabSliderActivity.findFragmentByPosition(i);
        Fragment fragment2 = tabSliderActivity.visibleFragment;
        if (fragment2 == null) {
            tabSliderActivity.savedTabIndex = Integer.valueOf(i);
        } else {
            TabSliderActivity.notifyFragmentVisible(tabSliderActivity, fragment2);
        }
    }
}
