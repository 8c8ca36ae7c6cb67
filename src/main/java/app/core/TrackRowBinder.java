/*
 * Wraps an executor so tasks are queued as DispatchTask wrappers and handed on one at a time, with
 * active holding the task last handed to the executor. The lock guards tasks and active together.
 */
package app.core;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;

// Runs submitted tasks one at a time, in submission order, on the wrapped executor
public final class TrackRowBinder implements Executor {
    public final int mode;
    public final Executor executor;
    public final ArrayDeque tasks;
    public final Object lock;
    public Runnable active;

    /**
     * Both branches set the same three fields; mode only picks which DispatchTask constructor and
     * queue insertion call execute uses.
     */
    public TrackRowBinder(Executor executor, int mode) {
        this.mode = mode;
        switch (mode) {
            case 0:
                this.lock = new Object();
                this.tasks = new ArrayDeque();
                this.executor = executor;
                break;
            default:
                this.executor = executor;
                this.tasks = new ArrayDeque();
                this.lock = new Object();
                break;
        }
    }

    /**
     * Takes the head of the queue as active and passes it on; on an empty queue active becomes
     * null, so the next execute starts dispatch again.
     */
    public final void scheduleNext() {
        switch (this.mode) {
            case 0:
                synchronized (this.lock) {
                    Runnable runnable = (Runnable) this.tasks.poll();
                    this.active = runnable;
                    if (runnable != null) {
                        this.executor.execute(runnable);
                    }
                }
                return;
            default:
                synchronized (this.lock) {
                    Runnable next = (Runnable) this.tasks.poll();
                    this.active = next;
                    if (next != null) {
                        this.executor.execute(next);
                    }
                }
                return;
        }
    }

    @Override
    public final void execute(Runnable runnable) {
        switch (this.mode) {
            case 0:
                // scheduleNext is called with the lock held; Java monitors are reentrant, so its
                // own synchronized block does not deadlock.
                synchronized (this.lock) {
                    this.tasks.add(new DispatchTask(0, this, runnable));
                    // While a task is active, new work only waits in the queue.
                    if (this.active == null) {
                        scheduleNext();
                    }
                }
                return;
            default:
                synchronized (this.lock) {
                    this.tasks.offer(new DispatchTask(this, runnable));
                    if (this.active == null) {
                        scheduleNext();
                    }
                }
                return;
        }
    }
}
