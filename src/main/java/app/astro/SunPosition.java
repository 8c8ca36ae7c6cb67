package app.astro;

/**
 * One evaluation of SunCalc.computeEvent: the body's position (azimuth and elevation in radians)
 * and the Julian days of its rise, set and transit, with -1 for an event that does not happen.
 */
public final class SunPosition {
    public final double azimuth;
    public final double elevation;
    public final double riseJd;
    public final double setJd;
    public final double transitJd;
    public final double transitElevation;
    public final double rightAscension;
    public final double declination;
    public final double distance;

    public SunPosition(double azimuth, double elevation, double riseJd, double setJd, double transitJd,
                       double transitElevation, double rightAscension, double declination, double distance) {
        this.azimuth = azimuth;
        this.elevation = elevation;
        this.riseJd = riseJd;
        this.setJd = setJd;
        this.transitJd = transitJd;
        this.transitElevation = transitElevation;
        this.rightAscension = rightAscension;
        this.declination = declination;
        this.distance = distance;
    }

    /**
     * The Julian day that SunCalc.refineTime refines: marker 2 is the rise, 3 the set and 4 the
     * transit.
     */
    public double valueFor(int marker) {
        switch (marker) {
            case 2:
                return riseJd;
            case 3:
                return setJd;
            case 4:
                return transitJd;
            default:
                throw new IllegalArgumentException("no event for marker " + marker);
        }
    }
}
