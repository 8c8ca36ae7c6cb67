/*
 * Immutable holder for one exposure reading: its mode, aperture, shutter speed, EV, luminance and
 * an optional bitmap.
 */
package zenrazo;

import android.graphics.Bitmap;

public final class ExposureReading {
    public final double aperture;
    public final Object bitmap;
    public final double ev;
    public final double luminance;
    public final int mode;
    public final double shutterSpeed;

    /**
     * Mode-only reading: every number is 0 and there is no bitmap.
     */
    public ExposureReading(int mode) {
        this.bitmap = null;
        this.mode = mode;
        this.aperture = 0.0d;
        this.shutterSpeed = 0.0d;
        this.ev = 0.0d;
        this.luminance = 0.0d;
    }

    public ExposureReading(int mode, double aperture, double shutterSpeed, double ev, Bitmap bitmap, double luminance) {
        this.mode = mode;
        this.aperture = aperture;
        this.shutterSpeed = shutterSpeed;
        this.ev = ev;
        this.bitmap = bitmap;
        this.luminance = luminance;
    }
}
