package app.core

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import com.google.firebase.messaging.RemoteMessage
import com.drarozo.android.fw.firebase.notification.BaseFirebaseMessagingService
import com.drarozo.android.fw.startup.StartIconGridLayout
import app.track.TrackStatus
import app.track.Track
import app.tracking3.TrackRecordCallback
import v4.BillingTracker
import app.grid.GridCell as CellState

/* Left out of the build: imports of the left-out parts; the imports in use stand above.
import android.app.job.JobParameters
import android.content.Context
import android.content.Intent
import android.database.SQLException
import android.graphics.Color
import android.graphics.Typeface
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.Process
import android.os.StrictMode
import android.util.Log
import android.view.View
import android.widget.ImageView
import androidx.fragment.app.j_2
import androidx.fragment.app.t1_2
import androidx.profileinstaller.ProfileInstallerInitializer
import androidx.window.layout.WindowLayoutInfo
import androidx.window.layout.d0_2
import androidx.work.impl.workers.ConstraintTrackingWorker
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.perf.metrics.AppStartTrace
import com.drarozo.android.fw.firebase.notification.BaseFirebaseMessagingService
import com.drarozo.android.fw.startup.StartIconGridLayout
import java.util.Random
import java.util.concurrent.Callable
import java.util.concurrent.CountDownLatch
import java.util.concurrent.Future
import kotlin.math.max
import app.track.TrackStatus
import app.track.Track
import app.tracking3.TrackRecordCallback
import app.support.TypedHolder
import app.expand.TrackExpander
import app.fonts.FontHolder
import app.strictmode.PolicyViolation
import app.profile.AsyncHandlerFactory
import app.db.SqlDatabase
import app.db.TableObserver
import app.db.ObserverWrapper
import app.jobs.JobHolder
import app.future.FailedState
import app.future.FutureHolder
import app.constraint.Listener
import app.tracker.ListenerHolder
import app.work.ResultHolder
import app.concurrent.ListenableFutureHolder
import app.result.RetryResult
import app.components.Provider
import app.components.ProviderList
import app.inject.ProviderResult
import app.inject.ProviderCallback
import app.threads.PriorityHolder
import app.threads.ResultSetter
import app.scheduling.CallableHolder
import app.messaging.ForcedSenderTask
import app.transport.TransportSender
import app.transport.Event
import app.transport.SendRuntime
import app.perf.logging.LogLevel2
import app.common.CommonUtils
import app.cloudmessaging.IntentHandler
import app.fcm.TaskHolder
import app.fcm.RemoteMessageHolder
import app.fcm.NotificationHolder
import app.perfconfig.PrefsHolder
import app.perf.model.TraceBuilder
import app.perf.model.TraceRecord
import app.perf.model.ExperimentOptions
import app.perf.transport.ExperimentClient
import app.perf.transport.ExperimentEvent
import app.grid.GridCell as CellState
*/

/**
 * Runs one of several small deferred actions, selected by [kind], on [owner] with [arg].
 */
