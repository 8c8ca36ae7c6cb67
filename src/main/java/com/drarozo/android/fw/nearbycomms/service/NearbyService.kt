/*
 * Runs a bound and started Android service that tracks Nearby Connections endpoints, advertising
 * and discovery state, and attached light-sensor sessions, and reports changes to the UI as local
 * broadcasts that carry a numeric "cmd" extra. onCreate injects dependencies, creates the
 * notification channel, reads the acknowledgement mode and enters foreground mode under status
 * notification id 3. The endpoint add and remove methods here then rebuild that notification from
 * advertisingStatus, discoveryStatus and the endpoint collections. The service leaves the
 * foreground and stops itself only when both statuses are idle (1) and no connection is accepted;
 * this is checked on unbind and on any command other than "start". Shared state is guarded by
 * separate monitors: foregroundLock, the plugins map, acceptedEndpoints, endpoints, and the
 * service instance for notification ids.
 */
package com.drarozo.android.fw.nearbycomms.service

import android.Manifest
import android.annotation.SuppressLint
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.content.pm.ServiceInfo
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Build
import android.os.Handler
import android.os.IBinder
import android.util.TypedValue

import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.app.ServiceCompat
import androidx.core.app.TaskStackBuilder
import androidx.core.content.ContextCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.preference.PreferenceManager

import com.google.android.gms.nearby.Nearby
import com.google.android.gms.nearby.connection.ConnectionInfo
import com.google.android.gms.nearby.connection.Strategy

import com.drarozo.android.fw.media.dagger.INearbyEnvironmentProvider
import com.drarozo.fotoapp.R

import app.nearby.LightSensorComms

import app.core3.AppConfig
import app.core3.AppEnvironment

import javax.inject.Inject

import app.nearby.ui.LightSensorController
import app.nearby.ui.LightSensorSession

import logging.Logger2

import app.nearby.service.AuthorisationInfo
import app.nearby.service.ConnectionLifecycleHandler
import app.nearby.service.EndpointDiscoveryHandler
import app.nearby.service.FailureHandler
import app.nearby.service.NearbyServiceApi
import app.nearby.service.ServiceBinder
import app.nearby.service.ServiceCallbackAdapter

import comms.NearbyConnection

import app.p2p2.P2pSettingsKt

import app.callbacks.ResultProducer

import collections.SyncedMap
import com.google.android.gms.nearby.connection.DiscoveredEndpointInfo

import java.util.HashMap
import java.util.HashSet

@SuppressLint("Registered")
class NearbyService : Service(), NearbyServiceApi {

    companion object {
        /**
         * Verbose lifecycle logging and the shorter timeout below are both tied to this analytics
         * flag.
         */
        val DEBUG = AppConfig.analyticsEnabled

        /**
         * The permissions required according to the Android OS version enforcing them.
         */
        val requiredPermissions: Array<String> = buildList {
            // BLUETOOTH_CONNECT is a runtime permission only from Android 12 (S) on, so on older
            // versions the array is empty.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                add(Manifest.permission.BLUETOOTH_CONNECT)
            }
        }.toTypedArray()

