package com.drarozo.fotoapp.tracks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.WhichButton;
import com.afollestad.materialdialogs.actions.DialogActionExtKt;
import com.drarozo.android.fw.tracking.dbRoom.TrackingDatabase;
import com.drarozo.android.fw.tracking.ui.tracks.TracksImportActivity;
import com.drarozo.fotoapp.R;
import com.drarozo.fotoapp.startup.FotoAppStartupActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import app.blog.ToolClickSuppliers;
import app.host.AppProcess;
import app.tracks.TrackActivityDelegate;
import staticmap.StaticMapServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import static org.robolectric.Shadows.shadowOf;

/** The tracks tabs (launcher's Tracks card) and the track import screen, on tracks imported from GPX files. */
@RunWith(RobolectricTestRunner.class)
// An own sandbox (a config of its own): the app's singletons would keep an earlier test's Application.
@org.robolectric.annotation.Config(instrumentedPackages = "sandbox.tracks")
public class TracksTest {

    private final StaticMapServer server;

    public TracksTest() throws Exception {
        server = new StaticMapServer();
        System.setProperty("staticmap.rootUrl", server.rootUrl());
    }

    @After
    public void tearDown() {
        server.close();
        System.clearProperty("staticmap.rootUrl");
    }

    private static void settle() throws InterruptedException {
        for (int i = 0; i < 15; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
    }

    private static String gpx(double lat) {
        return "<?xml version=\"1.0\"?><gpx version=\"1.1\" xmlns=\"http://www.topografix.com/GPX/1/1\"><trk><trkseg>"
                + "<trkpt lat=\"" + lat + "\" lon=\"13.4\"><ele>34</ele><time>2024-05-01T10:00:00Z</time></trkpt>"
                + "<trkpt lat=\"" + (lat + 0.01) + "\" lon=\"13.41\"><ele>35</ele><time>2024-05-01T10:05:00Z</time></trkpt>"
                + "</trkseg></trk></gpx>";
    }

    private static Uri file(File dir, String name, String body) throws Exception {
        File file = new File(dir, name);
        Files.write(file.toPath(), body.getBytes("UTF-8"));
        return Uri.fromFile(file);
    }

    /** Picks the files in the import screen's file chooser; returns the texts of the results dialog. */
    private static String importFiles(Context app, Uri... uris) throws Exception {
        // the app's concrete import screen (TracksImportActivity is abstract)
        @SuppressWarnings("unchecked")
        Class<TracksImportActivity> screen = (Class<TracksImportActivity>) Class.forName("com.drarozo.fotoapp.tracks.FotoAppTracksImportActivity");
        TracksImportActivity importer = Robolectric.buildActivity(screen, new Intent(app, screen)).setup().get();
        TracksImportActivity.startFilePicker(importer);
        Intent picker = shadowOf(importer).getNextStartedActivity();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, picker.getAction());
        ClipData clip = ClipData.newRawUri("", uris[0]);
        for (int i = 1; i < uris.length; i++) {
            clip.addItem(new ClipData.Item(uris[i]));
        }
        Intent picked = new Intent();
        picked.setClipData(clip);
        shadowOf(importer).receiveResult(picker, Activity.RESULT_OK, picked);
        settle();
        StringBuilder texts = new StringBuilder();
        texts(ShadowDialog.getLatestDialog().getWindow().getDecorView(), texts);
        return texts.toString();
    }

    private static void texts(View view, StringBuilder out) {
        if (view instanceof TextView) {
            out.append(((TextView) view).getText()).append('\n');
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts(((ViewGroup) view).getChildAt(i), out);
        }
    }

