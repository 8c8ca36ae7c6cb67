/*
 * Ignores item-range-change notifications from a RecyclerView adapter by overriding that callback
 * with an empty body.
 */
package app.tracks;

import androidx.recyclerview.widget.RecyclerView;

public final class ItemRangeNoOpObserver extends RecyclerView.AdapterDataObserver {
    @Override
    public final void onItemRangeChanged(int positionStart, int itemCount) {
    }
}
