/*
 * Static helpers that compare doubles within an absolute or a percentage tolerance.
 */
package app.camera;

public abstract class NumericUtils {
    public static final double LOG2_RATIO = Math.log(100 / 12.5d) / Math.log(2.0d);

    public static boolean isWithinAbsolute(double a, double b, double tolerance) {
        return Math.abs(a - b) <= Math.abs(tolerance);
    }

    public static boolean isWithinPercent(double a, double b, double tolerancePercent) {
        // The percentage is taken of a: with a=200, b=205 and 5%, the allowed difference is 10, so
        // the result is true.
        return Math.abs(a - b) <= (a * tolerancePercent) / 100.0d;
    }

    public static final int ZERO = 0;
}
