package app.tracks;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.cardview.widget.CardView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;

import com.drarozo.android.fw.ui.ToolbarFragmentActivity;
import com.drarozo.fotoapp.R;

import app.track.Track;
import app.track.TrackStatus;

import java.lang.ref.WeakReference;

/**
 * Adds the list adapter to the card binder. All other arguments go to TrackCardBinder unchanged.
 */
public final class TrackRowBinder extends TrackCardBinder {

  public final TrackListAdapter adapter;

  public TrackRowBinder(final TrackListAdapter adapter, FragmentActivity activity, final LifecycleOwner owner, TrackActionMode mp, ToolbarFragmentActivity ta, View sharedViews) {
      super(activity, owner, mp, ta, sharedViews);
      this.adapter = adapter;
    }

  /** Inflates one track card; the holder's views are looked up by {@link TrackViewHolder}. */
  public final CardView createView(ViewGroup parent) {
      return (CardView) LayoutInflater.from(parent.getContext()).inflate(R.layout.track_card, parent, false);
  }

  /** Fills the card with the track and wires its buttons, the status colours and the read marker. */
  public final void apply(TrackViewHolder holder, Track track, int position) {
      holder.cardView.setVisibility(View.VISIBLE);
      if (holder.nameText != null) holder.nameText.setText(track.name);
      if (holder.noteText != null) holder.noteText.setText(track.note);
      if (holder.dateTimeText != null && track.created != null) holder.dateTimeText.setText(TrackDateFormatter.formatTrackDate(activity, track.created));
      if (holder.noPointsText != null) holder.noPointsText.setText(String.valueOf(track.waypointCount == null ? 0L : track.waypointCount));
      // The map thumbnail (darkened in night mode by MapImageLoader).
      if (holder.mapImage != null) {
          MapImageLoader mapLoader = new MapImageLoader(new WeakReference(holder.mapImage), this, track, new WeakReference(holder.mapView));
          if (track.trackImage != null) {
              mapLoader.setMapBitmap(track.trackImage);
          } else {
              // Without a stored thumbnail the static map is requested for the track's waypoints.
              if (holder.mapTask == null) holder.mapTask = new StaticMapLoader(activity);
              holder.mapTask.loadMapImage(track, mapLoader);
          }
      }
      boolean selected = holder.cardView.isActivated();
      applyTrackStatus(holder, track, false, selected);
      setClick(holder.deleteButton, new TrackClickListener(this, track, 0));
      setClick(holder.archiveButton, new TrackClickListener(this, track, 1));
      setClick(holder.restoreButton, new TrackClickListener(this, track, 2));
      setClick(holder.onMapButton, new TrackClickListener(this, track, 3));
      setClick(holder.shareButton, new TrackClickListener(this, track, 4));
      if (holder.archiveButton != null) holder.archiveButton.setVisibility(track.status == TrackStatus.ARCHIVED || track.isDeleted() ? View.GONE : View.VISIBLE);
      if (holder.restoreButton != null) holder.restoreButton.setVisibility(track.status == TrackStatus.ARCHIVED || track.isDeleted() ? View.VISIBLE : View.GONE);
      // A new track is marked read once its card is laid out on screen.
      if (track.status == TrackStatus.NEW && holder.layoutListener == null) {
          holder.layoutListener = new TrackVisibilityListener(this, holder, track, selected);
          holder.cardView.getViewTreeObserver().addOnGlobalLayoutListener(holder.layoutListener);
      }
  }

  private static void setClick(View view, View.OnClickListener listener) {
      if (view != null) view.setOnClickListener(listener);
  }

  /** Drops the read marker of a card that leaves the list. */
  public final void onViewRecycled(TrackViewHolder holder) {
      if (holder.layoutListener != null) {
          holder.cardView.getViewTreeObserver().removeOnGlobalLayoutListener(holder.layoutListener);
          holder.layoutListener = null;
      }
  }
}
