/*
 * Holds the state of the track list's multi-selection mode: the list adapter, the platform
 * ActionMode, a selection count, an owner reference and a callback. applyStatusToSelection
 * collects the tracks behind the selected items and sends them to TrackStatusUpdater in one call.
 * It then finishes the action mode and clears the adapter's selection.
 */
package app.tracks;

import android.view.ActionMode;

import androidx.fragment.app.FragmentActivity;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import app.track.db.TrackStatusUpdater;
import app.track.Track;
import app.track.TrackStatus;
import app.ui2.TrackedScreen;
import app.ui2.ValueHolder;

import java.util.ArrayList;
import java.util.Arrays;

public final class TrackActionMode extends TrackedScreen {

    public TrackListAdapter delegate2;
    /**
     * Must be non-null when applyStatusToSelection runs; it is finished and reset to null there.
     */
    public ActionMode actionMode;
    public int selectionCount;
    public TrackOwnerRef ownerRef;
    public Function1 callback;

    // Applies the status to the selected tracks (last to first), then ends the selection mode.
    public static final void applyStatusToSelection(TrackActionMode mode, TrackStatus status) {
        TrackListAdapter adapter = mode.delegate2;
        if (adapter != null) {
            ArrayList selectedItems = adapter.getSelectedItems();
            ArrayList tracks = new ArrayList<>();
            // Walks from the last selected item down to index 0 and skips holders whose value is
            // null; with three selected items, tracks are added in the order 2, 1, 0. An empty
            // selection skips the loop and passes an empty array to the updater.
            int i = selectedItems.size() - 1;
            if (i >= 0) {
                while (true) {
                    int next = i - 1;
                    Object track = ((ValueHolder) selectedItems.get(i)).value;
                    if (track != null) {
                        tracks.add(track);
                    }
                    if (next < 0) {
                        break;
                    }
                    i = next;
                }
            }
            TrackStatusUpdater trackStatusUpdater = TrackStatusUpdater.instance;
            // Every collected value must be a Track, or toArray throws ArrayStoreException.
            Track[] trackArr = (Track[]) tracks.toArray(new Track[0]);
            trackStatusUpdater.updateStatus(status, Arrays.copyOf(trackArr, trackArr.length));
        }
        ActionMode actionMode = mode.actionMode;
        // Throws if no action mode is active, but only after the status update has already been
        // sent.
        Intrinsics.checkNotNull(actionMode);
        actionMode.finish();
        mode.actionMode = null;
        TrackListAdapter adapter2 = mode.delegate2;
        if (adapter2 != null) {
            adapter2.clearSelection();
        }
    }

    public TrackActionMode(FragmentActivity activity) {
        super(activity);
    }
}
