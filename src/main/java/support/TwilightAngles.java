package support;

/**
 * The twilight kinds that app.astro.SunCalc takes as ints 1 to 6, and the altitude of the sun's
 * centre, in radians, that starts or ends each one.
 */
public final class TwilightAngles {

    private TwilightAngles() {
    }

    /**
     * 1: astronomical (-18°), 2: nautical (-12°), 3: civil (-6°), 4: rise and set (-34' of
     * refraction; SunCalc takes off the body's radius), 5: end of the golden hour (+6°),
     * 6: blue hour to golden hour (-4°).
     */
    public static double altitude(int twilight) {
        switch (twilight) {
            case 1:
                return Math.toRadians(-18.0);
            case 2:
                return Math.toRadians(-12.0);
            case 3:
                return Math.toRadians(-6.0);
            case 4:
                return Math.toRadians(-34.0 / 60.0);
            case 5:
                return Math.toRadians(6.0);
            case 6:
                return Math.toRadians(-4.0);
            default:
                throw new IllegalArgumentException("no twilight " + twilight);
        }
    }
}
