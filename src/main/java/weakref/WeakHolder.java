/*
 * WeakReference subclass that only passes its referent on, so the object stays collectable.
 */
package weakref;

import java.lang.ref.WeakReference;

public final class WeakHolder extends WeakReference {
    public WeakHolder(Object obj) {
        super(obj);
    }
}
