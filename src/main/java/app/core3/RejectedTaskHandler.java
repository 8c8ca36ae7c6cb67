/*
 * Handles tasks that a ThreadPoolExecutor refuses, such as when its bounded queue is full, by
 * logging and returning, so the task is dropped without running. kind selects the message: 0 logs
 * at debug level and 1 at error level through Logger2, and each of those logs only when Logger2's
 * level is above zero.
 */
package app.core3;

import android.util.Log;

import kotlin.jvm.internal.Intrinsics;
import logging.Logger2;

import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;

public final class RejectedTaskHandler implements RejectedExecutionHandler {
    public final int kind;
    public RejectedTaskHandler(int kind) {
        this.kind = kind;
    }
    public void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {
        switch (kind) {
            case 0:
                Intrinsics.checkNotNullParameter(r, "r");
                Intrinsics.checkNotNullParameter(executor, "executor");
                if (Logger2.level() > 0) {
                    Logger2.debug("Can't queue general request.", null);
                }
                return;
            case 1:Intrinsics.checkNotNullParameter(r, "r");
            Intrinsics.checkNotNullParameter(executor, "executor");
            if (Logger2.level() > 0) {
                Logger2.error("Can't queue DB request.", null);
            }

                return;
            // Any other kind, including negative values, ends here and writes an Android warning
            // whatever Logger2's level is.
            default:
                Log.w("FileLogger", "Can't queue logging request.");
                return;
        }
    }
}
