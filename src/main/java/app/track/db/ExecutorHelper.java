/*
 * Submits a runnable to TaskExecutor's static pool, logging the current queue length first when
 * debug logging is on.
 */
package app.track.db;

import logging.Logger2;

public final class ExecutorHelper {
   public static void execute(Runnable runnable) {
      if (Logger2.level() > 0) {
         StringBuilder stringBuilder = new StringBuilder("executeTask: queue length=");
         // The first access to TaskExecutor.executor runs TaskExecutor's static initializer, which
         // pauses the pool, so early tasks wait in its queue.
         stringBuilder.append(TaskExecutor.executor.getQueue().size());
         Logger2.debug(stringBuilder.toString(), (Throwable)null);
      }

      TaskExecutor.executor.execute(runnable);
   }
}
