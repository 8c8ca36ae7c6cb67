package app.astro;

import static org.junit.Assert.assertEquals;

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

    private static void assertNear(ZonedDateTime expected, ZonedDateTime actual) {
        long seconds = Math.abs(Duration.between(expected, actual).getSeconds());
        assertEquals("expected " + expected + " but was " + actual, 0, seconds / 120);
    }
}
