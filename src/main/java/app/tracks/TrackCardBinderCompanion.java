package app.tracks;

/**
 * Companion object of {@link TrackCardBinder}; no caller uses a member of it.
 */
public final class TrackCardBinderCompanion {
}
