package app.duration;

/**
 * Companion of {@link DurationUnit}; it holds no state of its own.
 */
public final class DurationUnitCompanion {
}
