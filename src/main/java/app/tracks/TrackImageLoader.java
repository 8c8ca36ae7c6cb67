/*
 * Loads a track's image on a background thread in one of two ways, chosen by mode. Mode 0 reads
 * the image column of the track's row and decodes it into a Bitmap. Any other mode loads the
 * track's waypoints, downloads a map image for them through the host and, on success, stores it on
 * the track and hands the track to a TrackDeleteTask on the shared executor. Both ways set the
 * image on the first track of the argument array and pass that track to the host's notifyResult on
 * the UI thread.
 */
package app.tracks;

import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import com.drarozo.android.fw.tracking.dbRoom.TrackingDatabase;

import java.util.ArrayList;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import app.track.db.TrackConverters;
import app.track.db.TrackRecord;
import app.track.db.TrackRecordImpl;
import app.track.db.TrackingDatabaseAccess;
import v4.WaypointStore;
import geoutil.WaypointConverter;
import logging.LogTree;
import logging.Logger2;
import kotlin.jvm.internal.Intrinsics;
import app.track.Track;
import app.track.db.ExecutorHelper;
import app.track.db.TaskExecutor;
import app.track.db.TrackDeleteTask;

/**
 * Loads the image of a track on a separate thread, either from the database or by requesting
 * a map image for its waypoints.
 */
public final class TrackImageLoader extends AsyncTask {
    /**
     * 0 reads from the database; 1 or any other value downloads a map image, because default falls
     * through into case 1.
     */
    public int mode;
    public final StaticMapLoader host;

    /**
     * Creates a new {@code TrackImageLoader} that reads the image from the database.
     * @param host the thumbnail host.
     */
    public TrackImageLoader(StaticMapLoader host) {
        // A loader built with only a host uses the database read.
        this.mode = 0;
        this.host = host;
    }

    /**
     * Called from doInBackground, so it runs off the UI thread. Only trackArray[0] is used; an
     * empty array throws ArrayIndexOutOfBoundsException.
     */
    public final Track loadTrackImage(Track... trackArray) {
        switch (mode) {
            default:
            case 1: {
                Track track = trackArray[0];
                ArrayList markerList = WaypointStore.loadForTrack(track.id);

                /* request a map image for all waypoints of this track */
                try {
                    StaticMapLoader host = this.host;
                    // The map URL is built from the waypoints converted to LatLngs, so its content
                    // depends on every waypoint of the track.
                    Bitmap bitmap = StaticMapLoader.download(host, StaticMapLoader.getMapUrl(host, WaypointConverter.toLatLngs(markerList)));
                    if (bitmap != null) {
                        track.trackImage = bitmap;

                        Track[] trackArray2 = {track};
                        ExecutorHelper executor = TaskExecutor.Companion;
                        // Runs only when a bitmap came back; a null download leaves trackImage
                        // untouched and schedules nothing.
                        TrackDeleteTask updateTask = new TrackDeleteTask(trackArray2, 1);
                        executor.getClass();
                        ExecutorHelper.execute(updateTask);
                    }
                } catch (Exception mue) {
                    // Any exception lands here, not only a bad URL; the tag is set on every log
                    // tree so the error below is logged under it.
                    for (LogTree tree : Logger2.trees) {
                        tree.explicitTag.set("TrackMapImageManager");
                    }
                    Logger2.forest.error("doInBackground: malformed URL: ", mue);
                }

                // Returned even after a failure, so the host is still notified.
                return track;
            }

            case 0: {
                Track track = trackArray[0];
                Intrinsics.checkNotNullParameter(track, "track");
                TrackingDatabase.Companion.getClass();
                TrackRecord dao = TrackingDatabaseAccess.getDatabase().getLocationDao();
                long trackId = track.id;
                TrackRecordImpl daoImpl = (TrackRecordImpl)dao;
                daoImpl.getClass();

                // One bound argument; the statement is released in the finally block below.
                RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT image FROM track WHERE _id = ?", 1);
                statement.bindLong(1, trackId);
                daoImpl.a.assertNotSuspendingTransaction();

                Cursor cursor = DBUtil.query(daoImpl.a, statement, false, null);
                Bitmap bitmap;
                try {
                    bitmap = null;
                    if (cursor.moveToFirst()) {
                        // A SQL NULL image gives no byte array, and then bitmap stays null.
                        byte[] imageData = cursor.isNull(0) ? null : cursor.getBlob(0);

                        daoImpl.c.getClass();

                        if (imageData != null) {
                            // decodeByteArray returns null for bytes it cannot decode, which also
                            // leaves the track without an image.
                            bitmap = BitmapFactory.decodeByteArray(imageData, 0, imageData.length);
                        }
                    }
                } finally {
                    // Runs even if decoding throws, so the cursor and the pooled statement are not
                    // leaked.
                    cursor.close();
                    statement.release();
                }

                // Overwrites any earlier image with null when there is no row or no image.
                track.trackImage = bitmap;
                return track;
            }
        }
    }

    @Override
    public Object doInBackground(Object[] trackList) {
        // Both branches make the same call; the mode is acted on inside loadTrackImage.
        switch (mode) {
            default:
            case 1:
                return loadTrackImage((Track[]) trackList);
            case 0:
                return loadTrackImage((Track[]) trackList);
        }
    }

    /**
     * Runs on the UI thread with the track returned by doInBackground, in either mode.
     */
    @Override public void onPostExecute(Object track) {
        StaticMapLoader host = this.host;
        int mode = this.mode;
        switch (mode) {
            default:
            case 1:
                host.notifyResult((Track)track);
                return;
            case 0:
                host.notifyResult((Track)track);
                return;
        }
    }

    public TrackImageLoader(StaticMapLoader imageSource, int mode) {
        super();
        this.mode = mode;
        this.host = imageSource;
    }

    /**
     * The second argument is ignored; this always selects mode 1.
     */
    public TrackImageLoader(StaticMapLoader host, Object dummy) {
        this(host, 1);
    }
}
