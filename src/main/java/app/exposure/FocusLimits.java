/*
 * Gives a lens's minimum focus distance in meters, or 0.1 without a lens, kept between 0.1 and
 * FOCUS_LIMIT.
 */
package app.exposure;

import app.exposure3.Lens;

public final class FocusLimits {
    public static double clampFocusDistance(Lens lens) {
        double limit;
        if (lens != null) {
            limit = lens.minFocusDistanceMtr;
        } else {
            limit = 0.1;
        }
        return Math.min(Math.max(limit, 0.1), FocusSeekBarBinder.FOCUS_LIMIT);
    }
}
