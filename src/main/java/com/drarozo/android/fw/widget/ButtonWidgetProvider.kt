package com.drarozo.android.fw.widget

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.RemoteViews
import com.drarozo.fotoapp.R
import logging.Logger2

/**
 * Base class for app widget providers that show buttons with state indicators.
 */
abstract class ButtonWidgetProvider : AppWidgetProvider() {
    /**
     * The same instance is pushed to every widget id of this provider.
     */
    abstract fun buildRemoteViews(context: Context): RemoteViews?

    /**
     * Rebuilds the RemoteViews for this widget and pushes them to the
     * [AppWidgetManager], triggering an actual widget refresh.
     */
    fun updateWidget(context: Context) {
        // Update the widget views
        val rv = buildRemoteViews(context)

        val mgr = AppWidgetManager.getInstance(context)
        // Built from the runtime class, so the update reaches the widgets of the concrete
        // subclass.
        val cn = ComponentName(context, javaClass)
        // The message string is only built when at least one logger is registered.
        if (Logger2.level() > 0) {
            Logger2.debug("updateWidget: perform update now, cn=$cn", null)
        }
        mgr.updateAppWidget(cn, rv)
    }

    /**
     * Called when the widgets of this provider need an update; pushes freshly built
     * views to each of them.
     */
    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        // Failures while building or pushing views are logged and dropped, so an update broadcast
        // never throws.
        try {
            val widgetView = buildRemoteViews(context)
            // Perform this loop procedure for each Widget that belongs to this provider
            for (appWidgetId in appWidgetIds) {
                appWidgetManager.updateAppWidget(appWidgetId, widgetView)
            }
        } catch (ex: Exception) {
            // Trap and ignore.
            if (Logger2.level() > 0) {
                Logger2.warn("onUpdate: exception - ignored", ex)
            }
        }
    }

    companion object {
        @JvmField val indicatorColors = intArrayOf(
            R.color.appwidget_color_indicator_disabled,
            R.color.appwidget_color_indicator_enabled,
            R.color.appwidget_color_indicator_turning_on,
            R.color.appwidget_color_indicator_turning_off,
            R.color.appwidget_color_indicator_unknown,
            R.color.appwidget_color_indicator_intermediate
        )

        /**
         * Builds a [PendingIntent] that, when tapped on the widget, delivers [id] to
         * the given widget provider [cls] so it can invoke the appropriate command.
         */
        fun createPendingIntent(id: Int, context: Context, cls: Class<*>): PendingIntent {

            // Create the Pending Intent for this button
            val intent = Intent().also {
                // The explicit class delivers the broadcast only to that provider.
                it.setClass(context, cls)
                // A distinct data URI keeps the intents of different buttons apart
                it.addCategory(Intent.CATEGORY_ALTERNATIVE)
                // The request code is always 0, so this data URI is what keeps the PendingIntents
                // apart. For example, id 3 gives "custom:3", and each button gets its own intent
                // instead of sharing one.
                it.data = Uri.parse("custom:" + id)
            }
            return PendingIntent.getBroadcast(
                context,
                0,
                intent,
                PendingIntent.FLAG_IMMUTABLE
            )
        }
    }
}
