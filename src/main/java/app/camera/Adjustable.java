/*
 * Observed object that takes a value along with its ResultType and reports a measure.
 */
package app.camera;

public interface Adjustable extends Observed {
    void setValue(double value, ResultType resultType);

    double getMeasure();
}
