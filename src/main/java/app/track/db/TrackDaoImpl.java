/*
 * Builds the track data access object over a Room database, holding a converters instance plus one
 * insertion adapter and one update adapter that receive this object. TrackQueryTask reads the
 * database field from here to run its queries.
 */
package app.track.db;

import androidx.room.RoomDatabase;

import app.multi.InsertionAdapter;
import app.multi.UpdateAdapter;

public final class TrackDaoImpl implements TrackDao {
   public final TrackConverters converters;
   public final RoomDatabase database;
   public final InsertionAdapter insertAdapter;
   public final UpdateAdapter updateAdapter;

   public TrackDaoImpl(RoomDatabase __db, int mode) {
      // the mode selects which adapter variants are created
      if (mode != 1) {
         this.converters = new TrackConverters();
         this.database = __db;
         this.insertAdapter = new InsertionAdapter(this, __db, 9);
         this.updateAdapter = new UpdateAdapter(this, __db, 2);
      } else {
         this.converters = new TrackConverters();
         this.database = __db;
         this.insertAdapter = new InsertionAdapter(this, __db, 7);
         this.updateAdapter = new UpdateAdapter(this, __db, 1);
      }
   }
}
