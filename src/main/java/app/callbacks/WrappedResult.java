/*
 * A Message that carries one State value, which may be null.
 */
package app.callbacks;

public final class WrappedResult extends Message {
    public final State value;

    public WrappedResult(State value) {
        this.value = value;
    }
}