        /**
         * With DEBUG set, 2 * 60 * 1000 gives 120000 ms (2 minutes); otherwise 15 * 60 * 1000
         * gives 900000 ms (15 minutes).
         */
        val timeoutMillis = if (DEBUG) 2 * 60 * 1000 else 15 * 60 * 1000
        /**
         * P2P_STAR lets one device hold connections to many others in a star topology.
         */
        val strategy = Strategy.P2P_STAR
    }

    /**
     * Because this is true, showConnectionAuthorisationNotification sends connection requests to
     * the UI as a local broadcast instead of posting its own notification.
     */
    val useBroadcast = true

    /**
     * Returned from every onBind call, so all clients share the same binder.
     */
    val binder = ServiceBinder(this)

    val encryptionKey by lazy(ResultProducer(this, 12))

    /** The service status: 1 while idle, 3 while active.  */
    @JvmField @Volatile
    var advertisingStatus = 1
    /**
     * Follows the same convention as advertisingStatus: 1 means idle and 3 means active.
     * buildStatusNotification tests for 3, while stopForegroundIfIdle tests for 1.
     */
    @JvmField @Volatile
    var discoveryStatus = 1

    /**
     * Endpoints that have been discovered.
     */
    @JvmField val endpoints = SyncedMap<String?, DiscoveredEndpointInfo>(1)

    /**
     * Endpoints whose connections have been accepted.
     */
    @JvmField val acceptedEndpoints = HashSet<String?>()

    /**
     * Holds a reference to the service so Nearby connection lifecycle events can reach it.
     */
    val connectionLifecycleCallback = ConnectionLifecycleHandler(this)

    /**
     * Listens for discovered endpoints.
     */
    val endpointDiscoveryCallback: EndpointDiscoveryHandler = EndpointDiscoveryHandler(this)

    /**
     * Handles data payloads from connected endpoints.
     */
    @JvmField val payloadCallback: ServiceCallbackAdapter = ServiceCallbackAdapter(this)

    /**
     * Set by the injection call in onCreate and read immediately afterwards for appName, so it is
     * not available before onCreate.
     */
    @Inject
    lateinit var appEnvironment: AppEnvironment
    /**
     * stopAdvertising clears any pending callbacks on this handler and then drops it.
     */
    var handler: Handler? = null
    /**
     * Guards isRunInForeground so startForegroundMode and stopForegroundIfIdle cannot enter or
     * leave foreground mode at the same time.
     */
    val foregroundLock: Any = Any()
    /**
     * Makes startForeground run once per foreground period. stopForegroundIfIdle resets it after
     * stopping.
     */
    var isRunInForeground = false
    /**
     * Incremented under the service's own monitor, so concurrent connection requests get distinct
     * notification ids and PendingIntent request codes.
     */
    var nextNotificationId = 1
    lateinit var notificationManager: NotificationManagerCompat
    /**
     * Cached so it does not have to be reread on every request. The listener below refreshes it
     * whenever any default preference changes, whatever the key.
     */
    var ackMode = 0
    /**
     * Kept in a field because SharedPreferences holds change listeners only weakly; a lambda
     * passed inline could be garbage-collected and stop firing.
     */
    val preferenceChangeListener =
        SharedPreferences.OnSharedPreferenceChangeListener { _, _ ->
            ackMode = P2pSettingsKt.getAckMode(this@NearbyService)
        }
    /**
     * The application context. It is given to LightSensorController so the controller does not
     * keep the service itself alive.
     */
    lateinit var myContext: Context
    lateinit var appName: String
    /**
     * Maps each handle returned by addPlugin to its session. All access synchronizes on the map
     * itself.
     */
    @JvmField val plugins = HashMap<NearbyConnection, LightSensorSession>()

    override fun onBind(arg0: Intent): IBinder {
        if (Logger2.level() > 0) Logger2.debug("onBind", null)
        return binder
    }

    /**
     * The order of steps matters here. Injection must come before appEnvironment is read, the
     * channel must exist before a notification is posted on O and later, and appName must be set
     * before startForegroundMode, whose notification title reads the lateinit field.
     */
    override fun onCreate() {
        if (DEBUG && Logger2.level() > 0) Logger2.debug("onCreate", null)
        (applicationContext as INearbyEnvironmentProvider).nearbyComponent.inject(this)
        notificationManager = NotificationManagerCompat.from(this)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val name = resources.getString(R.string.msg_notification_channel_nearbyservice_name)
            val description = resources.getString(R.string.msg_notification_channel_nearbyservice_desc)
            val importance = NotificationManager.IMPORTANCE_LOW
            val channel = NotificationChannel("nearby-service-notifications", name, importance)
            channel.description = description
            channel.lightColor = Color.BLUE
            val notificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager?
            notificationManager?.createNotificationChannel(channel)
        }
        myContext = applicationContext
        appName = appEnvironment.appName
        ackMode = P2pSettingsKt.getAckMode(this)
        PreferenceManager.getDefaultSharedPreferences(applicationContext)
            .registerOnSharedPreferenceChangeListener(preferenceChangeListener)
        startForegroundMode()
        updateStatusNotification()
    }

    override fun onDestroy() {
        if (DEBUG && Logger2.level() > 0) Logger2.debug("onDestroy", null)

        // Releases every remaining session under the map lock, so addPlugin and removePlugin
        // cannot change the map during teardown.
        synchronized(plugins) {
            for (s in plugins.values) {
                s.release()
            }
            plugins.clear()
        }
        PreferenceManager.getDefaultSharedPreferences(applicationContext)
            .unregisterOnSharedPreferenceChangeListener(preferenceChangeListener)
        if (Logger2.level() > 0) Logger2.debug("onDestroy - notification cancel", null)
        // Removes the status notification by the id 3 that startForegroundMode and
        // updateStatusNotification use. The tag is null because that notification is posted
        // without one.
        notificationManager.cancel(null, 3)
        if (Logger2.level() > 0) Logger2.debug("onDestroy - finished", null)
    }

    override fun onRebind(intent: Intent) {
        if (Logger2.level() > 0) Logger2.debug("onRebind", null)
    }

    /**
     * A start intent with a "cmd" extra always enters foreground mode first. For any cmd other
     * than "start" it then stops if idle, passing startId so stopSelf ignores the call when a
     * newer start request is pending. A null intent or one without "cmd" returns START_STICKY.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        intent?.getStringExtra("cmd")?.let { cmd ->
            if (Logger2.level() > 0) Logger2.debug("onStartCommand (id=$startId) - cmd= $cmd", null)
            startForegroundMode()
            if (cmd != "start") {
                stopForegroundIfIdle(startId)
            }
            return START_NOT_STICKY
        }
        return Service.START_STICKY
    }

    /**
     * There is no start request here, so -1 is passed as the startId. Returning true asks the
     * system to call onRebind when clients bind again.
     */
    override fun onUnbind(intent: Intent): Boolean {
        if (Logger2.level() > 0) Logger2.debug("onUnbind", null)
        stopForegroundIfIdle(-1)
        return true
    }

    /**
     * Records an accepted connection, notifies the UI with cmd 6 and the endpoint id, then
     * refreshes the status notification so its accepted count goes up.
     */
    fun addConnectedEndpoint(endpointId: String) {
        synchronized(acceptedEndpoints) {
            acceptedEndpoints.add(endpointId)
        }
        val intent = Intent("com.drarozo.fotoapp.p2p.nearby.service.communication.REQUEST_PROCESSED")
            .putExtra("cmd", 6)
            .putExtra("data", endpointId)
        sendIntent(intent)
        updateStatusNotification()
    }

    /**
     * The reverse of addConnectedEndpoint. It sends cmd 7, and removing an id that is not in the
     * set still sends the broadcast and refreshes the notification.
     */
    override fun removeConnectedEndpoint(endpointId: String) {
        synchronized(acceptedEndpoints) {
            acceptedEndpoints.remove(endpointId)
        }
        val intent = Intent("com.drarozo.fotoapp.p2p.nearby.service.communication.REQUEST_PROCESSED")
            .putExtra("cmd", 7)
            .putExtra("data", endpointId)
        sendIntent(intent)
        updateStatusNotification()
    }

    /**
     * Returns null for a null or unknown id, because the safe call skips endpointName when the map
     * lookup finds nothing.
     */
    fun getEndpointName(endpointId: String?): String? {
        return synchronized(endpoints) {
            endpoints.get(endpointId)
        }?.endpointName
    }

    /**
     * Forgets a discovered endpoint, broadcasts cmd 5, and refreshes the notification so the
     * discovering count drops.
     */
    fun removeEndpoint(endpointId: String) {
        synchronized(endpoints) {
            endpoints.remove(endpointId)
        }
        val intent = Intent("com.drarozo.fotoapp.p2p.nearby.service.communication.REQUEST_PROCESSED")
            .putExtra("cmd", 5)
            .putExtra("data", endpointId)
        sendIntent(intent)
        updateStatusNotification()
    }

    /**
     * Sends the UI a cmd 9 broadcast whose "data" extra is a Boolean rather than an endpoint id.
     */
    fun broadcastSetting(value: Boolean) {
        val intent = Intent("com.drarozo.fotoapp.p2p.nearby.service.communication.REQUEST_PROCESSED")
            .putExtra("cmd", 9)
            .putExtra("data", value)
        sendIntent(intent)
    }

    /**
     * Registers a session under a new NearbyConnection handle, which the caller later passes to
     * removePlugin. The comms object is created and resumed only if the session has none yet, but
     * a new LightSensorController is created and started on every call.
     */
    fun addPlugin(plugin: LightSensorSession): NearbyConnection {
        val key: NearbyConnection
        synchronized(plugins) {
            key = NearbyConnection()
            plugins[key] = plugin
        }
        if (Logger2.level() > 0) {
            Logger2.debug("Added plugin LightsensorServicePlugin", null)
        }
        if (plugin.plugin == null) {
            plugin.plugin = LightSensorComms(this, plugin.commsCallback)
                .also { it.onResume() }
        }
        plugin.sensorController =
            LightSensorController(myContext, plugin.luxCallback)
                .also { it.startListening() }
        return key
    }

    /**
     * Removes the entry under the lock but returns it from the synchronized block, so release runs
     * outside the lock. An unknown handle gives null and nothing is released.
     */
    fun removePlugin(session: NearbyConnection) {
        synchronized(plugins) {
            val s = plugins[session]
            plugins.remove(session)
            if (Logger2.level() > 0) {
                Logger2.debug("Removed plugin " + if (s != null) "LightsensorServicePlugin" else "<null plugin>", null)
            }
            s
        }?.release()
    }

    /**
     * The broadcast branch hands the endpoint id and an AuthorisationInfo built from the endpoint
     * name and authentication token to the UI. The other branch builds an accept/reject
     * notification that shows the token for the user to compare.
     */
    fun showConnectionAuthorisationNotification(endpointId: String, connectionInfo: ConnectionInfo) {
        if (Logger2.level() > 0) Logger2.debug("showConnectionAuthorisationNotification: endpoint=$endpointId, info=$connectionInfo", null)
        if (useBroadcast) {
            val intent = Intent("com.drarozo.fotoapp.p2p.nearby.service.communication.REQUEST_PROCESSED")
                .putExtra("cmd", 10)
                .putExtra("data", endpointId)
                .putExtra("data2", AuthorisationInfo(connectionInfo.endpointName, connectionInfo.authenticationToken))
            sendIntent(intent)
        } else {
            val notificationId: Int
            // Reads and increments the counter as one step under the service monitor.
            synchronized(this@NearbyService) { notificationId = nextNotificationId++ }
            var intent = Intent(this@NearbyService, NotificationResponseIntentService::class.java)
            intent.action = "com.drarozo.fotoapp.nearby.connection.accept"
            intent.putExtra("eId", endpointId)
            intent.putExtra("nId", notificationId)
            // The accept, reject, delete and auto-connect PendingIntents share notificationId as
            // their request code. They stay distinct because their intent actions differ, and
            // Intent equality takes the action into account.
            val accept: PendingIntent = PendingIntent.getService(
                this@NearbyService,
                notificationId,
                intent,
                PendingIntent.FLAG_IMMUTABLE
            )
            intent = Intent(this@NearbyService, NotificationResponseIntentService::class.java)
            intent.action = "com.drarozo.fotoapp.nearby.connection.reject"
            intent.putExtra("eId", endpointId)
            intent.putExtra("nId", notificationId)
            val reject: PendingIntent = PendingIntent.getService(
                this@NearbyService,
                notificationId,
                intent,
                PendingIntent.FLAG_IMMUTABLE
            )
            intent = Intent(this@NearbyService, NotificationResponseIntentService::class.java)
            intent.action = "com.drarozo.fotoapp.nearby.connection.delete"
            intent.putExtra("eId", endpointId)
            intent.putExtra("nId", notificationId)
            val delete: PendingIntent = PendingIntent.getService(
                this@NearbyService,
                notificationId,
                intent,
                PendingIntent.FLAG_IMMUTABLE
            )
            val builder = NotificationCompat.Builder(this@NearbyService, "nearby-service-notifications")
            builder.setSmallIcon(R.drawable.icon_connectButton)
            builder.setContentTitle(resources.getString(R.string.msg_nearby_notification_connectRequest_title))
            builder.setContentText(resources.getString(R.string.msg_nearby_notification_connectRequest_info,
                connectionInfo.endpointName))
            builder.setDefaults(Notification.DEFAULT_ALL)
            builder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
            builder.setCategory(NotificationCompat.CATEGORY_MESSAGE)
            // The delete intent fires when the user dismisses the notification without choosing an
            // action.
            builder.setDeleteIntent(delete)
            builder.setPriority(NotificationCompat.PRIORITY_HIGH)
            val typedValue = TypedValue()
            // The accent colour is resolved from the service's theme at runtime because the
            // notification builder needs a colour value, not an attribute.
            theme.resolveAttribute(R.attr.colorAccent, typedValue, true)
            builder.setColor(typedValue.data)
            builder.setStyle(NotificationCompat.BigTextStyle()
                .bigText(resources.getString(R.string
                    .msg_nearby_notification_connectRequest_detail,
                    connectionInfo.authenticationToken)))
            builder.addAction(
                R.drawable.icon_connectButton,
                resources.getString(R.string.label_nearby_notification_connectRequest_accept),
                accept
            )
            builder.addAction(
                R.drawable.icon_disconnectButton,
                resources.getString(R.string.label_nearby_notification_connectRequest_reject),
                reject
            )
            // Reads the preference again instead of using the cached ackMode. The extra
            // auto-connect action appears only when that setting equals 2.
            if (P2pSettingsKt.getAckMode(this@NearbyService) == 2) {
                intent = Intent(this@NearbyService, NotificationResponseIntentService::class.java)
                intent.action = "com.drarozo.fotoapp.nearby.connection.autoconnect"
                intent.putExtra("eId", endpointId)
                intent.putExtra("nId", notificationId)
                val autoAccept: PendingIntent = PendingIntent.getService(
                    this@NearbyService,
                    notificationId,
                    intent,
                    PendingIntent.FLAG_IMMUTABLE
                )
                builder.addAction(
                    R.drawable.icon_AutoAccept,
                    resources.getString(R.string.label_nearby_notification_connectRequest_autoConnect),
                    autoAccept
                )
            }
            // Posting is skipped when notification permission has not been granted.
            if (ContextCompat.checkSelfPermission(this@NearbyService, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED) {
                // The tag keeps connection-request notifications apart from the untagged status
                // notification, which also uses id 3.
                notificationManager.notify("NearbyService.connection", notificationId, builder.build())
            }
        }
    }

    fun sendIntent(intent: Intent) {
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent)
    }

    /**
     * Returns true as soon as the request is queued, before Nearby reports an outcome. An
     * asynchronous failure goes only to the attached FailureHandler.
     */
    override fun acceptConnection2(endpointId: String): Boolean {
        Nearby.getConnectionsClient(this).acceptConnection(endpointId, payloadCallback)
            .addOnFailureListener(FailureHandler(this, 0))
        return true
    }

    /** Rejects the endpoint's pending connection; a failure is reported through FailureHandler. */
    override fun rejectConnection2(endpointId: String) {
        Nearby.getConnectionsClient(this).rejectConnection(endpointId)
            .addOnFailureListener(FailureHandler(this, 0))
    }

    /**
     * The flag check means repeated start commands do not call startForeground again while the
     * service is already in the foreground. From Android Q on, the connected-device foreground
     * service type is declared.
     */
    fun startForegroundMode() {
        if (DEBUG) if (Logger2.level() > 0) Logger2.debug("startForeground: isRunInForeground=$isRunInForeground", null)
        synchronized(foregroundLock) {
            if (!isRunInForeground) {
                isRunInForeground = true
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    val n: Notification = buildStatusNotification()
                    startForeground(3, n, ServiceInfo.FOREGROUND_SERVICE_TYPE_CONNECTED_DEVICE)
                } else {
                    startForeground(3, buildStatusNotification())
                }
                updateStatusNotification()
            }
        }
    }

    /**
     * Idle means advertisingStatus and discoveryStatus are both 1 and no connection is accepted.
     * In that case the status notification is removed and stopSelf(startId) is requested;
     * otherwise the notification is only refreshed. Example: one accepted endpoint keeps the
     * service running even with both statuses at 1.
     */
    fun stopForegroundIfIdle(startId: Int) {
        if (Logger2.level() > 0)  Logger2.debug("stopForegroundService (startId=$startId, isActive = " + ((advertisingStatus != 1 || discoveryStatus != 1 || !acceptedEndpoints.isEmpty())).toString() + ", isRunInForeground=" + isRunInForeground + ")", null)
        synchronized(foregroundLock) {
            if (isRunInForeground && advertisingStatus == 1 && discoveryStatus == 1 && acceptedEndpoints.isEmpty()) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    if (Logger2.level() > 0)  Logger2.debug("stopForegroundService - stopForeground", null)
                    stopForeground(true)
                    if (Logger2.level() > 0)  Logger2.debug("stopForegroundService - stopSelf ($startId)", null)
                    stopSelf(startId)
                } else {
                    // Before Android O, only the status notification is cancelled here.
                    // stopForeground is not called in this branch.
                    notificationManager.cancel(3)
                    if (Logger2.level() > 0)  Logger2.debug("stopForegroundService - stopSelf ($startId)", null)
                    stopSelf(startId)
                }
                isRunInForeground = false
            } else {
                updateStatusNotification()
            }
        }
    }

    /**
     * Clears pending handler work first, so queued callbacks cannot run after advertising stops.
     * It then marks advertising idle and broadcasts cmd 3 with the caller's toastControl flag.
     */
    fun stopAdvertising(toastControl: Boolean) {
        handler?.removeCallbacksAndMessages(null)
        handler = null
        Nearby.getConnectionsClient(this).stopAdvertising()
        advertisingStatus = 1
        val intent = Intent("com.drarozo.fotoapp.p2p.nearby.service.communication.REQUEST_PROCESSED")
            .putExtra("cmd", 3)
            .putExtra("data", toastControl)
        sendIntent(intent)
    }

    /**
     * Fills the status format string with three arguments. Example: advertising 3, discovery 1 and
     * two accepted endpoints gives the publishing text, an empty string and 2. Inside the with
     * block, this is that formatted string, which becomes the content text.
     */
    fun buildStatusNotification(): Notification {
        return with(resources.getString(
            R.string.msg_nearby_notification_service_status,
            if (advertisingStatus == 3)
                resources.getString(R.string.msg_nearby_notification_service_status_publishing)
            else "",
            if (discoveryStatus == 3)
                resources.getString(R.string.msg_nearby_notification_service_status_discovering, endpoints.map.size)
            else "",
            acceptedEndpoints.size
        )) {
            val bitmap = BitmapFactory.decodeResource(resources, R.drawable.ic_launcher)
            // Tapping the notification reopens the app through its launcher intent. If the package
            // has no launcher intent, an empty Intent is used and no parent stack is added.
            val intent = packageManager.getLaunchIntentForPackage(packageName) ?: Intent()

            val resultPendingIntent = with (TaskStackBuilder.create(this@NearbyService)) {
                intent.component?.let { addParentStack(it) }
                addNextIntent(intent)
                // Request code 0 together with FLAG_UPDATE_CURRENT makes every rebuild reuse and
                // update the same PendingIntent instead of creating a new one.
                getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
            }
            val builder = NotificationCompat.Builder(this@NearbyService, "nearby-service-notifications")
            builder.setSmallIcon(R.drawable.ic_launcher)
            builder.setLargeIcon(bitmap)
            builder.setContentTitle(appName)
            builder.setContentText(this)
            builder.setContentIntent(resultPendingIntent)
            builder.build()
        }
    }

    /**
     * Reposts under id 3, which replaces the foreground notification in place. It is skipped when
     * notification permission has not been granted.
     */
    fun updateStatusNotification() {
        if (ContextCompat.checkSelfPermission(this@NearbyService, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED) {
            notificationManager
                .notify(3, buildStatusNotification())
        }
    }

}
