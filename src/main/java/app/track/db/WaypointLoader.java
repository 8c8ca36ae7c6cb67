/*
 * Runs a prepared Room query against the track database and turns each cursor row into either a
 * full Waypoint or a lightweight WaypointCoordinates, depending on kind. The work is exposed
 * through Callable.call, which delegates to loadWaypoints, so each call executes the query again
 * and builds a new list. The same query object is reused across calls. Every branch closes its
 * cursor in a finally block, including when a column read throws midway.
 */
package app.track.db;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import app.track.Coordinates;
import app.track.Waypoint;

import androidx.room.util.DBUtil;

import androidx.room.util.CursorUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.concurrent.Callable;

public final class WaypointLoader implements Callable {
    // 0 loads full waypoints, any other value loads plain coordinates
    public final int kind;
    /**
     * Supplies the database the query is run against; its database field is read again on every
     * load.
     */
    public final TrackDaoImpl source;
    public final RoomSQLiteQuery query;

    public WaypointLoader(TrackDaoImpl trackDaoImpl, RoomSQLiteQuery cursorHolder, int kind) {
        this.kind = kind;
        this.source = trackDaoImpl;
        this.query = cursorHolder;
    }

    /**
     * Chooses the row mapping by kind, opens a cursor, copies rows into a list presized to the
     * cursor's row count and returns it. An empty result gives an empty list, not null.
     */
    public final ArrayList loadWaypoints() {
        switch (this.kind) {
            case 0: {
                // No cancellation signal is passed, so the query cannot be cancelled once it has
                // started.
                Cursor cursor = DBUtil.query(this.source.database, this.query, false, null);
                try {
                    // Columns are resolved by name once, before the loop, so this mapping does not
                    // depend on the column order of the SELECT.
                    int idColumn = CursorUtil.getColumnIndex(cursor, "_id");
                    int trackIdColumn = CursorUtil.getColumnIndex(cursor, "trackid");
                    int createdColumn = CursorUtil.getColumnIndex(cursor, "created");
                    int noteColumn = CursorUtil.getColumnIndex(cursor, "note");
                    int elevationColumn = CursorUtil.getColumnIndex(cursor, "elev");
                    int speedColumn = CursorUtil.getColumnIndex(cursor, "speed");
                    int bearingColumn = CursorUtil.getColumnIndex(cursor, "bearing");
                    int descriptionColumn = CursorUtil.getColumnIndex(cursor, "desc");
                    int providerColumn = CursorUtil.getColumnIndex(cursor, "src");
                    int linkColumn = CursorUtil.getColumnIndex(cursor, "link");
                    int accuracyColumn = CursorUtil.getColumnIndex(cursor, "accuracy");
                    int verticalAccuracyColumn = CursorUtil.getColumnIndex(cursor, "vacc");
                    int speedAccuracyColumn = CursorUtil.getColumnIndex(cursor, "sacc");
                    int bearingAccuracyColumn = CursorUtil.getColumnIndex(cursor, "bacc");
                    int latitudeColumn = CursorUtil.getColumnIndex(cursor, "llat");
                    int longitudeColumn = CursorUtil.getColumnIndex(cursor, "llng");
                    int locationAccuracyColumn = CursorUtil.getColumnIndex(cursor, "lacc");
                    ArrayList arrayList = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        double latitude = cursor.getDouble(latitudeColumn);
                        double longitude = cursor.getDouble(longitudeColumn);
                        // Location accuracy stays null when its column is NULL, whereas latitude
                        // and longitude are read as primitive doubles with no NULL check.
                        Float locationAccuracy = cursor.isNull(locationAccuracyColumn) ? null : Float.valueOf(cursor.getFloat(locationAccuracyColumn));
                        Coordinates coordinates = new Coordinates(latitude, longitude, locationAccuracy);
                        Waypoint waypoint = new Waypoint();
                        waypoint.id = cursor.getLong(idColumn);
                        waypoint.trackId = cursor.getLong(trackIdColumn);
                        // A NULL created column is handed to the converter as a null Long rather
                        // than being read as 0.
                        waypoint.time = TrackConverters.fromTimestamp(cursor.isNull(createdColumn) ? null : Long.valueOf(cursor.getLong(createdColumn)));
                        waypoint.note = cursor.isNull(noteColumn) ? null : cursor.getString(noteColumn);
                        // Each optional numeric or text column maps SQL NULL to a Java null, so
                        // absent data stays distinguishable from zero or an empty string.
                        waypoint.elevation = cursor.isNull(elevationColumn) ? null : Double.valueOf(cursor.getDouble(elevationColumn));
                        waypoint.speed = cursor.isNull(speedColumn) ? null : Double.valueOf(cursor.getDouble(speedColumn));
                        waypoint.bearing = cursor.isNull(bearingColumn) ? null : Double.valueOf(cursor.getDouble(bearingColumn));
                        waypoint.description = cursor.isNull(descriptionColumn) ? null : cursor.getString(descriptionColumn);
                        waypoint.provider = cursor.isNull(providerColumn) ? null : cursor.getString(providerColumn);
                        waypoint.linkUrl = cursor.isNull(linkColumn) ? null : cursor.getString(linkColumn);
                        waypoint.accuracy = cursor.isNull(accuracyColumn) ? null : Double.valueOf(cursor.getDouble(accuracyColumn));
                        waypoint.verticalAccuracy = cursor.isNull(verticalAccuracyColumn) ? null : Double.valueOf(cursor.getDouble(verticalAccuracyColumn));
                        waypoint.speedAccuracy = cursor.isNull(speedAccuracyColumn) ? null : Double.valueOf(cursor.getDouble(speedAccuracyColumn));
                        waypoint.bearingAccuracy = cursor.isNull(bearingAccuracyColumn) ? null : Double.valueOf(cursor.getDouble(bearingAccuracyColumn));
                        waypoint.coordinates = coordinates;
                        arrayList.add(waypoint);
                    }
                    return arrayList;
                } finally {
                    cursor.close();
                }
            }
            case 1: {
                // This mapping reads columns by position: 0 latitude, 1 longitude, 2 accuracy, 3
                // creation timestamp. The query must select them in exactly that order.
                Cursor cursor = DBUtil.query(this.source.database, this.query, false, null);
                try {
                    ArrayList arrayList = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        double latitude = cursor.getDouble(0);
                        double longitude = cursor.getDouble(1);
                        // Accuracy is read as a primitive float with no NULL check, unlike the
                        // creation time on the next line.
                        float accuracy = cursor.getFloat(2);
                        Long created = cursor.isNull(3) ? null : Long.valueOf(cursor.getLong(3));
                        Date date = TrackConverters.fromTimestamp(created);
                        // If the converter yields null for the timestamp, the WaypointCoordinates
                        // constructor throws, and the finally block still closes the cursor.
                        arrayList.add(new WaypointCoordinates(latitude, longitude, accuracy, date));
                    }
                    return arrayList;
                } finally {
                    cursor.close();
                }
            }
            default: {
                // Any kind other than 0 or 1 uses the same positional mapping as kind 1.
                Cursor cursor = DBUtil.query(this.source.database, this.query, false, null);
                try {
                    ArrayList arrayList = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        double latitude = cursor.getDouble(0);
                        double longitude = cursor.getDouble(1);
                        float accuracy = cursor.getFloat(2);
                        Long created = cursor.isNull(3) ? null : Long.valueOf(cursor.getLong(3));
                        Date date = TrackConverters.fromTimestamp(created);
                        arrayList.add(new WaypointCoordinates(latitude, longitude, accuracy, date));
                    }
                    return arrayList;
                } finally {
                    cursor.close();
                }
            }
        }
    }

    /**
     * Returns the raw ArrayList typed as Object; whether it holds Waypoint or WaypointCoordinates
     * elements depends on kind.
     */
    @Override // java.util.concurrent.Callable
    public final Object call() {
        return loadWaypoints();
    }

    /**
     * The RoomSQLiteQuery is closed only here, when the loader is collected. It therefore stays open
     * across repeated call() runs.
     */
    @Override
    public final void finalize() {
        this.query.close();
    }
}
