/*
 * Observable state for depth-of-field work: a camera, a lens, a distance and a measured value.
 * Each setter stores its value, marks the model changed when the value differs, and notifies
 * observers with a ModePair naming the parameter and the caller's ResultType. setCamera also swaps
 * in a camera's fixed lens and later restores the lens it displaced. setFocusFromDistance derives
 * the measure from the distance.
 */
package app.exposure3;

import java.util.Observable;

import app.camera.Adjustable;
import app.camera.Measurable;
import app.camera.ModePair;
import app.camera.NumericUtils;
import app.camera.Observed;
import app.camera.ParameterType;
import app.camera.ResultType;
import kotlin.jvm.internal.Intrinsics;

public final class DepthOfFieldModel extends Observable implements Observed, LensSource, Measurable, Adjustable, LensHolder, LensProvider {
    public static DepthOfFieldModel current;
    public static boolean enabled;
    public static final Placeholder Companion = new Placeholder();
    public Camera2 camera;
    /**
     * Fallback lens for setCamera when no displaced lens was saved.
     */
    public final Lens defaultLens;
    public double distance = 50.0d;
    public Lens lens;
    public double measure = 5.0d;
    /**
     * Lens that a camera's fixed lens replaced, restored when a camera without one is set.
     */
    public Lens savedLens;

    public DepthOfFieldModel(Camera2 camera2, Lens lens2) {
        this.camera = camera2;
        this.defaultLens = lens2;
        // setLens ignores null, so a null lens2 leaves lens null until a later call supplies one.
        setLens(lens2, ResultType.OTHER);
    }

    @Override
    public Camera2 getCamera() {
        return this.camera;
    }

    @Override
    public Lens getLens() {
        return this.lens;
    }

    @Override
    public double getDistance() {
        return this.distance;
    }

    @Override
    public void setDistance(double d, ResultType resultType) {
        Intrinsics.checkNotNullParameter(resultType, "myDofContext");
        // A change within 0.01 of the current distance doesn't set the changed flag.
        // Observable.notifyObservers only reaches observers when that flag is set, so such an
        // update is stored silently.
        if (!NumericUtils.isWithinAbsolute(getDistance(), d, 0.01d)) {
            setChanged();
        }
        this.distance = d;
        notifyObservers(new ModePair(ParameterType.FOCAL_LENGTH, resultType));
    }

    @Override
    public void setLens(Lens lens2, ResultType resultType) {
        Intrinsics.checkNotNullParameter(resultType, "myDofContext");
        if (lens2 != null) {
            Lens lens3 = this.lens;
            // A lens with the same spec as the current one is ignored and no notification fires.
            if (lens3 == null || !lens2.isSameSpecAs(lens3)) {
                this.lens = lens2;
                setChanged();
                notifyObservers(new ModePair(ParameterType.LENS, resultType));
            }
        }
    }

    @Override
    public void setCamera(Camera2 camera2, ResultType resultType) {
        Intrinsics.checkNotNullParameter(camera2, "myCamera");
        // Only a different setup counts; the camera's notification goes out before any lens change
        // it triggers.
        if (!camera2.isSameSetup(getCamera())) {
            this.camera = camera2;
            setChanged();
            notifyObservers(new ModePair(ParameterType.CAMERA, resultType));
            FixedCameraFocus lens2 = this.camera.lens;
            if (lens2 != null) {
                Lens lens3 = getLens();
                // Keeps the user's lens rather than an earlier fixed lens, so switching between
                // two fixed-lens cameras still restores the original.
                if (!(lens3 instanceof FixedCameraFocus)) {
                    this.savedLens = lens3;
                }
                setLens(lens2, resultType);
            } else if (getLens() == null || (getLens() instanceof FixedCameraFocus)) {
                Lens lens4 = this.savedLens;
                if (lens4 == null) {
                    lens4 = this.defaultLens;
                }
                setLens(lens4, resultType);
            }
        }
    }

    @Override
    public double getMeasure() {
        return this.measure;
    }

    @Override
    public void setValue(double d, ResultType resultType) {
        Intrinsics.checkNotNullParameter(resultType, "myDataContext");
        double d2 = this.measure;
        // Exact comparison, unlike the 0.01 tolerance in setDistance.
        if (d2 != d) {
            setChanged();
        }
        this.measure = d;
        notifyObservers(new ModePair(ParameterType.FOCUS_DISTANCE, resultType));
    }

    /**
     * Worked: with distance 50 and d 0.036 this gives 2·atan(0.036 / 0.1) ≈ 0.691 radians.
     */
    public final double angleOfView(double d) {
        return ((double) 2) * Math.atan(d / (2.0d * (getDistance() / ((double) 1000))));
    }

    public final void setFocusFromDistance(double d, ResultType resultType, double d2) {
        // tan(angleOfView(d2/1000)/2) equals d2 / (2·distance), so the measure becomes d ·
        // distance / d2. With d 2, distance 50 and d2 36 it is about 2.78. A d2 of zero makes the
        // divisor zero.
        setValue(d / (Math.tan(angleOfView(d2 / ((double) 1000)) / ((double) 2)) * ((double) 2)), resultType);
        // Forced changed flag, so CALCULATE reaches observers even when setValue found the value
        // unchanged.
        setChanged();
        notifyObservers(new ModePair(ParameterType.CALCULATE, resultType));
    }
}
