/*
 * Holds the depth of field inputs (camera, lens, sensor, focal length, f-number, focus distance
 * and a near/far range) and tells observers when they change. Numeric setters drop changes within
 * a tolerance, store the value, and call notifier.recalculate with a code of their own. Camera and
 * lens changes instead post a ModePair of ParameterType and the caller's ResultType to
 * java.util.Observable observers. setCamera drives the other setters: it resets the focus distance
 * from the camera and swaps between the camera's fixed lens and the lens used before.
 */
package app.dof2;

import android.content.Context;

import app.camera.ModePair;
import app.camera.NumericUtils;
import app.camera.ParameterType;
import app.camera.ResultType;
import app.core.DelegatingCallback;
import app.exposure3.ApertureModel;
import app.exposure3.ApertureValue;
import app.exposure3.Camera2;
import app.exposure3.FixedCameraFocus;
import app.exposure3.Lens;
import app.exposure3.LensStopFilter;

import app.core3.DateUtils2;

import kotlin.jvm.internal.Intrinsics;

import java.util.Observable;

public final class DofController extends Observable implements DofHost {

    public static final app.exposure3.Placeholder Companion = new app.exposure3.Placeholder();
    public static boolean ready;
    public static DofController instance;

    public final LensStopFilter dofEngine;
    public final DelegatingCallback notifier;
    public final Lens defaultLens;

    /**
     * Null until the constructor's setCamera call; getCamera throws while it is null.
     */
    public Camera2 camera;
    public Lens lens;
    /**
     * Lens that was in use before a camera with its own lens took over; restored when a camera
     * without one is set.
     */
    public Lens savedLens;
    public ApertureValue sensor;

    public double sensorWidth;
    public double focalLength;
    public double fNumber;
    public double exposure;
    public double focusDistance;
    public double blurScale;

    public DofController(Context context, Camera2 initialCamera, Lens initialLens, ApertureValue defaultSensor, ApertureModel model) {
        this.defaultLens = initialLens;
        this.sensor = defaultSensor;
        this.focalLength = 50.0;
        this.notifier = new DelegatingCallback();
        this.notifier.target = this;
        this.sensorWidth = defaultSensor.value;
        this.fNumber = 5.0;

        this.dofEngine = new LensStopFilter(context, model, lens);
        // setLens runs before setCamera so the engine gets initialLens first; setCamera may then
        // switch to the camera's own lens and keep initialLens in savedLens.
        setLens(initialLens, ResultType.OTHER);
        setCamera(initialCamera, ResultType.OTHER);
        // Runs the same recalculation code setSensor uses, once camera and lens are set.
        notifier.recalculate(1, ResultType.OTHER);
    }

    @Override
    public final double getMeasure() {
        return fNumber;
    }

    @Override
    public final void setValue(double v, ResultType context) {
        Intrinsics.checkNotNullParameter(context, "myDofContext");
        // Changes under 0.0001 are dropped with no recalculation; with fNumber 5.0,
        // setValue(5.00005) does nothing.
        if (NumericUtils.isWithinAbsolute(this.fNumber, v, 0.0001)) {
            return;
        }
        this.fNumber = v;
        notifier.recalculate(3, context);
    }

    @Override
    public final double getDistance() {
        return this.focalLength;
    }

    @Override
    public final void setDistance(double v, ResultType context) {
        Intrinsics.checkNotNullParameter(context, "myDofContext");
        // Tolerance is 0.01 here, so moving 50.0 to 50.005 is ignored.
        if (NumericUtils.isWithinAbsolute(this.focalLength, v, 0.01)) {
            return;
        }
        this.focalLength = v;
        notifier.recalculate(2, context);
    }

    public final void notifyCalculate(ResultType context) {
        ParameterType action = ParameterType.CALCULATE;
        Intrinsics.checkNotNullParameter(context, "myDofContext");
        // Observable delivers to observers only after setChanged, so the flag must be set before
        // notifyObservers.
        setChanged();
        notifyObservers(new ModePair(action, context));
    }

    @Override
    public final Lens getLens() {
        return this.lens;
    }

