package com.drarozo.android.fw.tracking.service

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.core3.AppConfig
import logging.Logger2
import app.ui.UiUtils
import photo.TrackingIntents

/*
 * Restores location tracking after a reboot or an app update,
 * if tracking has been used before.
 */
class BootupReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {

        if (Logger2.level > 0) {
            Logger2.debug("onReceive", null)
        }

        // Any other broadcast action is ignored. A boot and a package replacement both need the
        // same restore.
        if (intent.action == Intent.ACTION_BOOT_COMPLETED
                ||intent.action == Intent.ACTION_MY_PACKAGE_REPLACED
        ) {
            val locationTrackingPrefs = context.getSharedPreferences("LocationTrackingService-Prefs", Context.MODE_PRIVATE)

            // Defaults to false, so after a fresh install nothing starts until this flag is stored
            // as true.
            val alreadyUsed = locationTrackingPrefs.getBoolean("alreadyUsed", false)
            if (alreadyUsed) {
                if (Logger2.level > 0) {
                    Logger2.debug("onReceive: request restore from location tracking service", null)
                }

                TrackingIntents.startService(context, "restore", null)

                // Read once when the class loads, so the toast follows AppConfig.debugEnabled as
                // it was at that moment.
                if (loggingEnabled) {
                    UiUtils.showToastMessage(context, "BootupReceiver onReceive - location tracking service started")
                }
            }
        }
    }

    companion object {
        private val loggingEnabled = AppConfig.debugEnabled
    }
}