class DispatchTask(
    @JvmField val kind: Int,
    @JvmField val owner: Any?,
    @JvmField val arg: Any?,
) : Runnable {

    /**
     * Fixes kind to 8, so this form always runs the command and then completes the deferred work
     * on the binder.
     */
    constructor(
        target: TrackRowBinder,
        command: Runnable,
    ) : this(kind = 8, owner = target, arg = command)

    /**
     * A kind with no branch of its own, including 4, 17 and anything above 28, falls through to
     * the final branch and must carry a Track as owner.
     */
    override fun run() {
        when (kind) {
            0 -> {
                val target = (owner as TrackRowBinder)
                val command = (arg as Runnable)

                // The finally makes completeDeferred run even when the command throws.
                try {
                    command.run()
                } finally {
                    target.scheduleNext()
                }
            }

/* Left out of the build: kinds 1 to 3 ran view-tag, font and fragment (SpecialEffectsController) internals of the served androidx libraries.
            1 -> {
                val target = (owner as TrackExpander)
                val views = (arg as Array<View>)

                // -1 means no key is set. Each view gets a System.nanoTime() stamp under the time
                // key, and the clear key's tag is reset to null.
                if (target.timeTagKey != -1) {
                    for (v in views) {
                        v.setTag(target.timeTagKey, System.nanoTime())
                    }
                }
                if (target.clearTagKey != -1) {
                    for (v in views) {
                        v.setTag(target.clearTagKey, null)
                    }
                }
            }

            2 -> {
                val target = (owner as FontHolder)
                val tf = (arg as Typeface)

                target.apply(tf)
            }

            3 -> {
                val target = (owner as j_2)
                val operation = (arg as t1_2)

                target.a()
                if (Log.isLoggable("FragmentManager", Log.VERBOSE)) {
                    operation.toString()
                }
            }

*/
/* Left out of the build: kinds 5 to 7 ran fragment strict-mode, profileinstaller and room invalidation internals.
            5 -> {
                val target = (owner as String)
                val violation = (arg as PolicyViolation)

                Log.e(
                    "FragmentStrictMode", "Policy violation with PENALTY_DEATH in $target",
                    violation
                )
                // The violation is logged first and then rethrown, so the failure surfaces on the
                // thread that runs this task.
                throw violation
            }

            6 -> {
                val target = (owner as ProfileInstallerInitializer)
                val context = (arg as Context)

                // From API 28 on, the handler comes from AsyncHandlerFactory; older versions get a
                // plain main-looper Handler.
                val handler: Handler = if (Build.VERSION.SDK_INT >= 28) {
                    AsyncHandlerFactory.createAsync(Looper.getMainLooper())
                } else {
                    Handler(Looper.getMainLooper())
                }

                // Waits 5 seconds plus a random jitter
                handler.postDelayed(
                    ProfileInstallRunnable(
                        context, 1
                    ),
                    ((5000 + Random().nextInt(
                        max(1000, 1)
                    )).toLong())
                )
            }

            7 -> {
                val target = (owner as SqlDatabase)
                val args = (arg as Array<String>)

                // Observers are notified from a copy of the table names taken before the loop. The
                // map lock is held for the whole loop, so it cannot change mid-iteration, and
                // remote observers are skipped.
                val tables = args.copyOf()
                val tracker = target.tracker
                synchronized(tracker.observerMap) {
                    val iterator = tracker.observerMap.iterator()
                    while (iterator.hasNext()) {
                        val entry = iterator.next() as Map.Entry<*, *>
                        val observer = entry.key as TableObserver
                        val wrapper = entry.value as ObserverWrapper
                        if (!observer.isRemote()) {
                            wrapper.notifyByTableNames(tables)
                        }
                    }
                }
            }

*/
            8 -> {
                val target = (owner as TrackRowBinder)
                val command = (arg as Runnable)

                // Same as kind 0: completeDeferred runs even when the command throws.
                try {
                    command.run()
                } finally {
                    target.scheduleNext()
                }
            }

/* Left out of the build: kinds 9 to 25 ran window, WorkManager, datatransport, Firebase components/messaging/perf and play-services internals; the served libraries run their own code.
            9 -> {
                val target = (owner as d0_2)
                val newLayoutInfo = (arg as WindowLayoutInfo)

                target.c.accept(newLayoutInfo)
            }

            10 -> {
                val target = (owner as JobHolder)
                val future = (arg as Future<*>)

                // true allows the future to be interrupted if it is already running.
                if (target.result.state is FailedState) {
                    future.cancel(true)
                }
            }

            11 -> {
                val target = (owner as List<Listener<Any?>>)
                val args = (arg as ListenerHolder<Any?>)

                // Each listener stores the shared state before its callback is invoked with it.
                for (e in target) {
                    e.currentValue = args.currentState

                    e.updateCallback(e.callback, e.currentValue)
                }
            }

            12 -> {
                val target = (owner as ResultHolder<Any?>)
                val args = (arg as FutureHolder<Any?>)

                // A failed result cancels the holder. Otherwise the holder is set to follow the
                // worker's foreground info.
                if (target.future.state !is FailedState) {
                    args.setFuture(target.worker.foregroundInfo())
                } else {
                    args.cancel(true)
                }
            }

            13 -> {
                val target = owner as ConstraintTrackingWorker
                val args = arg as ListenableFutureHolder

                // Reading F and setting G share one lock, so G is set once, with either a retry
                // result or the given future.
                synchronized(target.E) {
                    if (target.F) {
                        target.G.set(RetryResult())
                    } else {
                        target.G.setFuture(args)
                    }
                }
            }

            14 -> {
                val target = (owner as JobInfoSchedulerService)
                val args = (arg as JobParameters)

                // false asks the scheduler not to reschedule this job.
                target.jobFinished(args, false)
            }

            15 -> {
                val target = (owner as Provider)
                val value = (arg as ProviderResult)

                if (target.state !== Provider.EMPTY) {
                    throw IllegalStateException("provide() can be called only once.")
                }

                val callback: ProviderCallback?
                synchronized(target) {
                    callback = target.callback
                    target.callback = null
                    target.state = value
                }
                callback!!.onResult(value)
            }

            16 -> {
                val target = (owner as ProviderList)
                val callback = (arg as ProviderResult)

                // Until resolved is set, results are only queued in pending; after that, the value
                // is fetched right away and added.
                synchronized(target) {
                    if (target.resolved == null) {
                        target.pending.add(callback)
                    } else {
                        target.resolved!!.add(callback.get())
                    }
                }
            }

            18 -> {
                val args = owner as PriorityHolder
                val command = arg as Runnable

                // The priority and StrictMode policy are applied to the current thread before the
                // command runs. A null policy leaves the thread's existing policy in place.
                Process.setThreadPriority(args.priority)

                val policy = args.threadPolicy
                if (policy != null) {
                    StrictMode.setThreadPolicy(policy)
                }

                command.run()
            }

            19 -> {
                val target = (owner as Callable<Any?>)
                val listener = arg as CallableHolder

                // Only Exception is routed into the future; an Error propagates to the caller.
                try {
                    val result: Any? = target.call()
                    (listener.future as ResultSetter).set(result)
                } catch (e: Exception) {
                    (listener.future as ResultSetter).setException(e)
                }
            }

            20 -> {
                val target = (owner as ForcedSenderTask)
                val countDownLatch = (arg as CountDownLatch)

                try {
                    val sender: Any? = target.transport
                    val priority: LogLevel2 = LogLevel2.HIGHEST
                    if (sender is TransportSender) {
                        val event: Event = sender.context.withPriority(priority)
                        SendRuntime.getInstance().uploader.logAndUpdateState(event, 1)
                    } else {
                        val tag: String = CommonUtils.transportLogTag("ForcedSender")
                        if (Log.isLoggable(tag, Log.WARN)) {
                            Log.w(
                                tag, String.format(
                                    "Expected instance of `TransportImpl`, got `%s`.", sender
                                )
                            )
                        }
                    }

                } catch (ignored: SQLException) {
                    // No op.
                }
                // countDown sits after the try, so an SQLException still releases the waiting
                // thread. Any other exception skips it.
                countDownLatch.countDown()
            }

            21 -> {
                val target = (owner as IntentHandler)
                val intent = (arg as Intent?)

                IntentHandler.handleIntent(intent)
            }

            22 -> {
                val target = (owner as TaskHolder)
                val tcs = (arg as TaskCompletionSource<Any?>)

                try {
                    tcs.setResult(target.produceResult())
                } catch (exception: Exception) {
                    tcs.setException(exception)
                }
            }

            23 -> {
                val target = (owner as PrefsHolder)
                val context = (arg as Context?)

                // The preferences are opened once, and only when a context is given; later calls
                // keep the first instance.
                if (target.preferences == null && context != null) {
                    target.preferences = context.getSharedPreferences(
                        "FirebasePerfSharedPrefs", Context.MODE_PRIVATE
                    )
                }
            }

            24 -> {
                val target = (owner as AppStartTrace)
                val tracePointData = (arg as TraceBuilder)

                val metric = tracePointData.g() as TraceRecord
                target.b.log(
                    metric,
                    ExperimentOptions.FOREGROUND_BACKGROUND
                )
            }

            25 -> {
                val target = (owner as ExperimentClient)
                val args = (arg as ExperimentEvent)

                target.logEvent(args.metric, args.appState)
            }

*/
            26 -> {
                val target = (owner as BaseFirebaseMessagingService)
                val remoteMessage = (arg as RemoteMessage)

                target.processDataMessage(remoteMessage.data)
            }

            27 -> {
                val target = (owner as BaseFirebaseMessagingService)
                val notification = (arg as RemoteMessage.Notification)

                target.processNotificationMessage(notification)
            }

            28 -> {
                val iconView = (owner as View)
                val target = (arg as StartIconGridLayout)

                val args = iconView.tag as StartIconGridLayout.CellLocation
                // The icon's tag must be a CellLocation, and the grid and cell must both exist, or
                // the !! throws.
                val cellState: CellState = target.cellGrid!!.getCell(args.row, args.column)!!
                // A highlighted cell loses its background. In every case the icon's color filter
                // is cleared.
                if (cellState.isHighlighted) {
                    iconView.setBackgroundColor(Color.TRANSPARENT)
                }

                iconView.invalidate()

                val icon: ImageView? = StartIconGridLayout.findIconView(iconView)
                if (icon != null) {
                    icon.clearColorFilter()
                }
                iconView.invalidate()
            }

            else -> {
                val track = (owner as Track)
                val callback = (arg as TrackRecordCallback?)

                // The status is set before storing, so the stored track reads RECORDING; the
                // callback, if any, runs only after the store.
                track.status = TrackStatus.RECORDING
                BillingTracker.storeTrack(track)

                callback?.onRecorded(track)
            }
        }
    }

}
