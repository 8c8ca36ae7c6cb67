package app.track.db;

import com.drarozo.android.fw.tracking.dbRoom.TrackingDatabase;

import logging.Logger2;

/**
 * Publishes the given database as the shared instance and then signals readiness. It never
 * suspends.
 */
public final class SetupDatabaseCoroutine extends qm.i_2 implements wm.c_2 {

    public final TrackingDatabase database;

    public SetupDatabaseCoroutine(TrackingDatabase trackingDatabase, om.f_2 continuationBase) {
        super(2, continuationBase);
        this.database = trackingDatabase;
    }

    @Override
    public final om.f_2 create(Object obj, om.f_2 continuationBase) {
        SetupDatabaseCoroutine mainActivity4 = new SetupDatabaseCoroutine(this.database, continuationBase);
        return mainActivity4;
    }

    @Override
    public final Object invoke(Object mismatchChecker, Object continuationBase) {
        // Each invoke builds a fresh copy bound to the given continuation and runs it to
        // completion. The result is always km.z_2.a.
        SetupDatabaseCoroutine fragment4 = (SetupDatabaseCoroutine) create((mp.d0_2) mismatchChecker, (om.f_2) continuationBase);
        km.z_2 threadh = km.z_2.a;
        fragment4.invokeSuspend(threadh);
        return threadh;
    }

    @Override
    public final Object invokeSuspend(Object _result) {
        pm.a_2 threadg = pm.a_2.COROUTINE_SUSPENDED;
        w4.a_2.Q(_result);
        TrackingDatabaseAccess trackingDatabase = TrackingDatabase.Companion;
        // The instance is set before liveData receives TRUE, so observers of readiness find
        // getDatabase() returning it.
        TrackingDatabase.instance = this.database;
        TrackingDatabase.liveData.k(Boolean.TRUE);
        if (Logger2.level() > 0) {
            Logger2.debug("setupDb: end", null);
        }
        km.z_2 threadi = km.z_2.a;
        return threadi;
    }
}
