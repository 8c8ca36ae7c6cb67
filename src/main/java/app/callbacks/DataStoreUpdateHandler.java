/*
 * Fails the pending result of an update message when its processing ends without a reply. A
 * ValueSource message has its completion completed exceptionally with the given throwable, and any
 * other message is ignored.
 */
package app.callbacks;

import coroutines.DeferredResult;

import java.util.concurrent.CancellationException;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class DataStoreUpdateHandler extends Lambda implements Function2 {

    public static final DataStoreUpdateHandler INSTANCE = new DataStoreUpdateHandler(2);

    @Override
    public final Object invoke(Object obj, Object obj2) {
        StoreMessage message = (StoreMessage) obj;
        Throwable th = (Throwable) obj2;

        Intrinsics.checkNotNullParameter(message, "msg");

        if (message instanceof ValueSource) {
            ValueSource update = (ValueSource) message;
            Throwable cancel = th;
            // With no throwable passed, a CancellationException is used instead, so the completion
            // is still failed rather than left waiting.
            if (th == null) {
                cancel = new CancellationException("DataStore scope was cancelled before updateData could complete");
            }
            ((DeferredResult) update.completion).completeExceptionally(cancel);
        }
        return Unit.INSTANCE;
    }

    public DataStoreUpdateHandler(int arity) {
        super(arity);
    }
}
