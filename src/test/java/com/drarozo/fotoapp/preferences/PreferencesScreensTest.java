package com.drarozo.fotoapp.preferences;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.InputFilter;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;

import app.camera.LengthUnit;
import app.camera.UnitConverter;
import app.host.AppProcess;
import app.startup.StartupActions;
import com.drarozo.android.fw.tracking.TrackingSettingsButtonClickListener;
import com.drarozo.fotoapp.R;
import com.drarozo.fotoapp.startup.FotoAppStartupActivity;
import nearby.NearbyPublishedFragment;
import photo.BaseTrackingConfig;
import photo.LocationRequestFactory;
import preference.DisplaySettings;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/** The settings screens, opened as the app opens them, and the values they store for their users. */
@RunWith(RobolectricTestRunner.class)
public class PreferencesScreensTest {

    private static final String DIALOG = "androidx.preference.PreferenceFragment.DIALOG";

    private static FotoAppStartupActivity launcher() throws Exception {
        Context app = AppProcess.startReturningUser();
        Intent launch = new Intent(Intent.ACTION_MAIN).setClass(app, FotoAppStartupActivity.class);
        return Robolectric.buildActivity(FotoAppStartupActivity.class, launch).setup().get();
    }

    private static Intent started(Activity from) {
        ShadowLooper.idleMainLooper();
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started", intent);
        return intent;
    }

    private ActivityController<? extends FragmentActivity> shown;

