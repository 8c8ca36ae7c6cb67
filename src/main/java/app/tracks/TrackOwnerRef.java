/*
 * Holds a fixed reference to a TrackListFragment so other objects can reach it.
 */
package app.tracks;

public final class TrackOwnerRef {

    public final TrackListFragment owner;

    public TrackOwnerRef(TrackListFragment trackListFragment) {
        this.owner = trackListFragment;
    }
}
