package app.track.db;

import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;


import java.util.List;


import androidx.room.RoomSQLiteQuery;
import androidx.room.paging.LimitOffsetDataSource;

import java.util.ArrayList;
import java.util.Date;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.jvm.internal.Intrinsics;

import androidx.room.RoomDatabase;
import androidx.room.util.CursorUtil;
/* Room internals of the old build; the served LimitOffsetDataSource does their work.
import app.db.f0_2;
import app.db.n_2;
import app.db.o_2;
import app.db.q_2;
*/

import app.track.Bounds;
import app.track.TrackStatus;

/**
 * Pages the rows of one wrapped statement. Both the count and the page queries embed that
 * statement's SQL as a subquery, so any query shape works.
 */
public final class TrackPagingSource extends LimitOffsetDataSource<TrackItem> {
    public final TrackRecordImpl recordSource;

    public final RoomSQLiteQuery statement;

    public final RoomDatabase roomDatabase;

    public final String countSql;

    public final String pageSql;

    /**
     * This flag marks that the observer has been registered. Once it is true, registerObserver
     * never registers again.
     */
    public final AtomicBoolean invalidated;

    /* The invalidation observer is registered by LimitOffsetDataSource.
    public final q_2 observer;
    */

    public final boolean isObserving;

    public TrackPagingSource(TrackRecordImpl recordSource, RoomDatabase roomDatabase, RoomSQLiteQuery cursorHolder, String... strings) {
        super(roomDatabase, cursorHolder, false, strings);
        this.recordSource = recordSource;
        this.roomDatabase = roomDatabase;
        this.statement = cursorHolder;
        this.invalidated = new AtomicBoolean(false);
        this.isObserving = false;
        // For a statement whose SQL is Q, countSql becomes "SELECT COUNT(*) FROM ( Q )".
        StringBuilder sb = new StringBuilder("SELECT COUNT(*) FROM ( ");
        sb.append(this.statement.getSql());
        sb.append(" )");
        this.countSql = sb.toString();
        StringBuilder sb2 = new StringBuilder("SELECT * FROM ( ");
        sb2.append(this.statement.getSql());
        // The LIMIT and OFFSET placeholders come after all of Q's own placeholders, which is why
        // createPageStatement binds them last.
        sb2.append(" ) LIMIT ? OFFSET ?");
        this.pageSql = sb2.toString();
        /* LimitOffsetDataSource registers its observer itself.
        this.observer = new q_2(this, strings, 2);
        // Registration happens here, so the later calls from b() and countRows add nothing.
        registerObserver();
        */
    }

    @Override
    protected final List<TrackItem> convertRows(Cursor cursor) {
        return readTracks(cursor);
    }

    /* LimitOffsetDataSource.isInvalid() does this with the served InvalidationTracker.
    @Override
    public final boolean b() {
        registerObserver();
        o_2 tracker = this.roomDatabase.e;
        tracker.g();
        tracker.n.run();
        return b.b;
    }
    */

