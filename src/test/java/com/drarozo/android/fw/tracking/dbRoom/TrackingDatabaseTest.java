package com.drarozo.android.fw.tracking.dbRoom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.location.Location;

import androidx.room.RoomSQLiteQuery;

import com.drarozo.android.fw.tracking.service.FusedLocationTrackingService;
import com.drarozo.fotoapp.startup.FotoAppStartupActivity;

import java.util.List;

import app.host.AppProcess;
import app.track.Note;
import app.track.Track;
import app.track.TrackStatus;
import app.track.Waypoint;
import app.track.db.TrackConverters;
import app.track.db.TrackDaoImpl;
import app.track.db.TrackQueryTask;
import app.track.db.TrackingDatabaseAccess;
import app.tracking2.TrackLoadTask;
import photo.TrackingIntents;
import v4.WaypointStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;

import static com.drarozo.fotoapp.tracking.TrackingTabTest.fix;
import static com.drarozo.fotoapp.tracking.TrackingTabTest.runService;
import static com.drarozo.fotoapp.tracking.TrackingTabTest.settle;

/** The track database's queries that logging rests on, on tracks logged by the tracking service. */
@RunWith(RobolectricTestRunner.class)
// An own sandbox (a config of its own): the app's singletons would keep an earlier test's Application.
@Config(instrumentedPackages = "sandbox.trackdb")
public class TrackingDatabaseTest {

    private Application app;
    private ServiceController<FusedLocationTrackingService> service;

    /** Runs a database read off the main thread, as the app does. */
    private static <T> T inBackground(java.util.concurrent.Callable<T> read) throws Exception {
        return java.util.concurrent.Executors.newSingleThreadExecutor().submit(read).get();
    }

    /** Sends a command as the app's callers do (widgets, the tracking screen) and runs it. */
    private void command(String cmd) throws InterruptedException {
        TrackingIntents.startService(app, cmd, null);
        runService(app, service);
    }

    private static void awaitTasks() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            settle();
        }
    }

    /**
     * The queries the logging rests on: a stopped track reads back (as its sharing loads it) with its point count
     * and bounds, and its points (as export and thumbnail load them) oldest first; a track still logged has no bounds.
     */
    @Test
    public void trackQueriesOfLoggedTracks() throws Exception {
        app = (Application) AppProcess.startReturningUser();
        service = com.drarozo.fotoapp.tracking.TrackingTabTest.createService(app);
        // the app opened once: its start-up opens the track database
        Robolectric.buildActivity(FotoAppStartupActivity.class).setup();
        for (int i = 0; i < 50 && TrackingDatabase.instance == null; i++) {
            settle();
        }
        long t0 = System.currentTimeMillis();
        command("ltstart");
        fix(service, 48.1000, 11.5000, t0);
        fix(service, 48.1010, 11.5020, t0 + 10_000);
        fix(service, 48.1005, 11.5040, t0 + 20_000);
        command("lstop");
        long stopped = service.get().currentTrackId;
        command("ltstart");
        awaitTasks();
        fix(service, 48.2000, 11.6000, t0 + 30_000);
        fix(service, 48.2010, 11.6000, t0 + 40_000);
        awaitTasks();
        assertTrue(service.get().currentTrackId != stopped);

        Track track = (Track) inBackground(() -> new TrackLoadTask(app, stopped).doInBackground(new Void[0]));
        assertEquals(TrackStatus.NEW, track.status);
        assertEquals(Long.valueOf(3), track.waypointCount);
        assertEquals(48.1010, track.bounds.latitudeNorth, 1e-9);
        assertEquals(11.5000, track.bounds.longitudeWest, 1e-9);
        // its points as the export and the thumbnail read them, oldest first
        List<?> points = inBackground(() -> WaypointStore.loadForTrack(stopped));
        assertEquals(3, points.size());
        assertEquals(48.1010, ((Waypoint) points.get(1)).coordinates.latitude, 1e-9);
        // the track still being logged: no bounds yet, its two points
        long current = service.get().currentTrackId;
        Track logging = (Track) inBackground(() -> new TrackLoadTask(app, current).doInBackground(new Void[0]));
        assertEquals(TrackStatus.RECORDING, logging.status);
        assertEquals(null, logging.bounds);
        assertEquals(2, inBackground(() -> WaypointStore.loadForTrack(current)).size());
    }

    /**
     * A note row without a media handle or an accuracy (both columns may be NULL) reads back, as a track's notes and
     * the logged track's notes are loaded for the map, with the placeholder handle and a location without accuracy.
     */
    @Test
    public void notesWithoutHandleOrAccuracyReadBack() throws Exception {
        app = (Application) AppProcess.startReturningUser();
        Robolectric.buildActivity(FotoAppStartupActivity.class).setup();
        for (int i = 0; i < 50 && TrackingDatabase.instance == null; i++) {
            settle();
        }
        TrackDaoImpl dao = (TrackDaoImpl) TrackingDatabaseAccess.getDatabase().getTrackDao();
        inBackground(() -> {
            dao.database.getOpenHelper().getWritableDatabase().execSQL("INSERT INTO track (_id, status) VALUES (?, ?)",
                    new Object[]{7, TrackConverters.statusToCode(TrackStatus.RECORDING)});
            dao.database.getOpenHelper().getWritableDatabase().execSQL(
                    "INSERT INTO annotation (trackid, created, note, coordlat, coordlng) VALUES (?, ?, ?, ?, ?)",
                    new Object[]{7, 1000L, "Summit", 48.1, 11.5});
            return null;
        });
        RoomSQLiteQuery ofTrack = RoomSQLiteQuery.acquire("SELECT * from annotation WHERE trackid = ? ORDER BY created ASC", 1);
        ofTrack.bindLong(1, 7);
        RoomSQLiteQuery ofLogged = RoomSQLiteQuery.acquire("SELECT annotation.* from annotation INNER JOIN track ON annotation.trackid = track._id WHERE track.status = ?  ORDER BY created ASC", 1);
        ofLogged.bindLong(1, TrackConverters.statusToCode(TrackStatus.RECORDING));
        for (Object notes : new Object[]{inBackground(new TrackQueryTask(dao, ofTrack, 0)), inBackground(new TrackQueryTask(dao, ofLogged, 2))}) {
            Note note = (Note) ((List<?>) notes).get(0);
            assertEquals(Note.UNDEFINED_MEDIA_HANDLE, note.selvoTix);
            Location at = note.toLocation();
            assertEquals(48.1, at.getLatitude(), 1e-9);
            assertFalse(at.hasAccuracy());
        }
    }
}
