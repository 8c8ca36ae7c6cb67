package app.duration;

// app.duration.TimelapseSettingsInstance

public final class TimelapseSettingsInstance extends TimelapseSettings {

	/**
	 * Shared settings object that handlers and scenarios modify directly.
	 */
	public static final TimelapseSettingsInstance instance = new TimelapseSettingsInstance();

	/** Set once attachContext has started reading the stored settings. */
	public static boolean settingsLoadStarted;

}
