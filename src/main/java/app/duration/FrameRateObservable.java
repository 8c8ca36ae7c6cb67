package app.duration;

import java.util.Observer;

import app.camera.Observed;
import coroutines.Preconditions;

// app.duration.FrameRateObservable

//
// Forwards observer registration to the timelapse settings.
//
public final class FrameRateObservable implements Observed {

	public final TimelapseSettings settings;

	public FrameRateObservable(final TimelapseSettings settings) {
		super();
		// Registration goes straight to the settings, so observers see every settings
		// notification.
		this.settings = settings;
	}

	public void addObserver(final Observer observer) {
		Preconditions.checkNotNullParameter(observer, "observer");
		this.settings.addObserver(observer);
	}

	public void deleteObserver(final Observer observer) {
		Preconditions.checkNotNullParameter(observer, "observer");
		this.settings.deleteObserver(observer);
	}

}
