package app.core;

import app.camera.ResultType;
import app.dof2.DofController;
import app.exposure3.ApertureModel;
import app.exposure3.ApertureValue;

/**
 * Works out the depth of field again after one of its inputs changed, then has the controller tell
 * its observers. The code names the input that changed: 1 all (start), 2 focal length, 3 focus
 * distance, 4 near limit, 5 far limit, 6 circle of confusion. The standard screen works out the
 * near and far limits from the focus distance; the focus range screen works out the focus distance
 * and aperture from the near and far limits.
 */
public final class DelegatingCallback {
    public DofController target;

    private boolean inProgress;

    public final synchronized void recalculate(int code, ResultType context) {
        if (inProgress) {
            return;
        }
        inProgress = true;
        boolean standard = context == ResultType.DOF_STANDARD, range = context == ResultType.DOF_RANGE;
        if (code == 1 || (standard && code != 4 && code != 5)) {
            // Hyperfocal H: near = H s / (H + s), far = H s / (H - s), infinite from s = H on.
            double h = target.computeHyperfocal();
            double s = target.fNumber;
            target.exposure = h * s / (h + s);
            target.blurScale = s < h ? h * s / (h - s) : Double.POSITIVE_INFINITY;
        } else if (range && code != 3) {
            // Focus is the harmonic mean 2nf/(n+f) of the limits, or twice the near limit when the
            // far one is infinite; the aperture follows from f²/c.
            double near = target.exposure;
            double far = target.blurScale;
            double focalMeters = target.focalLength / 1000.0;
            double scale = focalMeters * focalMeters / target.focusDistance;
            double focus = Double.isInfinite(far) ? 2.0 * near : 2.0 * near * far / (near + far);
            double aperture = Double.isInfinite(far) ? scale / focus : scale * (far - near) / (2.0 * near * far);
            target.fNumber = focus;
            target.sensor = (ApertureValue) ApertureModel.INSTANCE.findClosestOrDefault(aperture);
            target.sensorWidth = aperture;
        }
        target.notifyCalculate(context);
        inProgress = false;
    }
}
