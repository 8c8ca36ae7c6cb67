package com.drarozo.fotoapp.settings.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import androidx.fragment.app.ListFragment;

import app.camera.Identifiable;
import app.exposure3.Camera2;
import app.exposure3.DefaultFilmSettings;
import app.host.AppProcess;
import app.ui.ItemListFragment;
import blog.TabAction;
import com.drarozo.fotoapp.R;
import com.drarozo.fotoapp.startup.FotoAppStartupActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * The camera list, as the start screen's camera card opens it: the built-in sensors, a camera added,
 * edited and moved to the archive through the list and its detail screen, a detail refused for an
 * empty name, and the stored list as the next start of the app reads it; a fixed lens typed with a
 * decimal comma.
 */
@RunWith(RobolectricTestRunner.class)
public class CameraListActivityTest {

    /** Waits for the store's background load or write, then runs the main looper. */
    public static void settle(Runnable check) throws InterruptedException {
        AssertionError last = null;
        for (int i = 0; i < 100; i++) {
            ShadowLooper.idleMainLooper();
            try {
                check.run();
                return;
            } catch (AssertionError e) {
                last = e;
                Thread.sleep(50);
            }
        }
        throw last;
    }

    /** Opens the detail screen that the list started, types the name and sensor and saves. */
    static Activity saveDetail(Intent started, String name, String width) {
        Activity detail = Robolectric.buildActivity(CameraDetailActivity.class, started).setup().get();
        ShadowLooper.idleMainLooper();
        ((EditText) detail.findViewById(R.id.editText_cameraName)).setText(name);
        ((EditText) detail.findViewById(R.id.editText_sensorWidthMm)).setText(width);
        ((EditText) detail.findViewById(R.id.editText_sensorHeightMm)).setText("24");
        detail.findViewById(R.id.button_cameraDetailSave).performClick();
        ShadowLooper.idleMainLooper();
        return detail;
    }

    /** The app's start: the process, then the launcher screen, which sets the start actions up. */
    public static Context start() throws Exception {
        Context app = AppProcess.startReturningUser();
        Robolectric.buildActivity(FotoAppStartupActivity.class, new Intent(Intent.ACTION_MAIN)
                .addCategory(Intent.CATEGORY_LAUNCHER).setClassName(app, FotoAppStartupActivity.class.getName())).setup();
        ShadowLooper.idleMainLooper();
        return app;
    }

    /** The stored camera of that model name, or null. */
    public static Camera2 named(String name) {
        for (Object item : DefaultFilmSettings.INSTANCE.items) {
            if (name.equals(((Camera2) item).modelName)) {
                return (Camera2) item;
            }
        }
        return null;
    }

