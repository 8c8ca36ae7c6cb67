/*
 * Binds Track entities to Room delete or update statements on the track table. The type chosen at
 * construction fixes both the SQL returned by createQuery and the binding done in bindTrack: type
 * 0 deletes one row by _id, and any other type rewrites all fourteen columns of the row whose _id
 * matches. Room prepares the statement from createQuery and then calls bind for each entity, so
 * the placeholder order in the UPDATE text and the index order in bindTrack must stay in step.
 */
package app.track.db;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;
import java.util.Date;

import kotlin.jvm.internal.Intrinsics;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;

import app.track.Bounds;
import app.track.Track;
import app.track.TrackStatus;

import androidx.sqlite.db.SupportSQLiteStatement;

public final class TrackWriteAdapter
extends EntityDeletionOrUpdateAdapter {
   public final int type;
   public final TrackRecordImpl converters;

   public TrackWriteAdapter(TrackRecordImpl converters, RoomDatabase db, int type) {
      super(db);
      this.type = type;
      this.converters = converters;
   }

   @Override
   public final String createQuery() {
      int type = this.type;
      String query;
      if (type != 0) {
         // Fifteen placeholders: fourteen SET columns in order, then the _id in the WHERE clause.
         query = "UPDATE OR ABORT `track` SET `_id` = ?,`created` = ?,`updated` = ?,`name` = ?,`filename` = ?,`status` = ?,`nowp` = ?,`len` = ?,`note` = ?,`image` = ?,`bnelat` = ?,`bnelng` = ?,`bswlat` = ?,`bswlng` = ? WHERE `_id` = ?";
      } else {
         query = "DELETE FROM `track` WHERE `_id` = ?";
      }

      return query;
   }

   @Override
   public final void bind(SupportSQLiteStatement statement, Object entity) {
      switch(this.type) {
      case 0:
         this.bindTrack(statement, (Track)entity);
         return;
      default:
         this.bindTrack(statement, (Track)entity);
      }
   }

   public final void bindTrack(SupportSQLiteStatement statement, Track track) {
      switch(this.type) {
      case 0:
         // The delete statement has just the one _id placeholder.
         statement.bindLong(1, track.id);
         return;
      default:
         // Placeholder 1 sets _id to the entity's own id, so the row keeps its key.
         statement.bindLong(1, track.id);
         Date date = track.created;
         // Dates are stored as timestamps through TrackConverters; a null result binds SQL NULL
         // instead of a number.
         Long timestamp = TrackConverters.dateToTimestamp(date);
         if (timestamp == null) {
            statement.bindNull(2);
         } else {
            statement.bindLong(2, timestamp);
         }

         date = track.updated;
         timestamp = TrackConverters.dateToTimestamp(date);
         if (timestamp == null) {
            statement.bindNull(3);
         } else {
            statement.bindLong(3, timestamp);
         }

         String text = track.name;
         if (text == null) {
            statement.bindNull(4);
         } else {
            statement.bindString(4, text);
         }

         text = track.filename;
         if (text == null) {
            statement.bindNull(5);
         } else {
            statement.bindString(5, text);
         }

         TrackStatus status = track.status;
         // Status is stored as its integer code, and a null code binds NULL.
         Integer statusCode = TrackConverters.statusToCode(status);
         if (statusCode == null) {
            statement.bindNull(6);
         } else {
            statement.bindLong(6, statusCode.intValue());
         }

         // Boxed waypoint count and total length fill nowp and len, and a null in either binds
         // NULL.
         Long waypointCount = track.waypointCount;
         if (waypointCount == null) {
            statement.bindNull(7);
         } else {
            statement.bindLong(7, waypointCount);
         }

         Double totalLength = track.totalLength;
         if (totalLength == null) {
            statement.bindNull(8);
         } else {
            statement.bindDouble(8, totalLength);
         }

         text = track.note;
         if (text == null) {
            statement.bindNull(9);
         } else {
            statement.bindString(9, text);
         }

         Bitmap image = track.trackImage;
         byte[] imageBytes;
         if (image != null) {
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            // PNG is lossless and ignores the quality argument, so 0 does not reduce image
            // quality; the bytes go into the image blob.
            image.compress(Bitmap.CompressFormat.PNG, 0, outputStream);
            imageBytes = outputStream.toByteArray();
            Intrinsics.checkNotNullExpressionValue(imageBytes, "outputStream.toByteArray()");
         } else {
            imageBytes = null;
         }

         if (imageBytes == null) {
            statement.bindNull(10);
         } else {
            statement.bindBlob(10, imageBytes);
         }

         // Bounds fill four columns in north, east, south, west order; a missing bounds object
         // binds NULL to all four together.
         Bounds bounds = track.bounds;
         if (bounds != null) {
            statement.bindDouble(11, bounds.latitudeNorth);
            statement.bindDouble(12, bounds.longitudeEast);
            statement.bindDouble(13, bounds.latitudeSouth);
            statement.bindDouble(14, bounds.longitudeWest);
         } else {
            statement.bindNull(11);
            statement.bindNull(12);
            statement.bindNull(13);
            statement.bindNull(14);
         }

         // Repeats the id for the WHERE clause; since placeholder 1 holds the same value, the
         // update never changes a row's key.
         statement.bindLong(15, track.id);
      }
   }
}
