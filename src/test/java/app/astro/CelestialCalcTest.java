package app.astro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.location.Location;

import app.ephemeris.CelestialBody;
import app.ephemeris.CelestialDataSet;

import java.time.Duration;
import java.time.ZoneId;
import java.time.ZonedDateTime;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CelestialCalcTest {

    /**
     * Madrid (40.4168 N, 3.7038 W) on 2024-06-21: sunrise 06:44:49 and sunset 21:48:34 local time
     * (CEST), worked out apart with the NOAA sunrise equation (zenith 90.833°).
     */
    @Test
    public void sunRiseAndSetInMadridAtMidsummer() {
        Location madrid = new Location("test");
        madrid.setLatitude(40.4168);
        madrid.setLongitude(-3.7038);
        ZoneId zone = ZoneId.of("Europe/Madrid");
        ZonedDateTime day = ZonedDateTime.of(2024, 6, 21, 10, 0, 0, 0, zone);

        CelestialDataSet data = new CelestialCalc().calculate(day, madrid, "Madrid");
        RiseSetResult sun = (RiseSetResult) data.getBodyResult(CelestialBody.SUN);

        assertNear(ZonedDateTime.of(2024, 6, 21, 6, 44, 49, 0, zone), sun.dateTime);
        assertNear(ZonedDateTime.of(2024, 6, 21, 21, 48, 34, 0, zone), sun.riseDateTime);
    }

    /**
     * Tromsø (69.65 N, 18.96 E) in 2024: the midsummer sun neither rises nor sets and culminates
     * at 43.8°; the midwinter sun stays below the horizon, at most -3.1° (NOAA solar declination
     * and hour angle, worked out apart).
     */
    @Test
    public void polarDayAndNightHaveNoRiseOrSet() {
        Location tromso = new Location("test");
        tromso.setLatitude(69.6492);
        tromso.setLongitude(18.9553);
        ZoneId zone = ZoneId.of("Europe/Oslo");
        double[] culmination = {43.79, -3.09};
        int i = 0;
        for (ZonedDateTime day : new ZonedDateTime[] {ZonedDateTime.of(2024, 6, 21, 10, 0, 0, 0, zone),
                ZonedDateTime.of(2024, 12, 21, 10, 0, 0, 0, zone)}) {
            RiseSetResult sun = (RiseSetResult) new CelestialCalc().calculate(day, tromso, "Tromsø")
                    .getBodyResult(CelestialBody.SUN);
            assertNull(day + " rise", sun.getRiseTime());
            assertNull(day + " set", sun.getSetTime());
            assertEquals(culmination[i++], Math.toDegrees(sun.transitElevation), 0.2);
        }
    }

    /**
     * The moon's age in days since new moon at the 2024 January quarters (UTC, from the published
     * phase times): first quarter 18th 03:53, full 25th 17:54, last quarter 2 Feb 23:18.
     */
    @Test
    public void moonAgeFollowsThePhases() {
        Location madrid = new Location("test");
        madrid.setLatitude(40.4168);
        madrid.setLongitude(-3.7038);
        ZoneId utc = ZoneId.of("UTC");
        double month = 29.530588853;
        ZonedDateTime[] phases = {ZonedDateTime.of(2024, 1, 18, 3, 53, 0, 0, utc),
                ZonedDateTime.of(2024, 1, 25, 17, 54, 0, 0, utc), ZonedDateTime.of(2024, 2, 2, 23, 18, 0, 0, utc)};
        for (int quarter = 1; quarter <= 3; quarter++) {
            RiseSetResult moon = new SunCalc(phases[quarter - 1], madrid).getTwilight(CelestialBody.MOON, 4);
            assertEquals(phases[quarter - 1].toString(), quarter * month / 4, moon.moonAge, 0.3);
        }
    }

    private static void assertNear(ZonedDateTime expected, ZonedDateTime actual) {
        long seconds = Math.abs(Duration.between(expected, actual).getSeconds());
        assertEquals("expected " + expected + " but was " + actual, 0, seconds / 120);
    }
}
