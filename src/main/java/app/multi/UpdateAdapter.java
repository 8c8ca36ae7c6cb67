package app.multi;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.track.Coordinates;
import app.track.Note;
import app.track.Waypoint;
import app.track.db.TrackConverters;
import app.track.db.TrackDaoImpl;

/**
 * Updates rows of the tracking database by id; type 1 updates annotations (Note), type 2
 * waypoints.
 */
public final class UpdateAdapter extends EntityDeletionOrUpdateAdapter<Object> {
    public final TrackDaoImpl dao;
    public final int type;

    public UpdateAdapter(TrackDaoImpl dao, RoomDatabase db, int type) {
        super(db);
        this.dao = dao;
        this.type = type;
    }

    @Override
    public String createQuery() {
        if (type == 1) {
            return "UPDATE OR ABORT `annotation` SET `_id` = ?,`trackid` = ?,`created` = ?,`mime` = ?,`handle` = ?,`note` = ?,`coordlat` = ?,`coordlng` = ?,`coordacc` = ? WHERE `_id` = ?";
        }
        return "UPDATE OR ABORT `waypoint` SET `_id` = ?,`trackid` = ?,`created` = ?,`note` = ?,`elev` = ?,`speed` = ?,`bearing` = ?,`desc` = ?,`src` = ?,`link` = ?,`accuracy` = ?,`vacc` = ?,`sacc` = ?,`bacc` = ?,`llat` = ?,`llng` = ?,`lacc` = ? WHERE `_id` = ?";
    }

    @Override
    public void bind(SupportSQLiteStatement statement, Object entity) {
        if (type == 1) {
            Note note = (Note) entity;
            bindNote(statement, note);
            statement.bindLong(10, note.id);
        } else {
            Waypoint waypoint = (Waypoint) entity;
            bindWaypoint(statement, waypoint);
            statement.bindLong(18, waypoint.id);
        }
    }

    /** Binds the 9 annotation columns in table order. */
    static void bindNote(SupportSQLiteStatement statement, Note note) {
        statement.bindLong(1, note.id);
        statement.bindLong(2, note.trackId);
        bindLong(statement, 3, TrackConverters.dateToTimestamp(note.created));
        bindString(statement, 4, note.mime);
        bindString(statement, 5, note.selvoTix == null ? null : note.selvoTix.getKey());
        bindString(statement, 6, note.note);
        bindCoordinates(statement, 7, note.coordinates);
    }

    /** Binds the 17 waypoint columns in table order. */
    static void bindWaypoint(SupportSQLiteStatement statement, Waypoint waypoint) {
        statement.bindLong(1, waypoint.id);
        statement.bindLong(2, waypoint.trackId);
        bindLong(statement, 3, TrackConverters.dateToTimestamp(waypoint.time));
        bindString(statement, 4, waypoint.note);
        bindDouble(statement, 5, waypoint.elevation);
        bindDouble(statement, 6, waypoint.speed);
        bindDouble(statement, 7, waypoint.bearing);
        bindString(statement, 8, waypoint.description);
        bindString(statement, 9, waypoint.provider);
        bindString(statement, 10, waypoint.linkUrl);
        bindDouble(statement, 11, waypoint.accuracy);
        bindDouble(statement, 12, waypoint.verticalAccuracy);
        bindDouble(statement, 13, waypoint.speedAccuracy);
        bindDouble(statement, 14, waypoint.bearingAccuracy);
        bindCoordinates(statement, 15, waypoint.coordinates);
    }

    /** Binds latitude, longitude and accuracy from index on; no coordinates bind all three NULL. */
    static void bindCoordinates(SupportSQLiteStatement statement, int index, Coordinates coordinates) {
        if (coordinates == null) {
            statement.bindNull(index);
            statement.bindNull(index + 1);
            statement.bindNull(index + 2);
            return;
        }
        statement.bindDouble(index, coordinates.latitude);
        statement.bindDouble(index + 1, coordinates.longitude);
        bindDouble(statement, index + 2, coordinates.accuracy == null ? null : coordinates.accuracy.doubleValue());
    }

    static void bindLong(SupportSQLiteStatement statement, int index, Long value) {
        if (value == null) statement.bindNull(index); else statement.bindLong(index, value);
    }

    static void bindDouble(SupportSQLiteStatement statement, int index, Double value) {
        if (value == null) statement.bindNull(index); else statement.bindDouble(index, value);
    }

    static void bindString(SupportSQLiteStatement statement, int index, String value) {
        if (value == null) statement.bindNull(index); else statement.bindString(index, value);
    }
}
