/*
 * Base view model that shows its model's item count as a badge. Subclasses supply the model, the
 * state LiveData follows that model's count, and each count is folded into the notification state.
 */
package app.blog;

import app.startup.StartupActions;
import app.startup.ViewModelBase;

import android.app.Application;

import androidx.lifecycle.LiveData;

import badge.BadgeLabel;

import notifications.NotificationState;

import app.camera.ItemStore;
import app.camera.ViewModelProperty;

public abstract class BaseCardViewModel extends ViewModelBase {

    public BaseCardViewModel(Application application) {
        super(application);
    }

    @Override
    public final LiveData getStateLiveData() {
        // getModel() must return an ItemStore, or this cast throws ClassCastException.
        return ((ItemStore) this.getModel()).itemCountLiveData;
    }

    @Override
    public final NotificationState transformState(NotificationState state, Object value) {
        int count = ((Number) value).intValue();
        // A count of 0 or less returns the state untouched, so no badge is set. A count of 3 gives
        // label "3".
        if (count > 0) {
            state.colors = StartupActions.getBadgeColors();
            String label = String.valueOf(count);
            state.label = new BadgeLabel(label);
        }
        return state;
    }

    public abstract ViewModelProperty getModel();
}
