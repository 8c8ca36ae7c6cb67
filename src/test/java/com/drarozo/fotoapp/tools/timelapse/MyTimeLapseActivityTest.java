package com.drarozo.fotoapp.tools.timelapse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import app.blog.ToolClickSuppliers;

import com.drarozo.fotoapp.R;
import com.drarozo.fotoapp.settings.timelapseScenario.FotoAppTimelapseScenarioDetailActivity;
import com.drarozo.fotoapp.settings.timelapseScenario.FotoAppTimelapseScenarioListActivity;
import com.drarozo.fotoapp.tools.ToolsTabSliderActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The timelapse screen opened with a scenario: list of scenarios, the preset's details, "Use". */
@RunWith(RobolectricTestRunner.class)
public class MyTimeLapseActivityTest {

    @Test
    public void usesTheChosenScenario() throws Exception {
        ToolsTabSliderActivityTest.clickCard("Timelapse"); // the launcher has set the app up
        FotoAppTimelapseScenarioListActivity list = Robolectric.buildActivity(FotoAppTimelapseScenarioListActivity.class,
                new ToolClickSuppliers(0).createIntent()).setup().get(); // the scenarios card's intent
        ShadowLooper.idleMainLooper();
        ListView rows = ToolsTabSliderActivityTest.find(list.getWindow().getDecorView(), ListView.class);
        assertEquals(list.getString(R.string.timelapse_scenario_short_clip), rows.getAdapter().getItem(0).toString()); // the preset's row
        shadowOf(rows).performItemClick(0);
        ShadowLooper.idleMainLooper();
        FotoAppTimelapseScenarioDetailActivity detail = Robolectric.buildActivity(FotoAppTimelapseScenarioDetailActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        ShadowLooper.idleMainLooper();
        detail.findViewById(R.id.button_DetailUse).performClick();
        ShadowLooper.idleMainLooper();
        Intent use = shadowOf(detail).getNextStartedActivity();
        assertEquals(MyTimeLapseActivity.class.getName(), use.getComponent().getClassName());
        MyTimeLapseActivity activity = Robolectric.buildActivity(MyTimeLapseActivity.class, use).setup().get();
        ShadowLooper.idleMainLooper();
        // The preset "Short clip": a 60 s clip at 25 fps of 10 MB images: 1500 frames, 15 GB.
        assertEquals("1500", ((TextView) activity.findViewById(R.id.numberOfFramesTimelapseTextView)).getText().toString());
        String shown = ToolsTabSliderActivityTest.texts(activity.getWindow().getDecorView());
        assertTrue(shown, shown.contains("\n15\nGB\n"));
    }
}
