/*
 * Owns the static pool that ExecutorHelper submits work to. The pool is built over a bounded queue
 * of 258 entries with a RejectedTaskHandler for overflow, is paused during class initialization,
 * and a MainThreadTask is then posted to the main looper.
 */
package app.track.db;

import android.os.Handler;
import android.os.Looper;

import logging.Logger2;

import i5.MainThreadTask;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import app.core3.RejectedTaskHandler;

import threads.TaskThreadPool;

public abstract class TaskExecutor {
   public static final ExecutorHelper Companion = new ExecutorHelper();
   public static final TaskThreadPool executor = new TaskThreadPool(1, TimeUnit.SECONDS, new LinkedBlockingQueue(258), new RejectedTaskHandler(1));

   static {
      if (Logger2.level() > 0) {
         Logger2.debug("pause executor", (Throwable)null);
      }

      // Pausing happens before the post, so tasks submitted during class setup pile up in the
      // queue instead of running.
      executor.pause();
      (new Handler(Looper.getMainLooper())).post(new MainThreadTask(1));
   }
}
