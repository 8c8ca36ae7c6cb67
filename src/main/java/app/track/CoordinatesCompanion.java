package app.track;

/**
 * Companion object of {@link Coordinates}; no caller uses a member of it.
 */
public final class CoordinatesCompanion {
}
