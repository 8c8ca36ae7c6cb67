/*
 * Resumable state for CardDecoration.merge with two value fields and a decoration; each resume
 * stores the result and calls merge again with this object.
 */
package app.callbacks;

import continuation.ContinuationImplBase;
import coroutines.ContinuationBase;

public final class MergeContinuation extends ContinuationImplBase {
    public Object firstValue;
    public Object secondValue;
    public Object result;
    public int label;
    public CardDecoration decoration;
    public final CardDecoration owner;

    public MergeContinuation(CardDecoration cardDecoration, ContinuationBase continuationBase) {
        super(continuationBase);
        this.owner = cardDecoration;
    }

    @Override // continuation.ContinuationImplBase
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // Calls merge with null for its last two arguments; the result stored above travels in
        // this object.
        return this.owner.merge(this, null, null);
    }
}
