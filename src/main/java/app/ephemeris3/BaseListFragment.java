package app.ephemeris3;

import java.time.ZonedDateTime;

/**
 * One sun row of the ephemeris tab: its kind, the time of the event (null when it does not occur)
 * and the azimuth and elevation in radians (NaN where not known).
 */
public final class BaseListFragment {
    public final CameraSettings type;
    public final ZonedDateTime dateTime;
    public final double azimuth;
    public final double elevation;

    public BaseListFragment(CameraSettings type, ZonedDateTime dateTime, double azimuth, double elevation) {
        this.type = type;
        this.dateTime = dateTime;
        this.azimuth = azimuth;
        this.elevation = elevation;
    }
}
