/*
 * Holds an optional value that is never null. The no-argument constructor makes the empty case,
 * and the one-argument constructor refuses null with a NullPointerException. So hasValue is false
 * only for the empty case, and getValue throws NoSuchElementException there.
 */
package app.core2;

import java.util.NoSuchElementException;

public final class SimpleOptional {
    public final Object value;

    public SimpleOptional() {
        this.value = null;
    }

    public final Object getValue() {
        Object obj = this.value;
        if (obj == null) {
            throw new NoSuchElementException("No value present");
        }
        return obj;
    }

    public final boolean hasValue() {
        return this.value != null;
    }

    public SimpleOptional(Object obj) {
        if (obj == null) {
            throw new NullPointerException("value for optional is empty.");
        }
        this.value = obj;
    }
}
