package k8;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import logging.Logger2;

/**
 * Adapter change listener of a tab pager; variant tells its users apart. A change of adapter is
 * only logged.
 */
public final class ActionHandler implements ViewPager.OnAdapterChangeListener {
    public final int variant;

    public ActionHandler(int variant) {
        this.variant = variant;
    }

    @Override
    public void onAdapterChanged(ViewPager viewPager, PagerAdapter oldAdapter, PagerAdapter newAdapter) {
        if (Logger2.level() > 0) {
            Logger2.debug("onAdapterChanged(" + variant + "): " + oldAdapter + " -> " + newAdapter, null);
        }
    }
}
