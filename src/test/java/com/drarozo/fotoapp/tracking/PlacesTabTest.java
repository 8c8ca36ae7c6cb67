package com.drarozo.fotoapp.tracking;

import static com.drarozo.fotoapp.tools.ToolsTabSliderActivityTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.drarozo.fotoapp.R;
import com.drarozo.fotoapp.tools.ToolsTabSliderActivityTest;

import java.io.File;
import java.io.FileWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The places tab of the tracking screen. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "sandbox.places") // its own app singletons (the launcher's cards, the shared models)
public class PlacesTabTest {

    /** The places tab: a KML file chosen through the add button lists its placemarks. */
    @Test
    public void placesTabListsTheKmlFilesPlaces() throws Exception {
        File kml = new File(RuntimeEnvironment.getApplication().getCacheDir(), "spots.kml");
        try (FileWriter out = new FileWriter(kml)) {
            out.write("<?xml version=\"1.0\" encoding=\"UTF-8\"?><kml xmlns=\"http://www.opengis.net/kml/2.2\"><Document>"
                    + "<name>Spots</name><Placemark><name>Marienplatz</name><Point><coordinates>11.5755,48.1374,0</coordinates>"
                    + "</Point></Placemark><Placemark><name>Olympiapark</name><Point><coordinates>11.552,48.1731,0"
                    + "</coordinates></Point></Placemark></Document></kml>");
        }
        FotoAppTrackingTabSliderActivity activity = Robolectric.buildActivity(FotoAppTrackingTabSliderActivity.class,
                ToolsTabSliderActivityTest.clickCard("Sun and moon")).setup().get();
        activity.setTabPosition(3, false);
        MapTabTest.settle();
        View page = activity.findFragmentByPosition(3).getView();
        page.findViewById(R.id.fab_select_placesfile).performClick();
        assertEquals(Intent.ACTION_GET_CONTENT, shadowOf(activity).getNextStartedActivityForResult().intent.getAction());
        // the file picked in the system's chooser comes back to the tab (Robolectric's receiveResult does not
        // reach a pager's fragment here, so the tab gets the result the platform hands it)
        activity.findFragmentByPosition(3).onActivityResult(810, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(kml)));
        MapTabTest.settle();
        String shown = texts(page);
        assertTrue(shown, shown.contains("Marienplatz\n") && shown.contains("Olympiapark\n"));
    }
}
