package app.timezone;

import static org.junit.Assert.assertEquals;

import android.location.Location;

import app.timezone2.GoogleTimezoneProvider;

import java.time.ZoneId;
import java.util.Date;
import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import placeserver.PlaceServer;

/** The time zone of a place, as the ephemeris asks for it, against the local server. */
@RunWith(RobolectricTestRunner.class)
public class TimezoneLookupTest {
    private PlaceServer server;

    @Before
    public void setUp() throws Exception {
        server = new PlaceServer();
        System.setProperty("timezonedb.rootUrl", server.rootUrl());
        System.setProperty("places.rootUrl", server.rootUrl());
    }

    @After
    public void tearDown() {
        server.close();
        System.clearProperty("timezonedb.rootUrl");
        System.clearProperty("places.rootUrl");
    }

    private static Location at(double lat, double lng) {
        Location location = new Location("test");
        location.setLatitude(lat);
        location.setLongitude(lng);
        return location;
    }

    private static String lookup(TimezoneProvider provider, Location location) throws Exception {
        String[] answer = new String[1];
        provider.requestTimezone(RuntimeEnvironment.getApplication(), location, new Date(1718928000000L), null,
                new TimezoneListener() {
                    @Override public void onError(String status, String message) { answer[0] = "error " + status; }
                    @Override public void onFailed() { answer[0] = "failed"; }
                    @Override public void onNoResponse() { answer[0] = "none"; }
                    @Override public void onResult(ZoneId timezone) { answer[0] = timezone.getId(); }
                });
        for (int i = 0; i < 500 && answer[0] == null; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        return answer[0];
    }

    /** A place near Madrid is in Europe/Madrid; one far from any known place fails; no server, no response. */
    @Test
    public void timezoneDbLookup() throws Exception {
        assertEquals("Europe/Madrid", lookup(new TimezoneDbApi(), at(40.45, -3.69)));
        assertEquals("failed", lookup(new TimezoneDbApi(), at(0, -30)));
        server.failWith(500);
        assertEquals("none", lookup(new TimezoneDbApi(), at(40.45, -3.69)));
    }

    /** On a device whose locale writes a decimal comma, the place is still found. */
    @Test
    public void timezoneDbLookupInGermanLocale() throws Exception {
        Locale saved = Locale.getDefault();
        Locale.setDefault(Locale.GERMANY);
        try {
            assertEquals("Europe/Madrid", lookup(new TimezoneDbApi(), at(40.45, -3.69)));
        } finally {
            Locale.setDefault(saved);
        }
    }

    /** The Google time zone API: a zone, then an error status for an unknown position. */
    @Test
    public void googleTimezoneLookup() throws Exception {
        assertEquals("Asia/Tokyo", lookup(new GoogleTimezoneProvider(), at(35.7, 139.7)));
        assertEquals("error ZERO_RESULTS", lookup(new GoogleTimezoneProvider(), at(0, -30)));
    }
}
