package v4;

import androidx.room.RoomSQLiteQuery;

import java.util.ArrayList;

import app.track.db.TrackDaoImpl;
import app.track.db.TrackingDatabaseAccess;
import app.track.db.WaypointLoader;

/**
 * Reads stored waypoints from the tracking database on the caller's (background) thread.
 */
public final class WaypointStore {

    private WaypointStore() {
    }

    /**
     * All waypoints of the track, oldest first.
     */
    public static ArrayList loadForTrack(long trackId) {
        TrackDaoImpl dao = TrackingDatabaseAccess.getDatabase().getEventDao();
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM waypoint WHERE trackid = ? ORDER BY created ASC", 1);
        query.bindLong(1, trackId);
        try {
            return new WaypointLoader(dao, query, 0).loadWaypoints();
        } finally {
            query.release();
        }
    }
}
