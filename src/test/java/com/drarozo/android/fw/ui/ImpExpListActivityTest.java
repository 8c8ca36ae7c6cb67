package com.drarozo.android.fw.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.ListView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.WhichButton;
import com.afollestad.materialdialogs.actions.DialogActionExtKt;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

import app.exposure3.Camera2;
import app.exposure3.DefaultFilmSettings;
import blog.SettingsTabAction;
import blog.TabAction;
import com.drarozo.fotoapp.R;
import com.drarozo.fotoapp.settings.camera.CameraListActivity;
import com.drarozo.fotoapp.settings.camera.CameraListActivityTest;
import com.drarozo.fotoapp.settings.location.LocationListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * A list's export to an XML document and its import back, through the list's menu, the item
 * choice and files that the user picks; and the import of a document
 * that is not such a list.
 */
@RunWith(RobolectricTestRunner.class)
public class ImpExpListActivityTest {

    /** Checks every row of the list dialog on screen and presses its button. */
    private static void chooseAll(WhichButton button) {
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        ListView rows = dialog.findViewById(R.id.listView_list);
        for (int i = 0; i < rows.getCount(); i++) {
            rows.setItemChecked(i, true);
        }
        DialogActionExtKt.getActionButton(dialog, button).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** The user picks the document in the system's document screen that the list asked for. */
    private static void pick(Activity list, String action, int request, Uri document) {
        ShadowActivity.IntentForResult asked = shadowOf(list).getNextStartedActivityForResult();
        assertEquals(action, asked.intent.getAction());
        assertEquals(request, asked.requestCode);
        shadowOf(list).receiveResult(asked.intent, Activity.RESULT_OK, new Intent().setData(document));
        ShadowLooper.idleMainLooper();
    }

    /**
     * Exports the whole list as the user does: the menu, the one-time hint, all items chosen, a new
     * document to write to; returns what was written.
     */
    private static String exportAll(Activity list, Uri file) throws Exception {
        shadowOf(list).clickMenuItem(R.id.action_export);
        ShadowLooper.idleMainLooper();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        chooseAll(WhichButton.POSITIVE);
        pick(list, Intent.ACTION_CREATE_DOCUMENT, 809, file);
        try (InputStream in = list.getContentResolver().openInputStream(file)) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    public void exportAndImportBack() throws Exception {
        Context app = CameraListActivityTest.start();
        CameraListActivity list = Robolectric.buildActivity(CameraListActivity.class,
                (Intent) TabAction.CAMERA_LIST.invoke()).setup().get();
        DefaultFilmSettings store = DefaultFilmSettings.INSTANCE;
        CameraListActivityTest.settle(() -> assertTrue(store.items.size() >= 13));
        Camera2 mine = new Camera2(new app.camera.SensorSpec(35.9, 23.9));
        mine.modelName = "Export Cam";
        store.addItem(mine);
        int count = store.items.size();

        Uri file = Uri.fromFile(new File(app.getFilesDir(), "cameras.xml"));
        String xml = exportAll(list, file);
        assertEquals(app.getString(R.string.msg_export_complete), ShadowToast.getTextOfLatestToast());
        assertTrue(xml, xml.contains("Export Cam") && xml.contains("35.9"));

        // Import: the camera is gone from the list, the document read back adds it again.
        store.removeItem(mine);
        shadowOf(list).clickMenuItem(R.id.action_import);
        pick(list, Intent.ACTION_OPEN_DOCUMENT, 808, file);
        chooseAll(WhichButton.POSITIVE);
        assertEquals(count, store.items.size());
        assertEquals(35.9, CameraListActivityTest.named("Export Cam").sensor.widthMm, 1e-9);

        // A document that is no list is refused.
        File junkFile = new File(app.getFilesDir(), "junk.xml");
        Uri junk = Uri.fromFile(junkFile);
        try (OutputStream out = new FileOutputStream(junkFile)) {
            out.write("not xml".getBytes(StandardCharsets.UTF_8));
        }
        shadowOf(list).clickMenuItem(R.id.action_import);
        pick(list, Intent.ACTION_OPEN_DOCUMENT, 808, junk);
        assertEquals(app.getString(R.string.msg_cant_import), ShadowToast.getTextOfLatestToast());
        assertEquals(count, store.items.size());
    }

    /** The saved places' export keeps each place's name and coordinates. */
    @Test
    public void placesExportKeepsNamesAndCoordinates() throws Exception {
        Context app = CameraListActivityTest.start();
        LocationListActivity list = Robolectric.buildActivity(LocationListActivity.class,
                (Intent) SettingsTabAction.LOCATION_LIST.invoke()).setup().get();
        String xml = exportAll(list, Uri.fromFile(new File(app.getFilesDir(), "places.xml")));
        assertTrue(xml, xml.contains("name=\"Munich, Germany\"") && xml.contains("lat=\"48.1351253\""));
    }
}
