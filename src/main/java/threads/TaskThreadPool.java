package threads;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

/**
 * A fixed-size thread pool that can be paused: while paused, each worker waits before it starts
 * its next task until someone clears {@link #paused} and signals {@link #unpaused} under
 * {@link #pauseLock}.
 */
public final class TaskThreadPool extends ThreadPoolExecutor {
    public final ReentrantLock pauseLock = new ReentrantLock();
    public final Condition unpaused = pauseLock.newCondition();
    public boolean paused;

    public TaskThreadPool(int threads, TimeUnit unit, BlockingQueue<Runnable> queue, RejectedExecutionHandler handler) {
        super(threads, threads, 1L, unit, queue, handler);
    }

    @Override
    protected void beforeExecute(Thread thread, Runnable runnable) {
        super.beforeExecute(thread, runnable);
        pauseLock.lock();
        try {
            while (paused) {
                unpaused.await();
            }
        } catch (InterruptedException e) {
            thread.interrupt();
        } finally {
            pauseLock.unlock();
        }
    }

    public void pause() {
        pauseLock.lock();
        try {
            paused = true;
        } finally {
            pauseLock.unlock();
        }
    }
}
