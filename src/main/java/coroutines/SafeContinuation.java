/*
 * Wraps a delegate continuation so a result can arrive either before or after the caller decides
 * to suspend, and is used exactly once. The shared result field moves from UNDECIDED to either the
 * value, when resumeWith wins, or COROUTINE_SUSPENDED, when getOrThrow wins, and from suspended to
 * RESUMED. Compare-and-set on RESULT_UPDATER makes each move atomic between threads. If the value
 * came first, getOrThrow returns it; otherwise resumeWith forwards it to the delegate.
 */
package coroutines;

import outcome.Failure;
import states.CoroutineSingletons;
import frames.CoroutineStackFrame;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public final class SafeContinuation implements ContinuationBase, CoroutineStackFrame {

    /**
     * Holds the state marker or the delivered value; changed only through RESULT_UPDATER so that
     * racing threads see one winner.
     */
    private volatile Object result;
    public final ContinuationBase delegate;
    public static final AtomicReferenceFieldUpdater RESULT_UPDATER =
            AtomicReferenceFieldUpdater.newUpdater(SafeContinuation.class, Object.class, "result");

    public SafeContinuation(ContinuationBase delegate) {
        CoroutineSingletons result = CoroutineSingletons.UNDECIDED;
        this.delegate = delegate;
        this.result = result;
    }

    public final Object getOrThrow() {
        Object result = this.result;
        CoroutineSingletons undecided = CoroutineSingletons.UNDECIDED;
        if (result == undecided) {
            CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
            AtomicReferenceFieldUpdater updater = RESULT_UPDATER;
            while (true) {
                // Winning this swap means no result yet, so the caller suspends and a later
                // resumeWith will forward the value to the delegate.
                if (updater.compareAndSet(this, CoroutineSingletons.UNDECIDED, suspended)) {
                    return CoroutineSingletons.COROUTINE_SUSPENDED;
                }
                // The swap failed because resumeWith stored something first, so that value is
                // read; if still UNDECIDED the loop retries.
                if (updater.get(this) != undecided) {
                    result = this.result;
                    break;
                }
            }
        }
        // RESUMED means the value already went to the delegate, so the caller is told it suspended
        // rather than getting the value twice.
        if (result == CoroutineSingletons.RESUMED) {
            return CoroutineSingletons.COROUTINE_SUSPENDED;
        } else if (result instanceof Failure) {
            // A stored Failure is rethrown as its exception; any other stored object is the plain
            // result.
            throw sneakyThrow(((Failure) result).exception);
        } else {
            return result;
        }
    }

    @Override
    public final CoroutineStackFrame getCallerFrame() {
        ContinuationBase delegate = this.delegate;
        // Gives the delegate as the caller frame only when it is a stack frame; otherwise null.
        return (delegate instanceof CoroutineStackFrame) ? (CoroutineStackFrame) delegate : null;
    }

    @Override
    public final CoroutineContext getContext() {
        return this.delegate.getContext();
    }

    @Override
    public final void resumeWith(Object value) {
        while (true) {
            Object cur = result;
            Object undecided = CoroutineSingletons.UNDECIDED;
            if (cur == undecided) {
                AtomicReferenceFieldUpdater updater = RESULT_UPDATER;
                do {
                    // Value arrived before getOrThrow chose to suspend: it is left in place for
                    // getOrThrow to return, and the delegate is not called.
                    if (updater.compareAndSet(this, undecided, value)) {
                        return;
                    }
                } while (updater.get(this) == undecided);
                // State moved off UNDECIDED during the attempt, so the outer loop reads it again
                // and takes the suspended branch.
                continue;
            }
            Object suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
            if (cur == suspended) {
                // Only the thread that moves SUSPENDED to RESUMED forwards the value, so the
                // delegate is resumed once.
                if (RESULT_UPDATER.compareAndSet(this, suspended, CoroutineSingletons.RESUMED)) {
                    this.delegate.resumeWith(value);
                    break;
                }
            } else {
                // A value is already stored or RESUMED is set, so a second resumeWith call fails
                // here.
                throw new IllegalStateException("Already resumed");
            }
        }
    }

    @Override
    public final String toString() {
        return "SafeContinuation for " + this.delegate;
    }

    // rethrows a checked throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
