package com.drarozo.fotoapp.tracking;

import static com.drarozo.fotoapp.tools.ToolsTabSliderActivityTest.clickCard;
import static com.drarozo.fotoapp.tools.ToolsTabSliderActivityTest.find;
import static com.drarozo.fotoapp.tools.ToolsTabSliderActivityTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.BatteryManager;
import android.provider.CalendarContract;
import android.view.View;

import androidx.appcompat.widget.SwitchCompat;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drarozo.fotoapp.R;

import java.time.Duration;
import java.time.Instant;
import java.time.ZoneId;
import java.time.LocalDate;
import java.time.LocalTime;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSensor;

/** The ephemeris tab as the launcher's "Sun and moon" card opens it, for a place and date the user picks. */
@RunWith(RobolectricTestRunner.class)
public class EphemerisTabTest {

    /** The three values after the row's label (date, time, azimuth), as the tab shows them. */
    private static List<String> row(List<String> lines, String label) {
        int i = lines.indexOf(label);
        assertTrue(label + " not shown in " + lines, i >= 0);
        return lines.subList(i + 1, i + 4);
    }

    public static void assertTime(String expected, String shown) {
        long minutes = Math.abs(Duration.between(LocalTime.parse(expected), LocalTime.parse(shown)).toMinutes());
        assertTrue("expected " + expected + " but was " + shown, minutes <= 2);
    }

    /** Picks the date on the tab's date button, as the user does. */
    public static void pickDate(View page, int year, int month, int day) {
        page.findViewById(R.id.button_date).performClick();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        date.updateDate(year, month - 1, day);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /**
     * Opens the ephemeris tab from the launcher's "Sun and moon" card, picks the place from the
     * location chip's list and then the date on the date button, as the user does. The date comes
     * last: a place moves the tab's time into its own zone, which near midnight is another day.
     */
    public static ActivityController<FotoAppTrackingTabSliderActivity> openAt(String place, int year, int month, int day)
            throws Exception {
        ActivityController<FotoAppTrackingTabSliderActivity> controller =
                Robolectric.buildActivity(FotoAppTrackingTabSliderActivity.class, clickCard("Sun and moon")).setup();
        FotoAppTrackingTabSliderActivity activity = controller.get();
        ShadowLooper.idleMainLooper();
        View page = activity.findFragmentByPosition(4).getView();
        page.findViewById(R.id.locationChip).performClick();
        ShadowLooper.idleMainLooper();
        View places = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        RecyclerView rows = find(places, RecyclerView.class);
        for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
            rows.scrollToPosition(i);
            places.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
            places.layout(0, 0, 720, 1280);
            View item = rows.findViewHolderForAdapterPosition(i).itemView;
            if (texts(item).contains(place)) {
                item.performClick();
                break;
            }
        }
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        pickDate(page, year, month, day);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        return controller;
    }

    /**
     * Munich (the built-in place), 16 June 2024: sunrise 05:12:54 at azimuth 52.4°, sunset
     * 21:16:13 at 307.7°, noon 13:14:30 at 65.2° (CEST), worked out apart with the NOAA sunrise
     * equation; the moon, 9.5 to 10.5 days after the new moon of 6 June 12:38 UTC, is waxing gibbous.
     */
    @Test
    public void sunAndMoonForAChosenPlaceAndDate() throws Exception {
        FotoAppTrackingTabSliderActivity activity = openAt("Munich", 2024, 6, 16).get();
        View page = activity.findFragmentByPosition(4).getView();
        List<String> shown = Arrays.asList(texts(page).split("\n"));
        assertTrue(shown.toString(), shown.contains("Munich, Germany"));
        List<String> rise = row(shown, "Sunrise");
        assertEquals(Arrays.asList("16.06.24", "52º"), Arrays.asList(rise.get(0), rise.get(2)));
        assertTime("05:13", rise.get(1));
        List<String> set = row(shown, "Sunset");
        assertEquals("308º", set.get(2));
        assertTime("21:16", set.get(1));
        List<String> noon = row(shown, "Sun highest");
        assertTime("13:14", noon.get(1));
        assertEquals("+65º", shown.get(shown.indexOf("Sun highest") + 4));
        assertEquals("Waxing gibbous", ((android.widget.TextView) page.findViewById(R.id.textView_moon_phase)).getText().toString());
    }

    /**
     * The tab left open for minutes: each date picked on the date button changes the
     * rise and set rows, and after Now the timed updates keep the day graph's cursor on the
     * current time, without the graph having been drawn.
     */
    @Test
    public void newDatesAndTheCurrentTimeThroughTimedUpdates() throws Exception {
        FotoAppTrackingTabSliderActivity activity = openAt("Munich", 2025, 6, 21).get();
        FragmentEphemeris tab = (FragmentEphemeris) activity.findFragmentByPosition(4);
        View page = tab.getView();
        List<String> before = Arrays.asList(texts(page).split("\n"));
        assertEquals("21.06.25", row(before, "Sunset").get(0));
        pickDate(page, 2025, 6, 22);
        ShadowLooper.idleMainLooper(1, TimeUnit.MINUTES);
        List<String> after = Arrays.asList(texts(page).split("\n"));
        assertEquals("22.06.25", row(after, "Sunrise").get(0));
        assertEquals("22.06.25", row(after, "Sunset").get(0));

        page.findViewById(R.id.button_now).performClick();
        for (int i = 0; i < 3; i++) {
            ShadowLooper.idleMainLooper(2, TimeUnit.MINUTES);
        }
        ZoneId zone = ZoneId.of("Europe/Berlin");
        assertEquals(LocalTime.now(zone).toSecondOfDay(),
                tab.getGraph().plot.getGraph().getDomainCursorVal().doubleValue(), 120);
        assertEquals(LocalDate.now(zone).format(FragmentEphemeris.dateFormatter),
                row(Arrays.asList(texts(page).split("\n")), "Sunrise").get(0));
    }

