/*
 * Registers and removes observers on the timelapse settings passed in, so those observers receive
 * every notification the settings send. TimelapseSettings keeps one as imageSizeProp.
 */
package app.duration;

import java.util.Observer;

import app.camera.Observed;
import kotlin.jvm.internal.Intrinsics;

// app.duration.FrameRateObservable

//
// Forwards observer registration to the timelapse settings.
//
public final class FrameRateObservable implements Observed {

	public final TimelapseSettings settings;

	public FrameRateObservable(final TimelapseSettings settings) {
		super();
		this.settings = settings;
	}

	public void addObserver(final Observer observer) {
		Intrinsics.checkNotNullParameter(observer, "observer");
		this.settings.addObserver(observer);
	}

	public void deleteObserver(final Observer observer) {
		Intrinsics.checkNotNullParameter(observer, "observer");
		this.settings.deleteObserver(observer);
	}

}
