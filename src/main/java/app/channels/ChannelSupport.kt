package app.channels

import android.os.Build

/**
 * Checks made before a notification channel is created.
 */
object ChannelSupport {
    /** Channels exist from Android 8 on; creating one earlier is a programming error. */
    @JvmStatic
    fun prepareChannel() {
        check(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) { "notification channels need API 26" }
    }
}
