package app.track.db;

import dr.DebugLog;

public final class ExecutorHelper {
   public static void execute(Runnable runnable) {
      // The queue size is only read when debug logging is on.
      if (DebugLog.level() > 0) {
         StringBuilder stringBuilder = new StringBuilder("executeTask: queue length=");
         stringBuilder.append(TaskExecutor.executor.getQueue().size());
         DebugLog.log(stringBuilder.toString(), (Throwable)null);
      }

      TaskExecutor.executor.execute(runnable);
   }
}
