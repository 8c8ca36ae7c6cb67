package app.track;

/**
 * Companion object of {@link TrackStatus}; no caller uses a member of it.
 */
public final class TrackStatusCompanion {
}
