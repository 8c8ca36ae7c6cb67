package v4;

import androidx.room.RoomDatabase;

import app.track.Note;
import app.track.Track;
import app.track.db.TrackDaoImpl;
import app.track.db.TrackRecordImpl;
import app.track.db.TrackingDatabaseAccess;
import logging.Logger2;

/**
 * Static helpers called from several places. The track database ones run on the caller's
 * (background) thread.
 */
public final class BillingTracker {

    private BillingTracker() {
    }

    /**
     * Inserts the annotation for the given track; its id becomes the new row id.
     */
    public static void insertTrackAnnotation(long trackId, Note annotation) {
        annotation.trackId = trackId;
        TrackDaoImpl dao = (TrackDaoImpl) TrackingDatabaseAccess.getDatabase().getTrackDao();
        RoomDatabase database = dao.database;
        database.assertNotMainThread();
        database.beginTransaction();
        long id;
        try {
            id = dao.insertAdapter.insertAndReturnId(annotation);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
        annotation.id = id;
        if (Logger2.level() > 0) {
            Logger2.debug("Inserted annotation (" + id + "): " + annotation, null);
        }
    }

    /**
     * Stores every column of the given tracks by id.
     */
    public static void updateTracks(Track... tracks) {
        TrackRecordImpl dao = (TrackRecordImpl) TrackingDatabaseAccess.getDatabase().getLocationDao();
        int count = dao.k(tracks);
        if (Logger2.level() > 0) {
            Logger2.debug("Updated tracks: " + count, null);
        }
    }

    /**
     * Inserts the track as a new row, stores the new row id in it and writes all its columns.
     */
    public static void storeTrack(Track track) {
        TrackRecordImpl dao = (TrackRecordImpl) TrackingDatabaseAccess.getDatabase().getLocationDao();
        RoomDatabase database = dao.a;
        database.assertNotMainThread();
        database.beginTransaction();
        try {
            track.id = database.compileStatement("INSERT INTO `track` (`_id`) VALUES (NULL)").executeInsert();
            dao.k(track);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
        if (Logger2.level() > 0) {
            Logger2.debug("Stored track (" + track.id + "): " + track, null);
        }
    }

    /**
     * Has the accessibility service speak the text for the view (nothing when none is running).
     */
    public static void announce(android.view.View view, CharSequence text) {
        if (view != null && text != null) {
            view.announceForAccessibility(text);
        }
    }
}
