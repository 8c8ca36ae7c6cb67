/*
 * Coroutine body that publishes an already built TrackingDatabase. It stores the instance that
 * TrackingDatabaseAccess.getDatabase returns, then sets TrackingDatabase.liveData to true so
 * observers learn the database is ready. Until it has run, getDatabase throws.
 */
package app.track.db;

import com.drarozo.android.fw.tracking.dbRoom.TrackingDatabase;

import logging.Logger2;

public final class SetupDatabaseCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {

    public final TrackingDatabase database;

    public SetupDatabaseCoroutine(TrackingDatabase trackingDatabase, kotlin.coroutines.Continuation continuationBase) {
        super(2, continuationBase);
        this.database = trackingDatabase;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuationBase) {
        // create copies only the database reference, so every copy publishes the same instance.
        return new SetupDatabaseCoroutine(this.database, continuationBase);
    }

    @Override
    public final Object invoke(Object mismatchChecker, Object continuationBase) {
        // Each invoke builds a fresh copy bound to the given continuation and runs it to
        // completion. The result is always Unit.
        SetupDatabaseCoroutine fragment4 = (SetupDatabaseCoroutine) create((kotlinx.coroutines.CoroutineScope) mismatchChecker, (kotlin.coroutines.Continuation) continuationBase);
        kotlin.Unit threadh = kotlin.Unit.INSTANCE;
        fragment4.invokeSuspend(threadh);
        return threadh;
    }

    @Override
    public final Object invokeSuspend(Object _result) {
        kotlin.coroutines.intrinsics.CoroutineSingletons threadg = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        // If the coroutine was resumed with a failure, this rethrows it and nothing is published.
        kotlin.ResultKt.throwOnFailure(_result);
        TrackingDatabase.Companion trackingDatabase = TrackingDatabase.Companion;
        // The instance is stored before the ready flag is set, so an observer reacting to true can
        // already fetch the database.
        TrackingDatabase.instance = this.database;
        TrackingDatabase.liveData.setValue(Boolean.TRUE);
        if (Logger2.level() > 0) {
            Logger2.debug("setupDb: end", null);
        }
        return kotlin.Unit.INSTANCE;
    }
}
