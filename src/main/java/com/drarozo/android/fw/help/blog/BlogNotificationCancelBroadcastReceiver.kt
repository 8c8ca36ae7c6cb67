package com.drarozo.android.fw.help.blog

import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import logging.Logger2
import app.blog2.BlogConfig

class BlogNotificationCancelBroadcastReceiver : BroadcastReceiver() {
    // receiver to record that the user has dismissed a blog notification
    override fun onReceive(context: Context, intent: Intent) {
        val action = intent.action
        if (Logger2.level() > 0) Logger2.debug("onReceive: action=$action")
        // Only the package-scoped DELETED action is handled; a null or any other action is
        // ignored.
        action?.let { self ->
            if ("${context.packageName}.help.blog.notification.DELETED" == self) {
                // select blogkey
                val blogkey = intent.getStringExtra("key")
                // Without the "key" extra there is no blog to mark as cleared, so the broadcast is
                // dropped.
                blogkey?.let {
                    BlogConfig.instance.userClearedNotification(context, it)
                } ?: run {
                    if (Logger2.level() > 0) Logger2.warn("onReceive: blogKey is null - ignore broadcast")
                }
            }
        }
    }

    companion object {
        /**
         * The intent the system sends to this receiver when the user dismisses the notification of
         * the blog with this key.
         */
        @JvmStatic
        fun createAndInstallBroadcastIntent(context: Context, blogKey: String): PendingIntent {
            val intent = Intent(context, BlogNotificationCancelBroadcastReceiver::class.java)
                .setAction("${context.packageName}.help.blog.notification.DELETED")
                .putExtra("key", blogKey)
            return PendingIntent.getBroadcast(
                context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
        }
    }
}