    /**
     * Maps every row from the cursor's current position onward to a TrackItem. Column indexes are
     * looked up once before the loop, and the cursor is left open for the caller to close.
     */
    public final ArrayList readTracks(Cursor cursor) {
        int coltid = CursorUtil.getColumnIndexOrThrow(cursor, "_id");
        int colcreatedTracks = CursorUtil.getColumnIndexOrThrow(cursor, "created");
        int colupt = CursorUtil.getColumnIndexOrThrow(cursor, "updated");
        int colnae = CursorUtil.getColumnIndexOrThrow(cursor, "name");
        int colfilename = CursorUtil.getColumnIndexOrThrow(cursor, "filename");
        int colstatus = CursorUtil.getColumnIndexOrThrow(cursor, "status");
        int colnoedp = CursorUtil.getColumnIndexOrThrow(cursor, "nowp");
        int collen = CursorUtil.getColumnIndexOrThrow(cursor, "len");
        int colnote = CursorUtil.getColumnIndexOrThrow(cursor, "note");
        int colimage = CursorUtil.getColumnIndexOrThrow(cursor, "image");
        int colbnelat = CursorUtil.getColumnIndexOrThrow(cursor, "bnelat");
        int colbnelng = CursorUtil.getColumnIndexOrThrow(cursor, "bnelng");
        int colbswlat = CursorUtil.getColumnIndexOrThrow(cursor, "bswlat");
        int colbswlng = CursorUtil.getColumnIndexOrThrow(cursor, "bswlng");
        int colhas = CursorUtil.getColumnIndexOrThrow(cursor, "hasmapimage");
        // This is only a capacity hint. The list ends up holding just the rows after the starting
        // position.
        ArrayList _result = new ArrayList(cursor.getCount());
        while (cursor.moveToNext()) {
            Bounds tmpBounds;
            // no bounds only when all four corner columns are null
            if (cursor.isNull(colbnelat) && cursor.isNull(colbnelng) && cursor.isNull(colbswlat) && cursor.isNull(colbswlng)) {
                tmpBounds = null;
            } else {
                double double_ = cursor.getDouble(colbnelat);
                double double2 = cursor.getDouble(colbnelng);
                double double3 = cursor.getDouble(colbswlat);
                double double4 = cursor.getDouble(colbswlng);
                tmpBounds = new Bounds(double_, double2, double3, double4);
            }
            TrackItem track = new TrackItem();
            track.id = cursor.getLong(coltid);
            Long createdMillis = cursor.isNull(colcreatedTracks) ? null : Long.valueOf(cursor.getLong(colcreatedTracks));
            TrackRecordImpl source = this.recordSource;
            source.c.getClass();
            Date created = TrackConverters.fromTimestamp(createdMillis);
            Intrinsics.checkNotNullParameter(created, "<set-?>");
            track.created = created;
            Long updatedMillis = cursor.isNull(colupt) ? null : Long.valueOf(cursor.getLong(colupt));
            source.c.getClass();
            Date updated = TrackConverters.fromTimestamp(updatedMillis);
            Intrinsics.checkNotNullParameter(updated, "<set-?>");
            track.updated = updated;
            track.name = cursor.isNull(colnae) ? null : cursor.getString(colnae);
            track.filename = cursor.isNull(colfilename) ? null : cursor.getString(colfilename);
            Integer _tmp5 = cursor.isNull(colstatus) ? null : Integer.valueOf(cursor.getInt(colstatus));
            source.c.getClass();
            TrackStatus status = TrackConverters.codeToStatus(_tmp5);
            Intrinsics.checkNotNullParameter(status, "<set-?>");
            track.status = status;
            track.waypointCount = cursor.isNull(colnoedp) ? null : Long.valueOf(cursor.getLong(colnoedp));
            track.totalLength = cursor.isNull(collen) ? null : Double.valueOf(cursor.getDouble(collen));
            track.note = cursor.isNull(colnote) ? null : cursor.getString(colnote);
            byte[] _tmp0 = cursor.isNull(colimage) ? null : cursor.getBlob(colimage);
            source.c.getClass();
            Bitmap _tmp_1 = null;
            if (_tmp0 != null) {
                // decodeByteArray returns null for bytes it cannot decode, so trackImage can be
                // null even when a blob is stored.
                _tmp_1 = BitmapFactory.decodeByteArray(_tmp0, 0, _tmp0.length);
            }
            track.trackImage = _tmp_1;
            // The hasmapimage column fills needsSync, and any nonzero value counts as true.
            track.needsSync = cursor.getInt(colhas) != 0;
            track.bounds = tmpBounds;
            _result.add(track);
        }
        return _result;
    }

    // countRows, createPageStatement and registerObserver are LimitOffsetDataSource's countItems,
    // page query and observer registration, inlined from the old build; left out.
    /**
     * Returns the row count of the whole wrapped query, or 0 when no row comes back.
     */
    /*
    public final int countRows() {
        registerObserver();
        f0_2 localStatement = this.statement;
        // Sized to the statement's argument count and filled from it, so Q's placeholders keep
        // their bindings inside the COUNT wrapper.
        f0_2 localCountQuery = f0_2.k(localStatement.G, this.countSql);
        localCountQuery.n(localStatement);
        Cursor cursor = this.roomDatabase.l(localCountQuery, null);
        try {
            int i = cursor.moveToFirst() ? cursor.getInt(0) : 0;
            return i;
        } finally {
            // The cursor is closed and the count query released even when reading throws.
            cursor.close();
            localCountQuery.o();
        }
    }
    */

    /**
     * i is the offset and i2 the limit. With one argument of its own, the statement gets slots 2
     * (limit) and 3 (offset).
     */
    /*
    public final f0_2 createPageStatement(int i, int i2) {
        f0_2 cursorHolder = this.statement;
        f0_2 _statement = f0_2.k(cursorHolder.G + 2, this.pageSql);
        _statement.n(cursorHolder);
        // the two trailing arguments are LIMIT (i2) and OFFSET (i)
        int _argCount = _statement.G;
        _statement.N(_argCount - 1, i2);
        int _argCount1 = _statement.G;
        _statement.N(_argCount1, i);
        return _statement;
    }
    */

    /*
    public final void registerObserver() {
        // compareAndSet lets only the first caller register the observer, even when calls run
        // concurrently.
        if (this.invalidated.compareAndSet(false, true)) {
            o_2 inv = this.roomDatabase.e;
            inv.getClass();
            q_2 observer = this.observer;
            Intrinsics.checkNotNullParameter(observer, "observer");
            n_2 _tmp = new n_2(inv, observer);
            inv.a(_tmp);
        }
    }
    */
}
