package app.tracks;

import recycler.AdapterObserver;

/**
 * Overrides only item range changes and ignores them.
 */
public final class ItemRangeNoOpObserver extends AdapterObserver {
    @Override
    public final void onItemRangeChanged(int positionStart, int itemCount) {
    }
}
