package app.tracks;

import com.drarozo.fotoapp.R;

import java.util.Arrays;

import com.afollestad.materialdialogs.MaterialDialog;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import app.track.Track;
import app.ui.UiUtils;

/**
 * Called when one of the options in the export dialog has been selected. Starts a background
 * task that exports the tracks in the chosen mode and shares the resulting files.
 */
public final class ExportFormatAction extends Lambda implements Function3 {
    /**
     * Bundles all information and references used to initiate an export operation for the
     * selected {@code Track}s.
     */
    public final ExportParams params;

    public ExportFormatAction(ExportParams exportParams) {
        super(3);
        this.params = exportParams;
    }

    /**
     * @param o the dialog in which the user selects the export format.
     * @param o2 the index of the selected item in the array of choices.
     * @param o3 the text of the selected item.
     */
    @Override
    public Object invoke(Object o, Object o2, Object o3) {
        int mode, index;
        boolean withPhotos;

        MaterialDialog alertDialogBuilder = (MaterialDialog)o;
        index = ((Number)o2).intValue();
        CharSequence itemTags = (CharSequence)o3;

        switch (index) {
            case 0:
                mode        = 1;
                withPhotos  = false;
                break;

            case 1:
                 mode       = 1;
                 withPhotos = true;
                 break;

            case 2:
                 mode       = 2;
                 withPhotos = false;
                 break;

            case 3:
                 mode       = 2;
                 withPhotos = true;
                 break;

            default:
                UiUtils.showToast(
                        params.exporter,
                        R.string.msg_export_tracks_error,
                        new Object[0]
                );

                return kotlin.Unit.INSTANCE;
        }

        // A shallow copy, so later changes to the caller's array don't reach the running export.
        // The Track objects themselves are shared.
        Track[] tracks = Arrays.copyOf(
                params.tracks,
                params.tracks.length
        );

        /* write all files to temporary location and share them by using a chooser
           provided by the base operating system
        */
        TrackShareHelper exporterReference = params.exporter;
        exporterReference.getClass();

        ShareFilesTask exportTask = new ShareFilesTask(exporterReference);
        MaterialDialog progress = new MaterialDialog(exporterReference, MaterialDialog.getDEFAULT_BEHAVIOR());

         progress.title(R.string.title_sharing, null);
         progress.message(null, "", null);
         // The abort handler is given exportTask.
         progress.negativeButton(R.string.button_abort, null, new TrackImportCallback(exportTask, 3));
                progress.show();
        // Assigned before execute, so progress and result callbacks find the dialog.
        exportTask.progressDialog = progress;

            /* build the export request and start the task */
        ExportRequest[] rr =new ExportRequest[1];

        Track[] other = Arrays.copyOf(tracks, tracks.length);
        Intrinsics.checkNotNullParameter(other, "tracks");
        ExportRequest req = new ExportRequest();
        req.mode = mode;
        req.withPhotos = withPhotos;
        req.tracks = other;
        rr[0] = req;

        // The request array has exactly one element, which is the only one doInBackground reads.
        exportTask.execute(rr);

        return kotlin.Unit.INSTANCE;
    }
}
