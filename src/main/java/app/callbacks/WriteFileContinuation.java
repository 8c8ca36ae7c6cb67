/*
 * Resumable state for CardDecoration.writeFile, with fields for a file and two FileOutputStreams;
 * invokeSuspend stores the result, sets the sign bit of label and calls writeFile again with this
 * object.
 */
package app.callbacks;

import java.io.File;
import java.io.FileOutputStream;

import continuation.ContinuationImplBase;
import coroutines.ContinuationBase;

public final class WriteFileContinuation extends ContinuationImplBase {
    public int label;
    public CardDecoration decoration;
    public File file;
    public FileOutputStream fileStream;
    public FileOutputStream outputStream;
    public Object result;
    public final CardDecoration owner;

    public WriteFileContinuation(CardDecoration cardDecoration, ContinuationBase continuationBase) {
        super(continuationBase);
        this.owner = cardDecoration;
    }

    @Override // continuation.ContinuationImplBase
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // writeFile is called again with null as its first argument.
        return this.owner.writeFile(null, this);
    }
}
