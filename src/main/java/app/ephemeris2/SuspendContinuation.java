/*
 * Resumes a suspended EphemerisModule.loadEphemeris call. invokeSuspend stores the incoming
 * result, sets the sign bit of label, and calls loadEphemeris again with this continuation,
 * returning whatever that call returns.
 */
package app.ephemeris2;

import coroutines.ContinuationImplBase;
import coroutines.ContinuationBase;

public final class SuspendContinuation extends ContinuationImplBase {
    public Object result;
    public int label;
    public final EphemerisModule owner;

    public SuspendContinuation(EphemerisModule ephemerisModule, ContinuationBase continuationBase) {
        super(continuationBase);
        this.owner = ephemerisModule;
    }

    @Override // coroutines.ContinuationImplBase
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.loadEphemeris(this);
    }
}
