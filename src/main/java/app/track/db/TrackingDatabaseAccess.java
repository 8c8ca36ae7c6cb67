/*
 * Returns the database stored in TrackingDatabase.instance. While none has been set, it throws an
 * uninitialized-property exception naming "db".
 */
package app.track.db;

import com.drarozo.android.fw.tracking.dbRoom.TrackingDatabase;

import kotlin.jvm.internal.Intrinsics;

public final class TrackingDatabaseAccess {
    public static TrackingDatabase getDatabase() {
        TrackingDatabase _result = TrackingDatabase.instance;
        if (_result != null) {
            return _result;
        }
        Intrinsics.throwUninitializedPropertyAccessException("db");
        throw null;
    }
}
