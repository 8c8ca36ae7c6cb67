package widgetwork

import android.content.Context
import com.drarozo.android.fw.tracking.service.FusedLocationTrackingService
import com.drarozo.fotoapp.widget2.FotoAppAppWidget2Provider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import photo.TrackingIntents
import unnamed.TrackingBroadcast

/*
 * The work behind the widget's logging buttons (StartupCallbacks as the widget's LoggingCallback):
 * each sends its command to the tracking service from the widget's coroutine scope. The second
 * argument is the continuation slot the callers pass null for.
 */

/** Tracking and logging on: a new track. */
fun StartLoggingWork(context: Context, completion: Any?): suspend CoroutineScope.() -> Unit = {
    TrackingIntents.startService(context, TrackingBroadcast.Extras.commandStartLogging(), null)
}

/** Logging and tracking off: the track is finished. */
fun StopLoggingWork(context: Context, completion: Any?): suspend CoroutineScope.() -> Unit = {
    TrackingIntents.startService(context, TrackingBroadcast.Extras.commandStopLogging(), null)
}

/** Logging paused: tracking stays on without logging. */
fun PauseLoggingWork(context: Context, completion: Any?): suspend CoroutineScope.() -> Unit = {
    TrackingIntents.startService(context, TrackingBroadcast.Extras.commandStartTracking(), null)
}

/** Asks the tracking service for its state; the widget updates from the status broadcast. */
fun FotoAppAppWidget2Provider.Companion.requestState(context: Context) {
    FusedLocationTrackingService.requestStatus(context)
}

private val widgetScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

/** The scope the widget's logging work runs in (the provider keeps its own scope private). */
val FotoAppAppWidget2Provider.Companion.scope: CoroutineScope
    get() = widgetScope
