/*
 * Runs one of two writes against the tracking database, chosen by which constructor was used. Mode
 * 0 attaches a waypoint to the track whose id is the long, inserts it in a transaction and writes
 * the new row id back onto the waypoint. Mode 1 binds a name and the long to a prepared statement
 * held by the location DAO and runs it as an update or delete inside a transaction.
 */
package app.track.db;


import com.drarozo.android.fw.tracking.dbRoom.TrackingDatabase;

import logging.Logger2;

import kotlin.jvm.internal.Intrinsics;

import androidx.room.RoomDatabase;

import app.track.Waypoint;

public final class WaypointDbTask implements Runnable {

    public final Object payload;

    public final long timestamp;

    public final int i;

    /**
     * Putting the waypoint first selects mode 0; the long becomes the waypoint's track id.
     */
    public WaypointDbTask(Waypoint waypoint, long timestamp2) {
        this.i = 0;
        this.payload = waypoint;
        this.timestamp = timestamp2;
    }

    /**
     * Putting the long first selects mode 1; the string is bound as the statement's first argument
     * and the long as its second.
     */
    public WaypointDbTask(long timestamp2, String fileName2) {
        this.i = 1;
        this.timestamp = timestamp2;
        this.payload = fileName2;
    }

    @Override
    public final void run() {
        int i_ = this.i;
        long j = this.timestamp;
        Object obj = this.payload;
        switch (i_) {
            case 0:
                Waypoint waypoint = (Waypoint) obj;
                Intrinsics.checkNotNullParameter(waypoint, "$wayPoint");
                waypoint.trackId = j;
                TrackingDatabase.Companion.getClass();
                TrackingDatabase db = TrackingDatabaseAccess.getDatabase();
                TrackDaoImpl waypointDao = db.getEventDao();
                RoomDatabase database = waypointDao.database;
                // Throws on the main thread. The insert is committed only if insertAndReturnId
                // returns.
                database.assertNotMainThread();
                database.beginTransaction();
                long _result;
                try {
                    _result = waypointDao.insertAdapter.insertAndReturnId(waypoint);
                    database.setTransactionSuccessful();
                } finally {
                    database.endTransaction();
                }
                // The id is assigned only after the commit, so a failed insert leaves the
                // waypoint's id unchanged while the exception propagates.
                waypoint.id = _result;
                if (Logger2.level() > 0) {
                    Logger2.debug("Inserted waypoint (" + _result + "): " + waypoint, null);
                }
                return;
            default:
                String name = (String) obj;
                // A null name throws here, before the statement is acquired.
                Intrinsics.checkNotNullParameter(name, "$name");
                TrackingDatabase.Companion.getClass();
                TrackingDatabase db2 = TrackingDatabaseAccess.getDatabase();
                TrackRecordImpl trackRecord = (TrackRecordImpl) db2.getLocationDao();
                trackRecord.a.assertNotMainThread();
                androidx.sqlite.db.SupportSQLiteStatement _stmt = trackRecord.E.acquire();
                _stmt.bindString(1, name);
                _stmt.bindLong(2, j);
                try {
                    trackRecord.a.beginTransaction();
                    try {
                        _stmt.executeUpdateDelete();
                        trackRecord.a.setTransactionSuccessful();
                    } finally {
                        trackRecord.a.endTransaction();
                    }
                } finally {
                    // The outer finally returns the statement to its pool even when
                    // beginTransaction or the update throws.
                    trackRecord.E.release(_stmt);
                }
                return;
        }
    }
}
