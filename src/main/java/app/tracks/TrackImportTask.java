/*
 * Imports track files from a set of Uris on a background thread and reports a result for each
 * source. doInBackground resolves each Uri's display name and opens its stream. It sends .zip
 * files to importZip, which parses each .kml or .gpx entry, and sends everything else straight to
 * importStream. importStream turns the parsed locations into a Track with waypoints and hands it
 * to the database, recording problems in that source's ImportResult. Progress texts go to
 * progressDialog; whether the run finishes or is cancelled, the dialog is cancelled and the
 * collected results are shown by the activity.
 */
package app.tracks;

import android.app.Dialog;
import android.content.Context;
import android.database.Cursor;
import android.location.Location;
import android.net.Uri;
import android.os.AsyncTask;

import com.drarozo.android.fw.tracking.ui.tracks.TracksImportActivity;
import com.drarozo.fotoapp.R;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import app.jobs.TaskRunnable;
import app.shutter.LogSource;
import app.shutter.TrackLog;
import app.track.Track;
import app.track.Waypoint;
import app.track.db.TrackingDatabaseAccess;
import com.afollestad.materialdialogs.MaterialDialog;
import kotlin.text.StringsKt;
import logging.Logger2;

public final class TrackImportTask extends AsyncTask {

  public final int bufferSize = 1024;
  public final TracksImportActivity activity;
  public final Context context;

  public TrackImportTask(TracksImportActivity activity, Context context) {
    this.activity = activity;
    this.context = context;
  }

  /**
   * The track is dated by its first location and named after fileName, with the log's track name
   * as its note. No locations marks the source failed with a no-location message; a
   * FileNotFoundException while loading adds a file-error message instead.
   */
  public final void importStream(InputStream is, String fileName, ImportResult sources) {
    ArrayList messages = sources.messages;
    TracksImportActivity activity = this.activity;
    try {
      TrackLog trackLog = new TrackLog();
      trackLog.source = LogSource.FILE;
      trackLog.latLngs = null;
      trackLog.annotations = null;
      trackLog.file = null;
      trackLog.stream = is;
      trackLog.fileName = fileName;
      List<Location> locations = trackLog.loadLocations(context);
      if (locations != null && locations.size() > 0) {
        int count = locations.size();
        Waypoint[] waypoints = new Waypoint[count];
        int index = 0;
        Iterator iterator = locations.iterator();
        Waypoint waypoint;
        while (iterator.hasNext()) {
          Location location = (Location) iterator.next();
          waypoint = new Waypoint(location);
          waypoints[index] = waypoint;
          index++;
        }
        Track track = new Track(new Date(locations.get(0)
          .getTime()));
        track.filename = fileName;
        track.name = fileName;
        track.note = trackLog.trackName;
        if (Logger2.level() > 0) {
          Logger2.debug("Add track " + fileName + ", # waypoint: " + count, null);
        }
        TrackImportArgs args = new TrackImportArgs(sources, activity, fileName);
        if (Logger2.level() > 0) {
          Logger2.debug("addIfNewSync: " + track + ", no waypoints=" + count, null);
        }
        TaskRunnable task = new TaskRunnable(fileName, track, waypoints, args);
        TrackingDatabaseAccess.getDatabase().addIfNew(task);
      } else {
        String warnMessage = activity.getResources().getString(
          R.string.msg_import_no_location);
        sources.failed = true;
        messages.add(warnMessage);
      }
    } catch (FileNotFoundException e) {
      String errMessage = activity.getResources().getString(
        R.string.msg_import_file_error);
      sources.failed = true;
      messages.add(errMessage);
    }
  }

