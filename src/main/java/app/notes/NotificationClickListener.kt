package app.notes

import android.view.View
import notifications.NotificationItem

/**
 * Hands a click on one part of a notification's card to the adapter's listener with its action code.
 */
class NotificationClickListener(
    private val adapter: NotificationCursorAdapter,
    private val notification: NotificationItem,
    private val action: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        adapter.listener?.onNotificationAction(notification, action)
    }
}
