package app.multi;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.track.Note;
import app.track.Waypoint;
import app.track.db.TrackDaoImpl;

/**
 * Inserts rows of the tracking database; type 7 writes annotations (Note), type 9 waypoints.
 * An id of 0 lets SQLite assign the row id.
 */
public final class InsertionAdapter extends EntityInsertionAdapter<Object> {
    public final TrackDaoImpl dao;
    public final int type;

    public InsertionAdapter(TrackDaoImpl dao, RoomDatabase db, int type) {
        super(db);
        this.dao = dao;
        this.type = type;
    }

    @Override
    public String createQuery() {
        if (type == 7) {
            return "INSERT OR ABORT INTO `annotation` (`_id`,`trackid`,`created`,`mime`,`handle`,`note`,`coordlat`,`coordlng`,`coordacc`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
        }
        return "INSERT OR ABORT INTO `waypoint` (`_id`,`trackid`,`created`,`note`,`elev`,`speed`,`bearing`,`desc`,`src`,`link`,`accuracy`,`vacc`,`sacc`,`bacc`,`llat`,`llng`,`lacc`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public void bind(SupportSQLiteStatement statement, Object entity) {
        if (type == 7) {
            UpdateAdapter.bindNote(statement, (Note) entity);
        } else {
            UpdateAdapter.bindWaypoint(statement, (Waypoint) entity);
        }
    }
}
