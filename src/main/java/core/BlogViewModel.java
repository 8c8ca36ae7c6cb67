package core;

import android.app.Application;

import androidx.lifecycle.LiveData;

import app.blog2.BlogStatusLiveData;
import app.startup.StartupActions;
import app.startup.ViewModelBase;
import badge.BadgeLabel;
import notifications.NotificationState;

/**
 * Badge of the blog action: "!" while a new blog post is notified (BlogStatusLiveData), none
 * otherwise.
 */
public final class BlogViewModel extends ViewModelBase {

    public BlogViewModel(Application application) {
        super(application);
    }

    @Override
    public LiveData getStateLiveData() {
        // One shared status, as for the notifications badge.
        if (BlogStatusLiveData.instance == null) {
            BlogStatusLiveData.instance = new BlogStatusLiveData();
        }
        return BlogStatusLiveData.instance;
    }

    @Override
    public NotificationState transformState(NotificationState state, Object value) {
        boolean active = Boolean.TRUE.equals(value);
        state.colors = active ? badgeColors() : StartupActions.getBadgeColors();
        state.label = new BadgeLabel(active ? "!" : null);
        return state;
    }
}
