/*
 * Wraps a single value, set once at construction and never reassigned.
 */
package app.ui2;

public final class ValueHolder {
    public final Object value;

    public ValueHolder(final Object value) {
        this.value = value;
    }
}
