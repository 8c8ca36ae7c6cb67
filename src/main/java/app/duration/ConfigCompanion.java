package app.duration;

/**
 * Companion of {@link TimelapseConfig}.
 */
public final class ConfigCompanion {
}
