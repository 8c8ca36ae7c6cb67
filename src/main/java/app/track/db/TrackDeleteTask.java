/*
 * Packs a track array and a mode into a Runnable so the batch work can be queued on another
 * thread. Both paths copy the array with Arrays.copyOf before use, so later changes to the
 * caller's array slots do not change which tracks are handled. Mode 0 works through the location
 * DAO of the shared tracking database.
 */
package app.track.db;


import com.drarozo.android.fw.tracking.dbRoom.TrackingDatabase;

import java.util.Arrays;

import logging.Logger2;

import kotlin.jvm.internal.Intrinsics;

import androidx.room.RoomDatabase;

import app.track.Track;

import v4.BillingTracker;

/**
 * Mode 0 deletes the tracks directly in one transaction and logs the result. Any other value hands
 * a copy to BillingTracker.updateTracks, which stores them.
 */
public final class TrackDeleteTask implements Runnable {

    public final Track[] tracks;

    public final int i;

    public TrackDeleteTask(Track[] trackArr, int i2) {
        this.i = i2;
        this.tracks = trackArr;
    }

    @Override
    public final void run() {
        int i_ = this.i;
        Track[] trackArr2 = this.tracks;
        switch (i_) {
            case 0:
                Intrinsics.checkNotNullParameter(trackArr2, "$tracks");
                // A null array throws here, before any copy or database access.
                Track[] tracks4 = Arrays.copyOf(trackArr2, trackArr2.length);
                Intrinsics.checkNotNullParameter(tracks4, "tracks");
                TrackingDatabase.Companion.getClass();
                TrackingDatabase db2 = TrackingDatabaseAccess.getDatabase();
                TrackRecord module3 = db2.getLocationDao();
                Track[] _tmpArray2 = Arrays.copyOf(tracks4, tracks4.length);
                TrackRecordImpl trackRecord = (TrackRecordImpl) module3;
                RoomDatabase roomDatabase = trackRecord.a;
                // Throws on the main thread. The delete is committed only if handleMultiple
                // returns; otherwise endTransaction rolls it back and the exception propagates
                // without logging.
                roomDatabase.assertNotMainThread();
                roomDatabase.beginTransaction();
                int _result;
                try {
                    _result = trackRecord.d.handleMultiple(_tmpArray2);
                    roomDatabase.setTransactionSuccessful();
                } finally {
                    roomDatabase.endTransaction();
                }
                // The list is built even when debug logging is off. For tracks A and B with a
                // result of 2 it gives "Deleted Tracks(2): A,B,", keeping the trailing comma.
                String str = "";
                for (Track track3 : tracks4) {
                    StringBuilder sb = new StringBuilder();
                    sb.append(str);
                    sb.append(track3);
                    sb.append(",");
                    str = sb.toString();
                }
                if (Logger2.level() > 0) {
                    StringBuilder msg = new StringBuilder("Deleted Tracks(");
                    msg.append(_result);
                    msg.append("): ");
                    msg.append(str);
                    String string6 = msg.toString();
                    Logger2.debug(string6, null);
                }
                return;
            default:
                Intrinsics.checkNotNullParameter(trackArr2, "$tracks");
                Track[] arrTracks = Arrays.copyOf(trackArr2, trackArr2.length);
                // This path never opens a transaction here; all storage is left to
                // BillingTracker.updateTracks.
                BillingTracker.updateTracks(arrTracks);
                return;
        }
    }
}
