/*
 * Exposes state LiveData and derives a NotificationState from the next state and event data.
 */
package app.startup;

import androidx.lifecycle.LiveData;

import notifications.NotificationState;

public interface ActionStateSource {
    LiveData getStateLiveData();


    NotificationState transformState(NotificationState nextState, Object eventData);
}
