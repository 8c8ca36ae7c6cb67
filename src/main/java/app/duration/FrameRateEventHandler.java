/*
 * Holds two two-argument callbacks for the frame rate picker, which TimelapseDialogAction wires
 * up. Variant 0 takes the picked index, looks up that Fps in the default fps settings and writes
 * it into the shared timelapse settings. Any other variant tests whether an Observable is the
 * default fps settings.
 */
package app.duration;

import java.util.Observable;

import app.fps.DefaultFpsSettings;
import app.fps.Fps;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;

// app.duration.FrameRateEventHandler

//
// Listen to framerate changes.
//
public final class FrameRateEventHandler extends Lambda implements Function2 {

	public static final FrameRateEventHandler setFrameRate = new FrameRateEventHandler(0);
	public static final FrameRateEventHandler isFrameRateEvent = new FrameRateEventHandler(1);
	public final int variant;

	public FrameRateEventHandler(final int value) {
		super(2);
		this.variant = value;
	}

	public final Object invoke(final Object value0, final Object value1) {
		switch (this.variant) {
			case 0: {
				// value0 is the selected row index and value1 a row string that must be non-null.
				final int intValue = ((Number) value0).intValue();
				Intrinsics.checkNotNullParameter((String) value1, "<anonymous parameter 1>");
				TimelapseSettings instance = TimelapseSettingsInstance.instance;
				final Fps frameRate = (Fps) DefaultFpsSettings.DEFAULT.getItemAt(intValue);
				instance.getClass();
				Intrinsics.checkNotNullParameter(frameRate, "frameRate");
				// Only a different frame rate recomputes and notifies. Frame count is fps ×
				// interval, so 30 fps with a 10 s interval gives 300 frames. When unlocked, a
				// duration of 60 then gives a speed of 60 / 300 = 0.2.
				if (instance.frameRate != frameRate) {
					instance.frameRate = frameRate;
					if (instance.frameCountLocked) {
						instance.duration = instance.speedMultiplier * instance.getFrameCount();
					} else {
						instance.speedMultiplier = instance.duration / instance.getFrameCount();
					}
					instance.notifySettingChanged();
				}
				return Unit.INSTANCE;
			}
			default: {
				final Observable observable = (Observable) value0;
				// Returns a Boolean: true only when the notification's source is
				// DefaultFpsSettings.
				return observable instanceof DefaultFpsSettings;
			}
		}
	}

}
