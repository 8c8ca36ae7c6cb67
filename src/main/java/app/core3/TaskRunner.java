package app.core3;

import app.core.DispatchTask;

import logging.Logger2;

/** Simple helper to submit tasks to the background executor. */
public final class TaskRunner {
    /**
     * When the queue is full, the executor passes the task to its rejection handler.
     */
    public static void executeTask(DispatchTask task) {
        // Log queue length for diagnostics
        if (Logger2.level() > 0) {
            // Queue size is read only when logging is enabled.
            int queueLength = BackgroundExecutor.executor.getQueue().size();
            Logger2.debug("executeTask: queue length=" + queueLength, null);
        }
        // Execute the task asynchronously
        BackgroundExecutor.executor.execute(task);
    }
}
