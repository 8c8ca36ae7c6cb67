/*
 * Scroller that stretches or shrinks the duration of every scroll by durationFactor; for example,
 * 250 ms with a factor of 2.0 becomes 500 ms.
 */
package app.onboarding2;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

public final class ScaledScroller extends Scroller {
    /**
     * Starts at 0, which gives zero-length scrolls until it is set.
     */
    public double durationFactor;

    public ScaledScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }

    @Override
    public final void startScroll(int startX, int startY, int dx, int dy, int duration) {
        super.startScroll(startX, startY, dx, dy, (int) (duration * this.durationFactor));
    }
}
