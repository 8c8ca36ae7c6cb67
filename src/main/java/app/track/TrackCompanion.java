package app.track;

/**
 * Companion object of {@link Track}; no caller uses a member of it.
 */
public final class TrackCompanion {
}
