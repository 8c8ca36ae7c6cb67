/*
 * Drives a home-screen widget with an app launcher and buttons for the torch, logging and
 * tracking. buildRemoteViews chooses a layout depending on whether the device has a flash, wires
 * each button's click intent, and asks the shared button objects to draw their current state.
 * onReceive handles three kinds of intent: tracking service broadcasts, which go to the logging
 * and tracking buttons by command; torch broadcasts; and button clicks, which are recognised by
 * CATEGORY_ALTERNATIVE and carry the button id in the data URI. After handling any of these, it
 * calls updateWidget. Any other intent returns right after the superclass has handled it.
 */
package com.drarozo.fotoapp.widget

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.widget.RemoteViews
import com.drarozo.android.fw.tracking.service.FusedLocationTrackingService
import com.drarozo.android.fw.widget.ButtonWidgetProvider
import com.drarozo.fotoapp.R
import logging.Logger2
import photo.BroadcastCommand
import torch.TorchUtils
import app.ui.UiUtils
import widgetbutton.TrackingServiceButton
import app.widget.TorchOrAppButton

class FotoAppAppWidgetProvider : ButtonWidgetProvider() {

    /**
     * Without a flash, the layout without a torch button is used, and the torch click and torch
     * state are neither wired nor drawn.
     */
    override fun buildRemoteViews(context: Context): RemoteViews {
        val packageName = context.packageName
        val widget: RemoteViews = if (TorchUtils.hasFlash(context)) {
            RemoteViews(packageName, R.layout.appwidget_fotoapp)
        } else {
            RemoteViews(packageName, R.layout.appwidget_fotoapp_no_torch)
        }

        val nIntent = context.packageManager.getLaunchIntentForPackage(context.packageName)

        val pendingIntent = PendingIntent.getActivity(
            context,
            0,
            // No extras to store
            nIntent,
            PendingIntent.FLAG_IMMUTABLE
        )
        widget.setOnClickPendingIntent(R.id.btn_app, pendingIntent)


        if (TorchUtils.hasFlash(context)) {
            // These BUTTON_* constants are the ids that the CATEGORY_ALTERNATIVE branch of
            // onReceive parses from the data URI and compares against.
            widget.setOnClickPendingIntent(R.id.btn_torch, createPendingIntent(BUTTON_TORCH, context, FotoAppAppWidgetProvider::class.java))
        }
        widget.setOnClickPendingIntent(R.id.btn_logging, createPendingIntent(BUTTON_LOGGING, context, FotoAppAppWidgetProvider::class.java))
        widget.setOnClickPendingIntent(R.id.btn_tracking, createPendingIntent(BUTTON_TRACKING, context, FotoAppAppWidgetProvider::class.java))

        if (TorchUtils.hasFlash(context)) {
            torchButton.updateViews(context, widget)
        }

        // The status view is refreshed on every build, whether or not a flash exists.
        statusWidget.updateViews(context, widget)
        loggingButton.updateViews(context, widget)
        trackingButton.updateViews(context, widget)
        return widget
    }

    override fun onReceive(context: Context, intent: Intent) {
        // The torch button reads TorchManager, which a widget broadcast may reach before any screen created it.
        TorchUtils.initInstance(context)
        super.onReceive(context, intent)

        val action = intent.action

        // The command comes from the "cmd" extra, defaulting to 0, and is looked up in
        // BroadcastCommand.byCode. A status command refreshes both buttons, while an unknown code
        // does nothing but still leads to a redraw below.
        if (action != null && FusedLocationTrackingService.getProcessedAction(context) == action) {
            if (Logger2.level() > 0) {
                Logger2.debug("onReceive: BROADCAST_FILTER - Location Tracking", null)
            }

            val extras = intent.extras
            if (extras != null) {
                val cmd = extras.getInt("cmd", 0)
                val broadcastCommand = BroadcastCommand.Companion.byCode[cmd]
                when (broadcastCommand) {
                    BroadcastCommand.BROADCAST_CMD_START_LOGGING, BroadcastCommand.BROADCAST_CMD_STOP_LOGGING -> loggingButton.onBroadcast(
                        context,
                        intent
                    )

                    BroadcastCommand.BROADCAST_CMD_STATUS -> {
                        loggingButton.onBroadcast(context, intent)
                        trackingButton.onBroadcast(context, intent)
                    }

                    BroadcastCommand.BROADCAST_CMD_START_TRACKING, BroadcastCommand.BROADCAST_CMD_STOP_TRACKING -> trackingButton.onBroadcast(
                        context,
                        intent
                    )

                    else -> {}
                }
            }
        } else if (action != null && TorchUtils.getTorchAction(context) == action) {
            // Torch broadcasts are only logged here, and the widget is then redrawn below.
            if (Logger2.level() > 0) {
                Logger2.debug("onReceive: BROADCAST_FILTER - TorchLight", null)
            }
        } else if (intent.hasCategory(Intent.CATEGORY_ALTERNATIVE)) {

            // Button clicks must carry a data URI whose scheme-specific part is an integer. For
            // example, "1" selects BUTTON_LOGGING. A missing URI or non-numeric text throws.
            val uri = intent.data
            val buttonId = uri!!.schemeSpecificPart.toInt()
            // The torch toggles only when the device has a flash and permission has been granted;
            // without permission, a toast is shown instead.
            if (buttonId == BUTTON_TORCH) {
                if (TorchUtils.hasFlash(context)) {
                    if (TorchUtils.hasPermissions(context)) {
                        torchButton.toggle(context)
                    } else {
                        UiUtils.showToast(context, R.string.msg_permissions_no_permission_granted)
                    }
                }

            } else if (buttonId == BUTTON_LOGGING) {
                if (Logger2.level() > 0) {
                    Logger2.debug("onReceive: BUTTON_LOGGING", null)
                }
                loggingButton.toggle(context)
            } else if (buttonId == BUTTON_TRACKING) {
                if (Logger2.level() > 0) {
                    Logger2.debug("onReceive: BUTTON_TRACKING", null)
                }
                trackingButton.toggle(context)
            }

        } else {
            // Intents not recognised above return without a widget redraw.
            return
        }


        // Redraws the widget so it reflects the state after the broadcast or toggle.
        updateWidget(context)
    }

    companion object {
        private const val BUTTON_TORCH = 0
        private const val BUTTON_LOGGING = 1
        private const val BUTTON_TRACKING = 2

        /**
         * Keeping the button objects in the companion shares their state across every receiver
         * instance in the process. Android creates a new receiver object for each broadcast, so
         * fields on the instance would not persist between calls.
         */
        private var lastUpdate = 0L
        private val statusWidget: TorchOrAppButton = TorchOrAppButton(1)
        private val loggingButton: TrackingServiceButton = TrackingServiceButton(0)
        val trackingButton: TrackingServiceButton = TrackingServiceButton(1)
        private val torchButton: TorchOrAppButton = TorchOrAppButton(2)
    }
}
