package app.track.db;

/**
 * Companion object of {@link TrackRecord}; no caller uses a member of it.
 */
public final class TrackRecordCompanion {
    public static final TrackRecordCompanion INSTANCE = new TrackRecordCompanion();
}
