/*
 * Helpers for talking to FusedLocationTrackingService. Commands go out as foreground-service
 * intents carrying a "cmd" string and an optional "pars" bundle. Status requests are throttled
 * through a timestamp kept on the service class. The location permissions come from the device
 * version and settings, and the action and channel names from the package name.
 */
package photo;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import java.util.ArrayList;
import com.drarozo.android.fw.tracking.service.FusedLocationTrackingService;
import androidx.core.content.ContextCompat;
import logging.Logger2;
import media.MediaItem;
import kotlin.jvm.internal.Intrinsics;
import permissions.PermissionHelper;
import app.tracking.TrackingSettings;
import text.StringFormatter;

public final class TrackingIntents {

    public static void startService(final Context context, final String cmd, final Bundle pars) {
        Intrinsics.checkNotNullParameter(context, "context");
        try {
            final Intent intent = new Intent(context, FusedLocationTrackingService.class);
            intent.putExtra("cmd", cmd);
            intent.putExtra("pars", pars);
            if (Logger2.level() > 0) {
                Logger2.debug("startForegroundService: cmd=".concat(cmd), null);
            }
            // ContextCompat uses startForegroundService on Android 8.0 and later and startService
            // before. Any exception is logged and not rethrown, so callers cannot tell that a
            // start failed.
            ContextCompat.startForegroundService(context, intent);
        }
        catch (Exception ex) {
            if (Logger2.level() > 0) {
                Logger2.warn("Can't startForegroundService, cmd=".concat(cmd), ex);
            }
        }
    }

    public static String getProcessedAction(final Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // Built from the package name, so the action differs per app package.
        return StringFormatter.concat(context.getPackageName(), ".tracking.service.communication.REQUEST_PROCESSED");
    }

    public static boolean hasPermissions(final Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        final String[] permissions = getPermissions(context);
        // Checks the full list from getPermissions, which varies with Android version and the
        // camera capture setting.
        return PermissionHelper.hasPermissions(context, permissions);
    }

    public static void requestStatus(final Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        if (Logger2.level() > 0) {
            Logger2.debug("requestStatus", null);
        }
        final long currentTimeMillis = System.currentTimeMillis();
        // Allows one status command per 500 ms. After a request at 1000 ms, one at 1400 ms is
        // dropped (400 <= 500) and one at 1501 ms is sent.
        if (currentTimeMillis - FusedLocationTrackingService.lastStatusRequest <= 500L) {
            return;
        }
        startService(context, "stat", null);
        // Set after the send attempt, including a failed one, because startService swallows its
        // errors.
        FusedLocationTrackingService.lastStatusRequest = currentTimeMillis;
    }

    public static void sendPhoto(final Context context, final MediaItem contentInfo) {
        final Bundle bundle = new Bundle();
        // The MediaItem travels as the "data" parcelable inside "pars", under command "photo".
        bundle.putParcelable("data", contentInfo);
        startService(context, "photo", bundle);
    }

    public static String[] getPermissions(final Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        final String[] permissions;
        // Android 10 and later also need background location, plus media location only when camera
        // capture is enabled. Older versions need fine location alone.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            final ArrayList<String> permissionList = new ArrayList<>();
            permissionList.add("android.permission.ACCESS_FINE_LOCATION");
            permissionList.add("android.permission.ACCESS_BACKGROUND_LOCATION");
            if (TrackingSettings.isCameraCaptureEnabled(context)) {
                permissionList.add("android.permission.ACCESS_MEDIA_LOCATION");
            }
            permissions = permissionList.toArray(new String[0]);
        }
        else {
            permissions = new String[]{"android.permission.ACCESS_FINE_LOCATION"};
        }
        return permissions;
    }

    /** The id of the tracking service's notification channel. */
    public static String createId(final Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        return StringFormatter.concat(context.getPackageName(), ".tracking");
    }
}
