package app.tracks;

import android.content.Context;
import android.content.ContextWrapper;
import android.os.AsyncTask;
import android.util.Log;

import com.drarozo.fotoapp.R;

import java.util.List;

import collections.StringArrays;
import dialoglists.DateUtils2;
import dialogs.AlertDialogBuilder;
import listadapters.SingleChoiceAdapter;
import coroutines.Preconditions;
import app.track.Track;
import app.track.db.UiCallbackTask;

public final class TrackShareHelper extends ContextWrapper {
    public static final TrackExporter Companion = new TrackExporter();

    /** File name extensions of exported files. */
    public static final String[] exportExtensions = {".zip", ".gpx", ".kml"};

    public final long maxAgeMillis;

    public TrackShareHelper(Context baseContext) {
        super(baseContext);
        Preconditions.checkNotNullParameter(baseContext, "context");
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
        Preconditions.checkNotNullParameter(tracks, "tracks");

        // Runs on AsyncTask's shared executor, and the dialog below does not wait for it.
        AsyncTask.execute(new UiCallbackTask(2, this, this));

        /*
         * Set up the manager for responding to the user's choice and initiate asynchronous
         * export process accordingly.
         */
        ExportParams params = new ExportParams(this, tracks);

        AlertDialogBuilder exportDialog = new AlertDialogBuilder(this);
        AlertDialogBuilder.icon(exportDialog, R.drawable.icon_shareButtonToolbar, null, 2);
        AlertDialogBuilder.title(exportDialog, R.string.title_export_tracks_format, null, 2);
        AlertDialogBuilder.negativeButton(exportDialog, android.R.string.cancel, null, DialogCloseAction.DISMISS_ACTION, 2);
        // The continue button has no handler of its own.
        AlertDialogBuilder.positiveButton(exportDialog, R.string.button_continue, null, null, 6);

        Integer res = R.array.track_export_formats;
        ExportFormatAction action = new ExportFormatAction(params);

        if ((res != null) == true) {
            SingleChoiceAdapter adapter;
            Context ctx = exportDialog.windowContext;
            Preconditions.checkParameterIsNotNull(ctx, "$this$getStringArray");
            String[] m = ctx.getResources().getStringArray(res.intValue());
            Preconditions.checkExpressionValueIsNotNull(m, "resources.getStringArray(res)");
            List items = StringArrays.toList(m);

            // A dialog that already has a list gets its items and handler replaced in place. That
            // list must be single choice, or IllegalStateException is thrown.
            if (DateUtils2.getListAdapter(exportDialog) != null) {
                String message = "Prefer calling updateListItemsSingleChoice(...) over listItemsSingleChoice(...) again.";
                Log.w("MaterialDialogs", message);

                String[] m2 = ctx.getResources().getStringArray(res.intValue());
                Preconditions.checkExpressionValueIsNotNull(m2, "resources.getStringArray(res)");
                List newItems = StringArrays.toList(m2);

                androidx.recyclerview.widget.f_2 adapter1 = DateUtils2.getListAdapter(exportDialog);
                boolean flag = adapter1 instanceof SingleChoiceAdapter;

                if (!flag)
                    throw new IllegalStateException("updateListItemsSingleChoice(...) can't be used before you've created a single choice list dialog.".toString());

                adapter = (SingleChoiceAdapter)adapter1;
                adapter.getClass();
                adapter.items = newItems;
                adapter.selection = action;
                adapter.e();
            } else {
                // The continue button starts disabled.
                DateUtils2.setActionEnabled(exportDialog, false);
                // The adapter receives action as its selection handler.
                adapter = new SingleChoiceAdapter(exportDialog, items, null, -1, true, action, -1, -1);
                DateUtils2.setListAdapter(exportDialog, adapter);
            }

        } else
            throw new IllegalArgumentException("listItemsSingleChoice".concat(": You must specify a resource ID or literal value"));

        /* present the dialog to the user asking to select the export format */
        exportDialog.show();
    }
};
