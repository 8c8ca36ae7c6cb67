/*
 * Turns a view opposite to the incoming azimuth so a compass face points north, animating along
 * the shorter arc. rotateTo starts from the angle the running animation has reached, cancels that
 * animation under the lock and starts a RotationAnimation in its place. Calls less than 500 ms
 * after the last started animation are dropped unless forced.
 */
package app.compass;

import android.view.View;
import android.view.animation.Animation;

import android.view.animation.AccelerateDecelerateInterpolator;

import kotlin.jvm.internal.Intrinsics;
import logging.Logger2;

public final class CompassRotator {

    // The Kotlin companion of this class held nothing that is read (CameraItem Companion).

    public final View view;
    public final Object lock;

    public volatile float currentAzimuth;
    public volatile long lastUpdateTime;
    public RotationAnimation currentAnimation;

    public CompassRotator(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        this.view = view;
        this.lock = new Object();
    }

    public final void rotateTo(float azimuth, boolean force) {
        if (System.currentTimeMillis() - this.lastUpdateTime >= 500L || force) {
            float target = -azimuth;
            RotationAnimation animation = this.currentAnimation;
            float current;
            if (animation != null) {
                current = animation.currentDegrees;
            } else {
                current = -this.currentAzimuth;
            }
            float fullTurn = 360;
            // Both angles are folded into [0, 360), so a current angle of -30 becomes 330.
            float from = (current % fullTurn + fullTurn) % fullTurn;
            float to = (target % fullTurn + fullTurn) % fullTurn;
            float delta = Math.abs(to - from) % fullTurn;
            // rotate the shorter way round
            if (delta > 180.0f) {
                // From 10 to 350 gives a delta of 340, so to becomes -10 and the delta 20. From
                // 350 to 10 needs the second step and ends at from -10, to 10.
                to -= fullTurn;
                delta = Math.abs(to - from) % fullTurn;
                if (delta > 180.0f) {
                    to += fullTurn;
                    from -= fullTurn;
                    delta = Math.abs(to - from) % fullTurn;
                }
            }
            RotationAnimation next = null;
            // Turns under one degree start nothing, and lastUpdateTime and currentAzimuth stay as
            // they were.
            if (!(delta < 1.0f)) {
                if (Logger2.level() > 0) {
                    Logger2.debug("rotateAnimation: old=" + current + " (" + from + "), new=" + target + " (" + to + "), delta= " + delta, null);
                }
                next = new RotationAnimation(from, to);
                float halfTurn = 180;
                // The arc is eased and scaled to 4000 ms. A 180 degree turn gives 0.5 of that, so
                // 2000 ms, while a 20 degree turn falls below the 500 ms floor.
                next.setDuration(Math.max((long) (new AccelerateDecelerateInterpolator().getInterpolation((float) (Math.abs((from - to + halfTurn) % fullTurn - halfTurn) / 360.0)) * 4000L), 500L));
                next.setFillAfter(true);
            }
            if (next != null) {
                // The old animation is cancelled and the new one stored under the lock, so
                // concurrent callers replace currentAnimation one at a time.
                synchronized (this.lock) {
                    Animation previous = this.currentAnimation;
                    if (previous != null) {
                        previous.cancel();
                    }
                    this.currentAnimation = next;
                }
                this.lastUpdateTime = System.currentTimeMillis();
                this.view.startAnimation(next);
                this.currentAzimuth = azimuth;
            }
        }
    }
}
