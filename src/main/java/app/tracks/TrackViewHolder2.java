/*
 * Recycler view holder for a track card; it builds the card's TrackViewHolder content and makes
 * the card long-clickable.
 */
package app.tracks;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

public final class TrackViewHolder2 extends RecyclerView.ViewHolder {

  public final TrackViewHolder contentView;

  public TrackViewHolder2(CardView view) {
    super(view);

    contentView = new TrackViewHolder(view);

    view.setLongClickable(true);
  }
}
