package app.tracks;

import android.app.Application;

import coroutines.Preconditions;
import app.viewmodel.ObservableViewModel;

/**
 * Adds nothing to ObservableViewModel. The null check runs only after super has received the
 * application.
 */
public final class TrackListViewModel extends ObservableViewModel {

    public TrackListViewModel(Application application) {
        super(application);
        Preconditions.checkNotNullParameter(application, "application");
    }
}
