/*
 * A contextual action-mode callback for a track list, driven by a TrackActionMode owner that holds
 * the activity, the adapter (delegate2), the current ActionMode and an analytics tracker. Creating
 * the mode inflates its menu, and destroying it clears the owner's mode reference and the
 * adapter's selection. Menu clicks share, restore, soft-delete, permanently delete, archive or
 * select all tracks. Status changes go through TrackActionMode.applyStatusToSelection, and every
 * action except share sends an analytics event. Unhandled items return false.
 */
package app.tracks;

import android.content.Context;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;

import com.google.android.gms.analytics.HitBuilders;
import com.drarozo.fotoapp.R;

import app.track.Track;
import app.track.TrackStatus;
import app.ui2.ValueHolder;

import logging.Logger2;

import com.afollestad.materialdialogs.MaterialDialog;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Arrays;

public final class TracksActionModeCallback implements ActionMode.Callback {

    public final TrackActionMode owner;

    public TracksActionModeCallback(TrackActionMode owner) {
        this.owner = owner;
    }

    @Override
    public boolean onCreateActionMode(ActionMode actionMode, Menu menu) {
        Intrinsics.checkNotNullParameter(actionMode, "actionMode");
        Intrinsics.checkNotNullParameter(menu, "menu");
        // owner.selectionCount is passed as the menu resource id to inflate.
        actionMode.getMenuInflater().inflate(owner.selectionCount, menu);
        return true;
    }

    @Override
    public void onDestroyActionMode(ActionMode actionMode) {
        Intrinsics.checkNotNullParameter(actionMode, "actionMode");
        // Resets the owner's reference so it sees no active mode.
        owner.actionMode = null;
        TrackListAdapter delegate = owner.delegate2;
        if (delegate != null) {
            delegate.clearSelection();
        }
    }

    @Override
    public boolean onPrepareActionMode(ActionMode actionMode, Menu menu) {
        Intrinsics.checkNotNullParameter(actionMode, "actionMode");
        Intrinsics.checkNotNullParameter(menu, "menu");
        // Returning false tells the framework the menu was not changed.
        return false;
    }

