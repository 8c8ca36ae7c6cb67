package app.duration;

/**
 * Companion of {@link TimelapseSettings}; the shared settings are TimelapseSettingsInstance.instance.
 */
public final class TimelapseSettingsCompanion {
}
