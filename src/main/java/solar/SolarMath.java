package solar;

/**
 * Sun terms shared by the moon series of app.astro.BodyCalculator.
 */
public final class SolarMath {

    private SolarMath() {
    }

    /**
     * The sun's mean anomaly in radians for t Julian centuries since J2000.
     */
    public static double meanAnomaly(double t) {
        return (357.5291092 + 35999.0502909 * t - 0.0001536 * t * t + t * t * t / 24490000.0)
                * 0.017453292519943295;
    }
}
