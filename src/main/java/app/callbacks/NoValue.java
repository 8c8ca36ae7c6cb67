/*
 * A single shared State instance that carries no fields.
 */
package app.callbacks;

public final class NoValue extends State {
    public static final NoValue INSTANCE = new NoValue();
}
