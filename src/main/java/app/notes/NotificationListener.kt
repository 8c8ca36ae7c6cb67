package app.notes

import notifications.NotificationItem

/**
 * Told by the notification list how many items it shows and which action the user took on an
 * item: 0 open, 1 archive, 2 delete or restore, 3 open its link.
 */
interface NotificationListener {
    fun onItemCount(count: Int)

    fun onNotificationAction(notification: NotificationItem, action: Int)
}
