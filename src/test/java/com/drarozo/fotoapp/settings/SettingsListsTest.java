package com.drarozo.fotoapp.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import androidx.fragment.app.FragmentActivity;

import java.util.Locale;
import java.util.concurrent.Callable;
import androidx.fragment.app.ListFragment;

import com.google.android.material.chip.Chip;

import app.blog.ToolClickSuppliers;
import app.camera.ItemStore;
import blog.SettingsTabAction;
import blog.TabAction;
import com.drarozo.android.fw.ui.ItemsListFragmentActivity;
import com.drarozo.fotoapp.R;
import com.drarozo.fotoapp.settings.camera.CameraListActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * The other equipment and saved-item lists, each opened as its start card opens it: what differs
 * from the camera list is the detail screen, its fields and the name it requires.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsListsTest {

    @SuppressWarnings("unchecked")
    private static Activity open(Intent intent) throws Exception {
        return Robolectric.buildActivity((Class<? extends Activity>) Class.forName(intent.getComponent().getClassName()),
                intent).setup().get();
    }

    /**
     * Adds an item through the list's add button and the detail screen, with the fields given as
     * id, text pairs (the first the name): refused without the name, then listed.
     */
    private static void addThroughDetail(Callable<Intent> start, int save, Object... fields) throws Exception {
        CameraListActivityTest.start();
        Activity list = open(start.call());
        ListView rows = ((ListFragment) ((FragmentActivity) list).getSupportFragmentManager()
                .findFragmentByTag("list")).getListView();
        CameraListActivityTest.settle(() -> assertTrue(rows.getAdapter().getCount() > 0));
        int before = rows.getAdapter().getCount();
        for (boolean named : new boolean[] {false, true}) {
            list.findViewById(R.id.button_add).performClick();
            Activity detail = open(shadowOf(list).getNextStartedActivity());
            ShadowLooper.idleMainLooper();
            for (int i = named ? 0 : 2; i < fields.length; i += 2) {
                ((EditText) detail.findViewById((Integer) fields[i])).setText((String) fields[i + 1]);
            }
            detail.findViewById(save).performClick();
            ShadowLooper.idleMainLooper();
            assertEquals(ShadowToast.getTextOfLatestToast(), named, detail.isFinishing());
            assertEquals(before + (named ? 1 : 0), rows.getAdapter().getCount());
        }
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            if (rows.getAdapter().getItem(i).toString().contains((String) fields[1])) {
                return;
            }
        }
        throw new AssertionError(fields[1] + " not listed");
    }

    /** Opens the listed item of that name from its row, saves it unchanged and returns it as stored. */
    private static Object saveUnchanged(Callable<Intent> start, int save, String name) throws Exception {
        Activity list = open(start.call());
        ListView rows = ((ListFragment) ((FragmentActivity) list).getSupportFragmentManager()
                .findFragmentByTag("list")).getListView();
        CameraListActivityTest.settle(() -> assertTrue(rows.getAdapter().getCount() > 0));
        int row = 0;
        while (!rows.getAdapter().getItem(row).toString().contains(name)) row++;
        rows.performItemClick(rows.getAdapter().getView(row, null, rows), row, row);
        Activity detail = open(shadowOf(list).getNextStartedActivity());
        ShadowLooper.idleMainLooper();
        detail.findViewById(save).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(ShadowToast.getTextOfLatestToast(), detail.isFinishing());
        return ((ItemStore) ((ItemsListFragmentActivity) list).getSelectionModel()).getItemById(name);
    }

    /** A rate with two decimals opens as stored, so saving it unchanged keeps it. */
    @Test
    public void fpsSavedUnchangedKeepsItsDecimals() throws Exception {
        Callable<Intent> fps = () -> (Intent) SettingsTabAction.FPS_LIST.invoke();
        addThroughDetail(fps, R.id.button_save, R.id.editText_name, "NTSC", R.id.editText_fps, "29.97");
        assertEquals(29.97, ((app.fps.Fps) saveUnchanged(fps, R.id.button_save, "NTSC")).fps, 1e-9);
    }

    @Test
    public void lens() throws Exception {
        addThroughDetail(() -> (Intent) SettingsTabAction.LENS_LIST.invoke(), R.id.button_lensDetailSave,
                R.id.editText_lensName, "Zoom 24-70", R.id.editText_lensFromMm, "24", R.id.editText_lensToMm, "70");
    }

    /** A focal length with a fraction opens as stored, so saving the lens unchanged keeps it. */
    @Test
    public void lensSavedUnchangedKeepsItsFocalLength() throws Exception {
        Callable<Intent> lenses = () -> (Intent) SettingsTabAction.LENS_LIST.invoke();
        addThroughDetail(lenses, R.id.button_lensDetailSave, R.id.editText_lensName, "Zoom 17.5-55",
                R.id.editText_lensFromMm, "17.5", R.id.editText_lensToMm, "55");
        assertEquals(17.5, ((app.exposure3.Lens) saveUnchanged(lenses, R.id.button_lensDetailSave, "Zoom 17.5-55"))
                .minFocalLength, 1e-9);
    }

    @Test
    public void filter() throws Exception {
        addThroughDetail(() -> (Intent) TabAction.FILTER_LIST.invoke(), R.id.button_filterDetailSave,
                R.id.editText_filterName, "ND 8", R.id.editText_filterEv, "3");
    }

    @Test
    public void flash() throws Exception {
        addThroughDetail(() -> (Intent) SettingsTabAction.FLASH_LIST.invoke(), R.id.button_flashDetailSave,
                R.id.editText_flashName, "Speedlight", R.id.editText_name, "Full", R.id.editText_gn, "60");
    }

    @Test
    public void fps() throws Exception {
        addThroughDetail(() -> (Intent) SettingsTabAction.FPS_LIST.invoke(), R.id.button_save,
                R.id.editText_name, "Slow 12", R.id.editText_fps, "12");
    }

    @Test
    public void location() throws Exception {
        addThroughDetail(() -> (Intent) SettingsTabAction.LOCATION_LIST.invoke(), R.id.button_DetailSave,
                R.id.editText_locationName, "Retiro", R.id.editText_location_latitude, "40.41",
                R.id.editText_location_longitude, "-3.68");
    }

    /** The detail screen of a new place, from the places list's add button. */
    private static Activity newLocation() throws Exception {
        CameraListActivityTest.start();
        Activity list = open((Intent) SettingsTabAction.LOCATION_LIST.invoke());
        list.findViewById(R.id.button_add).performClick();
        Activity detail = open(shadowOf(list).getNextStartedActivity());
        ShadowLooper.idleMainLooper();
        return detail;
    }

    /** In a decimal-comma locale the elevation the screen shows is read back when the place is saved unchanged. */
    @Test
    public void locationSavedUnchangedKeepsItsElevationInACommaLocale() throws Exception {
        Callable<Intent> places = () -> (Intent) SettingsTabAction.LOCATION_LIST.invoke();
        addThroughDetail(places, R.id.button_DetailSave, R.id.editText_locationName, "Cerro", R.id.editText_location_latitude,
                "40.41", R.id.editText_location_longitude, "-3.68", R.id.editText_location_elevation, "650");
        Locale before = Locale.getDefault();
        Locale.setDefault(Locale.GERMANY);
        try {
            assertEquals(650.0, ((location.SavedLocation) saveUnchanged(places, R.id.button_DetailSave, "Cerro"))
                    .getLocation().getAltitude(), 1e-9);
        } finally {
            Locale.setDefault(before);
        }
    }

    /** The detail screen's time zone chip opens its picker, whose filter field narrows the zones. */
    @Test
    public void locationTimezonePickerFiltersTheZones() throws Exception {
        Activity detail = newLocation();
        detail.findViewById(R.id.timezoneSelector).performClick();
        ShadowLooper.idleMainLooper();
        android.app.Dialog picker = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ((EditText) picker.findViewById(R.id.filter)).setText("Europe/Madrid");
        assertEquals(1, ((androidx.recyclerview.widget.RecyclerView) picker.findViewById(R.id.list)).getAdapter().getItemCount());
    }

    @Test
    public void selneVex() throws Exception {
        addThroughDetail(() -> (Intent) TabAction.EV_SETTING_LIST.invoke(), R.id.button_selnevexDetailSave,
                R.id.editText_selnevexName, "Night street");
    }

    @Test
    public void selveRo() throws Exception {
        addThroughDetail(() -> (Intent) SettingsTabAction.PRINT_DEF_LIST.invoke(), R.id.button_DetailSave,
                R.id.editText_selveroName, "Poster", R.id.editText_printWidthMm, "600", R.id.editText_printHeightMm, "400",
                R.id.editText_selvero_resolution, "300", R.id.editText_selvero_viewingdistance, "1.5");
    }

    /** With a decimal comma, a print size opened from its list saves again as shown. */
    @Test
    public void selveRoSavedAgainWithDecimalComma() throws Exception {
        Locale locale = Locale.getDefault();
        Locale.setDefault(Locale.GERMANY);
        try {
            CameraListActivityTest.start();
            saveUnchanged(() -> (Intent) SettingsTabAction.PRINT_DEF_LIST.invoke(), R.id.button_DetailSave, "A4");
        } finally {
            Locale.setDefault(locale);
        }
    }

    /** A new location has no time zone yet, and its chip says so. */
    @Test
    public void newLocationShowsUndefinedTimeZone() throws Exception {
        Activity detail = newLocation();
        assertEquals(detail.getString(R.string.lbl_undefined_timezone),
                ((Chip) detail.findViewById(R.id.timezoneSelector)).getText().toString());
    }

    /** Scenarios are saved from the timelapse calculator: their list has no add button. */
    @Test
    public void timelapseScenario() throws Exception {
        CameraListActivityTest.start();
        Activity list = open(ToolClickSuppliers.TIME_LAPSE_SCENARIOS.createIntent());
        assertNotNull(((FragmentActivity) list).getSupportFragmentManager().findFragmentByTag("list"));
        assertEquals(View.GONE, list.findViewById(R.id.button_add).getVisibility());
    }
}
