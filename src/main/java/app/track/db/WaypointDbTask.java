package app.track.db;

import androidx.appcompat.widget.w3_2;

import com.drarozo.android.fw.tracking.dbRoom.TrackingDatabase;

import logging.Logger2;

import coroutines.g_2;

import app.db.c0_2;

import app.track.Waypoint;

/**
 * The constructor picks the mode. Mode 0 inserts a waypoint; mode 1 runs the E statement with a
 * name and the long.
 */
public final class WaypointDbTask implements Runnable {

    public final Object payload;

    public final long timestamp;

    public final int i;

    /**
     * In this mode the long becomes the waypoint's trackId, not a time.
     */
    public WaypointDbTask(Waypoint waypoint, long timestamp2) {
        this.i = 0;
        this.payload = waypoint;
        this.timestamp = timestamp2;
    }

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
                g_2.m(waypoint, "$wayPoint");
                // trackId is set before the insert so the stored row carries it.
                waypoint.trackId = j;
                TrackingDatabase.Companion.getClass();
                TrackingDatabase db = TrackingDatabaseAccess.getDatabase();
                TrackDaoImpl waypointDao = db.getEventDao();
                c0_2 database = waypointDao.database;
                database.b();
                database.c();
                long _result;
                try {
                    _result = waypointDao.insertAdapter.w(waypoint);
                    database.o();
                } finally {
                    database.j();
                }
                // The id is written back only when the insert did not throw.
                waypoint.id = _result;
                if (Logger2.level() > 0) {
                    Logger2.debug("Inserted waypoint (" + _result + "): " + waypoint, null);
                }
                return;
            default:
                String name = (String) obj;
                g_2.m(name, "$name");
                TrackingDatabase.Companion.getClass();
                TrackingDatabase db2 = TrackingDatabaseAccess.getDatabase();
                w3_2 trackRecord = (w3_2) db2.getLocationDao();
                ((c0_2) trackRecord.a).b();
                u2.h_2 _stmt = ((o.e_2) trackRecord.E).f();
                // The name binds to slot 1 and the long to slot 2.
                _stmt.j(1, name);
                _stmt.N(2, j);
                try {
                    ((c0_2) trackRecord.a).c();
                    try {
                        _stmt.q();
                        ((c0_2) trackRecord.a).o();
                    } finally {
                        ((c0_2) trackRecord.a).j();
                    }
                } finally {
                    ((o.e_2) trackRecord.E).m(_stmt);
                }
                return;
        }
    }
}
