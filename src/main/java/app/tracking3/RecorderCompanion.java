package app.tracking3;

/**
 * Companion object of {@link TrackRecorder2}; no caller uses a member of it.
 */
public final class RecorderCompanion {
}
