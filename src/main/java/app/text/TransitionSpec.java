/*
 * Immutable value object that names a transition and gives its duration, start delay and
 * interpolator; the constructor stores them without checks.
 */
package app.text;

import android.view.animation.Interpolator;

public final class TransitionSpec {
    public final long duration;
    public final long startDelay;
    public final Interpolator interpolator;
    public final String name;

    public TransitionSpec(String name, long duration, long startDelay, Interpolator interpolator) {
        this.name = name;
        this.duration = duration;
        this.startDelay = startDelay;
        this.interpolator = interpolator;
    }
}
