/*
 * Loads one track row by its id off the main thread and hands the result to the export helper.
 * doInBackground runs a parameterised SELECT through Room's query utilities and maps the columns
 * into a Track: dates and status go through converters, the image blob is decoded to a Bitmap, and
 * Bounds is optional. It returns null when no row matches. onPostExecute then receives that value
 * on the main thread and exports the track only when it is non-null.
 */
package app.tracking2;

import app.track.db.TrackConverters;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import app.track.Bounds;
import app.track.Track;
import app.track.TrackStatus;
import app.track.db.TrackRecordImpl;
import app.track.db.TrackingDatabaseAccess;
import app.tracks.TrackShareHelper;
import kotlin.jvm.internal.Intrinsics;
import com.drarozo.android.fw.tracking.dbRoom.TrackingDatabase;

import java.util.Date;

public final class TrackLoadTask extends AsyncTask {

    public final Context context;

    public final long trackId;

    /**
     * The context is kept for the export step in onPostExecute, and j becomes the _id value bound
     * into the query.
     */
    public TrackLoadTask(Context context, long j) {
        super();

        Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;
        this.trackId = j;
    }

    @Override
    public final Object doInBackground(Object[] o) {
        Object tryMove2ToFirst;
        Void[] voidArr = (Void[]) o;
        Intrinsics.checkNotNullParameter(voidArr, "events");
        TrackRecordImpl locationDao = (TrackRecordImpl) TrackingDatabaseAccess.getDatabase().getLocationDao();
        locationDao.getClass();
        // Acquires a pooled query object with one argument slot, which is released in the finally
        // block so it goes back to the pool.
        RoomSQLiteQuery cursorHolderK = RoomSQLiteQuery.acquire("SELECT * FROM track WHERE _id = ? ", 1);
        // Bind positions are one-based, so index 1 fills the single ? placeholder with the track
        // id.
        cursorHolderK.bindLong(1, this.trackId);
        locationDao.a.assertNotSuspendingTransaction();
        Cursor cursorQ = DBUtil.query(locationDao.a, cursorHolderK, false, null);
        try {
            // Column indices are resolved by name up front, so a missing column throws here,
            // before any row is read.
            int iX0 = CursorUtil.getColumnIndexOrThrow(cursorQ, "_id");
            int iX02 = CursorUtil.getColumnIndexOrThrow(cursorQ, "created");
            int iX03 = CursorUtil.getColumnIndexOrThrow(cursorQ, "updated");
            int iX04 = CursorUtil.getColumnIndexOrThrow(cursorQ, "name");
            int iX05 = CursorUtil.getColumnIndexOrThrow(cursorQ, "filename");
            int iX06 = CursorUtil.getColumnIndexOrThrow(cursorQ, "status");
            int iX07 = CursorUtil.getColumnIndexOrThrow(cursorQ, "nowp");
            int iX08 = CursorUtil.getColumnIndexOrThrow(cursorQ, "len");
            int iX09 = CursorUtil.getColumnIndexOrThrow(cursorQ, "note");
            int iX010 = CursorUtil.getColumnIndexOrThrow(cursorQ, "image");
            int iX011 = CursorUtil.getColumnIndexOrThrow(cursorQ, "bnelat");
            int iX012 = CursorUtil.getColumnIndexOrThrow(cursorQ, "bnelng");
            int iX013 = CursorUtil.getColumnIndexOrThrow(cursorQ, "bswlat");
            int iX014 = CursorUtil.getColumnIndexOrThrow(cursorQ, "bswlng");
            // Only the first row is read, and an empty cursor makes the task return null so
            // nothing is exported.
            if (cursorQ.moveToFirst()) {
                tryMove2ToFirst = null;
                Bounds bounds = null;
                // Bounds is built when any one of the four corner columns is non-null, so a row
                // with only bnelat set still gets a Bounds object; when all four are null, bounds
                // stays null.
                if (!cursorQ.isNull(iX011) || !cursorQ.isNull(iX012) || !cursorQ.isNull(iX013) || !cursorQ.isNull(iX014)) {
                    double d = cursorQ.getDouble(iX011);
                    double d2 = cursorQ.getDouble(iX012);
                    double d3 = cursorQ.getDouble(iX013);
                    double d4 = cursorQ.getDouble(iX014);

                    bounds = new Bounds(d, d2, d3, d4);
                }

                Track track = new Track();
                track.id = cursorQ.getLong(iX0);
                Long lValueOf = cursorQ.isNull(iX02) ? null : Long.valueOf(cursorQ.getLong(iX02));
                Date dateJ = TrackConverters.fromTimestamp(lValueOf);
                // If the converter returns null, this check throws rather than leaving created
                // null; updated and status follow the same rule.
                Intrinsics.checkNotNullParameter(dateJ, "<set-?>");
                track.created = dateJ;
                Long lValueOf2 = cursorQ.isNull(iX03) ? null : Long.valueOf(cursorQ.getLong(iX03));
                Date dateJ2 = TrackConverters.fromTimestamp(lValueOf2);
                Intrinsics.checkNotNullParameter(dateJ2, "<set-?>");
                track.updated = dateJ2;
                track.name = cursorQ.isNull(iX04) ? null : cursorQ.getString(iX04);
                track.filename = cursorQ.isNull(iX05) ? null : cursorQ.getString(iX05);
                Integer numValueOf = cursorQ.isNull(iX06) ? null : Integer.valueOf(cursorQ.getInt(iX06));
                TrackStatus trackStatusG = TrackConverters.codeToStatus(numValueOf);
                Intrinsics.checkNotNullParameter(trackStatusG, "<set-?>");
                track.status = trackStatusG;
                track.waypointCount = cursorQ.isNull(iX07) ? null : Long.valueOf(cursorQ.getLong(iX07));
                track.totalLength = cursorQ.isNull(iX08) ? null : Double.valueOf(cursorQ.getDouble(iX08));
                track.note = cursorQ.isNull(iX09) ? null : cursorQ.getString(iX09);
                byte[] blob = cursorQ.isNull(iX010) ? null : cursorQ.getBlob(iX010);
                // decodeByteArray returns null for bytes it can't decode, so trackImage is null
                // both for a missing blob and for an unreadable one.
                Bitmap bitmapDecodeByteArray = blob != null ? BitmapFactory.decodeByteArray(blob, 0, blob.length) : null;
                track.trackImage = bitmapDecodeByteArray;
                track.bounds = bounds;
                tryMove2ToFirst = track;
            } else {
                tryMove2ToFirst = null;
            }
            return tryMove2ToFirst;
        } finally {
            // Runs after the return value is computed and also when an exception is thrown,
            // closing the cursor before the query is released.
            cursorQ.close();
            cursorHolderK.release();
        }
    }

    @Override
    public final void onPostExecute(Object o) {
        Track track = (Track) o;
        // onPostExecute runs on the main thread, and a null result from a missing row skips the
        // export.
        if (track != null) {
            new TrackShareHelper(this.context).exportTracks(track);
        }
    }
}