  public final void importZip(ZipInputStream zis2, String fileName,
                              ImportResult sources) {

    ZipEntry entry;
    String entryName;
    ByteArrayOutputStream baos;
    int len;

    try {

      entry = zis2.getNextEntry();

      while (entry != null) {

        if (entry.isDirectory()) {
          entry = zis2.getNextEntry();
          continue;
        }

        entryName = entry.getName();
        // Only entries ending in .kml or .gpx, ignoring case, are imported; all others are passed
        // over.
        if (!StringsKt.endsWith(entryName, ".kml", true) && !StringsKt.endsWith(entryName, ".gpx", true)) {
          Locale locale = Locale.US;
          String pngExt = ".png".toLowerCase(locale);
          StringsKt.endsWith(entryName, pngExt, false);
        } else {

          publishProgress(new String[]{fileName + "\n[" + entryName + "]"});
          baos = new ByteArrayOutputStream();
          int bufferSize = this.bufferSize;
          byte[] buffer = new byte[bufferSize];
          // The entry is read fully into memory in 1024-byte chunks and parsed from its own byte
          // stream, which leaves the zip stream in place for closeEntry and the next entry.
          len = zis2.read(buffer, 0, bufferSize);
          while (len != -1) {
            baos.write(buffer, 0, len);
            len = zis2.read(buffer, 0, bufferSize);
          }

          baos.close();

          importStream(new ByteArrayInputStream(baos.toByteArray()), entryName, sources);
        }

        zis2.closeEntry();
        entry = zis2.getNextEntry();
      }
    } catch (Throwable e) {
      // Read errors mark the source failed instead of ending the whole background run.
      sources.failed = true;
      // An error stops the walk, so later entries are not read; tracks from earlier entries stay
      // queued.
      sources.messages.add(activity.getResources().getString(R.string.msg_import_file_error));
    }

  }

  @Override
  public final Object doInBackground(Object[] files) {

    // One ImportResult per opened Uri. Cancellation is checked before each Uri, so a cancelled run
    // returns only the sources already handled.
    Uri[] uris = (Uri[]) files;
    ArrayList result = new ArrayList(uris.length);
    for (Uri uri : uris) {
      if (this.isCancelled()) {
        break;
      }

      TracksImportActivity activity = this.activity;
      // display name of the document, the URI itself if there is none
      Cursor cursor = activity.getContentResolver().query(uri, null, null, null, null, null);
      String fileName = null;
      boolean hasName = false;
      if (cursor != null) {
        try {
          if (cursor.moveToFirst()) {
            fileName = cursor.getString(cursor.getColumnIndex("_display_name"));
            hasName = true;
          }
        } finally {
          cursor.close();
        }
      }
      if (!hasName) {
        fileName = uri.toString();
      }

      ImportResult sources = new ImportResult(uri, fileName);
      this.publishProgress(new String[]{fileName + "\n"});

      try {
        InputStream is = activity.getContentResolver().openInputStream(uri);
        // A null stream still adds the result, with no messages and failed left false.
        if (is != null) {
          try {
            // A .zip name, ignoring case, selects archive import; the stream is buffered for
            // ZipInputStream.
            if (StringsKt.endsWith(fileName, ".zip", true)) {
              this.importZip(new ZipInputStream(new BufferedInputStream(is)), fileName, sources);
            } else {
              this.importStream(is, fileName, sources);
            }
          } finally {
            // Close errors are ignored so the result is still recorded.
            try {
              is.close();
            } catch (IOException ignored) {
            }
          }
        }

        result.add(sources);
      } catch (FileNotFoundException e) {
        // Reached when the Uri cannot be opened; the source is still added, marked failed.
        String resString = activity.getResources().getString(R.string.msg_import_cant_open_track_file);
        sources.failed = true;
        sources.messages.add(resString);
        result.add(sources);
      }
    }

    return result;
  }

  @Override
  public final void onPostExecute(Object res) {
    List result = (List) res;
    Dialog dialog = this.progressDialog;
    if (dialog != null) {
      dialog.cancel();
    }

    TracksImportActivity.showImportResults(this.activity, result);
  }

  @Override
  public final void onProgressUpdate(Object[] values) {
    // Only the first value is shown, replacing the dialog's message.
    String[] progress = (String[]) values;
    MaterialDialog pg = this.progressDialog;
    if (pg != null) {
      pg.message(null, progress[0], null);
    }
  }

  /**
   * Runs instead of onPostExecute after a cancel and receives doInBackground's return value, so a
   * cancelled import still shows the sources handled so far.
   */
  @Override
  public final void onCancelled(Object res) {
    List result = (List) res;
    Dialog dialog = this.progressDialog;
    if (dialog != null) {
      dialog.cancel();
    }

    TracksImportActivity.showImportResults(this.activity, result);
  }

  /**
   * Rethrows any Throwable without declaring it; the call never returns normally.
   */
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }

  /**
   * When null, progress updates are not shown and completion skips cancelling the dialog.
   */
  public MaterialDialog progressDialog;
}
