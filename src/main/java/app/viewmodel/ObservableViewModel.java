/*
 * Builds a StateLiveData in the constructor and sets it to null before exposing it as state, so
 * observers receive an explicit null value instead of waiting for a first value.
 */
package app.viewmodel;

import android.app.Application;

import kotlin.jvm.internal.Intrinsics;

// app.viewmodel.ObservableViewModel

//
// Observable state container.
//
public abstract class ObservableViewModel extends androidx.lifecycle.AndroidViewModel {

	public final StateLiveData state;

	public ObservableViewModel(Application application) {
		super(application);
		Intrinsics.checkNotNullParameter(application, "application");
		StateLiveData.Companion.getClass();
		StateLiveData liveData = new StateLiveData();
		// LiveData.setValue must run on the main thread, so this constructor must too.
		liveData.setValue(null);
		this.state = liveData;
	}

}
