package app.shutter;

/**
 * Companion object of {@link TrackLog}; no caller uses a member of it.
 */
public final class TrackLogCompanion {
}
