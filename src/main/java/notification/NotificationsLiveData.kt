package notification

import androidx.lifecycle.LiveData
import app.notes.NotificationStore
import java.util.Observable
import java.util.Observer

/**
 * Whether stored notifications wait unread: follows the notification store while observed.
 */
class NotificationsLiveData : LiveData<Boolean>(), Observer {

    override fun onActive() {
        val store = NotificationStore.instance ?: return
        store.addObserver(this)
        postValue(store.hasPending())
    }

    override fun onInactive() {
        NotificationStore.instance?.deleteObserver(this)
    }

    override fun update(o: Observable?, arg: Any?) {
        postValue((o as NotificationStore).hasPending())
    }

    companion object {
        /** The one instance every NotificationsViewModel observes. */
        @JvmField
        var instance: NotificationsLiveData? = null
    }
}
