/*
 * Units a duration can be shown in; SettingsBinding scales MIN by 60 and HR by 3600.
 */
package app.duration;

// app.duration.DurationUnit

public enum DurationUnit {

	SEC, MIN, HR, NONE;

	public static final DurationUnitCompanion Companion = new DurationUnitCompanion();

}
