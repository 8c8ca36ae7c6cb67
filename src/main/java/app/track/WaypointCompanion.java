package app.track;

/**
 * Companion object of {@link Waypoint}; no caller uses a member of it.
 */
public final class WaypointCompanion {
}
