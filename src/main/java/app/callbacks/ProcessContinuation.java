/*
 * Resumable state for StartupCallbacks.runSuspendCallbacks, with fields for an iterator and a
 * current value; each invokeSuspend stores the result and calls that static method again with the
 * callbacks and this object.
 */
package app.callbacks;

import java.io.Serializable;
import java.util.Iterator;

import continuation.ContinuationImplBase;
import callbacks2.StartupCallbacks;
import coroutines.ContinuationBase;

public final class ProcessContinuation extends ContinuationImplBase {
    public Serializable currentValue;
    public Iterator iterator;
    public Object result;
    public int label;
    public final StartupCallbacks callbacks;

    public ProcessContinuation(StartupCallbacks startupCallbacks, ContinuationBase continuationBase) {
        super(continuationBase);
        this.callbacks = startupCallbacks;
    }

    @Override // continuation.ContinuationImplBase
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the sign bit only, so label 0 becomes Integer.MIN_VALUE.
        this.label |= Integer.MIN_VALUE;
        // Passes null for the two middle arguments; only the callbacks and this continuation are
        // given.
        return StartupCallbacks.runSuspendCallbacks(this.callbacks, null, null, this);
    }
}
