package queries;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import app.track.db.StatusCount;
import app.track.db.TrackConverters;
import app.track.db.TrackRecordImpl;

/**
 * Runs a track count query on the track table's DAO and reads one StatusCount per row from its
 * status_count and status columns. The query is released when this callable is collected.
 */
public final class QueryCallable implements Callable<List<StatusCount>> {
    public final int kind;
    public final TrackRecordImpl dao;
    public final RoomSQLiteQuery query;

    public QueryCallable(int kind, TrackRecordImpl dao, RoomSQLiteQuery query) {
        this.kind = kind;
        this.dao = dao;
        this.query = query;
    }

    @Override
    public List<StatusCount> call() {
        Cursor cursor = dao.a.query(query, null);
        try {
            int countIndex = cursor.getColumnIndexOrThrow("status_count");
            int statusIndex = cursor.getColumnIndexOrThrow("status");
            ArrayList<StatusCount> counts = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                StatusCount statusCount = new StatusCount();
                statusCount.count = cursor.getInt(countIndex);
                statusCount.status = TrackConverters.codeToStatus(cursor.isNull(statusIndex) ? null : cursor.getInt(statusIndex));
                counts.add(statusCount);
            }
            return counts;
        } finally {
            cursor.close();
        }
    }

    @Override
    protected void finalize() {
        query.release();
    }
}
