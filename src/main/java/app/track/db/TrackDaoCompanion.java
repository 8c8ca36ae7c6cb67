package app.track.db;

/**
 * Companion object of {@link TrackDao}; no caller uses a member of it.
 */
public final class TrackDaoCompanion {
    public static final TrackDaoCompanion INSTANCE = new TrackDaoCompanion();
}
