package com.drarozo.fotoapp.tools.timelapse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/** The timelapse screen opened with a scenario: list of scenarios, a saved one's details, "Use". */
@RunWith(RobolectricTestRunner.class)
public class MyTimeLapseActivityTest {

    /** The detail screen of a scenario the user saved, opened from the scenarios card's list. */
    private static ActivityController<FotoAppTimelapseScenarioDetailActivity> openSavedScenario() throws Exception {
        ToolsTabSliderActivityTest.clickCard("Timelapse"); // the launcher has set the app up
        // A scenario the user saved: a 20 s clip at 30 fps of 20 MB images, captured over two hours.
        app.timelapse.DefaultScenarioProvider.instance.addItem(new app.timelapse.TimelapseScenario("Night sky",
                (app.fps.Fps) app.fps.DefaultFpsSettings.DEFAULT.findClosestOrDefault(30.0), 20, 7200, 20, ""));
        ShadowLooper.idleMainLooper();
        FotoAppTimelapseScenarioListActivity list = Robolectric.buildActivity(FotoAppTimelapseScenarioListActivity.class,
                new ToolClickSuppliers(0).createIntent()).setup().get(); // the scenarios card's intent
        ShadowLooper.idleMainLooper();
        ListView rows = ToolsTabSliderActivityTest.find(list.getWindow().getDecorView(), ListView.class);
        assertEquals(list.getString(R.string.timelapse_scenario_short_clip), rows.getAdapter().getItem(0).toString()); // the preset's row
        shadowOf(rows).performItemClick(1);
        ShadowLooper.idleMainLooper();
        ActivityController<FotoAppTimelapseScenarioDetailActivity> detail = Robolectric.buildActivity(
                FotoAppTimelapseScenarioDetailActivity.class, shadowOf(list).getNextStartedActivity()).setup();
        ShadowLooper.idleMainLooper();
        return detail;
    }

    @Test
    public void usesTheChosenScenario() throws Exception {
        FotoAppTimelapseScenarioDetailActivity detail = openSavedScenario().get();
        detail.findViewById(R.id.button_DetailUse).performClick();
        ShadowLooper.idleMainLooper();
        Intent use = shadowOf(detail).getNextStartedActivity();
        assertEquals(MyTimeLapseActivity.class.getName(), use.getComponent().getClassName());
        MyTimeLapseActivity activity = Robolectric.buildActivity(MyTimeLapseActivity.class, use).setup().get();
        ShadowLooper.idleMainLooper();
        // 600 frames, one every 7200 / 600 = 12 s, 12 GB.
        assertEquals("600", ((TextView) activity.findViewById(R.id.numberOfFramesTimelapseTextView)).getText().toString());
        String shown = ToolsTabSliderActivityTest.texts(activity.getWindow().getDecorView());
        assertTrue(shown, shown.contains("\n12\nGB\n"));
        androidx.fragment.app.Fragment page = activity.getSupportFragmentManager().getFragments().get(0);
        assertEquals("12", ((TextView) page.getChildFragmentManager().findFragmentByTag("capint").getView()
                .findViewById(R.id.duration_entry)).getText().toString());
    }

    @Test
    public void aNoteEditedBeforeLeavingTheAppIsSaved() throws Exception {
        ActivityController<FotoAppTimelapseScenarioDetailActivity> detail = openSavedScenario();
        ((EditText) detail.get().findViewById(R.id.editText_note)).setText("Milky way");
        detail.pause().stop().restart().start().resume(); // away from the app and back
        detail.get().findViewById(R.id.button_DetailSave).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(detail.get().isFinishing());
        assertEquals("Milky way", ((app.timelapse.TimelapseScenario) app.timelapse.DefaultScenarioProvider.instance
                .getItemById("Night sky")).note);
    }
}
