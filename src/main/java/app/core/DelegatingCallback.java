package app.core;

import app.camera.ResultType;
import app.dof2.DofController;

/**
 * Hands a change of one of the depth-of-field inputs on to the controller that owns it, which
 * tells its observers to calculate again. The code names the input that changed: 1 aperture,
 * 2 focal length, 3 focus distance, 5 blur scale, 6 circle of confusion.
 */
public final class DelegatingCallback {
    public DofController target;

    public final void recalculate(int code, ResultType context) {
        target.notifyCalculate(context);
    }
}
