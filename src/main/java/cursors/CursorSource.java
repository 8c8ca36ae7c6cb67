package cursors;

import androidx.paging.DataSource;
import androidx.room.RoomSQLiteQuery;

import app.track.db.TrackPagingSource;
import app.track.db.TrackRecordImpl;

/**
 * Makes the paged data source of one track query; each invalidation of the track table makes a
 * new one over the same query.
 */
public final class CursorSource extends DataSource.Factory {
    public final TrackRecordImpl dao;
    public final RoomSQLiteQuery query;

    public CursorSource(TrackRecordImpl dao, RoomSQLiteQuery query) {
        this.dao = dao;
        this.query = query;
    }

    @Override
    public DataSource create() {
        return new TrackPagingSource(dao, dao.a, query, "track");
    }
}
