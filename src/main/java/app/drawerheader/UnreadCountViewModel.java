package app.drawerheader;

import android.app.Application;

import androidx.lifecycle.LiveData;

import android.database.Cursor;

import app.blog.TrackingBaseViewModel;
import app.startup.StartupActions;
import badge.BadgeLabel;
import com.drarozo.android.fw.tracking.dbRoom.TrackingDatabase;
import com.drarozo.android.fw.tracking.dbRoom.model.Track;
import notifications.NotificationState;

/**
 * Badge of the tracks action: the number of new (unread) tracks, none when there are none.
 */
public final class UnreadCountViewModel extends TrackingBaseViewModel {

    public UnreadCountViewModel(Application application) {
        super(application);
    }

    /** The count of new tracks, read again on each change of the track table once the database is created. */
    @Override
    public LiveData getSource() {
        TrackingDatabase database = TrackingDatabase.instance;
        return database.getInvalidationTracker().createLiveData(new String[]{"track"}, false, () -> {
            try (Cursor cursor = database.query("SELECT count(*) FROM track WHERE status = ?",
                    new Object[]{Track.TrackStatus.NEW.statusValue})) {
                return cursor.moveToFirst() ? cursor.getInt(0) : 0;
            }
        });
    }

    @Override
    public NotificationState transformState(NotificationState state, Object value) {
        int count = value instanceof Integer ? (Integer) value : 0;
        if (count > 0) {
            state.colors = StartupActions.getBadgeColors();
            state.label = new BadgeLabel(String.valueOf(count));
        }
        return state;
    }
}
