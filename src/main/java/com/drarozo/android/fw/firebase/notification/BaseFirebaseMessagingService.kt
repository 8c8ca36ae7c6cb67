package com.drarozo.android.fw.firebase.notification

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import logging.Logger2
import app.core3.BackgroundExecutor

/**
 * Subclasses supply payload processing and token handling; how messages are dispatched is fixed by
 * the final overrides below.
 */
abstract class BaseFirebaseMessagingService : FirebaseMessagingService() {

    /**
     * Processes the data payload of a message; only logs a warning unless overridden.
     */
    open fun processDataMessage(map: Map<String, String>) {
        if (Logger2.level() > 0) {
            Logger2.warn("processDataMessage: data message received but no processor!!!")
        }
    }

    /**
     * Processes the notification payload of a message; only logs a warning unless overridden.
     */
    open fun processNotificationMessage(notification: RemoteMessage.Notification) {
        if (Logger2.level() > 0) {
            Logger2.warn("processDataMessage: notification received but no processor!!! Body=${notification.body}")
        }
    }

    /**
     * Receives every new registration token, including the first one generated.
     */
    abstract fun handleRefreshedToken(token: String)

    /**
     * Called if the FCM registration token is updated. Note that this is called when the FCM registration
     * token is initially generated so this is where you would retrieve the token.
     */
    override fun onNewToken(token: String) {
        if (Logger2.level() > 0) {
            Logger2.debug("Refreshed token: $token")
        }

        handleRefreshedToken(token)
    }

    final override fun onDeletedMessages() {
        // nothing to do
    }

    /**
     * A message may carry both a data and a notification payload. Each payload present goes to its
     * processor on a separate background task, so neither processor runs on the calling thread and
     * their relative order isn't fixed.
     */
    final override fun onMessageReceived(message: RemoteMessage) {

        val logLevelValue = Logger2.level()
        val data = message.data
        if (logLevelValue > 0) {
            Logger2.debug("From: ${message.from!!}")
        }

        // Check if message contains a data payload.
        if (data.isNotEmpty()) {
            if (Logger2.level() > 0) {
                Logger2.debug("Message data payload: ${message.data}")
            }

            BackgroundExecutor.executor.execute {
                processDataMessage(message.data)
            }
        }

        // Check if message contains a notification payload.
        message.notification?.let { msg ->
            BackgroundExecutor.executor.execute {
                processNotificationMessage(msg)
            }
        }
    }
}
