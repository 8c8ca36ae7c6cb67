/*
 * Singleton context with no elements that acts as the identity for merging. fold gives back the
 * initial value, get gives null, minusKey gives this, and plus gives the other context unchanged.
 * FoldFunctions and SerializedContext compare against INSTANCE by reference.
 */
package coroutines;

import kotlin.jvm.internal.Intrinsics;
import java.io.Serializable;
import kotlin.jvm.functions.Function2;

public final class EmptyCoroutineContext implements CoroutineContext, Serializable {
    public static final EmptyCoroutineContext INSTANCE;
    private static final long serialVersionUID = 0L;

    /**
     * Deserialization returns the shared INSTANCE rather than a new object, so identity checks
     * against INSTANCE still hold.
     */
    private final Object readResolve() {
        return INSTANCE;
    }

    @Override
    public final Object fold(Object initial, Function2 operation) {
        return initial;
    }

    @Override
    public final Element get(Key key) {
        Intrinsics.checkNotNullParameter(key, "key");
        return null;
    }

    @Override
    public final int hashCode() {
        // All instances resolve to the singleton, so a constant hash matches the identity-based
        // equals.
        return 0;
    }

    @Override
    public final CoroutineContext minusKey(Key key) {
        Intrinsics.checkNotNullParameter(key, "key");
        return this;
    }

    @Override
    public final CoroutineContext plus(CoroutineContext context) {
        Intrinsics.checkNotNullParameter(context, "context");
        return context;
    }

    @Override
    public final String toString() {
        return "EmptyCoroutineContext";
    }

    static {
        INSTANCE = new EmptyCoroutineContext();
    }
}