    private static void lists(View view, List<RecyclerView> found) {
        if (view instanceof RecyclerView && ((RecyclerView) view).getAdapter() instanceof TrackActivityDelegate) {
            found.add((RecyclerView) view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            lists(((ViewGroup) view).getChildAt(i), found);
        }
    }

    /** The track lists of the tabs now shown, laid out. */
    private static List<RecyclerView> tabs(Activity activity) {
        List<RecyclerView> found = new ArrayList<>();
        lists(activity.getWindow().getDecorView(), found);
        for (RecyclerView list : found) {
            list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 720, 1280);
        }
        return found;
    }

    private static void click(RecyclerView list, int position, int button) throws InterruptedException {
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(button).performClick();
        settle();
    }

    /**
     * Two tracks imported (a malformed file fails with its message), shown with their map thumbnails;
     * one archived, one deleted and restored; one exported as GPX and the file imported back.
     */
    @Test
    public void importListArchiveDeleteRestoreExport() throws Exception {
        Context app = AppProcess.startReturningUser();
        Robolectric.buildActivity(FotoAppStartupActivity.class).setup();
        for (int i = 0; i < 50 && TrackingDatabase.instance == null; i++) {
            settle();
        }
        File dir = app.getCacheDir();
        String results = importFiles(app, file(dir, "a.gpx", gpx(52.5)), file(dir, "b.gpx", gpx(48.1)),
                file(dir, "bad.gpx", "<gpx><trk><trkpt lat=\"x\""));
        assertTrue(results, results.contains("a.gpx\n") && results.contains("b.gpx\n"));
        assertTrue(results, results.contains(app.getString(R.string.msg_import_error) + "\nfile:")
                && results.contains("bad.gpx\n" + app.getString(R.string.msg_import_no_location)));
        assertEquals(results.indexOf(app.getString(R.string.msg_import_error)), results.lastIndexOf(app.getString(R.string.msg_import_error)));
        // A zip cut off inside its entry is reported as a file error.
        java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
        try (java.util.zip.ZipOutputStream zip = new java.util.zip.ZipOutputStream(bytes)) {
            zip.putNextEntry(new java.util.zip.ZipEntry("t.gpx"));
            zip.write(gpx(50.0).getBytes("UTF-8"));
        }
        File cut = new File(dir, "cut.zip");
        Files.write(cut.toPath(), java.util.Arrays.copyOf(bytes.toByteArray(), 60));
        results = importFiles(app, Uri.fromFile(cut));
        assertTrue(results, results.contains("cut.zip\n" + app.getString(R.string.msg_import_file_error)));

        // The launcher's Tracks card opens the tabs at the track list.
        Intent open = ToolClickSuppliers.TRACKS.createIntent();
        FotoAppTracksTabSliderActivity tracks = Robolectric.buildActivity(FotoAppTracksTabSliderActivity.class, open).setup().get();
        settle();
        List<RecyclerView> tabs = tabs(tracks);
        assertEquals(2, tabs.get(0).getAdapter().getItemCount());
        for (int i = 0; i < 2; i++) { // each card shows its track's two points
            assertEquals("2", ((TextView) tabs.get(0).findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.no_points)).getText().toString());
        }
        // each card's thumbnail was asked of the static map server, for the track's start and end
        for (int i = 0; i < 30 && !server.requests().toString().contains("48.11%2C13.41"); i++) {
            settle();
        }
        assertTrue(server.requests().toString(), server.requests().toString().contains("52.5%2C13.4")
                && server.requests().toString().contains("48.11%2C13.41"));

        click(tabs.get(0), 0, R.id.archiveButton);
        tabs = tabs(tracks);
        assertEquals(1, tabs.get(0).getAdapter().getItemCount());
        assertEquals(1, tabs.get(1).getAdapter().getItemCount());
        click(tabs.get(0), 0, R.id.deleteButton);
        tracks.viewPager.setCurrentItem(2);
        settle();
        tabs = tabs(tracks);
        assertEquals(0, tabs.get(0).getAdapter().getItemCount());
        assertEquals(1, tabs.get(tabs.size() - 1).getAdapter().getItemCount());
        click(tabs.get(tabs.size() - 1), 0, R.id.restoreButton);
        tracks.viewPager.setCurrentItem(0);
        settle();
        tabs = tabs(tracks);
        assertEquals(1, tabs.get(0).getAdapter().getItemCount());

