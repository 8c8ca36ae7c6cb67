package app.scale;

import app.ui.ScaleMode;

/**
 * Maps a seek bar position 0..maxProgress onto a value between minValue and maxValue and back,
 * linearly or logarithmically (equal steps give equal ratios, for distances and focal lengths).
 */
public final class FocalLengthConverter {

    public final int maxProgress;
    public final double minValue;
    public final double maxValue;
    public final ScaleMode mode;

    public FocalLengthConverter(int maxProgress, double minValue, double maxValue, ScaleMode mode) {
        this.maxProgress = maxProgress;
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.mode = mode;
    }

    /** The value at a seek bar position. */
    public double toValue(int progress) {
        double fraction = (double) progress / maxProgress;
        if (mode == ScaleMode.LOGARITHMIC) {
            return minValue * Math.pow(maxValue / minValue, fraction);
        }
        return minValue + (maxValue - minValue) * fraction;
    }

    /** The seek bar position nearest to a value, kept within 0..maxProgress. */
    public int toProgress(double value) {
        double fraction;
        if (mode == ScaleMode.LOGARITHMIC) {
            fraction = Math.log(value / minValue) / Math.log(maxValue / minValue);
        } else {
            fraction = (value - minValue) / (maxValue - minValue);
        }
        long progress = Math.round(fraction * maxProgress);
        return (int) Math.max(0, Math.min(maxProgress, progress));
    }

    /** Same as {@link #toProgress(double)}, for range seek bars. */
    public int toPosition(double value) {
        return toProgress(value);
    }
}
