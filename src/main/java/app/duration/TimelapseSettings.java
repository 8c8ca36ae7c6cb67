/*
 * Holds observable timelapse parameters: interval, frame rate, speed multiplier and duration.
 * Frame count is fps × interval, rounded. Setters re-derive one value from duration =
 * speedMultiplier × frame count, chosen by durationLocked or frameCountLocked, then notify
 * observers with a ModePair for ParameterType.TIMELAPSE. Image size and storage cap are also saved
 * to SharedPreferences, so attachContext must run before they change. The *Prop fields wrap single
 * values for UI fields such as DurationEditText.
 */
package app.duration;

import android.content.SharedPreferences;

import app.camera.ModePair;
import app.camera.ParameterType;
import app.fps.DefaultFpsSettings;
import app.fps.Fps;
import kotlin.jvm.internal.Intrinsics;

import java.time.ZonedDateTime;

import java.util.Observable;

// app.duration.TimelapseSettings

public abstract class TimelapseSettings extends Observable {

	public static final TimelapseSettingsCompanion Companion = new TimelapseSettingsCompanion();
	public boolean paused;
	public double imageSizeMb;
	public double storageCapGb;
	/**
	 * When set, a speed change re-derives the interval instead of the duration.
	 */
	public boolean durationLocked;
	/**
	 * When set, a duration change re-derives the interval, while an interval or frame rate change
	 * re-derives the duration.
	 */
	public boolean frameCountLocked;
	/**
	 * Assigned by attachContext; until then, saving the image size or storage cap throws.
	 */
	public SharedPreferences prefs;
	public Fps frameRate;
	public double intervalSeconds;
	public double speedMultiplier;
	public double duration;

	/**
	 * Kept as strings because both values are saved as strings and parsed on load.
	 */
	public final String defaultCapGb = "5";
	public final String defaultImageSizeMb = "32";

	/**
	 * Volatile so a timestamp written by touch on one thread is visible to readers on others.
	 */
	public volatile ZonedDateTime lastUpdated;

	public final SettingsBinding intervalProp;
	public final SettingsBinding speedProp;
	public final SettingsBinding durationProp;
	public final StorageCapObservable storageCapProp;
	public final FrameRateObservable imageSizeProp;

	public TimelapseSettings() {
		frameRate = DefaultFpsSettings.DEFAULT.currentOrDefault();
		intervalSeconds = 10.0;
		speedMultiplier = 1.0;
		duration = 60.0;
		this.lastUpdated = ZonedDateTime.now();
		// The variants 2, 1 and 0 select the interval, speed and duration in SettingsBinding.
		this.intervalProp = new SettingsBinding(this, 2);
		this.speedProp = new SettingsBinding(this, 1);
		this.durationProp = new SettingsBinding(this, 0);
		this.storageCapProp = new StorageCapObservable(this);
		this.imageSizeProp = new FrameRateObservable(this);
	}

	public final long getFrameCount() {
		// For example, 30 fps × 10 s = 300 frames; Math.round of a double returns a long.
		return Math.round(this.frameRate.fps * this.intervalSeconds);
	}

	public final void notifySettingChanged() {
		// Without setChanged, notifyObservers does nothing.
		this.setChanged();
		this.notifyObservers(new ModePair(ParameterType.TIMELAPSE, null));
	}

	public final void setDuration(final double duration) {
		if (this.duration != duration) {
			this.duration = duration;
			if (this.frameCountLocked) {
				// Locked frame count: interval = duration / speed / fps, e.g. 120 / 1 / 30 = 4 s,
				// which keeps 120 frames. Unlocked: speed = duration / frames, e.g. 120 / 300 =
				// 0.4.
				this.intervalSeconds = this.duration / this.speedMultiplier / this.frameRate.fps;
			} else {
				this.speedMultiplier = this.duration / this.getFrameCount();
			}
			this.notifySettingChanged();
		}
	}

	public final void setDurationLocked(final boolean durationLocked) {
		if (this.durationLocked != durationLocked) {
			// setChanged is called only on a real change, so an unchanged flag reaches no
			// observer. Observers here receive this object rather than the ModePair used by
			// notifySettingChanged.
			this.setChanged();
		}
		this.durationLocked = durationLocked;
		this.notifyObservers(this);
	}

	public final void setFrameCountLocked(final boolean frameCountLocked) {
		if (this.frameCountLocked != frameCountLocked) {
			this.setChanged();
		}
		this.frameCountLocked = frameCountLocked;
		this.notifyObservers(this);
	}

	public final void setImageSizeMb(final double imageSizeMb) {
		if (imageSizeMb != this.imageSizeMb) {
			this.imageSizeMb = imageSizeMb;
			this.notifySettingChanged();
			// The value is saved after observers are notified, and saving throws if attachContext
			// never ran.
			final SharedPreferences prefs = this.prefs;
			if (prefs != null) {
				final SharedPreferences.Editor edit = prefs.edit();
				edit.putString("timelapse.imagesize.MB", Double.toString(this.imageSizeMb));
				edit.apply();
			} else {
				Intrinsics.throwUninitializedPropertyAccessException("sharedPref");
				throw null;
			}
		}
	}

	public final void touch(final boolean b) {
		// The new timestamp keeps the zone of the previous one; observers are notified only when b
		// is true.
		this.lastUpdated = ZonedDateTime.now(this.lastUpdated.getZone());
		if (b) {
			this.notifySettingChanged();
		}
	}

	/**
	 * Binds the settings to the app's preferences and reads the image size and storage cap that
	 * setImageSizeMb and the storage cap property store there.
	 */
	public final void attachContext(final android.content.Context context) {
		// The flag is set before reading, so it stays true even if parsing below throws.
		TimelapseSettingsInstance.settingsLoadStarted = true;
		final SharedPreferences sharedPreferences =
				androidx.preference.PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
		// Stored values must parse as doubles, or NumberFormatException is thrown; absent keys
		// fall back to the defaults "32" and "5".
		this.prefs = sharedPreferences;
		this.imageSizeMb = Double.parseDouble(sharedPreferences.getString("timelapse.imagesize.MB", defaultImageSizeMb));
		this.storageCapGb = Double.parseDouble(sharedPreferences.getString("timelapse.storagecap.GB", defaultCapGb));
	}

}
