package app.core3;

/**
 * Implemented by the activity that hosts a track list; TrackListFragment refuses any other host
 * when it is attached.
 */
public interface TrackListCallbacks {
}
