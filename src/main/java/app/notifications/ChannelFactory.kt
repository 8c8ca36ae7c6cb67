package app.notifications

import android.app.NotificationChannel
import android.app.NotificationManager
import android.os.Build
import androidx.annotation.RequiresApi

/**
 * The notification channel of the blog-update notifications; its id is the one the notifications
 * are posted to.
 */
@RequiresApi(Build.VERSION_CODES.O)
object ChannelFactory {
    const val BLOG_CHANNEL_ID = "Blog-update-notifications"

    @JvmStatic
    fun createChannel(name: String): NotificationChannel =
        NotificationChannel(BLOG_CHANNEL_ID, name, NotificationManager.IMPORTANCE_DEFAULT)

    @JvmStatic
    fun configureChannel(channel: NotificationChannel) {
        channel.enableLights(true)
        channel.enableVibration(false)
        channel.setShowBadge(true)
    }
}
