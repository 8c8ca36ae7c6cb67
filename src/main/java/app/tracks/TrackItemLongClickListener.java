package app.tracks;

import android.util.SparseArray;
import android.view.View;

import app.track.db.TrackItem;

public final class TrackItemLongClickListener implements View.OnLongClickListener {

  @Override
  public final boolean onLongClick(View view) {
    TrackListAdapter adapter = this.adapter;
    if (adapter.selectMode) {
      return false;
    } else {

      int index = this.holder.h();
      TrackItem item = this.item;
      adapter.selectMode = true;
      SparseArray selected = adapter.selectedItems;
      selected.clear();
      // Resets any inverted selection, so the selection holds exactly the one item put below.
      adapter.invertedSelection = false;

      adapter.deselectedItems.clear();
      selected.put(index, item);
      adapter.updateActionModeTitle();
      adapter.refresh();
      return true;
    }

  }

  public TrackItemLongClickListener(TrackListAdapter adapter, TrackViewHolder2 holder, TrackItem item) {
    this.adapter = adapter;
    this.holder = holder;
    this.item = item;
  }

  public final TrackListAdapter adapter;
  public final TrackViewHolder2 holder;
  public final TrackItem item;
}
