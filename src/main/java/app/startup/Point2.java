/*
 * Mutable integer point starting at (0, 0); equal to any Point2 with matching x and y.
 */
package app.startup;

public final class Point2 {
    public int x = 0;
    public int y = 0;

    @Override
    public final boolean equals(Object other) {
        if (other instanceof Point2) {
            return ((Point2)other).x == this.x && ((Point2)other).y == this.y;
        }
        return false;
    }
}
