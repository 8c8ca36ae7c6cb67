/*
 * Rotation about the view's centre that records the angle reached on each frame. CompassRotator
 * uses that angle to start the next turn from where the view is now rather than from the old
 * target.
 */
package app.compass;

import android.view.animation.RotateAnimation;
import android.view.animation.Transformation;

import app.work.UrlBuilder;

import kotlin.jvm.internal.Intrinsics;

public final class RotationAnimation extends RotateAnimation {
    public final float fromDegrees;
    public final float toDegrees;
    public float currentDegrees;

    public RotationAnimation(float fromDegrees, float toDegrees) {
        super(fromDegrees, toDegrees, 1, 0.5f, 1, 0.5f);
        this.fromDegrees = fromDegrees;
        this.toDegrees = toDegrees;
        this.currentDegrees = fromDegrees;
    }

    @Override
    public final void applyTransformation(float interpolatedTime, Transformation transformation) {
        Intrinsics.checkNotNullParameter(transformation, "t");
        super.applyTransformation(interpolatedTime, transformation);
        // currentDegrees is recomputed with UrlBuilder.interpolate from the animation progress,
        // after the base class has applied the rotation.
        this.currentDegrees = UrlBuilder.interpolate(this.toDegrees, this.fromDegrees, interpolatedTime, this.fromDegrees);
    }
}
