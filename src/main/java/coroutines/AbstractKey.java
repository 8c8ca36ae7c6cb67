/*
 * Key that stores a cast function and a root key. A base that is itself an AbstractKey passes on
 * its own topmostKey, so a chain of keys shares one root.
 */
package coroutines;

import kotlin.jvm.internal.Intrinsics;
import listeners.ContextClickListener;
import kotlin.jvm.functions.Function1;

public abstract class AbstractKey implements Key {

    public final Function1 safeCast;
    public final Key topmostKey;

    public AbstractKey(Key baseKey, ContextClickListener safeCast) {
        Intrinsics.checkNotNullParameter(baseKey, "baseKey");
        this.safeCast = safeCast;
        this.topmostKey = (baseKey instanceof AbstractKey) ? ((AbstractKey) baseKey).topmostKey : baseKey;
    }
}
