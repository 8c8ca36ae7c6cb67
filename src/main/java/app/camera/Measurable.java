/*
 * Observed object exposing a distance that is set together with a ResultType.
 */
package app.camera;

public interface Measurable extends Observed {
    double getDistance();
    void setDistance(double value, ResultType resultType);
}
