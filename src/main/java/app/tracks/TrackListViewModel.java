/*
 * An ObservableViewModel for the track list that adds nothing to its base class except a null
 * check on the application, run after the super constructor.
 */
package app.tracks;

import android.app.Application;

import kotlin.jvm.internal.Intrinsics;
import app.viewmodel.ObservableViewModel;

public final class TrackListViewModel extends ObservableViewModel {

    public TrackListViewModel(Application application) {
        super(application);
        Intrinsics.checkNotNullParameter(application, "application");
    }
}
