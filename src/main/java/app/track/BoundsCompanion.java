package app.track;

/**
 * Companion object of {@link Bounds}; no caller uses a member of it.
 */
public final class BoundsCompanion {
}
