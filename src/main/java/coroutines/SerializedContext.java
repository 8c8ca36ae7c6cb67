/*
 * Serialized form of a context as an array of its parts. readResolve rebuilds the context by
 * adding each part in order onto EmptyCoroutineContext, so an empty array gives back the empty
 * singleton.
 */
package coroutines;

import java.io.Serializable;

public final class SerializedContext implements Serializable {

    private static final long serialVersionUID = 0L;
    public final CoroutineContext[] elements;

    private final Object readResolve() {
        CoroutineContext result = EmptyCoroutineContext.INSTANCE;
        for (CoroutineContext element : this.elements) {
            // Each plus goes through the usual merge, so a later part with the same key replaces
            // an earlier one.
            result = result.plus(element);
        }
        return result;
    }

    public SerializedContext(CoroutineContext[] elements) {
        super();
        this.elements = elements;
    }

}
