/*
 * Drives a notification badge from one shared NotificationsLiveData, turning its Boolean value
 * into badge colours and a label.
 */
package app.core4

import android.app.Application
import androidx.lifecycle.LiveData
import app.startup.StartupActions
import app.startup.ViewModelBase
import badge.BadgeLabel
import notification.NotificationsLiveData
import notifications.NotificationState

class NotificationsViewModel(application: Application) : ViewModelBase(
    application
) {
    /**
     * Creates the shared instance on the first call; later calls from any instance get that same
     * object.
     */
    override fun getStateLiveData(): LiveData<*> {
        if (NotificationsLiveData.instance == null) {
            NotificationsLiveData.instance = NotificationsLiveData()
        }
        return NotificationsLiveData.instance as NotificationsLiveData
    }

    /**
     * The value must be a Boolean or the cast throws. True gives "!" and badgeColors(); false
     * gives a null label and the startup colours. The state is changed in place.
     */
    override fun transformState(state: NotificationState, value: Any?): NotificationState {
        val notifierActive = value as Boolean
        state.colors =
            if (notifierActive) badgeColors() else StartupActions.getBadgeColors()
        state.label = BadgeLabel(if (notifierActive) "!" else null)
        return state
    }
}