    @SuppressWarnings("unchecked")
    private PreferenceFragmentCompat open(Intent intent) throws Exception {
        Class<? extends FragmentActivity> type =
                (Class<? extends FragmentActivity>) Class.forName(intent.getComponent().getClassName());
        shown = Robolectric.buildActivity(type, intent).setup();
        ShadowLooper.idleMainLooper();
        return (PreferenceFragmentCompat) shown.get().getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    private static Dialog dialog(PreferenceFragmentCompat screen, String tag) {
        ShadowLooper.idleMainLooper();
        DialogFragment shown = (DialogFragment) screen.getParentFragmentManager().findFragmentByTag(tag);
        return shown == null ? null : shown.getDialog();
    }

    /** What a key press leaves in the field: the text after the field's key listener filtered it. */
    private static String typed(EditText edit, String keys) {
        CharSequence kept = ((InputFilter) edit.getKeyListener()).filter(keys, 0, keys.length(), new SpannableStringBuilder(), 0, 0);
        return kept == null ? keys : kept.toString();
    }

    @Test
    public void eachScreenShowsTheKeysItsCodeReads() throws Exception {
        FotoAppStartupActivity launcher = launcher();
        Context context = launcher;
        assertTrue(shadowOf(launcher).clickMenuItem(R.id.action_startup_settings));
        Intent settings = started(launcher);
        assertTrue(shadowOf(launcher).clickMenuItem(R.id.action_startup_theme));
        Intent display = started(launcher);
        new TrackingSettingsButtonClickListener(launcher).onClick(new View(launcher));
        Intent tracking = started(launcher);
        new NearbyPublishedFragment().attachToActivity(launcher);
        Intent nearby = started(launcher);
        // The map, ephemeris and timelapse screens' buttons build these intents; the light meter's this one.
        Intent map = StartupActions.createIntent(0, context, FotoAppMapPreferencesActivity.class).putExtra("ToolbarFragmentActivity.backarrow", true);
        Intent ephemeris = StartupActions.createIntent(0, context, EphemerisPreferencesActivity.class).putExtra("ToolbarFragmentActivity.backarrow", true);
        Intent timelapse = StartupActions.createIntent(0, context, MyTimelapsePreferencesActivity.class).putExtra("ToolbarFragmentActivity.backarrow", true);
        Intent lightsensor = new Intent(context, MyLightsensorPreferencesActivity.class);
        Object[][] screens = {
                {settings, "pref_key_startupScreen", "pref_key_units_of_measurement", "pref_key_stops_setting", "pref_key_film_speed_type",
                        "pref_key_precision_setting", "pref_key_comfViewingAngle", "pref_key_eyeResolution", "pref_key_light_wavelength",
                        "pref_key_exptimer_vibrate", "pref_key_torch_on_time_setting", "pref_key_ga_optout"},
                {display, "pref_key_theme", "pref_key_screenBackground", "pref_key_screenBackground_color", "pref_key_screen_keep_on"},
                {map, "pref_key_map_type", "pref_key_map_marker_size", "pref_key_map_width_track", "pref_key_map_color_track",
                        "pref_key_map_marker_clustering"},
                {tracking, "pref_key_tracking_locaccuracypref", "pref_key_tracking_mindistancelogging", "pref_key_tracking_mintimelogging",
                        "pref_key_tracking_speed_uom", "pref_key_tracking_directory", "pref_key_tracking_audiorecording"},
                {ephemeris, "pref_key_ephemeris_color_sun_rise", "pref_key_ephemeris_color_moon_elev_invisible"},
                {lightsensor, "pref_key_lightsensor_graph_duration", "pref_key_lightsensor_publish_in_background", "pref_key_lightsensor_color_local"},
                {nearby, "pref_key_p2p_nearby_enable", "pref_key_p2p_device_nickname", "pref_key_p2p_connreq_ack"},
                {timelapse, "pref_key_timelapse_duration_entry"},
        };
        for (Object[] screen : screens) {
            PreferenceFragmentCompat fragment = open((Intent) screen[0]);
            for (int i = 1; i < screen.length; i++) {
                Preference preference = fragment.findPreference((String) screen[i]);
                assertNotNull(screen[i] + " on " + ((Intent) screen[0]).getComponent(), preference);
                assertTrue(screen[i] + " shown", preference.isShown());
            }
        }
    }

    @Test
    public void numberEditTakesWholeNumbersOnly() throws Exception {
        FotoAppStartupActivity launcher = launcher();
        shadowOf(launcher).clickMenuItem(R.id.action_startup_settings);
        PreferenceFragmentCompat screen = open(started(launcher));
        screen.findPreference("pref_key_light_wavelength").performClick();
        AlertDialog dialog = (AlertDialog) dialog(screen, DIALOG);
        EditText edit = dialog.findViewById(android.R.id.edit);
        assertEquals("6125", typed(edit, "-612.5"));
        edit.setText("612");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("612", PreferenceManager.getDefaultSharedPreferences(launcher).getString("pref_key_light_wavelength", null));
        assertEquals("612 nm", screen.findPreference("pref_key_light_wavelength").getSummary().toString());
    }

    @Test
    public void decimalEditTakesAPointAndFallsBackUnpaid() throws Exception {
        FotoAppStartupActivity launcher = launcher();
        shadowOf(launcher).clickMenuItem(R.id.action_startup_settings);
        PreferenceFragmentCompat screen = open(started(launcher));
        screen.findPreference("pref_key_eyeResolution").performClick();
        AlertDialog dialog = (AlertDialog) dialog(screen, DIALOG);
        EditText edit = dialog.findViewById(android.R.id.edit);
        assertEquals("2.5", typed(edit, "-2.5"));
        edit.setText("2.5");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(2.5, DisplaySettings.getEyeResolution(shown.get()), 0);
        // Without the high precision purchase the screen writes the default back when it is shown again.
        shown.pause().resume();
        ShadowLooper.idleMainLooper();
        assertEquals(5.0, DisplaySettings.getEyeResolution(shown.get()), 0);
    }

    @Test
    public void locationAccuracyListStoresTheTappedRowOnly() throws Exception {
        FotoAppStartupActivity launcher = launcher();
        new TrackingSettingsButtonClickListener(launcher).onClick(new View(launcher));
        PreferenceFragmentCompat screen = open(started(launcher));
        Preference accuracy = screen.findPreference("pref_key_tracking_locaccuracypref");
        accuracy.performClick();
        AlertDialog dialog = (AlertDialog) dialog(screen, "LASPF");
        ListView rows = dialog.findViewById(android.R.id.list);
        assertEquals(4, rows.getAdapter().getCount());
        RadioButton balanced = rows.getAdapter().getView(1, null, rows).findViewById(R.id.radiobutton);
        assertTrue(balanced.isChecked());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(102, LocationRequestFactory.priorityOf(new BaseTrackingConfig(launcher)));

        accuracy.performClick();
        rows = dialog(screen, "LASPF").findViewById(android.R.id.list);
        rows.performItemClick(rows.getAdapter().getView(0, null, rows), 0, 0);
        ShadowLooper.idleMainLooper();
        assertEquals("HIGH_ACCURACY", PreferenceManager.getDefaultSharedPreferences(launcher).getString("pref_key_tracking_locaccuracypref", null));
        assertEquals(100, LocationRequestFactory.priorityOf(new BaseTrackingConfig(launcher)));
    }

    @Test
    public void unitChosenOnTheScreenIsTheCalculatorsUnit() throws Exception {
        FotoAppStartupActivity launcher = launcher();
        shadowOf(launcher).clickMenuItem(R.id.action_startup_settings);
        PreferenceFragmentCompat screen = open(started(launcher));
        assertEquals(LengthUnit.meter, UnitConverter.getUnit(launcher));
        screen.findPreference("pref_key_units_of_measurement").performClick();
        ListView choices = ((androidx.appcompat.app.AlertDialog) dialog(screen, DIALOG)).getListView();
        choices.performItemClick(null, 1, 1);
        ShadowLooper.idleMainLooper();
        assertEquals(LengthUnit.feet, UnitConverter.getUnit(launcher));
        assertEquals("Feet", screen.findPreference("pref_key_units_of_measurement").getSummary().toString());
    }
}
