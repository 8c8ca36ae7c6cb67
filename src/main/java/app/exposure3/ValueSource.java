/*
 * Observable numeric value, read with getValue and set together with a ResultType.
 */
package app.exposure3;

import app.camera.Observed;
import app.camera.ResultType;

public interface ValueSource extends Observed {
    double getValue();

    void setValue2(double d, ResultType resultType);
}
