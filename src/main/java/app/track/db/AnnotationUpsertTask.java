/*
 * Writes one track annotation to the tracking database in one of two modes, fixed by which
 * constructor built the task. Mode 0 passes the annotation straight to
 * BillingTracker.insertTrackAnnotation. Mode 1 first looks for stored annotations with the same
 * handle key. If there are none, it does the same insert. If there is exactly one, that row is
 * updated in place from the new annotation. If there are several, it only logs a warning and
 * writes nothing. The lookup and the update use the TrackDaoImpl of the database from
 * TrackingDatabaseAccess.getDatabase, so that database must already be set up.
 */
package app.track.db;

import android.database.Cursor;

import com.drarozo.android.fw.tracking.dbRoom.TrackingDatabase;

import java.util.Date;

import logging.Logger2;

import app.selvotix.SelvoTix;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import kotlin.jvm.internal.Intrinsics;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import app.track.Coordinates;
import app.track.Note;

import v4.BillingTracker;

public final class AnnotationUpsertTask implements Runnable {

    public final long trackId;

    public final Note annotation;

    /**
     * Mode selector, set only by the constructors: 0 for a plain insert, 1 for the
     * lookup-then-insert-or-update path.
     */
    public final int i;

    /**
     * Putting the track id first selects mode 0.
     */
    public AnnotationUpsertTask(long trackId, Note i) {
        this.i = 0;
        this.trackId = trackId;
        this.annotation = i;
    }

    /**
     * Putting the annotation first selects mode 1, the path that checks for an existing row by
     * handle.
     */
    public AnnotationUpsertTask(Note mediaAnnotation, long trackId) {
        this.i = 1;
        this.annotation = mediaAnnotation;
        this.trackId = trackId;
    }

