/*
 * Starts a service in the foreground with a service type. When the platform refuses, it logs a
 * warning under SystemForegroundService's tag instead of throwing.
 */
package app.foreground;

import android.app.ForegroundServiceStartNotAllowedException;
import android.app.Notification;
import android.app.Service;
import android.util.Log;

import androidx.work.impl.foreground.SystemForegroundService;

import app.work.WorkManagerLogger;

public abstract class ForegroundServiceCompat {
    public static void startForegroundSafely(Service service, int i, Notification notification, int i2) {
        try {
            service.startForeground(i, notification, i2);
        } catch (ForegroundServiceStartNotAllowedException e) {
            WorkManagerLogger logger = WorkManagerLogger.getInstance();
            String str = SystemForegroundService.TAG;
            // The warning is written only when the logger level is at most 5, which is Log.WARN.
            if (logger.level <= 5) {
                Log.w(str, "Unable to start foreground service", e);
            }
        }
    }
}
