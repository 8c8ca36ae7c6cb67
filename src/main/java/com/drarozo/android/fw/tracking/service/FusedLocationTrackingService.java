package com.drarozo.android.fw.tracking.service;

import android.app.ActivityManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Looper;

import androidx.core.app.NotificationCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.drarozo.android.fw.media.IFileAnnotation;
import com.drarozo.fotoapp.R;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.model.LatLng;

import java.util.Date;

import app.core3.AppEnvironment;
import app.tracking.TrackingSettings;
import app.tracking3.SessionLogger;
import app.tracking3.TrackRecorder;
import app.tracking3.TrackRecorder2;
import logging.Logger2;
import media.MediaItem;
import photo.BroadcastCommand;
import photo.IndexedLocation;
import photo.JobScheduling;
import photo.LocationListener;
import photo.LocationRequestFactory;
import photo.PreferenceTrackingConfig;
import photo.ServiceReference;
import photo.TrackingIntents;

/**
 * Foreground service that tracks the location with the fused provider and, while logging, hands
 * every accepted fix to the recorder's session loggers (the track database logger among them).
 * Commands arrive as the intent extra "cmd" with an optional Bundle "pars" (see TrackingIntents and
 * unnamed.TrackingBroadcast); state goes out as broadcasts on getProcessedAction with "cmd" (a
 * BroadcastCommand code), "data" and, when logging stops, "trackId".
 */
public final class FusedLocationTrackingService extends Service {

    public static final TrackingIntents Companion = new TrackingIntents();

    public static long lastStatusRequest;
    public static boolean isTracking;
    public static boolean isLogging;
    public static boolean isRequestingLocationSettings;

    private static final String PREFS = "LocationTrackingService-Prefs";
    private static final int NOTIFICATION_ID = 4711;

    public Location lastLocation;
    public int locationIndex;
    public TrackRecorder2 recorder;
    public long currentTrackId;
    public boolean cameraCaptureEnabled;

    private FusedLocationProviderClient client;
    private LocationListener locationListener;

    // ---- static surface used by the callers ----

    public static String getProcessedAction(Context context) {
        return TrackingIntents.getProcessedAction(context);
    }

    public static boolean hasPermissions(Context context) {
        return TrackingIntents.hasPermissions(context);
    }

    /** Starts the service; it answers with its status (throttled, as each status answer refreshes the callers). */
    public static void requestStatus(Context context) {
        TrackingIntents.requestStatus(context);
    }

    public static void sendCommand(Context context, String cmd, Bundle pars) {
        TrackingIntents.startService(context, cmd, pars);
    }

    /** The location settings dialog was answered: tracking may start. */
    public static void requestStart() {
        isRequestingLocationSettings = false;
    }

    public static void storePhoto(Context context, MediaItem photo) {
        TrackingIntents.sendPhoto(context, photo);
    }

    /** A photo taken in the app's camera screen: its file becomes the track's media item. */
    public static void storePhoto(Context context, IFileAnnotation photo) {
        String path = photo.getFilename(context);
        if (path != null) {
            TrackingIntents.sendPhoto(context, new MediaItem(path, photo.getLocation()));
        }
    }

