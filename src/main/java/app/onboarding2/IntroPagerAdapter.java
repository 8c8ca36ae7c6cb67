package app.onboarding2;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.u0_2;
import androidx.fragment.app.y0_2;

import logging.AppLog;

import java.util.HashMap;
import java.util.List;
import java.util.Vector;

/**
 * A pager adapter over a fixed fragment list that also remembers the fragment returned for each
 * position.
 */
public final class IntroPagerAdapter extends y0_2 {
    public final List fragments;
    public final HashMap instantiatedFragments;

    public IntroPagerAdapter(u0_2 fragmentManager, Vector fragments) {
        super(fragmentManager);
        this.fragments = fragments;
        this.instantiatedFragments = new HashMap();
    }

    @Override
    public final void a(ViewGroup container, int position, Object object) {
        // Forgets the fragment stored for this position before the superclass call, so a later
        // lookup falls back to the list.
        if(this.instantiatedFragments.containsKey(position)) {
            this.instantiatedFragments.remove(Integer.valueOf(position));
        }

        super.a(container, position, object);
    }

    @Override
    public final int c() {
        // The page count is the list size, which is 0 when the list is empty.
        return this.fragments.size();
    }

    @Override
    public final Fragment f(ViewGroup container, int position) {
        Fragment fragment = super.f(container, position);
        // Replaces any earlier entry for this position.
        this.instantiatedFragments.put(position, fragment);
        return fragment;
    }

    @Override
    public final Fragment m(int position) {
        try {
            List fragmentList = this.fragments;
            if(!fragmentList.isEmpty()) {
                if(this.instantiatedFragments.containsKey(position)) {
                    Object cached = this.instantiatedFragments.get(position);
                    return (Fragment)cached;
                }

                return (Fragment)fragmentList.get(position);
            }

            Exception exception = new Exception("PagerAdapter.getItem: no fragments found");
            if(AppLog.loggerCount() > 0) {
                AppLog.error("PagerAdapter.getItem: no fragments found, position=" + position, exception);
            }

            throw exception;
        }
        catch(Throwable throwable) {
            // Checked and unchecked failures both leave here unwrapped.
            throw rethrow(throwable);
        }
    }

    // Rethrows any throwable, including checked ones, without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
