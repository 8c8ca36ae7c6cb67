package photo;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import builders.PermissionList;
import com.drarozo.android.fw.tracking.service.FusedLocationTrackingService;
import common.Comparisons;
import compat.ColorCompat;
import logging.Logger;
import media.MediaItem;
import coroutines.Preconditions;
import permission.PermissionHelper;
import permission.PermissionRequesterCompanion;
import app.tracking.TrackingPreferenceFragment;
import app.tracking.TrackingSettings;
import text.StringFormatter;

public final class TrackingIntents {

    /**
     * Starts FusedLocationTrackingService in the foreground with a command and an optional Bundle.
     * A failed start is only logged.
     */
    public static void startService(final Context context, final String cmd, final Bundle pars) {
        Preconditions.checkParameterNotNull(context, "context");
        try {
            final Intent intent = new Intent(context, FusedLocationTrackingService.class);
            intent.putExtra("cmd", cmd);
            intent.putExtra("pars", pars);
            if (Logger.level() > 0) {
                Logger.debug("startForegroundService: cmd=".concat(cmd), null);
            }
            ColorCompat.startForegroundService(context, intent);
        }
        catch (Exception ex) {
            if (Logger.level() > 0) {
                Logger.warn("Can't startForegroundService, cmd=".concat(cmd), ex);
            }
        }
    }

    public static String getProcessedAction(final Context context) {
        Preconditions.checkParameterNotNull(context, "context");
        // The package name prefix keeps the action distinct per app:
        // "<package>.tracking.service.communication.REQUEST_PROCESSED".
        return StringFormatter.concat(context.getPackageName(), ".tracking.service.communication.REQUEST_PROCESSED");
    }

    public static boolean hasPermissions(final Context context) {
        Preconditions.checkParameterNotNull(context, "context");
        final PermissionRequesterCompanion companion = PermissionHelper.Companion;
        final String[] permissions = getPermissions(context);
        companion.getClass();
        return PermissionRequesterCompanion.hasPermissions(context, permissions);
    }

    public static void requestStatus(final Context context) {
        Preconditions.checkParameterNotNull(context, "context");
        if (Logger.level() > 0) {
            Logger.debug("requestStatus", null);
        }
        final long currentTimeMillis = System.currentTimeMillis();
        // Throttle: a call within 500 ms of the last sent request is dropped. With calls every 100
        // ms, requests go out at 0, 600 and 1200 ms.
        if (currentTimeMillis - FusedLocationTrackingService.lastStatusRequest <= 500L) {
            return;
        }
        startService(context, "stat", null);
        // Set after startService even when the start failed, because startService catches its own
        // errors.
        FusedLocationTrackingService.lastStatusRequest = currentTimeMillis;
    }

    public static void sendPhoto(final Context context, final MediaItem contentInfo) {
        final Bundle bundle = new Bundle();
        // The service reads the photo under "data" inside the "pars" bundle.
        bundle.putParcelable("data", contentInfo);
        startService(context, "photo", bundle);
    }

    public static String[] getPermissions(final Context context) {
        Preconditions.checkParameterNotNull(context, "context");
        final String[] permissions;
        // From API 29 background location is a separate permission. Media location is needed only
        // when camera capture is enabled.
        if (Build.VERSION.SDK_INT >= 29) {
            final PermissionList permissionList = new PermissionList();
            permissionList.add("android.permission.ACCESS_FINE_LOCATION");
            permissionList.add("android.permission.ACCESS_BACKGROUND_LOCATION");
            TrackingPreferenceFragment.Companion.getClass();
            if (TrackingSettings.isCameraCaptureEnabled(context)) {
                permissionList.add("android.permission.ACCESS_MEDIA_LOCATION");
            }
            permissions = (String[]) Comparisons.build(permissionList).toArray(new String[0]);
        }
        else {
            permissions = new String[]{"android.permission.ACCESS_FINE_LOCATION"};
        }
        return permissions;
    }
}