    @Test
    public void addEditArchiveAndReload() throws Exception {
        Context app = start();
        Intent open = (Intent) TabAction.CAMERA_LIST.invoke();
        assertEquals(CameraListActivity.class.getName(), open.getComponent().getClassName());
        CameraListActivity list = Robolectric.buildActivity(CameraListActivity.class, open).setup().get();
        DefaultFilmSettings store = DefaultFilmSettings.INSTANCE;
        settle(() -> assertTrue(store.items.size() >= 13));
        int builtIn = store.items.size();
        ListView rows = ((ListFragment) list.getSupportFragmentManager().findFragmentByTag("list")).getListView();
        assertEquals(builtIn, rows.getAdapter().getCount());

        // The add button opens an empty detail screen; an empty name is refused.
        list.findViewById(R.id.button_add).performClick();
        Intent add = shadowOf(list).getNextStartedActivity();
        assertEquals("NEW", add.getStringExtra("item_id"));
        Activity refused = saveDetail(add, "", "36");
        assertFalse(refused.isFinishing());
        assertNotNull(ShadowToast.getLatestToast());
        assertEquals(builtIn, store.items.size());

        // Two cameras added.
        assertTrue(saveDetail(add, "Test Cam A", "30").isFinishing());
        assertTrue(saveDetail(add, "Test Cam B", "20").isFinishing());
        assertEquals(builtIn + 2, store.items.size());
        assertEquals(builtIn + 2, rows.getAdapter().getCount());
        assertEquals(30.0, named("Test Cam A").sensor.widthMm, 1e-9);
        // A second camera of the same name is refused.
        assertFalse(saveDetail(add, "Test Cam A", "25").isFinishing());
        assertEquals(app.getString(R.string.msg_camera_duplicate_name), ShadowToast.getTextOfLatestToast());
        assertEquals(builtIn + 2, store.items.size());

        // A row click opens that camera; its width is changed.
        int rowA = store.items.indexOf(named("Test Cam A"));
        rows.performItemClick(rows.getAdapter().getView(rowA, null, rows), rowA, rowA);
        Intent edit = shadowOf(list).getNextStartedActivity();
        assertEquals(named("Test Cam A").getId(), edit.getStringExtra("item_id"));
        Activity edited = Robolectric.buildActivity(CameraDetailActivity.class, edit).setup().get();
        assertEquals("Test Cam A", ((EditText) edited.findViewById(R.id.editText_cameraName)).getText().toString());
        ((EditText) edited.findViewById(R.id.editText_sensorWidthMm)).setText("32");
        edited.findViewById(R.id.button_cameraDetailSave).performClick();
        assertTrue(edited.isFinishing());
        assertEquals(32.0, named("Test Cam A").sensor.widthMm, 1e-9);
        assertEquals(builtIn + 2, store.items.size());

        // Removing B's row moves it to the archive.
        ItemListFragment<?> fragment = (ItemListFragment<?>) list.getSupportFragmentManager().findFragmentByTag("list");
        Identifiable b = named("Test Cam B");
        assertTrue(fragment.removeItem(store.items.indexOf(b)));
        assertEquals(builtIn + 1, store.items.size());
        assertTrue(store.getPendingItems().contains(b));

        // The stored list, as the next start reads it (the store keeps the context it was first given).
        settle(() -> assertTrue(store.getContext().getSharedPreferences(store.getPrefName(), 0)
                .getString("jsonitems", "").contains("Test Cam A")));
        settle(() -> assertFalse(store.getContext().getSharedPreferences(store.getPrefName(), 0)
                .getString("jsonitems", "").contains("Test Cam B")));
        store.clearItems();
        store.loadItemsFromPrefs(store.getContext());
        assertEquals(builtIn + 1, store.items.size());
        assertEquals(32.0, named("Test Cam A").sensor.widthMm, 1e-9);
    }

    @Test
    public void fixedLensFocalLengthTypedWithADecimalComma() throws Exception {
        start();
        CameraListActivity list = Robolectric.buildActivity(CameraListActivity.class, (Intent) TabAction.CAMERA_LIST.invoke()).setup().get();
        settle(() -> assertTrue(DefaultFilmSettings.INSTANCE.items.size() >= 13));
        list.findViewById(R.id.button_add).performClick();
        Activity detail = Robolectric.buildActivity(CameraDetailActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        ShadowLooper.idleMainLooper();
        detail.findViewById(R.id.checkBox_cameraFixedLens).performClick();
        ((CheckBox) detail.findViewById(R.id.checkBox_primeLens)).setChecked(true);
        ((EditText) detail.findViewById(R.id.editText_lensFromMm)).setText("35,5");
        ((EditText) detail.findViewById(R.id.editText_cameraName)).setText("Fixed Lens Cam");
        ((EditText) detail.findViewById(R.id.editText_sensorWidthMm)).setText("23,6");
        ((EditText) detail.findViewById(R.id.editText_sensorHeightMm)).setText("15,6");
        detail.findViewById(R.id.button_cameraDetailSave).performClick();
        assertTrue(detail.isFinishing());
        assertEquals(35.5, named("Fixed Lens Cam").lens.minFocalLength, 1e-9);
    }
}
