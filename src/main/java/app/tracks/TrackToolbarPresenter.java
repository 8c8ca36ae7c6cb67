package app.tracks;

import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;

import com.drarozo.android.fw.ui.ToolbarFragmentActivity;

/**
 * Adds the list adapter to the card binder. All other arguments go to TrackCardBinder unchanged.
 */
public final class TrackToolbarPresenter extends TrackCardBinder {

  public final TrackListAdapter adapter;

  public TrackToolbarPresenter(final TrackListAdapter adapter, FragmentActivity activity, final LifecycleOwner owner, TrackActionMode mp, ToolbarFragmentActivity ta, View sharedViews) {
      super(activity, owner, mp, ta, sharedViews);
      this.adapter = adapter;
    }
}
