package com.drarozo.fotoapp.tracking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.ImageButton;
import android.widget.ListView;

import androidx.fragment.app.DialogFragment;
import androidx.preference.PreferenceFragmentCompat;

import com.drarozo.fotoapp.startup.FotoAppStartupActivity;
import com.google.android.gms.location.LocationRequest;

import app.ui.LocationIcons;
import photo.LocationRequestFactory;
import photo.PreferenceTrackingConfig;
import org.robolectric.shadows.ShadowDialog;
import android.location.Location;

import com.drarozo.android.fw.tracking.CameraActivity;
import com.drarozo.fotoapp.R;
import com.veinhorn.scrollgalleryview.ScrollGalleryView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import app.blog.ToolClickSuppliers;
import app.ephemeris3.SearchMapFragment;
import app.host.AppProcess;
import app.media.MediaFileCreator;
import app.media.MediaType;
import media.MediaItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowLooper;

/** The tracking tab's other screens: the accuracy settings, the app's camera screen, the photo gallery. */
@RunWith(RobolectricTestRunner.class)
// An own sandbox (a config of its own): the app's singletons would keep an earlier test's Application.
@Config(instrumentedPackages = "sandbox.trackscreens")
public class TrackingScreensTest {

    private static Location fix() {
        Location location = new Location("fused");
        location.setLatitude(40.4168);
        location.setLongitude(-3.7038);
        location.setTime(1_700_000_000_000L);
        return location;
    }

    /**
     * The tracking tab's accuracy button: after its hint, the accuracy settings open; the accuracy chosen there is
     * the one the tracking service asks the fused location client for, and the button shows it.
     */
    @Test
    public void accuracyChosenInItsSettingsIsWhatTrackingRequests() throws Exception {
        Context app = AppProcess.startReturningUser();
        Robolectric.buildActivity(FotoAppStartupActivity.class).setup(); // the app is open
        FotoAppTrackingTabSliderActivity screen = Robolectric.buildActivity(FotoAppTrackingTabSliderActivity.class,
                ToolClickSuppliers.TRACKING.createIntent()).setup().get();
        ShadowLooper.idleMainLooper();
        ImageButton accuracy = screen.findViewById(R.id.button_accuracy);
        assertSame(LocationIcons.getIconForPriority(screen, 102), accuracy.getDrawable());
        accuracy.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        Intent opened = shadowOf(screen).getNextStartedActivity();
        MyLocationAccuracySettingsActivity settings = Robolectric.buildActivity(MyLocationAccuracySettingsActivity.class,
                opened).setup().get();
        PreferenceFragmentCompat list = (PreferenceFragmentCompat) settings.getSupportFragmentManager()
                .findFragmentById(R.id.content_frame);
        list.findPreference("pref_key_tracking_locaccuracypref").performClick();
        ShadowLooper.idleMainLooper();
        DialogFragment choices = (DialogFragment) settings.getSupportFragmentManager().findFragmentByTag("Preference DIALOG");
        ListView rows = choices.getDialog().findViewById(android.R.id.list);
        rows.performItemClick(rows.getAdapter().getView(2, null, rows), 2, 2); // low power
        ShadowLooper.idleMainLooper();
        assertEquals(LocationRequest.PRIORITY_LOW_POWER,
                LocationRequestFactory.createRequest(app, new PreferenceTrackingConfig(app)).getPriority());
        assertSame(LocationIcons.getIconForPriority(screen, 104), accuracy.getDrawable());
    }

    /** A stand-in for the media store: a new photo row's file lies in the app's cache folder. */
    public static class Media extends ContentProvider {
        static File dir;
        @Override public boolean onCreate() { return true; }
        @Override public Uri insert(Uri uri, ContentValues values) { return Uri.withAppendedPath(uri, "1"); }
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[] {new File(dir, uri.getLastPathSegment() + ".jpg").getPath()});
            return cursor;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    /** The camera screen, handed the photo file and the fix: the capture comes back as a photo at that fix. */
    @Test
    public void cameraReturnsThePhotoAtTheFix() throws Exception {
        Context app = AppProcess.startReturningUser();
        Robolectric.buildActivity(FotoAppStartupActivity.class).setup(); // the app is open
        Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
        Media.dir = app.getCacheDir();
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
        Intent open = new Intent(app, CameraActivity.class)
                .putExtra("fn", MediaFileCreator.INSTANCE.createSelvoTix(app, MediaType.PHOTO, fix().getTime(), 0))
                .putExtra("l", fix());
        CameraActivity camera = Robolectric.buildActivity(CameraActivity.class, open).setup().get();
        camera.findViewById(R.id.button_zenrazo_capture).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(camera.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(camera).getResultCode());
        MediaItem photo = shadowOf(camera).getResultIntent().getParcelableExtra("fi");
        assertEquals(40.4168, photo.location.getLatitude(), 1e-9);
        assertEquals("image/jpeg", photo.mimeType);
        assertTrue(new File(app.getCacheDir(), photo.uri.getLastPathSegment() + ".jpg").isFile());
    }

    /** A photo marker's gallery (the map tab's openGallery): the gallery opens at the tapped photo of the two. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the gallery decodes the photos
    public void galleryOpensAtTheTappedPhoto() throws Exception {
        Context app = AppProcess.startReturningUser();
        Robolectric.buildActivity(FotoAppStartupActivity.class).setup(); // the app is open
        ArrayList<MediaItem> photos = new ArrayList<>();
        for (String name : new String[] {"a.jpg", "b.jpg"}) {
            File file = new File(app.getCacheDir(), name);
            try (FileOutputStream out = new FileOutputStream(file)) {
                Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            photos.add(new MediaItem(file.getPath(), fix()));
        }
        FotoAppTrackingTabSliderActivity screen = Robolectric.buildActivity(FotoAppTrackingTabSliderActivity.class,
                ToolClickSuppliers.TRACKING.createIntent()).setup().get();
        ShadowLooper.idleMainLooper();
        SearchMapFragment map = null;
        for (androidx.fragment.app.Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof SearchMapFragment) {
                map = (SearchMapFragment) fragment;
            }
        }
        map.openGallery(screen, new ArrayList<MediaItem>(photos), 1);
        Intent opened = shadowOf(screen).getNextStartedActivity();
        MyPhotoGalleryActivity gallery = Robolectric.buildActivity(MyPhotoGalleryActivity.class, opened).setup().get();
        ScrollGalleryView view = gallery.findViewById(R.id.photoGalleryView);
        assertEquals(2, view.getViewPager().getAdapter().getCount());
        assertEquals(1, view.getCurrentItem());
    }
}
