/*
 * Resumable state for CardDecoration.fetch: each invokeSuspend records the incoming result, flags
 * label and calls fetch again with this same object.
 */
package app.callbacks;

import continuation.ContinuationImplBase;
import coroutines.ContinuationBase;

public final class FetchContinuation extends ContinuationImplBase {
    public CardDecoration decoration;
    public Object result;
    public int label;
    public final CardDecoration owner;

    public FetchContinuation(CardDecoration cardDecoration, ContinuationBase continuationBase) {
        super(continuationBase);
        this.owner = cardDecoration;
    }

    @Override // continuation.ContinuationImplBase
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // OR with Integer.MIN_VALUE sets only the sign bit; label 2 becomes 0x80000002, and the
        // low bits are kept.
        this.label |= Integer.MIN_VALUE;
        return this.owner.fetch(this);
    }
}