        // Share: GPX, then the chooser gets the file, which imports back as a third track.
        click(tabs.get(0), 0, R.id.shareButton);
        MaterialDialog formats = (MaterialDialog) ShadowDialog.getLatestDialog();
        RecyclerView choices = formats.getView().getContentLayout().getRecyclerView();
        choices.measure(0, 0);
        choices.layout(0, 0, 720, 1280);
        choices.findViewHolderForAdapterPosition(0).itemView.performClick();
        DialogActionExtKt.getActionButton(formats, WhichButton.POSITIVE).performClick();
        settle();
        Intent chooser = shadowOf(tracks).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        ArrayList<Uri> exported = send.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        assertEquals(1, exported.size());
        String written = new String(app.getContentResolver().openInputStream(exported.get(0)).readAllBytes(), "UTF-8");
        assertTrue(written, written.contains("xmlns=\"http://www.topografix.com/GPX/1/0\"") && written.contains("<trk>"));
        results = importFiles(app, exported.get(0));
        assertTrue(results, !results.contains(app.getString(R.string.msg_import_error)) && results.contains(".gpx"));
        settle();
        assertEquals(2, tabs(tracks).get(0).getAdapter().getItemCount());

        // Several tracks at once: a long press starts the action mode, a tap adds a second track,
        // the mode's Archive moves both.
        tabs = tabs(tracks);
        tabs.get(0).findViewHolderForAdapterPosition(0).itemView.performLongClick();
        settle();
        tabs = tabs(tracks);
        tabs.get(0).findViewHolderForAdapterPosition(1).itemView.performClick();
        settle();
        java.lang.reflect.Method host = app.tracks.TrackListAdapter.class.getDeclaredMethod("getActionModeHost");
        host.setAccessible(true);
        android.view.ActionMode mode = ((app.tracks.TrackActionMode) host.invoke(tabs.get(0).getAdapter())).actionMode;
        assertEquals(app.getResources().getQuantityString(R.plurals.msg_items_selected, 2, 2), mode.getTitle().toString());
        mode.getMenu().performIdentifierAction(R.id.action_tracks_archive, 0);
        settle();
        tabs = tabs(tracks);
        assertEquals(0, tabs.get(0).getAdapter().getItemCount());
        assertEquals(3, tabs.get(1).getAdapter().getItemCount());

        // A track named while it logs (the name the tracking screen hands the service) is listed under that name.
        shadowOf((android.app.Application) app).grantPermissions(photo.TrackingIntents.getPermissions(app));
        shadowOf((android.app.Application) app).clearStartedServices();
        org.robolectric.android.controller.ServiceController<?> service = Robolectric.buildService(
                com.drarozo.android.fw.tracking.service.FusedLocationTrackingService.class).create();
        photo.TrackingIntents.startService(app, "ltstart", null);
        command(service, app);
        android.os.Bundle name = new android.os.Bundle();
        name.putString("data", "Evening walk");
        photo.TrackingIntents.startService(app, "trackName", name);
        command(service, app);
        photo.TrackingIntents.startService(app, "lstop", null);
        command(service, app);
        tabs = tabs(tracks);
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < tabs.get(0).getAdapter().getItemCount(); i++) {
            names.append(((TextView) tabs.get(0).findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.txt_name)).getText()).append('\n');
        }
        assertTrue(names.toString(), names.toString().contains("Evening walk\n"));
    }

    /** Hands the tracking service the commands that the app started, in order, as Android would. */
    private static void command(org.robolectric.android.controller.ServiceController<?> service, Context app) throws Exception {
        Intent started;
        while ((started = shadowOf((android.app.Application) app).getNextStartedService()) != null) {
            service.withIntent(started).startCommand(0, 1);
            settle();
        }
    }
}
