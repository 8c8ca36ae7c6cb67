package app.internal;

/* Left out of the build: emoji2 font loading internals (the loader callback of TaskRunnable id 0, left out too); loading.Comparisons is emoji2's.
import java.util.concurrent.ThreadPoolExecutor;

import loading.Comparisons;
import app.multi.SpanSource;

/**
 * Wraps a callback and shuts the executor down after either outcome, even if the delegate throws.
 * No tasks can be submitted to the executor afterwards.
 */
/* (left out, continued)
public final class ExecutorShutdownCallback extends Comparisons {
    public final Comparisons delegate;
    public final ThreadPoolExecutor executor;

    public ExecutorShutdownCallback(Comparisons delegate, ThreadPoolExecutor executor) {
        this.delegate = delegate;
        this.executor = executor;
    }

    @Override
    public final void onError(Throwable throwable) {
        ThreadPoolExecutor threadPoolExecutor = this.executor;
        try {
            this.delegate.onError(throwable);
        } finally {
            threadPoolExecutor.shutdown();
        }
    }

    @Override
    public final void onResult(SpanSource spanSource) {
        ThreadPoolExecutor threadPoolExecutor = this.executor;
        try {
            this.delegate.onResult(spanSource);
        } finally {
            threadPoolExecutor.shutdown();
        }
    }
}
*/
