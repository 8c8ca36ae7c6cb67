/*
 * A TrackListAdapter that also keeps its TrackListFragment, and passes the other arguments
 * unchanged to the adapter's constructor.
 */
package app.tracks;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.drarozo.android.fw.ui.ToolbarFragmentActivity;

public final class TrackActivityDelegate extends TrackListAdapter {
    /**
     * TrackClickListener reads this to ask the fragment for the intent that opens a track.
     */
    public final TrackListFragment owner;

    public TrackActivityDelegate(TrackListFragment trackListFragment, FragmentActivity activity, LifecycleOwner lifecycleOwner, TrackActionMode activityRef, ToolbarFragmentActivity toolbarActivity, RecyclerView recyclerView) {
        super(activity, lifecycleOwner, activityRef, toolbarActivity, recyclerView);
        this.owner = trackListFragment;
    }
}
