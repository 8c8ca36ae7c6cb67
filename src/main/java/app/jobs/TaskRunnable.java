package app.jobs;

import android.database.Cursor;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import com.drarozo.android.fw.tracking.dbRoom.TrackingDatabase;
import com.drarozo.fotoapp.R;

import app.track.Track;
import app.track.Waypoint;
import app.track.db.TrackDaoImpl;
import app.track.db.TrackingDatabaseAccess;
import app.tracks.TrackImportArgs;
import logging.Logger2;
import v4.BillingTracker;

/**
 * Stores one imported track with its waypoints, point count and bounds, unless a track of the same file name is stored
 * already; such a file is noted in the import result instead.
 */
public final class TaskRunnable implements Runnable {
    public final String fileName;
    public final Track track;
    public final Waypoint[] waypoints;
    public final TrackImportArgs args;

    public TaskRunnable(String fileName, Track track, Waypoint[] waypoints, TrackImportArgs args) {
        this.fileName = fileName;
        this.track = track;
        this.waypoints = waypoints;
        this.args = args;
    }

    @Override
    public void run() {
        TrackingDatabase db = TrackingDatabaseAccess.getDatabase();
        boolean exists;
        try (Cursor cursor = db.query("SELECT COUNT(*) FROM track WHERE filename = ?", new Object[]{fileName})) {
            exists = cursor.moveToFirst() && cursor.getLong(0) > 0;
        }
        if (exists) {
            if (Logger2.level() > 0) {
                Logger2.debug("addIfNew: track " + fileName + " exists, not added", null);
            }
            args.source.messages.add(args.activity.getResources().getString(R.string.msg_import_track_exists));
            return;
        }
        // The point count and bounds, as the recording path stores them.
        LatLngBounds.Builder boundsBuilder = new LatLngBounds.Builder();
        for (Waypoint point : waypoints) {
            boundsBuilder.include(new LatLng(point.coordinates.latitude, point.coordinates.longitude));
        }
        track.waypointCount = (long) waypoints.length;
        if (waypoints.length > 0) {
            track.setBounds(boundsBuilder.build());
        }
        BillingTracker.storeTrack(track);
        TrackDaoImpl waypointDao = db.getEventDao();
        for (Waypoint waypoint : waypoints) {
            waypoint.trackId = track.id;
            waypoint.id = waypointDao.insertAdapter.insertAndReturnId(waypoint);
        }
    }
}
