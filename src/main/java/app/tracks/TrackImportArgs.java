/*
 * Groups the import result, the activity and the file or entry name that each queued database add
 * carries along with its track.
 */
package app.tracks;

import com.drarozo.android.fw.tracking.ui.tracks.TracksImportActivity;

public final class TrackImportArgs {
  public final ImportResult source;
  public final TracksImportActivity activity;
  public final String fileName;

  public TrackImportArgs(ImportResult source, TracksImportActivity activity, String fileName) {
    super();
    this.source = source;
    this.activity = activity;
    this.fileName = fileName;
  }
}
