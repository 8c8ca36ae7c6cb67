package com.drarozo.fotoapp.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.job.JobParameters;
import android.appwidget.AppWidgetManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;

import androidx.preference.PreferenceManager;

import com.drarozo.android.fw.tracking.service.FusedLocationTrackingService;
import com.drarozo.android.fw.tracking.service.PhotoContentJob;
import com.drarozo.fotoapp.R;

import java.lang.reflect.Constructor;

import app.host.AppProcess;
import photo.BroadcastCommand;
import photo.TrackingIntents;
import torch.TorchManager;
import torch.TorchUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowLooper;

/** The background parts as Android drives them: widget taps, boot, the service's broadcasts, the photo job. */
@RunWith(RobolectricTestRunner.class)
// Real bitmap decoding, as on a device: the second widget's receiver decodes its start icon on every broadcast.
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
// An own sandbox (a config of its own): the app's singletons would keep an earlier test's Application.
@org.robolectric.annotation.Config(instrumentedPackages = "sandbox.widget")
public class BackgroundPartsTest {

    private Application app;
    private ServiceController<FusedLocationTrackingService> service;

    @Before
    public void setUp() throws Exception {
        app = (Application) AppProcess.start();
        shadowOf(app).grantPermissions(TrackingIntents.getPermissions(app));
        shadowOf(app).grantPermissions(TorchManager.requiredPermissions);
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, true);
        shadowOf(app.getSystemService(android.hardware.camera2.CameraManager.class)).addCamera("0",
                org.robolectric.shadows.ShadowCameraCharacteristics.newCameraCharacteristics());
        FusedLocationTrackingService.isTracking = false;
        FusedLocationTrackingService.isLogging = false;
        service = Robolectric.buildService(FusedLocationTrackingService.class).create();
    }

    /**
     * Hands the service the commands that components started, in order, as Android would; returns the first
     * one that is not a status request (the widgets ask for the status on each broadcast).
     */
    private String runService() {
        assertNotNull("no service started", shadowOf(app).peekNextStartedService());
        String first = null;
        Intent started;
        while ((started = shadowOf(app).getNextStartedService()) != null) {
            service.withIntent(started).startCommand(0, 1);
            ShadowLooper.idleMainLooper();
            String cmd = started.getStringExtra("cmd");
            if (first == null && !"stat".equals(cmd)) {
                first = cmd;
            }
        }
        return first;
    }

    /** The widget as the provider's current RemoteViews draw it. */
    private View shown() {
        return new FotoAppAppWidgetProvider().buildRemoteViews(app).apply(app, null);
    }

    private static String icon(View widget, int id) {
        return widget.getResources().getResourceEntryName(
                shadowOf(((ImageView) widget.findViewById(id)).getDrawable()).getCreatedFromResId());
    }

    /** The home-screen widget: its tracking button starts and stops tracking and shows it; the torch button toggles the torch. */
    @Test
    public void widgetButtons() {
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        int id = widgets.createWidget(FotoAppAppWidgetProvider.class, R.layout.appwidget_fotoapp);
        app.sendBroadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setClass(app, FotoAppAppWidgetProvider.class)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[] {id}));
        ShadowLooper.idleMainLooper();
        assertEquals("tools_icon_fab_tracking_resume", icon(shown(), R.id.img_tracking));
        shown().findViewById(R.id.btn_tracking).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("tstart", runService());
        assertTrue(FusedLocationTrackingService.isTracking);
        assertEquals("tools_icon_fab_tracking_pause", icon(shown(), R.id.img_tracking));
        shadowOf(app).clearStartedServices();
        shown().findViewById(R.id.btn_tracking).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("tstop", runService());
        assertEquals("tools_icon_fab_tracking_resume", icon(shown(), R.id.img_tracking));

        assertTrue(!TorchUtils.getInstance().backend.isTorchOn());
        shown().findViewById(R.id.btn_torch).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(TorchUtils.getInstance().backend.isTorchOn());
    }

    /** The second widget: its start button starts logging a track and its stop button ends it; the widget shows the logging state. */
    @Test
    public void widget2StartsAndStopsLogging() {
        int id = shadowOf(AppWidgetManager.getInstance(app)).createWidget(
                com.drarozo.fotoapp.widget2.FotoAppAppWidget2Provider.class, R.layout.appwidget2_fotoapp);
        app.sendBroadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE)
                .setClass(app, com.drarozo.fotoapp.widget2.FotoAppAppWidget2Provider.class)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[] {id}));
        ShadowLooper.idleMainLooper();
        runService(); // the widget asks the service for its state first
        shown2().findViewById(R.id.btn_tr_start).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("ltstart", runService());
        assertTrue(FusedLocationTrackingService.isLogging);
        assertEquals(app.getString(R.string.label_logging_state_logging),
                ((android.widget.TextView) shown2().findViewById(R.id.txt_tracking)).getText().toString());
        assertEquals("icon_fab_tracking_pause", icon(shown2(), R.id.img_tr_start));
        shown2().findViewById(R.id.btn_tr_stop).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("lstop", runService());
        assertTrue(!FusedLocationTrackingService.isLogging); // the track is finished
        View stopped = shown2();
        assertEquals(app.getString(R.string.label_logging_state_stopped),
                ((android.widget.TextView) stopped.findViewById(R.id.txt_tracking)).getText().toString());
        // the start icon, decoded from its picture and tinted red
        android.graphics.Bitmap start = ((android.graphics.drawable.BitmapDrawable)
                ((ImageView) stopped.findViewById(R.id.img_tr_start)).getDrawable()).getBitmap();
        assertEquals(android.graphics.Color.RED, start.getPixel(start.getWidth() / 2, start.getHeight() / 2));
    }

    private View shown2() {
        return new com.drarozo.fotoapp.widget2.FotoAppAppWidget2Provider().buildRemoteViews(app).apply(app, null);
    }

    /** After a reboot, tracking that was on is restored; the shortcut receiver turns the service's broadcasts into commands. */
    @Test
    public void bootAndShortcutReceivers() {
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        ShadowLooper.idleMainLooper();
        assertEquals(null, shadowOf(app).getNextStartedService()); // tracking never used: nothing to restore
        TrackingIntents.startService(app, "tstart", null);
        runService();
        shadowOf(app).clearStartedServices();
        FusedLocationTrackingService.isTracking = false; // the reboot
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        ShadowLooper.idleMainLooper();
        assertEquals("restore", runService());
        assertTrue(FusedLocationTrackingService.isTracking);

        shadowOf(app).clearStartedServices();
        app.sendBroadcast(new Intent(TrackingIntents.getProcessedAction(app)).setPackage(app.getPackageName())
                .putExtra("cmd", BroadcastCommand.BROADCAST_CMD_STOP_TRACKING.code));
        ShadowLooper.idleMainLooper();
        assertEquals("tstop", runService());
        assertTrue(!FusedLocationTrackingService.isTracking);
    }

    /** A stand-in for the media store: one photo row, id 7, with its MIME type. */
    public static class Photos extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            MatrixCursor cursor = new MatrixCursor(projection);
            if (uri.equals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI) && args.length == 1 && args[0].equals("7")) {
                cursor.addRow(new Object[] {7L, "/sdcard/DCIM/7.jpg", "image/jpeg", 52.5, 13.4});
            }
            return cursor;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    /** A photo taken while a track logs: the job that the new media row triggers hands it to the track. */
    @Test
    public void photoContentJobTiesPhotoToTrack() throws Exception {
        Robolectric.setupContentProvider(Photos.class, MediaStore.AUTHORITY);
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("pref_key_tracking_camera_capture", true).commit();
        shadowOf(app).grantPermissions(TrackingIntents.getPermissions(app));
        TrackingIntents.startService(app, "ltstart", null);
        assertEquals("ltstart", runService());
        // tracking with camera capture on scheduled the job for new media rows
        android.app.job.JobInfo scheduled = app.getSystemService(android.app.job.JobScheduler.class).getPendingJob(23);
        assertEquals(PhotoContentJob.class.getName(), scheduled.getService().getClassName());

        Uri photo = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "7");
        PhotoContentJob job = Robolectric.buildService(PhotoContentJob.class).create().get();
        assertTrue(job.onStartJob(params(new Uri[] {photo}, new String[] {MediaStore.AUTHORITY})));
        Thread.sleep(500);
        assertEquals("photo", runService());
        assertEquals(1, service.get().recorder.photoCount);
    }

    /** JobParameters as the system builds them for a content trigger (its constructor is hidden). */
    private static JobParameters params(Uri[] uris, String[] authorities) throws Exception {
        Constructor<?> widest = null;
        for (Constructor<?> c : JobParameters.class.getDeclaredConstructors()) {
            if (widest == null || c.getParameterCount() > widest.getParameterCount()) {
                widest = c;
            }
        }
        Class<?>[] types = widest.getParameterTypes();
        Object[] values = new Object[types.length];
        for (int i = 0; i < types.length; i++) {
            values[i] = types[i] == Uri[].class ? uris : types[i] == String[].class ? authorities
                    : types[i] == int.class ? (Object) 23 : types[i] == boolean.class ? (Object) false : null;
        }
        widest.setAccessible(true);
        return (JobParameters) widest.newInstance(values);
    }
}
