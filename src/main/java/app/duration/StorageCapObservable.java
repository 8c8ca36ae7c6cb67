/*
 * Exposes the storage cap in gigabytes as an observable value. Observer calls go to the timelapse
 * settings. setValue stores a changed cap, notifies the observers, then saves the cap under
 * "timelapse.storagecap.GB", the key that attachContext reads back. TimelapseSettings keeps one as
 * storageCapProp.
 */
package app.duration;

import android.content.SharedPreferences;

import java.util.Observer;

import app.camera.Observed;
import app.camera.ResultType;
import kotlin.jvm.internal.Intrinsics;

// app.duration.StorageCapObservable

//
// Observable for storage cap.
//
public final class StorageCapObservable implements Observed {

	public final TimelapseSettings settings;

	public StorageCapObservable(final TimelapseSettings settings) {
		super();
		this.settings = settings;
	}

	public void addObserver(final Observer observer) {
		Intrinsics.checkNotNullParameter(observer, "observer");
		this.settings.addObserver(observer);
	}

	public void setValue(final double n, final ResultType resultType) {
		Intrinsics.checkNotNullParameter(resultType, "myDataContext");
		final TimelapseSettings settings = this.settings;
		// An equal value neither notifies nor writes.
		if (n != settings.storageCapGb) {
			settings.storageCapGb = n;
			settings.notifySettingChanged();
			final TimelapseSettings settings2 = this.settings;
			final SharedPreferences prefs = settings2.prefs;
			// attachContext must have run first. Otherwise this throws after the new cap is
			// already in memory and observers have already been told of it.
			if (prefs != null) {
				final SharedPreferences.Editor edit = prefs.edit();
				edit.putString("timelapse.storagecap.GB", Double.toString(settings2.storageCapGb));
				// apply writes asynchronously and reports no failure to the caller.
				edit.apply();
			} else {
				Intrinsics.throwUninitializedPropertyAccessException("sharedPref");
				throw null;
			}
		}
	}

	public void deleteObserver(final Observer observer) {
		Intrinsics.checkNotNullParameter(observer, "observer");
		this.settings.deleteObserver(observer);
	}

}
