/*
 * Exposes a numeric value that NumericItemStore compares in its nearest-value searches.
 */
package app.camera;

public interface ValueProvider {
    double getValue();
}
