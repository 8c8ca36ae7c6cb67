/*
 * Supplies reusable SQL statements on the track table: type 0 renames a track by id, and any other
 * type deletes tracks with a given status that were updated before a cutoff.
 */
package app.track.db;

import androidx.room.RoomDatabase;

import androidx.room.SharedSQLiteStatement;

public final class TrackMutationQuery
extends SharedSQLiteStatement {
   public final int type;

   public TrackMutationQuery(RoomDatabase db, int type) {
      super(db);
      this.type = type;
   }

   @Override
   public final String createQuery() {
      int type = this.type;
      String query;
      // Bind order for the delete is status then the updated cutoff; for the rename it is name
      // then _id.
      if (type != 0) {
         query = "DELETE FROM track WHERE status = ? AND updated < ?";
      } else {
         query = "UPDATE track SET name = ? WHERE _id = ?";
      }

      return query;
   }
}
