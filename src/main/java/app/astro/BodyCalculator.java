/*
 * Computes a position for either the moon or the sun at a time value d, chooses the body by a
 * fixed id, and returns the result as a MoonPosition. The moon branch sums truncated sine and
 * cosine series over four angles to get longitude, latitude, distance and age. The age needs a
 * reference longitude, which comes from a passed-in position or is computed through the shared
 * SunCalc. The sun branch sums periodic terms from SunCalc's coefficient table. Angles are wrapped
 * with JulianDates.wrapRadians, and results come back in degrees, astronomical units and radians.
 */
package app.astro;

import solar.SolarMath;

public final class BodyCalculator {

    public final SunCalc ephemeris;
    /**
     * Selects the branch in compute: 0 gives the moon and any other value gives the sun.
     */
    public final int bodyId;

    public BodyCalculator(final SunCalc ephemeris, final int bodyId) {
        this.bodyId = bodyId;
        this.ephemeris = ephemeris;
    }

    /**
     * Only the moon branch reads moonDefIn, and only its longitude; pass null to have that
     * position computed here through ephemeris.riseCalc.
     */
    public final MoonPosition compute(final double d, MoonPosition moonDefIn) {

        switch (bodyId) {
            case 0: {
                // Moon: truncated periodic series in the mean elements
                final double sunLongitude = ((moonDefIn == null)
                        ? ephemeris.riseCalc.compute(d, null)
                        : moonDefIn).longitude;
                final double sunAnomaly = SolarMath.meanAnomaly(d);
                final JulianDates companion = SunCalc.Companion;
                // Powers of d used by the polynomial parts of the four angles.
                final double t3 = d * d * d;
                final double t4 = t3 * d;

                // mean elongation, moon's mean anomaly and argument of latitude, in radians
                final double elongation = JulianDates.wrapRadians(companion,
                        (t3 / 538841 + (445267.1115168 * d + 297.8502042 - 0.00163 * d * d)
                        - t4 / 65194000) * 0.017453292519943295);
                final double moonAnomaly = (t3 / 69699 + (0.008997 * d * d + (477198.8676313 * d + 134.9634114))
                        - t4 / 14712000) * 0.017453292519943295;
                // The eccentricity factor below is evaluated at d + 1, not at d.
                final double nextT = d + 1.0;
                final double argLat = (t4 / 863310000
                        + (483202.0175273 * d + 93.2720993 - 0.0034029 * d * d - t3 / 3526000))
                        * 0.017453292519943295;
                // eccentricity factor of the earth's orbit
                final double ecc = 1.0 - (7.52e-06 * nextT + 0.002495) * nextT;
                final double negEcc = -ecc;

                // These argument combinations are shared by several series terms below, so each is
                // computed once.
                final double twoD = 2.0 * elongation;
                final double twoDMinusM1 = twoD - moonAnomaly;
                final double twoM1 = 2.0 * moonAnomaly;
                final double twoF = 2.0 * argLat;
                final double twoDMinusM1MinusM = twoDMinusM1 - sunAnomaly;
                final double twoDPlusM1 = twoD + moonAnomaly;
                final double twoDMinusM = twoD - sunAnomaly;
                final double m1MinusM = moonAnomaly - sunAnomaly;
                final double mPlusM1 = sunAnomaly + moonAnomaly;
                final double twoFMinusM1 = twoF - moonAnomaly;
                final double fourD = 4 * elongation;
                final double threeM1 = 3 * moonAnomaly;

                // longitude in degrees
                double longitude = Math.sin(moonAnomaly) * 6.28875;
                longitude = Math.sin(twoDMinusM1) * 1.274018 + longitude;
                // Adds the polynomial in d, in degrees, to which all the periodic terms are added.
                longitude = Math.sin(twoD) * 0.658309 + longitude + (t3 / 540135.03
                        + (481267.8811958 * d + 218.31664563 - 0.00146639 * d * d)
                        - t4 / 6.51937704E07);
                // termGroup is a scratch sum reused for small groups of terms. Each term whose
                // argument contains sunAnomaly once is scaled by ecc, and negEcc flips the sign of
                // one of them.
                double termGroup = Math.sin(twoM1) * 0.213616 - Math.sin(sunAnomaly) * (0.185596 * ecc);
                longitude = termGroup - Math.sin(twoF) * 0.114336 + longitude;
                termGroup = Math.sin(twoD - twoM1) * 0.058793;
                termGroup = Math.sin(twoDMinusM1MinusM) * (0.057212 * ecc) + termGroup;
                longitude = Math.sin(twoDPlusM1) * 0.05332 + termGroup + longitude;
                termGroup = Math.sin(twoDMinusM) * (0.045874 * ecc);
                termGroup = Math.sin(m1MinusM) * (0.041024 * ecc) + termGroup - Math.sin(elongation) * 0.034718;
                longitude = termGroup - Math.sin(mPlusM1) * (0.030465 * ecc) + longitude;
                termGroup = Math.sin((elongation - argLat) * 2.0) * 0.015326
                        - Math.sin(twoF + moonAnomaly) * 0.012528;
                termGroup = termGroup - Math.sin(twoFMinusM1) * 0.01098;
                longitude = Math.sin(fourD - moonAnomaly) * 0.010674 + termGroup + longitude;
                termGroup = Math.sin(threeM1) * 0.010034;
                longitude = Math.sin(fourD - twoM1) * 0.008548 + termGroup + longitude;
                termGroup = Math.sin(sunAnomaly - moonAnomaly + twoD) * (0.00791 * negEcc)
                        - Math.sin(twoD + sunAnomaly) * (0.006783 * ecc);
                termGroup = Math.sin(moonAnomaly - elongation) * 0.005162 + termGroup;
                longitude = Math.sin(sunAnomaly + elongation) * (0.005 * ecc) + termGroup + longitude;
                termGroup = Math.sin(fourD) * 0.003862;
                termGroup = Math.sin(m1MinusM + twoD) * (0.004049 * ecc) + termGroup;
                termGroup = Math.sin((moonAnomaly + elongation) * 2.0) * 0.003996 + termGroup;
                longitude = Math.sin(twoD - threeM1) * 0.003665 + termGroup + longitude;
                // These two terms take arguments built directly from d rather than from the four
                // angles. The total is not wrapped, so longitude can fall outside 0 to 360. The
                // age that follows wraps the longitude difference into [0, 2π) and scales it by
                // 29.530588853/2π, giving days in [0, 29.53); a 90° difference gives about 7.38
                // days.
                longitude = Math.sin((0.002063 * d * d + (124.9 - 1934.134 * d)) * 0.017453292519943295)
                        * -0.0047785 - Math.sin((0.00057 * d * d + (72001.5377 * d + 201.11))
                        * 0.017453292519943295) * 0.0003667 + longitude;

                // days since the new moon
                final double moonAge = JulianDates.wrapRadians(companion,
                        (longitude - sunLongitude) * 0.017453292519943295) * 29.530588853
                        / 6.283185307179586;

                // horizontal parallax in degrees, turned into a distance in earth radii
                double parallax = Math.cos(moonAnomaly) * 0.051818 + 0.950724;
                // The parallax series uses cosines of the same arguments, in degrees, and applies
                // the same ecc scaling to terms that contain sunAnomaly.
                parallax = Math.cos(twoDMinusM1) * 0.009531 + parallax;
                termGroup = Math.cos(twoD) * 0.007843;
                parallax = Math.cos(twoM1) * 0.002824 + termGroup + parallax;
                termGroup = Math.cos(twoDPlusM1) * 0.000857;
                parallax = Math.cos(twoDMinusM) * (0.000533 * ecc) + termGroup + parallax;
                termGroup = Math.cos(twoDMinusM1MinusM) * (0.000401 * ecc);
                parallax = Math.cos(m1MinusM) * (0.00032 * ecc) + termGroup
                        - Math.cos(elongation) * 0.000271 + parallax;
                // Adds the last two parallax terms, converts the degree total to radians and takes
                // 1/sin of it; a parallax of 0.950724° gives about 60.27 earth radii.
                final double earthRadii = 1.0 / Math.sin((Math.cos(mPlusM1) * (negEcc * 0.000264)
                        - Math.cos(twoFMinusM1) * 0.000198 + parallax) * 0.017453292519943295);

                // latitude in degrees
                double latitude = Math.sin(argLat) * 5.128189;
                // The latitude series uses sines of combinations that include argLat, with ecc
                // scaling on the two terms that contain sunAnomaly.
                latitude = Math.sin(argLat + moonAnomaly) * 0.280606 + latitude;
                latitude = Math.sin(moonAnomaly - argLat) * 0.277693 + latitude;
                final double twoDMinusF = twoD - argLat;
                termGroup = Math.sin(twoDMinusF) * 0.173238;
                final double twoDPlusF = twoD + argLat;
                latitude = Math.sin(twoDPlusF - moonAnomaly) * 0.055413 + termGroup + latitude;
                termGroup = Math.sin(twoDMinusF - moonAnomaly) * 0.046272;
                latitude = Math.sin(twoDPlusF) * 0.032573 + termGroup + latitude;
                termGroup = Math.sin(twoM1 + argLat) * 0.017198;
                latitude = Math.sin(twoDPlusM1 - argLat) * 0.009267 + termGroup + latitude;
                termGroup = Math.sin(twoM1 - argLat) * 0.008823;
                termGroup = Math.sin(twoDMinusM - argLat) * (0.008247 * ecc) + termGroup;
                latitude = Math.sin((elongation - moonAnomaly) * 2.0 - argLat) * 0.004323
                        + termGroup + latitude;
                termGroup = Math.sin(twoDPlusF + moonAnomaly) * 0.0042;
                latitude = Math.sin(argLat - sunAnomaly - twoD) * (ecc * 0.003372) + termGroup + latitude;

                // Converts earth radii to kilometres, so 60.27 becomes about 384,400 km, and the
                // return divides that to about 0.00257 AU. The angular radius is atan of a fixed
                // body radius over this km distance, and the trailing 5 is a fixed count.
                final double distanceKm = earthRadii * 6378.1366;
                return new MoonPosition(longitude, latitude, distanceKm / 1.49597870691E08,
                        Math.atan(1737.4 / distanceKm), moonAge, 5);
            }

            // Reached for any bodyId other than 0; moonDefIn is ignored here.
            default: {
                // Sun: sum of periodic terms
                final double t = d * 0.01;
                // The loop reads the first 26 rows, and each row needs four non-null entries:
                // longitude amplitude, distance amplitude, phase and rate. The rate is applied to
                // t, which is d scaled by 0.01.
                final Double[][] terms = SunCalc.coefficients;
                double lonSum = 0.0;
                double distSum = 0.0;
                for (int i = 0; i < 26; i++) {
                    final Double[] term = terms[i];
                    final double angle = JulianDates.wrapRadians(SunCalc.Companion, term[3] * t + term[2]);
                    lonSum = Math.sin(angle) * term[0] + lonSum;
                    distSum += Math.cos(angle) * term[1];
                }
                final JulianDates companion = SunCalc.Companion;
                // The radian sum is wrapped again and then converted to degrees, so this value
                // starts in [0, 360).
                final double longitude = JulianDates.wrapRadians(companion, lonSum / 1E07
                        + (JulianDates.wrapRadians(companion, t * 62833.196168) + 4.9353929))
                        * 57.29577951308232;
                // The cosine sum, scaled by 1e-7, offsets a base distance of 1.0001026 AU.
                final double distance = distSum / 1E07 + 1.0001026;
                // The -0.00569° shift comes after wrapping, so a longitude just above 0 turns
                // slightly negative. Latitude and age are 0 and the count is 3, and the angular
                // radius uses the distance converted to km.
                return new MoonPosition(longitude + -0.00569, 0.0, distance,
                        Math.atan(696000 / (1.49597870691E08 * distance)), 0.0, 3);
            }
        }
    }
}
