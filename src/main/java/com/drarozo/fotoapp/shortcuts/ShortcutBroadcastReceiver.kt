/*
 * Reacts to broadcasts carrying the processed action of FusedLocationTrackingService and turns
 * their cmd extra into a tracking command sent through TrackingCommands. Any other action, a null
 * action or missing extras are ignored.
 */
package com.drarozo.fotoapp.shortcuts

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.drarozo.android.fw.tracking.service.FusedLocationTrackingService
import logging.Logger2
import photo.BroadcastCommand
import trackingcontrol.TrackingCommands

class ShortcutBroadcastReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        val act = intent.action
        if (Logger2.level() > 0) Logger2.debug("onReceive: action=$act", null)
        if (act != null) {
            if (act == FusedLocationTrackingService.getProcessedAction(context)) {
                if (Logger2.level() > 0) Logger2.debug("onReceive: BROADCAST_FILTER - Location Tracking", null)
                val extras = intent.extras
                if (extras != null) {
                    // A missing cmd extra reads as 0 and is looked up like any other code. Codes
                    // that are not start or stop tracking fall to the empty branch.
                    val commandVal = extras.getInt("cmd", 0)
                    val command = BroadcastCommand.Companion.byCode[commandVal]
                    when (command) {
                        BroadcastCommand.BROADCAST_CMD_START_TRACKING -> TrackingCommands.sendCommand(context, 2)
                        BroadcastCommand.BROADCAST_CMD_STOP_TRACKING -> TrackingCommands.sendCommand(context, 1)
                        else -> {}
                    }
                }
            }
        }
    }
}