    @SuppressWarnings("deprecation")
    public static boolean isServiceRunning(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        for (ActivityManager.RunningServiceInfo info : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (FusedLocationTrackingService.class.getName().equals(info.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    /** Refreshes the foreground notification with the recorder's counts. */
    public static void notifyUpdate(FusedLocationTrackingService service) {
        NotificationManager manager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            manager.notify(NOTIFICATION_ID, service.buildNotification());
        }
    }

    /** A LOCATION broadcast for one accepted fix, with the recorder's track so far. */
    public static Intent buildStatus(IndexedLocation fix, TrackRecorder2 recorder) {
        Location location = fix.location;
        TrackingLocationMessage message = new TrackingLocationMessage(
                new LocationMessage(BroadcastCommand.BROADCAST_CMD_LOCATION.code, location));
        // As the tracking screen reads them: points and photos logged, the track's start and length.
        message.status = recorder.fixCount;
        message.satelliteCount = recorder.photoCount;
        Location start = recorder.previousLocation;
        message.latLng = start == null ? null : new LatLng(start.getLatitude(), start.getLongitude());
        message.timestamp = recorder.startDate;
        message.speed = recorder.distance;
        Intent intent = new Intent();
        intent.putExtra("cmd", BroadcastCommand.BROADCAST_CMD_LOCATION.code);
        intent.putExtra("data", message);
        return intent;
    }

    // ---- service ----

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        startForeground(NOTIFICATION_ID, buildNotification());
        String cmd = intent != null ? intent.getStringExtra("cmd") : "restore";
        Bundle pars = intent != null ? intent.getBundleExtra("pars") : null;
        if (Logger2.level() > 0) {
            Logger2.debug("onStartCommand: cmd=" + cmd, null);
        }
        if (cmd == null) {
            cmd = "stat";
        }
        switch (cmd) {
            case "tstart":
                startTracking();
                break;
            case "ltstart":
                startTracking();
                startLogging();
                break;
            case "lstop":
                // Finishes the track: logging and tracking off.
                stopLogging();
                stopTracking();
                break;
            case "tstop":
                // Logging goes on (paused) until "lstop" finishes the track.
                stopTracking();
                break;
            case "photo":
                MediaItem photo = pars != null ? (MediaItem) pars.getParcelable("data") : null;
                if (photo != null && recorder != null && isLogging) {
                    for (SessionLogger logger : (Iterable<SessionLogger>) recorder.seenKeys) {
                        logger.addPhoto(photo);
                    }
                    recorder.photoCount++;
                }
                break;
            case "trackName":
                String name = pars != null ? pars.getString("data") : null;
                if (name != null && recorder != null && isLogging) {
                    recorder.trackName = name;
                    for (SessionLogger logger : (Iterable<SessionLogger>) recorder.seenKeys) {
                        logger.addNote(name);
                    }
                }
                break;
            case "restore":
                SharedPreferences prefs = getSharedPreferences(PREFS, MODE_PRIVATE);
                if (prefs.getBoolean("tracking", false)) {
                    startTracking();
                    broadcastCommand(BroadcastCommand.BROADCAST_CMD_RESTART_TRACKING);
                }
                if (prefs.getBoolean("logging", false)) {
                    startLogging();
                    broadcastCommand(BroadcastCommand.BROADCAST_CMD_RESTART_LOGGING);
                }
                break;
            default:
                break;
        }
        broadcastStatus();
        if (!isTracking && !isLogging) {
            stopForeground(true);
            stopSelf();
        }
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        removeUpdates();
        super.onDestroy();
    }

    public void startTracking() {
        if (isTracking) {
            return;
        }
        if (!TrackingIntents.hasPermissions(this)) {
            if (Logger2.level() > 0) {
                Logger2.warn("startTracking: no location permission", null);
            }
            return;
        }
        client = LocationServices.getFusedLocationProviderClient(this);
        locationListener = new LocationListener(this, 1);
        try {
            client.requestLocationUpdates(
                    LocationRequestFactory.createRequest(this, new PreferenceTrackingConfig(this)),
                    locationListener, Looper.getMainLooper());
        } catch (SecurityException e) {
            if (Logger2.level() > 0) {
                Logger2.warn("startTracking: location permission revoked", e);
            }
            return;
        }
        isTracking = true;
        getSharedPreferences(PREFS, MODE_PRIVATE).edit()
                .putBoolean("alreadyUsed", true).putBoolean("tracking", true).apply();
        cameraCaptureEnabled = TrackingSettings.isCameraCaptureEnabled(this);
        if (cameraCaptureEnabled && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            JobScheduling.scheduleJob(this);
        }
        broadcastCommand(BroadcastCommand.BROADCAST_CMD_START_TRACKING);
    }

    public void startLogging() {
        if (isLogging || !isTracking) {
            return;
        }
        Date now = new Date();
        TrackRecorder2 newRecorder = new TrackRecorder2(this);
        newRecorder.startDate = now;
        newRecorder.seenKeys.add(new TrackRecorder(newRecorder, now, AppEnvironment.instance, new ServiceReference(this)));
        newRecorder.recording = true;
        recorder = newRecorder;
        isLogging = true;
        getSharedPreferences(PREFS, MODE_PRIVATE).edit().putBoolean("logging", true).apply();
        broadcastCommand(BroadcastCommand.BROADCAST_CMD_START_LOGGING);
    }

    /** Finishes every session logger; the track keeps its collected bounds. */
    public void stopLogging() {
        if (!isLogging) {
            return;
        }
        isLogging = false;
        TrackRecorder2 finished = recorder;
        if (finished != null) {
            finished.recording = false;
            for (SessionLogger logger : (Iterable<SessionLogger>) finished.seenKeys) {
                logger.start();
            }
        }
        getSharedPreferences(PREFS, MODE_PRIVATE).edit().putBoolean("logging", false).apply();
        Intent intent = new Intent();
        intent.putExtra("cmd", BroadcastCommand.BROADCAST_CMD_STOP_LOGGING.code);
        intent.putExtra("trackId", currentTrackId);
        broadcast(intent);
    }

    public void stopTracking() {
        if (!isTracking) {
            return;
        }
        removeUpdates();
        isTracking = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            JobScheduling.cancelJob(this);
        }
        getSharedPreferences(PREFS, MODE_PRIVATE).edit().putBoolean("tracking", false).apply();
        broadcastCommand(BroadcastCommand.BROADCAST_CMD_STOP_TRACKING);
    }

    private void removeUpdates() {
        if (client != null && locationListener != null) {
            client.removeLocationUpdates(locationListener);
        }
        client = null;
        locationListener = null;
    }

    /** The tracks of a finished load (LockedSettingCallback) leave the index of the next fix. */
    public void onTracksLoaded(int index) {
        locationIndex = index;
    }

    private void broadcastCommand(BroadcastCommand command) {
        Intent intent = new Intent();
        intent.putExtra("cmd", command.code);
        broadcast(intent);
    }

    private void broadcastStatus() {
        Bundle data = new Bundle();
        data.putBoolean("log", isLogging);
        data.putBoolean("track", isTracking);
        Intent intent = new Intent();
        intent.putExtra("cmd", BroadcastCommand.BROADCAST_CMD_STATUS.code);
        intent.putExtra("data", data);
        broadcast(intent);
    }

    /** Sends to the in-app listeners and to the app's receivers (widgets, shortcuts). */
    public void broadcast(Intent intent) {
        intent.setAction(getProcessedAction(this));
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        Intent global = new Intent(intent);
        global.setPackage(getPackageName());
        sendBroadcast(global);
    }

    private android.app.Notification buildNotification() {
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && manager != null) {
            manager.createNotificationChannel(new NotificationChannel(TrackingIntents.createId(this),
                    getString(R.string.title_section_tracking), NotificationManager.IMPORTANCE_LOW));
        }
        String text = recorder != null && isLogging
                ? recorder.fixCount + " / " + Math.round(recorder.distance) + " m"
                : null;
        return new NotificationCompat.Builder(this, TrackingIntents.createId(this))
                .setSmallIcon(R.drawable.tools_icon_fab_tracking_start)
                .setContentTitle(getString(R.string.title_section_tracking))
                .setContentText(text)
                .setOngoing(true)
                .build();
    }
}
