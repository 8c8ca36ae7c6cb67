/*
 * Resumable state for CardDecoration.readFile, with fields for a decoration and a FileInputStream;
 * invokeSuspend stores the result and calls readFile again with this object.
 */
package app.callbacks;

import java.io.FileInputStream;

import continuation.ContinuationImplBase;
import coroutines.ContinuationBase;

public final class ReadFileContinuation extends ContinuationImplBase {
    public CardDecoration decoration;
    public FileInputStream inputStream;
    public Object result;
    public int label;
    public final CardDecoration owner;

    public ReadFileContinuation(CardDecoration cardDecoration, ContinuationBase continuationBase) {
        super(continuationBase);
        this.owner = cardDecoration;
    }

    @Override // continuation.ContinuationImplBase
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // label 3 becomes 0x80000003: the sign bit is added and the low bits stay.
        this.label |= Integer.MIN_VALUE;
        return this.owner.readFile(this);
    }
}