    @Override
    public boolean onActionItemClicked(ActionMode actionMode, MenuItem menuItem) {
        Intrinsics.checkNotNullParameter(actionMode, "actionMode");
        Intrinsics.checkNotNullParameter(menuItem, "menuItem");

        int itemId = menuItem.getItemId();
        
        if (itemId == R.id.action_tracks_share) {
            TrackListAdapter delegate = owner.delegate2;
            if (delegate != null) {
                // Selected entries are ValueHolders whose value is cast to Track. The array keeps
                // the adapter's order, because each element is written at its own index.
                ArrayList selectedItems = delegate.getSelectedItems();
                int size = selectedItems.size();
                Track[] tracks = new Track[size];
                for (int i = selectedItems.size() - 1; i >= 0; i--) {
                    tracks[i] = (Track) ((ValueHolder) selectedItems.get(i)).value;
                }
                new TrackShareHelper(owner.activity).exportTracks(Arrays.copyOf(tracks, size));
            }
            // The mode is ended whether or not an adapter exists. The reference and the selection
            // are also reset directly, matching what onDestroyActionMode does.
            ActionMode actionMode2 = owner.actionMode;
            if (actionMode2 != null) {
                actionMode2.finish();
            }
            owner.actionMode = null;
            TrackListAdapter delegate2 = owner.delegate2;
            if (delegate2 != null) {
                delegate2.clearSelection();
            }
            return true;
        }
        if (itemId == R.id.action_tracks_restore) {
            TrackActionMode.applyStatusToSelection(owner, TrackStatus.NEW);
            owner.tracker.send(new HitBuilders.EventBuilder()
                    .setCategory(owner.activity.getString(R.string.event_cat_tracks))
                    .setAction(owner.activity.getString(R.string.event_action_Restore))
                    .build());
            return true;
        }
        if (itemId == R.id.action_tracks_delete) {
            TrackActionMode.applyStatusToSelection(owner, TrackStatus.DELETED);
            owner.tracker.send(new HitBuilders.EventBuilder()
                    .setCategory(owner.activity.getString(R.string.event_cat_tracks))
                    .setAction(owner.activity.getString(R.string.event_action_Delete))
                    .build());
            return true;
        }
        if (itemId == R.id.action_tracks_delete_permanent) {
            TrackListAdapter delegate = owner.delegate2;
            Context context = owner.activity;
            if (delegate != null) {
                ArrayList selectedItems = delegate.getSelectedItems();
                ArrayList deleteList = new ArrayList();
                // Only tracks already marked as deleted are removed permanently
                for (int i = selectedItems.size() - 1; i >= 0; i--) {
                    Track track = (Track) ((ValueHolder) selectedItems.get(i)).value;
                    if (track != null) {
                        if (track.status == TrackStatus.DELETED) {
                            deleteList.add(track);
                        } else if (Logger2.level() > 0) {
                            Logger2.debug("Track (" + track.id + ") selected for permanent deletion is not in status DELETED - ignored", null);
                        }
                    }
                }
                MaterialDialog alertDialogBuilder = new MaterialDialog(context, MaterialDialog.getDEFAULT_BEHAVIOR());
                // The plural message uses the filtered count. For example, if 3 of 5 selected
                // tracks are DELETED, the count is 3. The dialog is shown even when the count is
                // 0.
                alertDialogBuilder.message(null, context.getResources().getQuantityString(R.plurals.msg_delete_permanent, deleteList.size(), deleteList.size()), null);
                // The removal itself is left to the confirm button's callback, which receives the
                // filtered list; cancel only closes the dialog.
                alertDialogBuilder.positiveButton(R.string.button_delete_permanent, null, new TrackImportCallback(deleteList, 1));
                alertDialogBuilder.negativeButton(android.R.string.cancel, null, DialogCloseAction.CANCEL_ACTION);
                alertDialogBuilder.icon(R.drawable.icon_menu_tracks_delete, null);
                alertDialogBuilder.show();
            }
            // The action mode ends right after the dialog is shown, before the user confirms; the
            // dialog works from its own list.
            ActionMode actionMode2 = owner.actionMode;
            if (actionMode2 != null) {
                actionMode2.finish();
            }
            owner.actionMode = null;
            TrackListAdapter delegate2 = owner.delegate2;
            if (delegate2 != null) {
                delegate2.clearSelection();
            }
            // This event is sent when the menu item is chosen, not on confirmation, and even when
            // there is no adapter.
            owner.tracker.send(new HitBuilders.EventBuilder()
                    .setCategory(context.getString(R.string.event_cat_tracks))
                    .setAction(context.getString(R.string.event_action_DeletePerm))
                    .build());
            return true;
        }
        if (itemId == R.id.action_tracks_archive) {
            TrackActionMode.applyStatusToSelection(owner, TrackStatus.ARCHIVED);
            owner.tracker.send(new HitBuilders.EventBuilder()
                    .setCategory(owner.activity.getString(R.string.event_cat_tracks))
                    .setAction(owner.activity.getString(R.string.event_action_Archive))
                    .build());
            return true;
        }
        if (itemId == R.id.action_tracks_select_all) {
            TrackListAdapter delegate3 = owner.delegate2;
            if (delegate3 != null) {
                // Select-all is recorded by setting invertedSelection and emptying both the
                // deselected and selected lists, rather than adding every item. The title and rows
                // are then refreshed, and the event is sent only when an adapter exists.
                delegate3.invertedSelection = true;
                delegate3.deselectedItems.clear();
                delegate3.selectedItems.clear();
                delegate3.updateActionModeTitle();
                delegate3.notifyDataSetChanged();
                owner.tracker.send(new HitBuilders.EventBuilder()
                        .setCategory(owner.activity.getString(R.string.event_cat_tracks))
                        .setAction(owner.activity.getString(R.string.event_action_SelectAll))
                        .build());
            }
            return true;
        }
        // Returning false for an unknown item leaves it to other handlers.
        return false;
    }
}
