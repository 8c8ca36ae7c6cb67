/*
 * Abstract holder exposing a shared ConfigCompanion instance as Companion.
 */
package app.duration;

// app.duration.TimelapseConfig

public abstract class TimelapseConfig {

	public static final ConfigCompanion Companion = new ConfigCompanion();

}
