/*
 * Exposes one numeric value through ScenarioCallback, chosen by a variant fixed at construction.
 * Variants 0, 1 and 2 treat the delegate as TimelapseSettings and expose its duration, speed
 * multiplier and interval. Any other variant treats it as an EditTextDurationFragment and converts
 * its duration in seconds to and from the fragment's unit. TimelapseSettings builds the first
 * three for itself, and DurationEditText reads and writes through getValue and setValue.
 */
package app.duration;

import java.util.Observer;

import app.camera.ResultType;
import kotlin.jvm.internal.Intrinsics;

// app.duration.SettingsBinding

//
// Reads and writes one timelapse value: duration, speed,
// interval, or the duration of an edit fragment in its unit.
//
public final class SettingsBinding implements ScenarioCallback {

	/**
	 * The variant decides which type the delegate is cast to, so a mismatched pair fails with
	 * ClassCastException on first use.
	 */
	public final int variant;
	public final Object delegate;

	public SettingsBinding(final Object delegate, final int value) {
		this.variant = value;
		this.delegate = delegate;
	}

	public void addObserver(final Observer observer) {
		switch (this.variant) {
			case 0: {
				Intrinsics.checkNotNullParameter(observer, "observer");
				((TimelapseSettings)this.delegate).addObserver(observer);
				break;
			}
			case 1: {
				Intrinsics.checkNotNullParameter(observer, "observer");
				((TimelapseSettings)this.delegate).addObserver(observer);
				break;
			}
			case 2: {
				Intrinsics.checkNotNullParameter(observer, "observer");
				((TimelapseSettings)this.delegate).addObserver(observer);
				break;
			}
			// For the fragment variant observers are only null-checked, not registered, so they
			// receive nothing through this binding.
			default: {
				Intrinsics.checkNotNullParameter(observer, "observer");
				break;
			}
		}
	}

	public double getValue() {
		switch (this.variant) {
			// Seconds are divided by the unit size: 5400 s with unit HR reads as 1.5, and SEC or
			// NONE divide by 1.
			default: {
				final double duration = ((EditTextDurationFragment)this.delegate).getDuration();
				final EditTextDurationFragment editTextDurationFragment = (EditTextDurationFragment)this.delegate;
				final DurationUnit unit = editTextDurationFragment.unit;
				double n = 1.0;
				if (unit == DurationUnit.MIN) {
					n = 60.0;
				} else if (unit == DurationUnit.HR) {
					n = 3600.0;
				}
				return duration / n;
			}
			case 2: {
				return ((TimelapseSettings)this.delegate).intervalSeconds;
			}
			case 1: {
				return ((TimelapseSettings)this.delegate).speedMultiplier;
			}
			case 0: {
				return ((TimelapseSettings)this.delegate).duration;
			}
		}
	}

	public void deleteObserver(final Observer observer) {
		switch (this.variant) {
			case 0: {
				Intrinsics.checkNotNullParameter(observer, "observer");
				((TimelapseSettings)this.delegate).deleteObserver(observer);
				break;
			}
			case 1: {
				Intrinsics.checkNotNullParameter(observer, "observer");
				((TimelapseSettings)this.delegate).deleteObserver(observer);
				break;
			}
			case 2: {
				Intrinsics.checkNotNullParameter(observer, "observer");
				((TimelapseSettings)this.delegate).deleteObserver(observer);
				break;
			}
			// As in addObserver, nothing is removed for the fragment variant.
			default: {
				Intrinsics.checkNotNullParameter(observer, "observer");
				break;
			}
		}
	}

	public void setValue(final double n, final ResultType resultType) {
		switch (this.variant) {
			case 2: {
				Intrinsics.checkNotNullParameter(resultType, "myDataContext");
				final TimelapseSettings timelapseSettings = (TimelapseSettings)this.delegate;
				// An unchanged interval does nothing. A new interval changes the frame count, so
				// one other value is re-derived. For example, 20 s at 30 fps gives 600 frames;
				// when unlocked, a duration of 60 gives a speed of 0.1, and when locked with speed
				// 0.2 the duration becomes 120.
				if (timelapseSettings.intervalSeconds != n) {
					timelapseSettings.intervalSeconds = n;
					if (timelapseSettings.frameCountLocked) {
						timelapseSettings.duration = timelapseSettings.speedMultiplier * timelapseSettings.getFrameCount();
					} else {
						timelapseSettings.speedMultiplier = timelapseSettings.duration / timelapseSettings.getFrameCount();
					}
					timelapseSettings.notifySettingChanged();
				}
				break;
			}
			case 1: {
				Intrinsics.checkNotNullParameter(resultType, "myDataContext");
				final TimelapseSettings timelapseSettings2 = (TimelapseSettings)this.delegate;
				// With duration locked, the interval is solved so the duration holds: interval =
				// duration / speed / fps, e.g. 60 / 0.2 / 30 = 10 s. Otherwise the duration
				// becomes frames × new speed.
				if (timelapseSettings2.speedMultiplier != n) {
					timelapseSettings2.speedMultiplier = n;
					if (timelapseSettings2.durationLocked) {
						timelapseSettings2.intervalSeconds = timelapseSettings2.duration / timelapseSettings2.speedMultiplier / timelapseSettings2.frameRate.fps;
					} else {
						timelapseSettings2.duration = timelapseSettings2.getFrameCount() * n;
					}
					timelapseSettings2.notifySettingChanged();
				}
				break;
			}
			case 0: {
				Intrinsics.checkNotNullParameter(resultType, "myDataContext");
				((TimelapseSettings)this.delegate).setDuration(n);
				break;
			}
			default: {
				Intrinsics.checkNotNullParameter(resultType, "myDataContext");
				final EditTextDurationFragment editTextDurationFragment = (EditTextDurationFragment)this.delegate;
				final DurationUnit unit = editTextDurationFragment.unit;
				// Converts back to seconds before the fragment stores the value: 1.5 in HR becomes
				// 5400, and SEC or NONE pass through unchanged.
				double n2 = n;
				if (unit == DurationUnit.MIN) {
					n2 = n * 60.0;
				} else if (unit == DurationUnit.HR) {
					n2 = n * 3600.0;
				}
				editTextDurationFragment.setDuration(n2, resultType);
				break;
			}
		}
	}

}
