/*
 * Reads one text field of a track when invoked: kind 0 returns the note, and any other kind
 * returns the name.
 */
package app.tracks;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import app.track.Track;

public final class TrackTextSelector extends Lambda implements Function0 {
    public final int kind;

    public final Track track;

    @Override
    public final Object invoke() {
        String note;

        switch (kind) {
            case 0:
                // The field is read at call time, not at construction, so each call returns the
                // track's current value.
                note = track.note;
                break;
            default:
                note = track.name;
                break;
        }
        return note;
    }

    public TrackTextSelector(Track track, int i) {
        super(0);
        kind = i;
        this.track = track;
    }
}
