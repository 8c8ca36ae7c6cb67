package com.drarozo.fotoapp.tracking;

import static com.drarozo.fotoapp.tools.ToolsTabSliderActivityTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.drarozo.android.fw.tracking.ui.map.MapFragment;
import com.getbase.floatingactionbutton.FloatingActionButton;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.Polyline;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import placeserver.PlaceServer;

import android.preference.PreferenceManager;

/** The map and places tabs of the tracking screen (Google Maps' stand-in keeps what the map shows). */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "sandbox.map") // its own app singletons (the shared ephemeris model)
public class MapTabTest {

    static void settle() throws InterruptedException {
        for (int i = 0; i < 5; i++) {
            Thread.sleep(200); // map work runs on the fragment's executor, then on the main thread
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        }
    }

    /** The map of the map tab, once the user tapped the tab. */
    static GoogleMap openMap(FotoAppTrackingTabSliderActivity activity) throws InterruptedException {
        activity.setTabPosition(2, false);
        settle();
        GoogleMap map = ((MapFragment) activity.findFragmentByPosition(2)).mapHolder.getMap(null);
        assertNotNull("no map", map);
        return map;
    }

    static FloatingActionButton fab(View view, String title) {
        if (view instanceof FloatingActionButton && title.equals(((FloatingActionButton) view).getTitle())) {
            return (FloatingActionButton) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            FloatingActionButton found = fab(((ViewGroup) view).getChildAt(i), title);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    static Marker marker(GoogleMap map, String title) {
        for (Marker marker : map.getMarkers()) {
            if (title.equals(marker.getTitle())) {
                return marker;
            }
        }
        return null;
    }

    static boolean click(View view, String text) {
        if (view instanceof TextView && text.equalsIgnoreCase(((TextView) view).getText().toString())) {
            return view.performClick();
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (click(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    private static double bearing(LatLng from, LatLng to) {
        double f1 = Math.toRadians(from.latitude), f2 = Math.toRadians(to.latitude);
        double dl = Math.toRadians(to.longitude - from.longitude);
        double b = Math.toDegrees(Math.atan2(Math.sin(dl) * Math.cos(f2),
                Math.cos(f1) * Math.sin(f2) - Math.sin(f1) * Math.cos(f2) * Math.cos(dl)));
        return (b + 360) % 360;
    }

    /**
     * Munich on 16 June 2024 on a satellite map: the place's marker, the sun's rise and set
     * directions (52.4° and 307.7°, NOAA) as lines from it; "Show selected" moves the camera there,
     * and the map opened again starts where it was left.
     */
    @Test
    public void mapShowsThePlaceAndKeepsItsCamera() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // the map settings' map type: satellite
        app.getSharedPreferences(PreferenceManager.getDefaultSharedPreferencesName(app), Context.MODE_PRIVATE).edit()
                .putString("pref_key_map_type", "S").commit();
        ActivityController<FotoAppTrackingTabSliderActivity> screen = EphemerisTabTest.openAt("Munich", 2024, 6, 16);
        GoogleMap map = openMap(screen.get());
        assertEquals(GoogleMap.MAP_TYPE_SATELLITE, map.getMapType());
        Marker place = marker(map, "Munich, Germany");
        assertNotNull("no marker for the place", place);
        LatLng munich = place.getPosition();
        assertEquals(48.135, munich.latitude, 0.001);
        int sunLines = 0;
        for (Polyline line : map.getPolylines()) {
            assertEquals(munich, line.getPoints().get(0));
            double direction = bearing(munich, line.getPoints().get(1));
            sunLines += Math.abs(direction - 52.4) < 1 || Math.abs(direction - 307.7) < 1 ? 1 : 0;
        }
        assertEquals(2, sunLines);

        fab(screen.get().findFragmentByPosition(2).getView(), "Show selected").performClick();
        settle();
        assertEquals(munich, map.getCameraPosition().target);
        screen.pause(); // the user leaves the screen
        settle();
        screen.stop().destroy();
        // the user comes back to the screen
        FotoAppTrackingTabSliderActivity back = Robolectric.buildActivity(FotoAppTrackingTabSliderActivity.class,
                screen.getIntent()).setup().get();
        GoogleMap again = openMap(back);
        CameraPosition camera = again.getCameraPosition();
        assertEquals(munich.latitude, camera.target.latitude, 1e-6);
        assertEquals(munich.longitude, camera.target.longitude, 1e-6);
    }

    /**
     * The map's search: the user taps Search, types "Ber" and picks "Berlin, Germany"
     * from the suggestions of the place provider (local place server); the map moves there and
     * shows it, and the place's marker, tapped, makes it the named place of the ephemeris.
     */
    @Test
    public void searchMovesTheMapAndNamesThePlace() throws Exception {
        PlaceServer server = new PlaceServer();
        System.setProperty("locationiq.baseUrl", server.rootUrl() + "/v1");
        try {
            ActivityController<FotoAppTrackingTabSliderActivity> screen = EphemerisTabTest.openAt("Munich", 2024, 6, 16);
            FotoAppTrackingTabSliderActivity activity = screen.get();
            GoogleMap map = openMap(activity);
            fab(activity.findFragmentByPosition(2).getView(), "Search").performClick();
            // the system's search box: suggestions from the searchable's provider, then the chosen one's intent
            String chosen;
            try (Cursor c = activity.getContentResolver().query(
                    Uri.parse("content://com.drarozo.fotoapp.tracking.search.PlaceProvider/search_suggest_query"),
                    null, " ?", new String[] {"Ber"}, null)) {
                assertTrue(c.moveToFirst());
                assertEquals("Berlin, Germany", c.getString(c.getColumnIndexOrThrow(SearchManager.SUGGEST_COLUMN_TEXT_1)));
                chosen = c.getString(c.getColumnIndexOrThrow(SearchManager.SUGGEST_COLUMN_INTENT_EXTRA_DATA));
            }
            screen.newIntent(new Intent(Intent.ACTION_VIEW).putExtra(SearchManager.EXTRA_DATA_KEY, chosen));
            settle();
            assertEquals(52.52, map.getCameraPosition().target.latitude, 1e-6);
            assertEquals(13.405, map.getCameraPosition().target.longitude, 1e-6);
            // zoomed out this far, the found place and Munich's marker make one cluster marker
            assertNull(marker(map, "Berlin, Germany"));
            assertNull(marker(map, "Munich, Germany"));
            map.moveCamera(CameraUpdateFactory.newLatLngZoom(map.getCameraPosition().target, 10)); // the user zooms in
            settle();
            Marker berlin = marker(map, "Berlin, Germany");
            assertNotNull("no marker for the place found", berlin);
            assertTrue(map.tap(berlin));
            ShadowLooper.idleMainLooper();
            View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
            assertTrue(texts(dialog), texts(dialog).startsWith("Berlin, Germany\n"));
            click(dialog, "Use current location");
            settle();
            activity.setTabPosition(4, false); // back to the ephemeris
            ShadowLooper.idleMainLooper();
            settle();
            String ephemeris = texts(activity.findFragmentByPosition(4).getView());
            assertTrue(ephemeris, ephemeris.startsWith("Berlin, Germany\n"));
        } finally {
            server.close();
            System.clearProperty("locationiq.baseUrl");
        }
    }
}
