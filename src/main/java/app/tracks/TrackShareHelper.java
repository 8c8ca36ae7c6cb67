/*
 * Starts the export of tracks from a context: exportTracks runs a UiCallbackTask in the
 * background, then shows a dialog listing export formats as a single-choice list. The chosen index
 * goes to ExportFormatAction together with the tracks, which in turn starts a ShareFilesTask that
 * uses the Companion exporter to write the files.
 */
package app.tracks;

import android.content.Context;
import android.content.ContextWrapper;
import android.os.AsyncTask;
import android.util.Log;

import com.drarozo.fotoapp.R;

import java.util.List;

import com.afollestad.materialdialogs.list.DialogListExtKt;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.internal.list.SingleChoiceDialogAdapter;
import kotlin.jvm.internal.Intrinsics;
import app.track.Track;
import app.track.db.UiCallbackTask;

public final class TrackShareHelper extends ContextWrapper {
    /**
     * Shared exporter that ShareFilesTask passes to exportTrackFile for each track.
     */
    public static final TrackExporter Companion = new TrackExporter();

    /** File name extensions of exported files. */
    public static final String[] exportExtensions = {".zip", ".gpx", ".kml"};

    public final long maxAgeMillis;

    public TrackShareHelper(Context baseContext) {
        super(baseContext);
        Intrinsics.checkNotNullParameter(baseContext, "context");
        // 86,400,000 ms equals 24 hours.
        this.maxAgeMillis = 86_400_000L;
    }

    /**
     * Exports the {@link Track}s specified in the argument list and shares the files
     * associated with the tracks using an app that the user selects.
     *
     * @param tracks variable number of {@link Track} arguments to be exported and shared.
     */
    public final void exportTracks(Track... tracks) {
        Intrinsics.checkNotNullParameter(tracks, "tracks");

        // Runs on AsyncTask's default executor; the dialog below is built and shown without
        // waiting for it.
        AsyncTask.execute(new UiCallbackTask(2, this, this));

        /*
         * Set up the manager for responding to the user's choice and initiate asynchronous
         * export process accordingly.
         */
        ExportParams params = new ExportParams(this, tracks);

        MaterialDialog exportDialog = new MaterialDialog(this, MaterialDialog.getDEFAULT_BEHAVIOR());
        exportDialog.icon(R.drawable.icon_shareButtonToolbar, null);
        exportDialog.title(R.string.title_export_tracks_format, null);
        exportDialog.negativeButton(android.R.string.cancel, null, DialogCloseAction.DISMISS_ACTION);
        // No callback here: since the adapter is created with waitForActionButton true, the
        // selection reaches ExportFormatAction only when this button is pressed.
        exportDialog.positiveButton(R.string.button_continue, null, null);

        Integer res = R.array.track_export_formats;
        ExportFormatAction action = new ExportFormatAction(params);

        if ((res != null) == true) {
            SingleChoiceDialogAdapter adapter;
            Context ctx = exportDialog.getWindowContext();
            Intrinsics.checkParameterIsNotNull(ctx, "$this$getStringArray");
            // Item order matters: ExportFormatAction maps indices 0 to 3 to mode and photo pairs
            // and shows an error for any other index.
            String[] m = ctx.getResources().getStringArray(res.intValue());
            Intrinsics.checkExpressionValueIsNotNull(m, "resources.getStringArray(res)");
            List items = java.util.Arrays.asList(m);

            // An existing adapter is reused: its items and selection callback are replaced instead
            // of adding a second list.
            if (DialogListExtKt.getListAdapter(exportDialog) != null) {
                String message = "Prefer calling updateListItemsSingleChoice(...) over listItemsSingleChoice(...) again.";
                Log.w("MaterialDialogs", message);

                String[] m2 = ctx.getResources().getStringArray(res.intValue());
                Intrinsics.checkExpressionValueIsNotNull(m2, "resources.getStringArray(res)");
                List newItems = java.util.Arrays.asList(m2);

                androidx.recyclerview.widget.RecyclerView.Adapter adapter1 = DialogListExtKt.getListAdapter(exportDialog);
                boolean flag = adapter1 instanceof SingleChoiceDialogAdapter;

                // Refuses an existing adapter that is not a single-choice one.
                if (!flag)
                    throw new IllegalStateException("updateListItemsSingleChoice(...) can't be used before you've created a single choice list dialog.".toString());

                adapter = (SingleChoiceDialogAdapter)adapter1;
                adapter.getClass();
                adapter.setItems$core(newItems);
                adapter.setSelection$core(action);
                adapter.notifyDataSetChanged();
            } else {
                // Continue stays disabled until an item is picked, since the initial selection is
                // -1.
                com.afollestad.materialdialogs.actions.DialogActionExtKt.setActionButtonEnabled(exportDialog, com.afollestad.materialdialogs.WhichButton.POSITIVE, false);
                // No disabled items, no initial selection, default colours, and the action as the
                // selection callback.
                adapter = new SingleChoiceDialogAdapter(exportDialog, items, null, -1, true, action, -1, -1);
                DialogListExtKt.customListAdapter(exportDialog, adapter, null);
            }

        } else
            throw new IllegalArgumentException("listItemsSingleChoice".concat(": You must specify a resource ID or literal value"));

        /* present the dialog to the user asking to select the export format */
        exportDialog.show();
    }
};
