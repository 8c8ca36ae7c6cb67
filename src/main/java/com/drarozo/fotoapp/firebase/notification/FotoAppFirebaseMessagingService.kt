/*
 * Turns incoming Firebase data messages into stored notifications. The keys t, d and u become the
 * title, body and type, and s must parse as the integer id before anything is saved. Plain
 * notification payloads are only logged at debug level, and the token callbacks add nothing beyond
 * the base class.
 */
package com.drarozo.fotoapp.firebase.notification

import app.notes.NotificationStore
import com.drarozo.android.fw.firebase.notification.BaseFirebaseMessagingService
import logging.Logger2
import notifications.NotificationItem
import com.google.firebase.messaging.RemoteMessage

class FotoAppFirebaseMessagingService : BaseFirebaseMessagingService() {

    override fun onNewToken(token: String) {
        super.onNewToken(token)
    }

    override fun processDataMessage(data: Map<String, String>) {
        val title = data["t"]
        val body = data["d"]
        val type = data["u"]
        val sequenceStr = data["s"]
        val id = sequenceStr?.toInt()
        if (id == null) {
            if (Logger2.level() > 0) Logger2.warn("No valid sequence number", null)
            return
        }
        // If NotificationStore.instance is null, the message is dropped without any log entry.
        NotificationStore.instance?.saveAndNotify(NotificationItem(id, title, body, type))
    }

    override fun processNotificationMessage(message: RemoteMessage.Notification) {
        if (Logger2.level() > 0) Logger2.debug("processDataMessage: notification received but no processor implemented!!! Body=" + message.body, null)
    }

    override fun handleRefreshedToken(token: String) {
    }
}
