/*
 * Runs a prepared Room query against the DAO's database and maps every row into a new list,
 * packaged as a Callable so the work can run off the calling thread. Type 1 builds Aperture
 * objects from the first column; every other type builds Note records with a converted timestamp,
 * media handle and coordinates. The cursor is closed in each branch, while the query statement is
 * released only when the task is finalized, so it stays held across calls.
 */
package app.track.db;

import android.database.Cursor;

import androidx.room.util.CursorUtil;

import app.selvotix.SelvoTix;

import java.util.ArrayList;
import java.util.Date;
import java.util.concurrent.Callable;

import androidx.room.util.DBUtil;

import kotlin.jvm.internal.Intrinsics;

import androidx.room.RoomSQLiteQuery;

import app.track.Coordinates;
import app.track.Note;

public final class TrackQueryTask implements Callable<Object> {
   /**
    * Selects the row mapping: 1 for Aperture rows, any other value for Note rows.
    */
   public final int type;
   public final TrackDaoImpl dao;
   public final RoomSQLiteQuery statement;

   public TrackQueryTask(TrackDaoImpl dao, RoomSQLiteQuery statement, int type) {
      this.type = type;
      this.dao = dao;
      this.statement = statement;
   }

   /**
    * Executes the statement and returns a list presized to the cursor's row count; a query with no
    * rows returns an empty list.
    */
   public final ArrayList queryTracks() {
      switch(this.type) {
      case 0: {
         // The false argument keeps Room from copying the cursor into memory, and null passes no
         // cancellation signal.
         Cursor cursor = DBUtil.query(this.dao.database, this.statement, false, null);
         ArrayList list;
         try {
            // Indexes are looked up by name once before the loop; a missing column throws before
            // any row is read, and the finally block still closes the cursor.
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "_id");
            int trackIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "trackid");
            int createdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "created");
            int mimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "mime");
            int handleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "handle");
            int noteIndex = CursorUtil.getColumnIndexOrThrow(cursor, "note");
            int latIndex = CursorUtil.getColumnIndexOrThrow(cursor, "coordlat");
            int lngIndex = CursorUtil.getColumnIndexOrThrow(cursor, "coordlng");
            int accuracyIndex = CursorUtil.getColumnIndexOrThrow(cursor, "coordacc");
            list = new ArrayList(cursor.getCount());

            while(cursor.moveToNext()) {
               // A NULL created column is passed to fromTimestamp as a null Long rather than as 0.
               Long createdValue = cursor.isNull(createdIndex) ? null : Long.valueOf(cursor.getLong(createdIndex));
               Date created = TrackConverters.fromTimestamp(createdValue);
               // Unlike accuracy, latitude and longitude get no null check and are always read as
               // primitive doubles.
               double lat = cursor.getDouble(latIndex);
               double lng = cursor.getDouble(lngIndex);
               Float accuracy = cursor.isNull(accuracyIndex) ? null : Float.valueOf(cursor.getFloat(accuracyIndex));
               Coordinates coordinates = new Coordinates(lat, lng, accuracy);
               Note record = new Note(created);
               record.id = cursor.getLong(idIndex);
               record.trackId = cursor.getLong(trackIdIndex);
               record.mime = cursor.isNull(mimeIndex) ? null : cursor.getString(mimeIndex);
               String handle;
               if (cursor.isNull(handleIndex)) {
                  handle = null;
               } else {
                  handle = cursor.getString(handleIndex);
               }

               SelvoTix selvoTix;
               // Rows without a handle fall back to Note.UNDEFINED_MEDIA_HANDLE instead of storing
               // null.
               if (handle != null) {
                  selvoTix = TrackConverters.toSelvoTix(handle);
               } else {
                  selvoTix = Note.UNDEFINED_MEDIA_HANDLE;
               }

               // Throws if toSelvoTix returned null, because the selvoTix field must not hold
               // null.
               Intrinsics.checkNotNullParameter(selvoTix, "<set-?>");
               record.selvoTix = selvoTix;
               record.note = cursor.isNull(noteIndex) ? null : cursor.getString(noteIndex);
               record.coordinates = coordinates;
               list.add(record);
            }
         } finally {
            // Closing in finally releases the cursor even when mapping a row throws.
            cursor.close();
         }

         return list;
      }
      case 1: {
         Cursor cursor = DBUtil.query(this.dao.database, this.statement, false, null);
         ArrayList list;
         try {
            list = new ArrayList(cursor.getCount());

            while(cursor.moveToNext()) {
               Aperture aperture = new Aperture();
               // Reads the id by position rather than by name, so the query must put the id in the
               // first column.
               aperture.id = cursor.getInt(0);
               // the second column is read but not kept
               if (!cursor.isNull(1)) {
                  cursor.getString(1);
               }

               list.add(aperture);
            }
         } finally {
            cursor.close();
         }

         return list;
      }
      default: {
         // Same Note mapping as type 0; every type other than 0 and 1 lands here.
         Cursor cursor = DBUtil.query(this.dao.database, this.statement, false, null);
         ArrayList list;
         try {
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "_id");
            int trackIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "trackid");
            int createdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "created");
            int mimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "mime");
            int handleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "handle");
            int noteIndex = CursorUtil.getColumnIndexOrThrow(cursor, "note");
            int latIndex = CursorUtil.getColumnIndexOrThrow(cursor, "coordlat");
            int lngIndex = CursorUtil.getColumnIndexOrThrow(cursor, "coordlng");
            int accuracyIndex = CursorUtil.getColumnIndexOrThrow(cursor, "coordacc");
            list = new ArrayList(cursor.getCount());

            while(cursor.moveToNext()) {
               Long createdValue = cursor.isNull(createdIndex) ? null : Long.valueOf(cursor.getLong(createdIndex));
               Date created = TrackConverters.fromTimestamp(createdValue);
               double lat = cursor.getDouble(latIndex);
               double lng = cursor.getDouble(lngIndex);
               Float accuracy = cursor.isNull(accuracyIndex) ? null : Float.valueOf(cursor.getFloat(accuracyIndex));
               Coordinates coordinates = new Coordinates(lat, lng, accuracy);
               Note record = new Note(created);
               record.id = cursor.getLong(idIndex);
               record.trackId = cursor.getLong(trackIdIndex);
               record.mime = cursor.isNull(mimeIndex) ? null : cursor.getString(mimeIndex);
               String handle;
               if (cursor.isNull(handleIndex)) {
                  handle = null;
               } else {
                  handle = cursor.getString(handleIndex);
               }

               SelvoTix selvoTix;
               if (handle != null) {
                  selvoTix = TrackConverters.toSelvoTix(handle);
               } else {
                  selvoTix = Note.UNDEFINED_MEDIA_HANDLE;
               }

               Intrinsics.checkNotNullParameter(selvoTix, "<set-?>");
               record.selvoTix = selvoTix;
               record.note = cursor.isNull(noteIndex) ? null : cursor.getString(noteIndex);
               record.coordinates = coordinates;
               list.add(record);
            }
         } finally {
            cursor.close();
         }

         return list;
      }
      }
   }

   @Override
   public final Object call() {
      Object result;
      switch(this.type) {
      case 0:
         result = this.queryTracks();
         break;
      case 1:
         result = this.queryTracks();
         break;
      default:
         result = this.queryTracks();
      }

      return result;
   }

   @Override
   public final void finalize() {
      switch(this.type) {
      case 0:
         this.statement.release();
         return;
      case 1:
         this.statement.release();
         return;
      default:
         this.statement.release();
      }
   }
}