    private static void battery(Context app, int percent, int status) {
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, percent)
                .putExtra(BatteryManager.EXTRA_SCALE, 100).putExtra(BatteryManager.EXTRA_STATUS, status));
        ShadowLooper.idleMainLooper();
    }

    /**
     * The compass set to rest on a low battery, the calculations not: at 10% the compass sensors
     * stop and the compass switch says why, the calculations switch doesn't; once charging, the
     * compass runs again.
     */
    @Test
    public void compassRestsWhileTheBatteryIsLow() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf(sensors).addSensor(accelerometer);
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("pref_key_ephemeris_lowbattery_compass", true).commit();
        battery(app, 80, BatteryManager.BATTERY_STATUS_DISCHARGING);
        FragmentEphemeris tab = (FragmentEphemeris) openAt("Munich", 2024, 6, 16).get().findFragmentByPosition(4);
        View page = tab.getView();
        assertTrue(shadowOf(sensors).hasListener(tab.getOrientationSensorHelper().sensorListener, accelerometer));

        battery(app, 10, BatteryManager.BATTERY_STATUS_DISCHARGING);
        assertFalse(shadowOf(sensors).hasListener(tab.getOrientationSensorHelper().sensorListener, accelerometer));
        assertEquals(app.getString(R.string.msg_ephemeris_autocalc_toggle_low),
                ((SwitchCompat) page.findViewById(R.id.switch_compass)).getTextOn().toString());
        assertEquals(app.getString(R.string.ephem_label_on),
                ((SwitchCompat) page.findViewById(R.id.switch_calculations)).getTextOn().toString());

        battery(app, 10, BatteryManager.BATTERY_STATUS_CHARGING);
        assertTrue(shadowOf(sensors).hasListener(tab.getOrientationSensorHelper().sensorListener, accelerometer));
    }

    /** The alarm screen from the ephemeris tab's alarm button, for the place on 16 June 2024, past its one-time hint. */
    private static ActivityController<EphemerisAlarmActivity> openAlarm(String place) throws Exception {
        FotoAppTrackingTabSliderActivity tab = openAt(place, 2024, 6, 16).get();
        tab.findFragmentByPosition(4).getView().findViewById(R.id.ImageButton_add_alarm).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(MapTabTest.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Got it"));
        ShadowLooper.idleMainLooper();
        ActivityController<EphemerisAlarmActivity> screen =
                Robolectric.buildActivity(EphemerisAlarmActivity.class, shadowOf(tab).getNextStartedActivity()).setup();
        ShadowLooper.idleMainLooper();
        return screen;
    }

    /**
     * The alarm screen from the ephemeris tab's alarm button, for the evening golden hour of the
     * same place and day: the sun from +6° down to -4°, 20:27:14 to 21:41:00 CEST (NOAA, worked out
     * apart), handed to the calendar as an event.
     */
    @Test
    public void alarmForTheEveningGoldenHour() throws Exception {
        ActivityController<EphemerisAlarmActivity> screen = openAlarm("Munich");
        EphemerisAlarmActivity alarm = screen.get();
        alarm.findViewById(R.id.checkBox_evening_gh).performClick();
        alarm.findViewById(R.id.button_add_alarm).performClick();
        Intent event = shadowOf(alarm).getNextStartedActivity();
        assertEquals(Intent.ACTION_INSERT, event.getAction());
        ZoneId zone = ZoneId.of("Europe/Berlin");
        assertTime("20:27", Instant.ofEpochMilli(event.getLongExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, 0))
                .atZone(zone).toLocalTime().toString().substring(0, 5));
        assertTime("21:41", Instant.ofEpochMilli(event.getLongExtra(CalendarContract.EXTRA_EVENT_END_TIME, 0))
                .atZone(zone).toLocalTime().toString().substring(0, 5));
        assertEquals("Munich, Germany", event.getStringExtra(CalendarContract.Events.EVENT_LOCATION));
        screen.pause().stop().destroy(); // the user goes back
    }

    /** London in midsummer has no astronomical night: the alarm screen still opens, its box for it selectable. */
    @Test
    public void alarmScreenWithoutAstronomicalNight() throws Exception {
        EphemerisAlarmActivity alarm = openAlarm("London").get();
        assertTrue(alarm.findViewById(R.id.checkBox_morning_at).isEnabled());
    }
}
