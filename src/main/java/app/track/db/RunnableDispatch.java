/*
 * Wraps a Runnable and forwards it along one of three routes, chosen by an int code, when run.
 */
package app.track.db;

import com.drarozo.android.fw.tracking.dbRoom.TrackingDatabase;
import com.smaato.sdk.core.linkhandler.LinkHandler;

import kotlin.jvm.internal.Intrinsics;

/**
 * i selects the route: 0 runs the task in a database transaction, 1 goes to LinkHandler.a, and any
 * other value to LinkHandler.d.
 */
public final class RunnableDispatch implements Runnable {

    public final Runnable task;

    public final int i;

    public RunnableDispatch(Runnable runnable, int i) {
        this.i = i;
        this.task = runnable;
    }

    @Override
    public final void run() {
        int i_ = this.i;
        Runnable runnable2 = this.task;
        switch (i_) {
            case 0:
                // A null task throws here before the database is touched. getDatabase also throws
                // if no database has been set up yet.
                Intrinsics.checkNotNullParameter(runnable2, "$runnable");
                TrackingDatabase.Companion.getClass();
                TrackingDatabase db = TrackingDatabaseAccess.getDatabase();
                // runInTransaction commits when the task returns normally and rolls back if it
                // throws, so the task's writes are applied together or not at all.
                db.runInTransaction(runnable2);
                return;
            case 1:
                LinkHandler.a(runnable2);
                return;
            default:
                LinkHandler.d(runnable2);
                return;
        }
    }
}