    @Override
    public final void run() {
        int i_ = this.i;
        long trackId2 = this.trackId;
        Note mediaAnnotation2 = this.annotation;
        switch (i_) {
            case 0:
                // A null annotation throws here, before anything is written.
                Intrinsics.checkNotNullParameter(mediaAnnotation2, "$annotation");
                BillingTracker.insertTrackAnnotation(trackId2, mediaAnnotation2);
                return;
            default:
                Intrinsics.checkNotNullParameter(mediaAnnotation2, "$annotation");
                TrackingDatabase.Companion.getClass();
                TrackingDatabase db = TrackingDatabaseAccess.getDatabase();
                TrackDao dao = db.getTrackDao();
                SelvoTix handle = mediaAnnotation2.selvoTix;
                TrackDaoImpl tdao = (TrackDaoImpl) dao;
                tdao.getClass();
                RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM annotation WHERE handle = ? ", 1);
                tdao.converters.getClass();
                // A missing handle, or one whose key is null, binds SQL NULL. In SQLite, handle =
                // NULL matches no row, so the count is 0 and the annotation is inserted as new.
                String handle2 = null;
                int i_2 = 1;
                if (handle != null) {
                    handle2 = handle.getKey();
                }
                if (handle2 == null) {
                    _statement.bindNull(i_2);
                } else {
                    _statement.bindString(i_2, handle2);
                }
                RoomDatabase roomDatabase = tdao.database;
                roomDatabase.assertNotMainThread();
                // assertNotMainThread throws when called on the main thread, so this task must run
                // on a worker thread.
                Cursor _cursor = DBUtil.query(roomDatabase, _statement, false, null);
                int _cursorSize;
                Note[] _result;
                try {
                    int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
                    int _cursorIndexOfTrackId = CursorUtil.getColumnIndexOrThrow(_cursor, "trackid");
                    int _cursorIndexOfCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "created");
                    int _cursorIndexOfMime = CursorUtil.getColumnIndexOrThrow(_cursor, "mime");
                    int _cursorIndexOfSelvoTix = CursorUtil.getColumnIndexOrThrow(_cursor, "handle");
                    int _cursorIndexOfNote = CursorUtil.getColumnIndexOrThrow(_cursor, "note");
                    int _cursorIndexOfLat = CursorUtil.getColumnIndexOrThrow(_cursor, "coordlat");
                    int _cursorIndexOfLng = CursorUtil.getColumnIndexOrThrow(_cursor, "coordlng");
                    int _cursorIndexOfAcc = CursorUtil.getColumnIndexOrThrow(_cursor, "coordacc");
                    // The row count is read before iterating so the result array can be sized
                    // exactly. The same count later decides between insert, update and warning.
                    _cursorSize = _cursor.getCount();
                    _result = new Note[_cursorSize];
                    int _index = 0;
                    while (_cursor.moveToNext()) {
                        Long _tmp = _cursor.isNull(_cursorIndexOfCreated) ? null : Long.valueOf(_cursor.getLong(_cursorIndexOfCreated));
                        Date createdDate = TrackConverters.fromTimestamp(_tmp);
                        double _tmpLat = _cursor.getDouble(_cursorIndexOfLat);
                        double _tmpLng = _cursor.getDouble(_cursorIndexOfLng);
                        Float _tmpAcc = null;
                        if (!_cursor.isNull(_cursorIndexOfAcc)) {
                            _tmpAcc = _cursor.getFloat(_cursorIndexOfAcc);
                        }
                        Coordinates _tmpCoordinates = new Coordinates(_tmpLat, _tmpLng, _tmpAcc);
                        Note item = new Note(createdDate);
                        item.id = _cursor.getLong(_cursorIndexOfId);
                        item.trackId = _cursor.getLong(_cursorIndexOfTrackId);
                        item.mime = _cursor.isNull(_cursorIndexOfMime) ? null : _cursor.getString(_cursorIndexOfMime);
                        String handleString2 = null;
                        if (!_cursor.isNull(_cursorIndexOfSelvoTix)) {
                            handleString2 = _cursor.getString(_cursorIndexOfSelvoTix);
                        }
                        SelvoTix _tmp_2 = null;
                        if (handleString2 != null) {
                            _tmp_2 = TrackConverters.toSelvoTix(handleString2);
                        }
                        Intrinsics.checkNotNullParameter(_tmp_2, "<set-?>");
                        item.selvoTix = _tmp_2;
                        item.note = _cursor.isNull(_cursorIndexOfNote) ? null : _cursor.getString(_cursorIndexOfNote);
                        item.coordinates = _tmpCoordinates;
                        _result[_index] = item;
                        _index++;
                    }
                } finally {
                    // Closing the cursor and releasing the pooled statement in finally keeps both
                    // from leaking if a column lookup throws, for example when the table lacks one
                    // of the named columns.
                    _cursor.close();
                    _statement.release();
                }
                // Example: 0 matching rows leads to an insert, 1 row is updated, and 3 rows log
                // "we got 3 results" and leave the table unchanged.
                if (_cursorSize == 0) {
                    BillingTracker.insertTrackAnnotation(trackId2, mediaAnnotation2);
                } else if (_cursorSize > 1) {
                    if (Logger2.level() > 0) {
                        Logger2.warn("insertOrUpdate: we got " + _cursorSize + " results, no idea why (handle=" + mediaAnnotation2.selvoTix, null);
                    }
                } else {
                    if (Logger2.level() > 0) {
                        Logger2.warn("insertOrUpdate: do update (handle=" + mediaAnnotation2.selvoTix, null);
                    }
                    // The single stored row keeps its own id, track id, creation date and handle.
                    // trackId2 is not used on this path.
                    Note _this = kotlin.collections.ArraysKt.first(_result);
                    TrackingDatabase.Companion.getClass();
                    TrackDao dao3 = TrackingDatabaseAccess.getDatabase().getTrackDao();
                    Note[] updates = new Note[1];
                    _this.getClass();
                    // the stored annotation takes over position and note, and the mime type if it has none
                    _this.coordinates = mediaAnnotation2.coordinates;
                    if (_this.mime == null) {
                        _this.mime = mediaAnnotation2.mime;
                    }
                    _this.note = mediaAnnotation2.note;
                    updates[0] = _this;
                    TrackDaoImpl tdao2 = (TrackDaoImpl) dao3;
                    RoomDatabase database2 = tdao2.database;
                    database2.assertNotMainThread();
                    // The update runs in its own transaction. If the adapter throws,
                    // setTransactionSuccessful is skipped and endTransaction in finally rolls
                    // back, so the row stays unchanged.
                    database2.beginTransaction();
                    try {
                        tdao2.updateAdapter.handleMultiple(updates);
                        database2.setTransactionSuccessful();
                    } finally {
                        database2.endTransaction();
                    }
                }
                return;
        }
    }
}
