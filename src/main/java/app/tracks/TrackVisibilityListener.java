/*
 * Listens to global layout passes for a track card. The first time the card is at least partly
 * visible, it marks the track READ and restyles the card for that status. It unregisters itself
 * through the holder's layoutListener field, which also keeps it from acting twice.
 */
package app.tracks;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import kotlin.jvm.internal.Intrinsics;
import logging.Logger2;
import app.track.Track;
import app.track.db.TrackStatusUpdater;
import app.track.TrackStatus;

public final class TrackVisibilityListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final TrackCardBinder owner;
    public final TrackViewHolder holder;
    public final Track track;
    public final boolean highlight;

    public TrackVisibilityListener(TrackRowBinder owner, TrackViewHolder holder, Track track, boolean highlight) {
        this.owner = owner;
        this.holder = holder;
        this.track = track;
        this.highlight = highlight;
    }

    @Override
    public final void onGlobalLayout() {
        TrackViewHolder trackViewHolder = this.holder;
        Track track = this.track;
        TrackCardBinder trackCardBinder = this.owner;
        boolean z = this.highlight;
        Intrinsics.checkNotNullParameter(trackCardBinder, "this$0");
        Intrinsics.checkNotNullParameter(trackViewHolder, "$holder");
        Intrinsics.checkNotNullParameter(track, "$track");
        Rect rect = new Rect();

        // getLocalVisibleRect below overwrites this rect with the card's visible part, so the hit
        // rect written here does not decide the result.
        trackCardBinder.view.getHitRect(rect);
        View cardView = trackViewHolder.cardView;

        // Once the card becomes visible, the track is marked as read.
        if (cardView.getLocalVisibleRect(rect)) {
            // A null layoutListener means an earlier pass already handled the card, so a layout
            // pass still in flight does nothing.
            if (trackViewHolder.layoutListener != null) {
                ViewTreeObserver viewTreeObserver = cardView.getViewTreeObserver();
                if (viewTreeObserver != null) {
                    viewTreeObserver.removeOnGlobalLayoutListener(trackViewHolder.layoutListener);
                }
                // Cleared before the status update, so any later pass stops at the null check
                // above.
                trackViewHolder.layoutListener = null;
                TrackStatus trackStatus = TrackStatus.READ;
                if (Logger2.level() > 0) {
                    Logger2.debug("changeTrackStatus: recording " + track.id + ", old=" + track.status + ", new=" + trackStatus, null);
                }
                // Logging happens only when enabled; the update is sent even if the track is
                // already READ.
                TrackStatusUpdater.instance.updateStatus(trackStatus, track);
                // Restyles the card for the new status at once, passing true and the highlight
                // flag given at construction.
                TrackCardBinder.applyTrackStatus(trackViewHolder, track, true, z);
            }
        }
    }
}
