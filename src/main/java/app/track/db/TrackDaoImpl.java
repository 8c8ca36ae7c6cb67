package app.track.db;

import com.google.android.gms.common.internal.e0_2;

import app.db.RoomDatabase;

import app.multi.InsertionAdapter;
import app.multi.UpdateAdapter;

public final class TrackDaoImpl implements TrackDao {
   public final e0_2 __converters;
   public final RoomDatabase __db;
   public final InsertionAdapter __insertAdapterOfTrackRecord;
   public final UpdateAdapter __updateAdapterOfTrackRecord;

   /**
    * Only mode 1 takes the second branch; 0, 2 and negative values all take the first.
    */
   public TrackDaoImpl(RoomDatabase __db, int mode) {
      // the mode selects which adapter variants are created
      if (mode != 1) {
         // Both branches build their own converters and keep the same database; only the adapter
         // arguments differ.
         this.__converters = new e0_2();
         this.__db = __db;
         this.__insertAdapterOfTrackRecord = new InsertionAdapter(this, __db, 9);
         this.__updateAdapterOfTrackRecord = new UpdateAdapter(this, __db, 2);
      } else {
         this.__converters = new e0_2();
         this.__db = __db;
         this.__insertAdapterOfTrackRecord = new InsertionAdapter(this, __db, 7);
         this.__updateAdapterOfTrackRecord = new UpdateAdapter(this, __db, 1);
      }
   }
}
