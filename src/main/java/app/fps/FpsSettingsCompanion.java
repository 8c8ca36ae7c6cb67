package app.fps;

/** Companion object of {@link FpsSettings}; it has no members of its own. */
public final class FpsSettingsCompanion {
}
