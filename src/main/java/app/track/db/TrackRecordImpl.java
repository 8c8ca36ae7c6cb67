package app.track.db;

import androidx.room.RoomDatabase;

import app.track.Track;

/**
 * The track table's DAO (the database's getLocationDao()). Callers run most queries inline on
 * its database {@code a}; it holds the converters {@code c}, the delete-by-id adapter {@code d}
 * and the rename statement {@code E}, and updates whole tracks with {@link #k}.
 */
public final class TrackRecordImpl implements TrackRecord {
    public final RoomDatabase a;
    public final TrackConverters c;
    public final TrackWriteAdapter d;
    public final TrackWriteAdapter updateAdapter;
    public final TrackMutationQuery E;

    public TrackRecordImpl(RoomDatabase db) {
        this.a = db;
        this.c = new TrackConverters();
        this.d = new TrackWriteAdapter(this, db, 0);
        this.updateAdapter = new TrackWriteAdapter(this, db, 1);
        this.E = new TrackMutationQuery(db, 0);
    }

    /**
     * Updates every column of the given tracks by id in one transaction; returns the number of
     * rows changed.
     */
    public int k(Track... tracks) {
        a.assertNotMainThread();
        a.beginTransaction();
        try {
            int count = updateAdapter.handleMultiple(tracks);
            a.setTransactionSuccessful();
            return count;
        } finally {
            a.endTransaction();
        }
    }
}
