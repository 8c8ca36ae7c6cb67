/*
 * Supplies the intro's page fragments from a fixed list and remembers which fragment instance the
 * pager actually attached at each position. instantiateItem records that instance and destroyItem
 * forgets it. getItem returns the recorded instance when there is one and falls back to the list
 * entry otherwise.
 */
package app.onboarding2;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import logging.Logger2;

import java.util.HashMap;
import java.util.List;
import java.util.Vector;

public final class IntroPagerAdapter extends FragmentPagerAdapter {
    public final List fragments;
    /**
     * Maps position to the fragment returned by instantiateItem; it holds only pages between their
     * instantiateItem and destroyItem calls.
     */
    public final HashMap instantiatedFragments;

    public IntroPagerAdapter(FragmentManager fragmentManager, Vector fragments) {
        super(fragmentManager);
        this.fragments = fragments;
        this.instantiatedFragments = new HashMap();
    }

    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        if(this.instantiatedFragments.containsKey(position)) {
            this.instantiatedFragments.remove(Integer.valueOf(position));
        }

        super.destroyItem(container, position, object);
    }

    @Override
    public final int getCount() {
        return this.fragments.size();
    }

    @Override
    public final Fragment instantiateItem(ViewGroup container, int position) {
        // The base class may hand back a fragment already held by the FragmentManager rather than
        // the list entry, so the cached value is the one on screen.
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        this.instantiatedFragments.put(position, fragment);
        return fragment;
    }

    @Override
    public final Fragment getItem(int position) {
        try {
            List fragmentList = this.fragments;
            if(!fragmentList.isEmpty()) {
                if(this.instantiatedFragments.containsKey(position)) {
                    Object cached = this.instantiatedFragments.get(position);
                    return (Fragment)cached;
                }

                return (Fragment)fragmentList.get(position);
            }

            // An empty list is the only failing case. The exception is logged first when
            // Logger2.level() is above 0, then leaves getItem unwrapped through rethrow even
            // though it is checked.
            Exception exception = new Exception("PagerAdapter.getItem: no fragments found");
            if(Logger2.level() > 0) {
                Logger2.error("PagerAdapter.getItem: no fragments found, position=" + position, exception);
            }

            throw exception;
        }
        catch(Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    // Rethrows any throwable, including checked ones, without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
