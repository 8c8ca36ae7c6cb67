package app.track.db;

import app.db.z_2;

import tasks.TaskRunnable;

import v2.c_2;

public final class TrackingDatabaseCallback extends z_2 {
    @Override
    public final void a(c_2 sqliteDatabase) {
    }

    /**
     * TaskRunnable(2) goes to the executor instead of running on the thread that called b.
     */
    @Override
    public final void b(c_2 sqliteDatabase) {
        ExecutorHelper companion;
        TaskRunnable taskRunnable = new TaskRunnable(2);
        companion = TaskExecutor.Companion;
        companion.getClass();
        ExecutorHelper.execute(taskRunnable);
    }
}
