package receivers

import android.app.Activity
import java.util.Collections
import java.util.WeakHashMap

/**
 * The activities that are in front (registered on resume, unregistered on pause).
 */
class Receivers {
    private val registered: MutableSet<Activity> = Collections.newSetFromMap(WeakHashMap())

    @Synchronized
    fun registerReceiver(activity: Activity) {
        registered.add(activity)
        // the one in front is the start actions' current activity (the cards' ads, the feedback screenshot)
        app.startup.StartupActions.activityRef = java.lang.ref.WeakReference(activity)
    }

    @Synchronized
    fun unregisterReceiver(activity: Activity) {
        registered.remove(activity)
    }

    companion object {
        @JvmField
        val shared = Receivers()
    }
}
