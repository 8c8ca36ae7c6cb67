/*
 * Resumable state for CardDecoration.iterate with two value fields; invokeSuspend stores the
 * resumed result and calls iterate again with this object.
 */
package app.callbacks;

import continuation.ContinuationImplBase;
import coroutines.ContinuationBase;

public final class IterateContinuation2 extends ContinuationImplBase {
    public Object firstValue;
    public Object secondValue;
    public Object result;
    public int label;
    public final CardDecoration owner;

    public IterateContinuation2(CardDecoration cardDecoration, ContinuationBase continuationBase) {
        super(continuationBase);
        this.owner = cardDecoration;
    }

    @Override // continuation.ContinuationImplBase
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Only the sign bit is set, so label 1 becomes 0x80000001 with its low bits intact.
        this.label |= Integer.MIN_VALUE;
        return this.owner.iterate(this);
    }
}