    @Override
    public final void setLens(Lens l, ResultType context) {
        Intrinsics.checkNotNullParameter(context, "myDofContext");
        if (l == null) {
            return;
        }
        Lens currentLens = this.lens;
        // A lens with the same spec counts as no change, even as a different object: no engine
        // update and no notification.
        if (currentLens != null && l.isSameSpecAs(currentLens)) {
            return;
        }
        this.lens = l;
        setChanged();
        Lens selectedLens = this.lens;
        dofEngine.setLens(selectedLens);
        notifyObservers(new ModePair(ParameterType.LENS, context));
    }

    @Override
    public final Camera2 getCamera() {
        Camera2 current = this.camera;
        if (current == null) {
            // Throws UninitializedPropertyAccessException when no camera has been set yet.
            Intrinsics.throwUninitializedPropertyAccessException("camera");
        }
        return current;
    }

    @Override
    public final void setCamera(Camera2 newCamera, ResultType context) {
        Intrinsics.checkNotNullParameter(newCamera, "myCamera");
        Intrinsics.checkNotNullParameter(context, "myDofContext");
        // The null check short-circuits, so getCamera cannot throw on the first call; a camera
        // with the same setup changes nothing.
        if (this.camera == null || !newCamera.isSameSetup(getCamera())) {
            this.camera = newCamera;
            setChanged();
            notifyObservers(new ModePair(ParameterType.CAMERA, context));

            Camera2 cam = getCamera();
            // A NaN customCoc falls back to the crop factor; NaN with crop factor 1.5 passes 1.5
            // to setFocusDistance.
            double coc = Double.isNaN(cam.customCoc) ? cam.getCropFactor() : cam.customCoc;
            {
                setFocusDistance(coc, context);
            }

            FixedCameraFocus cameraLens = getCamera().lens;
            if (cameraLens != null) {
                Lens activeLens = this.lens;
                if (!(activeLens instanceof FixedCameraFocus)) {
                    // Only a lens that is not a camera's fixed lens is saved, so going between two
                    // fixed-lens cameras keeps the lens to return to.
                    this.savedLens = activeLens;
                }
                setLens(cameraLens, context);
            } else if (this.lens == null || (this.lens instanceof FixedCameraFocus)) {
                Lens target = this.savedLens;
                if (target == null) {
                    target = this.defaultLens;
                }
                setLens(target, context);
            }
        }
    }

    public final void setSensor(ApertureValue v, ResultType context) {
        Intrinsics.checkNotNullParameter(v, "v");
        Intrinsics.checkNotNullParameter(context, "myDofContext");
        // Compares identity, so a different object with the same value still triggers a
        // recalculation.
        if (sensor == v) {
            return;
        }
        this.sensor = v;
        this.sensorWidth = v.value;
        notifier.recalculate(1, context);
    }

    public final void setFocusDistance(double v, ResultType context) {
        Intrinsics.checkNotNullParameter(context, "myDofContext");
        // Only a change beyond the tolerance sets the observer flag, but the value is stored and
        // the recalculation runs on every call.
        if (!NumericUtils.isWithinAbsolute(this.focusDistance, v, DateUtils2.TOLERANCE)) {
            setChanged();
        }
        this.focusDistance = v;
        notifier.recalculate(6, context);
    }

    public final void setBlurScale(double v, ResultType context) {
        Intrinsics.checkNotNullParameter(context, "myDofContext");
        // Exact comparison, so any tiny difference triggers a recalculation.
        if (this.blurScale == v) {
            return;
        }
        this.blurScale = v;
        notifier.recalculate(5, context);
    }

    public final double computeHyperfocal() {
        double distanceMeters = this.focalLength / 1000.0;
        // With focalLength 50, sensor value 0.025 and focusDistance 1: 50/1000 is 0.05; 50 × 0.05
        // / 1000 is 0.0025; / 0.025 / 1 gives 0.1; plus 0.05 gives 0.15.
        return (this.focalLength * distanceMeters) / 1000.0 / this.sensor.value / this.focusDistance + distanceMeters;
    }

    /** Near (exposure) and far (blurScale) limits picked on the depth of field range screen. */
    public final void setFocusDistanceRange(double near, double far) {
        // The near value recalculates only when it changes; the far value goes through
        // setBlurScale, which also skips equal values.
        if (this.exposure != near) {
            this.exposure = near;
            notifier.recalculate(4, ResultType.DOF_RANGE);
        }
        setBlurScale(far, ResultType.DOF_RANGE);
    }
}
