/*
 * Starts multi-selection on a long press of a track row, with only that row selected.
 */
package app.tracks;

import android.util.SparseArray;
import android.view.View;

import app.track.Track;

public final class TrackItemLongClickListener implements View.OnLongClickListener {

  @Override
  public final boolean onLongClick(View view) {
    TrackListAdapter adapter = this.adapter;
    // In selection mode the long press is not consumed and returns false.
    if (adapter.selectMode) {
      return false;
    } else {

      int index = this.holder.getAdapterPosition();
      Track item = this.item;
      adapter.selectMode = true;
      SparseArray selected = adapter.selectedItems;
      selected.clear();
      // Clearing both sets and the inverted flag makes the pressed row, keyed by its adapter
      // position, the whole selection.
      adapter.invertedSelection = false;

      adapter.deselectedItems.clear();
      selected.put(index, item);
      adapter.updateActionModeTitle();
      adapter.notifyDataSetChanged();
      return true;
    }

  }

  public TrackItemLongClickListener(TrackListAdapter adapter, TrackViewHolder2 holder, Track item) {
    this.adapter = adapter;
    this.holder = holder;
    this.item = item;
  }

  public final TrackListAdapter adapter;
  public final TrackViewHolder2 holder;
  public final Track item;
}
