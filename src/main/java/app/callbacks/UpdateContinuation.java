/*
 * Holds the suspended state of the static CardDecoration.update, including an UpdateLock field.
 * invokeSuspend stores the result and re-enters update with owner, null and this object.
 */
package app.callbacks;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/** Continuation state for {@link CardDecoration#update}. */
public final class UpdateContinuation extends ContinuationImpl {
    public int label;
    public Object value;
    public CardDecoration decoration;
    public locking.UpdateLock mutex;
    public Object result;
    public final CardDecoration owner;

    public UpdateContinuation(CardDecoration owner, Continuation completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit flags a resumption rather than a fresh call.
        label |= 0x80000000;
        return CardDecoration.update(owner, null, this);
    }
}
