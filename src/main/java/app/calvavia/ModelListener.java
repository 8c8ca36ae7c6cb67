package app.calvavia;

/**
 * A holder of the depth-of-field model that the DoF graph reads its values from.
 */
public interface ModelListener {
}
