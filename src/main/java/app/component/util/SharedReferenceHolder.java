package app.component.util;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Holds a single shared reference that starts out empty.
 */
public abstract class SharedReferenceHolder {
    /**
     * Starts as null, so every reader must handle the unset case.
     */
    public static final AtomicReference<Object> cachedValue = new AtomicReference<>(null);
}
