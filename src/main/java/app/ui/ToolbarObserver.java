/*
 * Observer registered by a toolbar activity, whose variant sets the reaction to a notification: 0
 * schedules a UI-thread task with the notification store, and any other variant does nothing.
 */
package app.ui;

import com.drarozo.android.fw.ui.ToolbarFragmentActivity;

import app.notes.NotificationStore;
import app.track.db.UiCallbackTask;

import java.util.Observable;
import java.util.Observer;

public final class ToolbarObserver implements Observer {
    public final int variant;
    public final ToolbarFragmentActivity activity;

    public ToolbarObserver(ToolbarFragmentActivity toolbarFragmentActivity, int i) {
        this.variant = i;
        this.activity = toolbarFragmentActivity;
    }

    @Override // java.util.Observer
    public final void update(Observable observable, Object obj) {
        switch (this.variant) {
            case 0:
                onCreateOptionsMenu$lambda$6(this.activity, observable, obj);
                return;
            default:
                Object filterStore = ToolbarFragmentActivity.Companion;
                return;
        }
    }

    private static final void onCreateOptionsMenu$lambda$6(ToolbarFragmentActivity toolbarFragmentActivity, Observable observable, Object obj) {
        NotificationStore notificationStore;
        // Work is queued only when the options menu exists and a store instance is set; otherwise
        // the change is dropped. runOnUiThread moves the task to the UI thread whichever thread
        // notified the observer.
        if (toolbarFragmentActivity.optionsMenu != null && (notificationStore = NotificationStore.instance) != null) {
            toolbarFragmentActivity.runOnUiThread(new UiCallbackTask(3, toolbarFragmentActivity, notificationStore));
        }
    }
}
