/*
 * Holds a mutable pair of doubles named x and y.
 */
package app.ephemeris;

public final class DoublePair {
    public double x;
    public double y;

    public DoublePair(double d, double d2) {
        this.x = d;
        this.y = d2;
    }
}
