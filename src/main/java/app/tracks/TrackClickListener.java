/*
 * Handles clicks on a track card's buttons, with kind choosing the action: toggle deleted and
 * read, archive, mark new, open the track, or export it. Status changes go to TrackStatusUpdater
 * with the single track. Opening builds an intent through the fragment that the row binder's
 * adapter holds, and starts it from the owner's activity.
 */
package app.tracks;

import android.content.Intent;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;
import app.track.Track;
import app.track.db.TrackStatusUpdater;
import app.track.TrackStatus;

public final class TrackClickListener implements View.OnClickListener {

    /**
     * 0 toggles deletion, 1 archives, 2 marks new, 3 opens the track, and any other value exports
     * it.
     */
    public final int kind;

    public final TrackCardBinder owner;
    public final Track track;

    @Override
    public final void onClick(View view) {
        TrackStatusUpdater trackStatusUpdater;
        TrackStatus trackStatus;
        switch (kind) {
            case 0:
                Intrinsics.checkNotNullParameter(this.owner, "this$0");
                Intrinsics.checkNotNullParameter(this.track, "$track");
                // Reading viewModel and calling getClass only throws when viewModel is null;
                // nothing else is done with it.
                this.owner.viewModel.getClass();
                trackStatusUpdater = TrackStatusUpdater.instance;
                // A deleted track is restored to READ, and any other track becomes DELETED,
                // whatever its current status.
                if (track.isDeleted()) {
                    trackStatus = TrackStatus.READ;
                } else {
                    trackStatus = TrackStatus.DELETED;
                }
                trackStatusUpdater.updateStatus(trackStatus, track);
                return;
            case 1:
                Intrinsics.checkNotNullParameter(this.owner, "this$0");
                Intrinsics.checkNotNullParameter(this.track, "$track");
                this.owner.viewModel.getClass();
                TrackStatusUpdater.instance.updateStatus(TrackStatus.ARCHIVED, this.track);
                return;
            case 2:
                Intrinsics.checkNotNullParameter(this.owner, "this$0");
                Intrinsics.checkNotNullParameter(this.track, "$track");
                this.owner.viewModel.getClass();
                TrackStatusUpdater.instance.updateStatus(TrackStatus.NEW, this.track);
                return;
            case 3:
                Intrinsics.checkNotNullParameter(this.owner, "this$0");
                Intrinsics.checkNotNullParameter(this.track, "$track");
                long j = this.track.id;

                // The owner is always a TrackRowBinder, because the constructor only accepts one.
                // Its adapter must be a TrackActivityDelegate, or the cast below throws.
                Object adapter = ((TrackRowBinder) this.owner).adapter;

                TrackActivityDelegate owner = ((TrackActivityDelegate) adapter);
                TrackListFragment owner2 = (owner).owner;
                // The fragment builds the intent from the track id alone, and the owner's activity
                // starts it.
                Intent createTrackIntent2 = owner2.createTrackIntent(j);
                this.owner.activity.startActivity(createTrackIntent2);
                return;
            default:
                Intrinsics.checkNotNullParameter(this.owner, "this$0");
                Intrinsics.checkNotNullParameter(this.track, "$track");
                // A new TrackShareHelper is created for each click, bound to the owner's activity.
                new TrackShareHelper(this.owner.activity).exportTracks(this.track);
        }
    }

    public TrackClickListener(TrackRowBinder recyclerViewHelper, Track track, int i) {
        this.kind = i;
        this.owner = recyclerViewHelper;
        this.track = track;
    }
}
