/*
 * Handles the actions of nearby-connection notifications. Each intent names an endpoint and a
 * notification id, and its action decides whether that endpoint is queued to be accepted or
 * rejected. The queue is guarded by a lock and is flushed to the nearby service API from the bound
 * ServiceConnector after each intent. Responses that find no API stay queued until a later intent,
 * or onDestroy, tries again.
 */
package com.drarozo.android.fw.nearbycomms.service

import android.app.IntentService
import android.content.Context
import android.content.Intent
import android.util.Log
import sensor.LightListener
import android.preference.PreferenceManager
import androidx.core.app.NotificationManagerCompat
import app.p2p2.P2pSettingsKt.getAckMode
import app.nearby.service.NearbyServiceApi
import app.nearby.service.PendingEndpoint
import app.nearby.service.ServiceConnector

class NotificationResponseIntentService : IntentService(NotificationResponseIntentService.NAME) {

    // private members
    private val pendingResponses = ArrayList<PendingEndpoint>()
    private var notifier: NotificationManagerCompat? = null
    private var nearbyClient: ServiceConnector? = null
    private val lock = Any()

    /**
     * With a null processor, nothing is sent and the list is kept, so queued responses survive
     * until the connection is up. Otherwise every entry is sent in order and the list is emptied.
     */
    fun processPendingResponses(processor: NearbyServiceApi?) {
        synchronized(lock) {
            if (processor != null) {
                for (response in pendingResponses) {
                    if (response.accepted) {
                        processor.acceptConnection2(response.endpointId)
                    } else {
                        processor.rejectConnection2(response.endpointId)
                        processor.removeConnectedEndpoint(response.endpointId)
                    }
                }
                pendingResponses.clear()
            }
        }
    }

    override fun onCreate() {
        super.onCreate()
        // Redelivery asks the system to restart the service with the last intent if its process is
        // killed before onHandleIntent returns.
        setIntentRedelivery(true)
        nearbyClient = ServiceConnector(this, LightListener(this, 1))
        // Binding starts here so the service API has a chance to be available by the time the
        // first intent is handled.
        nearbyClient!!.bindToService()
        notifier = NotificationManagerCompat.from(this)
    }

    override fun onDestroy() {
        // This last flush runs before unbinding, so queued responses are tried while the
        // connection still exists.
        processPendingResponses(nearbyClient?.getService())
        nearbyClient?.unbindFromService()

        nearbyClient = null
        super.onDestroy()
    }

    public override fun onHandleIntent(intent: Intent?) {
        if (intent != null) {
            // Intents without extras or without an "eId" endpoint id are ignored.
            val endpoint = if (intent.extras == null) null else intent.extras!!.getString("eId")
            if (endpoint != null) {
                // nId is the id of the notification to cancel; a missing value reads as 0.
                val notifyID = intent.extras!!.getInt("nId")
                if (intent.action != null) {
                    when (intent.action) {
                        "com.drarozo.fotoapp.nearby.connection.accept" -> {
                            // Cancelling needs the same tag and id that the notification was
                            // posted with.
                            notifier!!.cancel("NearbyService.connection", notifyID)
                            synchronized(lock) {
                                pendingResponses.add(PendingEndpoint(endpoint, true))  // accept
                            }
                        }
                        "com.drarozo.fotoapp.nearby.connection.reject" -> {
                            notifier!!.cancel("NearbyService.connection", notifyID)
                            synchronized(lock) {
                                pendingResponses.add(PendingEndpoint(endpoint, false))  // reject
                            }
                        }
                        "com.drarozo.fotoapp.nearby.connection.delete" -> synchronized(lock) {
                            // reject
                            pendingResponses.add(PendingEndpoint(endpoint, false))
                        }
                        "com.drarozo.fotoapp.nearby.connection.autoconnect" -> {
                            // Autoconnect stores "A" as the acknowledgement preference unless
                            // getAckMode already reports 1, and then accepts this endpoint.
                            if (getAckMode(this) != 1) {
                                // persist - reset to auto ack
                                val prefs = getSharedPreferences(PreferenceManager.getDefaultSharedPreferencesName(this), Context.MODE_PRIVATE)
                                prefs.edit().let {
                                    it.putString("pref_key_p2p_connreq_ack", "A")
                                    it.apply()
                                }
                            }
                            notifier!!.cancel("NearbyService.connection", notifyID)

                            synchronized(lock) {
                                pendingResponses.add(PendingEndpoint(endpoint, true))  // accept
                            }
                        }
                        else -> Log.w("NotificationRespAct", "processIntent: unknown action " + intent.action)
                    }
                }

                // process pending responses
                processPendingResponses(nearbyClient?.getService())
            }
        }
    }

    companion object {
        // constants
        private val NAME = "NotificationResponse"
    }
}
