package com.drarozo.fotoapp.tracking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.WhichButton;
import com.afollestad.materialdialogs.actions.DialogActionExtKt;
import com.drarozo.android.fw.tracking.LocationTrackingFragment;
import com.drarozo.android.fw.tracking.service.FusedLocationTrackingService;
import com.drarozo.fotoapp.R;
import com.drarozo.fotoapp.startup.FotoAppStartupActivity;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationResult;

import java.util.Collections;


import app.host.AppProcess;
import app.media.MediaFileCreator;
import app.media.MediaType;
import photo.TrackingIntents;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The tracking tab (launcher's tracking card): a track logged from fixes, paused, resumed and stopped. */
@RunWith(RobolectricTestRunner.class)
// An own sandbox (a config of its own): the app's singletons would keep an earlier test's Application.
@Config(instrumentedPackages = "sandbox.tracking")
public class TrackingTabTest {

    private Application app;
    private ServiceController<FusedLocationTrackingService> service;

    @Before
    public void setUp() throws Exception {
        app = (Application) AppProcess.startReturningUser();
        service = createService(app);
    }

    /** The tracking service, allowed its location permissions, created and listed as running (the stop button asks). */
    public static ServiceController<FusedLocationTrackingService> createService(Application app) {
        shadowOf(app).grantPermissions(TrackingIntents.getPermissions(app));
        FusedLocationTrackingService.isTracking = false;
        FusedLocationTrackingService.isLogging = false;
        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = new ComponentName(app, FusedLocationTrackingService.class);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setServices(Collections.singletonList(running));
        return Robolectric.buildService(FusedLocationTrackingService.class).create();
    }

    public static void settle() throws InterruptedException {
        for (int i = 0; i < 10; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
    }

    /** Hands the service the commands that the app started, in order, as Android would. */
    private void runService() throws InterruptedException {
        runService(app, service);
    }

    public static void runService(Application app, ServiceController<FusedLocationTrackingService> service)
            throws InterruptedException {
        Intent started;
        while ((started = shadowOf(app).getNextStartedService()) != null) {
            service.withIntent(started).startCommand(0, 1);
            ShadowLooper.idleMainLooper();
        }
        settle();
    }

    /** Fixes as the fused location client hands them to the callback that the service registered. */
    private void fix(double lat, double lng, long time) throws Exception {
        fix(service, lat, lng, time);
    }

    public static void fix(ServiceController<FusedLocationTrackingService> service, double lat, double lng, long time)
            throws Exception {
        java.lang.reflect.Field field = FusedLocationTrackingService.class.getDeclaredField("locationListener");
        field.setAccessible(true);
        Location location = new Location("fused");
        location.setLatitude(lat);
        location.setLongitude(lng);
        location.setAccuracy(5f);
        location.setTime(time);
        ((LocationCallback) field.get(service.get())).onLocationResult(LocationResult.create(Collections.singletonList(location)));
        settle();
    }

    /** The launcher's card that opens the tracking tab, clicked; the intent it starts. */
    static Intent launcherCard(Context app, int tab) throws Exception {
        FotoAppStartupActivity launcher = Robolectric.buildActivity(FotoAppStartupActivity.class).setup().get();
        RecyclerView cards = cards(launcher.getWindow().getDecorView());
        for (int i = 0; i < cards.getAdapter().getItemCount(); i++) {
            cards.scrollToPosition(i);
            cards.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
            cards.layout(0, 0, 720, 1280);
            cards.findViewHolderForAdapterPosition(i).itemView.performClick();
            ShadowLooper.idleMainLooper();
            Intent opened = shadowOf(launcher).getNextStartedActivity();
            if (opened != null && opened.getComponent() != null
                    && opened.getComponent().getClassName().equals(FotoAppTrackingTabSliderActivity.class.getName())
                    && opened.getIntExtra("ITab", -1) == tab) {
                return opened;
            }
        }
        throw new AssertionError("no card opens tab " + tab);
    }

    private static RecyclerView cards(View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            RecyclerView found = cards(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void trackLoggedPausedResumedAndStopped() throws Exception {
        FotoAppTrackingTabSliderActivity screen = Robolectric.buildActivity(FotoAppTrackingTabSliderActivity.class,
                launcherCard(app, 1)).setup().get();
        runService();
        View start = screen.findViewById(R.id.trackingStartFab);
        TextView log = screen.findViewById(R.id.loggingTextView);

        start.performClick();
        runService();
        assertTrue(FusedLocationTrackingService.isTracking && FusedLocationTrackingService.isLogging);
        long t0 = System.currentTimeMillis();
        fix(40.4168, -3.7038, t0);
        fix(40.4177, -3.7038, t0 + 10_000);
        assertTrue(log.getText().toString(), log.getText().toString().contains("Points: 2"));

        start.performClick(); // pause: tracking off, the track stays open
        runService();
        assertFalse(FusedLocationTrackingService.isTracking);
        assertTrue(FusedLocationTrackingService.isLogging);
        long trackId = service.get().currentTrackId;

        start.performClick(); // resume the same track
        runService();
        assertTrue(FusedLocationTrackingService.isTracking);
        fix(40.4186, -3.7038, t0 + 20_000);
        fix(40.4195, -3.7038, t0 + 30_000);
        assertEquals(trackId, service.get().currentTrackId);
        assertTrue(log.getText().toString(), log.getText().toString().contains("Points: 4"));

        screen.findViewById(R.id.trackingStopFab).performClick();
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        DialogActionExtKt.getActionButton(dialog, WhichButton.NEUTRAL).performClick();
        runService();
        assertFalse(FusedLocationTrackingService.isLogging || FusedLocationTrackingService.isTracking);
        // The finished track, listed in the tracks tab with its four points.
        RecyclerView tracks = screen.findViewById(R.id.list);
        for (int i = 0; i < 50 && tracks.getAdapter().getItemCount() == 0; i++) {
            settle();
        }
        tracks.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        tracks.layout(0, 0, 720, 1280);
        assertEquals(1, tracks.getAdapter().getItemCount());
        assertEquals("4", ((TextView) tracks.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.no_points)).getText().toString());
    }

    /** Back from a pause (the screen turned off and on), the fixes still show their speed. */
    @Test
    public void speedShowsAfterThePauseAndResume() throws Exception {
        ActivityController<FotoAppTrackingTabSliderActivity> controller = Robolectric.buildActivity(
                FotoAppTrackingTabSliderActivity.class, launcherCard(app, 1)).setup();
        runService();
        controller.pause().resume();
        runService();
        controller.get().findViewById(R.id.trackingStartFab).performClick();
        runService();
        fix(40.4168, -3.7038, System.currentTimeMillis());
        TextView label = controller.get().findViewById(R.id.speedLabelTextView);
        assertTrue(label.getText().toString(), label.getText().toString().startsWith("Speed ("));
    }

    /** The camera app answers OK before the first fix: the photo can't be placed, and the user is told so. */
    @Test
    public void cameraAppPhotoBeforeTheFirstFixIsNotPlaced() throws Exception {
        FotoAppTrackingTabSliderActivity screen = Robolectric.buildActivity(FotoAppTrackingTabSliderActivity.class,
                launcherCard(app, 1)).setup().get();
        runService();
        LocationTrackingFragment tracking = trackingFragment(screen.getSupportFragmentManager());
        // The handle that the photo action keeps for the camera app's file.
        java.lang.reflect.Field handle = LocationTrackingFragment.class.getDeclaredField("selvoTix");
        handle.setAccessible(true);
        handle.set(tracking, MediaFileCreator.INSTANCE.createSelvoTix(app, MediaType.PHOTO, System.currentTimeMillis(), 0));
        tracking.onActivityResult(2, Activity.RESULT_OK, null);
        ShadowLooper.idleMainLooper();
        assertEquals(app.getString(R.string.msg_location_no_location), ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(app).getNextStartedService());
    }

    private static LocationTrackingFragment trackingFragment(FragmentManager manager) {
        for (Fragment fragment : manager.getFragments()) {
            LocationTrackingFragment found = fragment instanceof LocationTrackingFragment
                    ? (LocationTrackingFragment) fragment : trackingFragment(fragment.getChildFragmentManager());
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
