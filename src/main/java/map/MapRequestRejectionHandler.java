/*
 * Handles tasks a ThreadPoolExecutor refuses by logging an error when logging is on. The task is
 * neither run nor requeued, so it is dropped and no exception reaches the submitter.
 */
package map;

import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;

import logging.Logger2;
import kotlin.jvm.internal.Intrinsics;

public final class MapRequestRejectionHandler implements RejectedExecutionHandler {
    @Override
    public final void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {
        Intrinsics.checkNotNullParameter(r, "r");
        Intrinsics.checkNotNullParameter(executor, "executor");
        if (Logger2.level() > 0) Logger2.error("Can't queue Map request.", null);
    }
}
