package app.tracks;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.AsyncTask;

import androidx.core.content.FileProvider;

import com.drarozo.fotoapp.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import com.afollestad.materialdialogs.MaterialDialog;
import logging.Logger2;
import kotlin.jvm.internal.Intrinsics;
import app.track.Track;
import app.ui.UiUtils;
import util.ArrayUtils;

/**
 * Asynchronously exports one or more tracks to a temporary location and then shares them by
 * using a chooser provided by the base operating system.
 */
public final class ShareFilesTask extends AsyncTask<ExportRequest, Integer, List<? extends File>> {
    /** The context used for exporting and sharing. */
    public final Context context;

    /* If not null, display a progress dialog while we're preparing the file. */
    public MaterialDialog progressDialog;

    /**
     * Creates a new {@code ShareFilesTask}.
     *
     * @param context the helper that started the export.
     */
    public ShareFilesTask(TrackShareHelper context) {
        super();
        this.context = context;
    }

    /**
     * Only input[0] is read. Null tracks, and tracks for which the exporter returns null, add
     * nothing, so the list can be shorter than the track array. If the task is cancelled, the
     * files made so far are returned.
     */
    @Override public List<? extends File> doInBackground(ExportRequest... input) {
        Intrinsics.checkNotNullParameter(input, "input");

        ExportRequest request = input[0];

        /* export files to a temporary location */
        int n = request.tracks.length;
        // n is only an upper bound on the list size.
        List<File> fileList = new ArrayList<>(n);
        int index = 0;
        for (Track track : request.tracks) {
            // Checked before each track, so a cancel takes effect after the export in progress
            // finishes. Files already written still reach onCancelled, which deletes them.
            if (isCancelled()) break; /* in case caller aborts task */
            // Counts null tracks too, so progress reaches 100 only at the last array element.
            index++;

            if (track != null) {
                // Integer division: with n = 3, this gives 33, 66, 100. n is at least 1 whenever
                // the loop body runs.
                publishProgress(index * 100 / n);

                File           fileExported = null; /* the file we're exporting into */
                TrackExporter  fileExporter = TrackShareHelper.Companion;
                Context       exportContext = context;

                // Ordinal 0 exports as type 1 and ordinal 1 as type 2. Any other ordinal leaves
                // fileExported null, so this track is skipped.
                switch (ArrayUtils.ordinal(request.mode)) {
                    case 0:
                        fileExported = TrackExporter.exportTrackFile
                            (fileExporter, exportContext, track, 1, request.withPhotos);
                        break;

                    case 1:
                        fileExported = TrackExporter.exportTrackFile
                            (fileExporter, exportContext, track, 2, request.withPhotos);
                        break;
                }

                if (fileExported != null) {
                    fileList.add(fileExported);
                }
            }
        }

        return fileList;
    }

    /**
     * Runs instead of onPostExecute when the task was cancelled, and nothing is shared.
     */
    @Override public void onCancelled(List<? extends File> files) {
        Intrinsics.checkNotNullParameter(files, "files");
        if (progressDialog != null) progressDialog.cancel();

        /* Clean up files that we've exported */
        for (File file : files) {
            // The delete result is ignored, so a file that can't be deleted stays behind without
            // notice.
            file.delete();
        }
    }

    /**
     * Any exception from URI creation, the activity query or starting the chooser becomes a toast
     * and is not rethrown. Shared files are not deleted here.
     */
    @Override public void onPostExecute(List<? extends File> files) {
        Intrinsics.checkNotNullParameter(files, "files");

        /* dismiss progress dialog */
        if (progressDialog != null) {
            progressDialog.cancel();
        }

        /* actually share the file(s) we've just created */
        Context ctx = context;
        // The plural is picked by file count, including zero when every export failed.
        String subject = ctx.getResources().getQuantityString(R.plurals.msg_export_subject, files.size());

        try {
            /* create an Intent containing the URIs for all payload files */
            ArrayList<Uri> resultList = new ArrayList<>();
            for (File file : files) {
                // The authority must be the package name plus ".provider" to match the app's
                // declared FileProvider. A file outside its configured paths makes this throw,
                // which ends in the toast below.
                Uri uri = FileProvider.getUriForFile(
                    ctx, ctx.getPackageName() + ".provider", file
                );

                resultList.add(uri);
                if (Logger2.level() > 0)
                    Logger2.debug("shareMultiple: " + "uri=" + uri, null);
            }

            /* create chooser Intent including the appropriate file URIs */
            Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
            // A wildcard type, since one share can hold files of different formats.
            intent.setType("*/*");
            intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, resultList);
            intent.putExtra(Intent.EXTRA_SUBJECT, subject);
            // setFlags replaces any earlier flags on this intent.
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

            Intent chooserIntent = Intent.createChooser(intent, ctx.getResources().getString(R.string.msg_export_choose));

            /* go through all apps that can receive the Intent and grant read and write permission to the payload file(s) */
            List<ResolveInfo> resInfoList = ctx.getPackageManager().queryIntentActivities(
                chooserIntent, PackageManager.MATCH_DEFAULT_ONLY
            );

            // Every package the chooser query returns gets read and write access to every payload
            // URI.
            for (ResolveInfo resolveInfo : resInfoList) {
                String packageName = resolveInfo.activityInfo.packageName;
                for (Uri resultUri : resultList) {
                    ctx.grantUriPermission(packageName, resultUri, Intent.FLAG_GRANT_READ_URI_PERMISSION |
                                                                 Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                }
            }

            ctx.startActivity(chooserIntent);
        } catch (Exception ex) {
            String msg = ctx.getResources().getQuantityString(R.plurals.msg_export_cant_share, files.size());
            UiUtils.showToastMessage(ctx, msg);
        }
    }

    @Override public void onProgressUpdate(Integer... progress) {
        Intrinsics.checkNotNullParameter(progress, "progress");
        if (progressDialog != null) {
            // The text replaces the dialog message, for example "75%".
            progressDialog.message(null, progress[0] + "%", null);
        }
    }
}
