package bindings;

/**
 * The views of one list row, looked up once when the row is made.
 */
public abstract class BindingBase {
}
