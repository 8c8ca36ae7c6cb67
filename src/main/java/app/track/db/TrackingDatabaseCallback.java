package app.track.db;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteDatabase;

import tasks.TaskRunnable;

public final class TrackingDatabaseCallback extends RoomDatabase.Callback {
    @Override
    public final void onCreate(SupportSQLiteDatabase sqliteDatabase) {
    }

    /**
     * TaskRunnable(2) goes to the executor instead of running on the thread that called onOpen.
     */
    @Override
    public final void onOpen(SupportSQLiteDatabase sqliteDatabase) {
        ExecutorHelper companion;
        TaskRunnable taskRunnable = new TaskRunnable(2);
        companion = TaskExecutor.Companion;
        companion.getClass();
        ExecutorHelper.execute(taskRunnable);
    }
}
