/*
 * Turns one stored track into a shareable file in the app cache. exportTrackFile loads the track's
 * waypoints and annotations from the Room database and converts them into track points and named
 * markers. It chooses a writer by format code, writes into a temporary file under a shared lock
 * and renames that over the writer's log file. It can optionally zip the result with copied
 * annotation media into the folder exportDirOf creates. sneakyThrow lets the method pass on
 * checked exceptions without declaring them.
 */
package app.tracks;

import app.track.db.TrackConverters;
import android.content.Context;
import android.database.Cursor;
import android.location.Location;
import android.util.Log;

import androidx.room.util.CursorUtil;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import app.core3.AppEnvironmentHolder;
import logging.Logger2;
import app.tracking3.FileLogWriter;
import app.selvotix.SelvoTix;
import app.selvotix.UriSelvoTix;
import app.track.Coordinates;
import app.track.Note;
import app.track.Track;
import app.track.Waypoint;
import track.TrackPoint;
import share.ShareFiles;
import app.track.db.TrackDaoImpl;
import app.track.db.TrackingDatabaseAccess;
import paths.PathUtils;
import v4.WaypointStore;
import app.shutter.ZipUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;

public final class TrackExporter {

    /**
     * i picks the writer: 0 throws, 1 gives TrackExportFileName kind 0 (GPX), 2 gives CacheExportWriter (KML),
     * anything else TrackExportFileName kind 1; z requests a zip. Returns null when there are no points
     * and no annotations, or when writing or zipping fails.
     */
    public static final File exportTrackFile(TrackExporter trackExporter, Context context, Track track, int i, boolean z) {
        // Any Throwable not handled by the inner catches reaches the caller unchanged through
        // sneakyThrow, checked ones included, though the method declares none.
        try {
            // Each stored waypoint becomes a TrackPoint that carries only its Location; the list
            // is pre-sized to the waypoint count.
            ArrayList waypoints = WaypointStore.loadForTrack(track.id);
            ArrayList trackPoints = new ArrayList(waypoints.size());
            Iterator it = waypoints.iterator();
            while (it.hasNext()) {
                Location location = ((Waypoint) it.next()).toLocation();
                TrackPoint trackPoint = new TrackPoint();
                trackPoint.location = location;
                trackPoints.add(trackPoint);
            }
            long trackId = track.id;
            TrackDaoImpl dao = (TrackDaoImpl) TrackingDatabaseAccess.getDatabase().getTrackDao();
            RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * from annotation WHERE trackid = ? ORDER BY created ASC", 1);
            query.bindLong(1, trackId);
            RoomDatabase database = dao.database;
            // Room's guard that this blocking query is not run inside a suspending transaction.
            database.assertNotSuspendingTransaction();
            // The cursor is read directly rather than copied first, so it must stay open until the
            // loop ends; the finally block below closes it.
            Cursor cursor = DBUtil.query(database, query, false, null);
            ArrayList notes;
            try {
                // Each lookup throws IllegalArgumentException if the annotation table lacks that
                // column, before any row is read.
                int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "_id");
                int trackIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "trackid");
                int createdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "created");
                int mimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "mime");
                int handleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "handle");
                int noteIndex = CursorUtil.getColumnIndexOrThrow(cursor, "note");
                int latIndex = CursorUtil.getColumnIndexOrThrow(cursor, "coordlat");
                int lngIndex = CursorUtil.getColumnIndexOrThrow(cursor, "coordlng");
                int accIndex = CursorUtil.getColumnIndexOrThrow(cursor, "coordacc");
                notes = new ArrayList(cursor.getCount());
                while (cursor.moveToNext()) {
                    // A null created column is passed to the converter as null rather than read as
                    // 0.
                    Date created = TrackConverters.fromTimestamp(cursor.isNull(createdIndex) ? null : Long.valueOf(cursor.getLong(createdIndex)));
                    Coordinates coordinates = new Coordinates(
                            cursor.getDouble(latIndex),
                            cursor.getDouble(lngIndex),
                            cursor.isNull(accIndex) ? null : Float.valueOf(cursor.getFloat(accIndex))
                    );
                    Note note = new Note(created);
                    note.id = cursor.getLong(idIndex);
                    note.trackId = cursor.getLong(trackIdIndex);
                    note.mime = cursor.isNull(mimeIndex) ? null : cursor.getString(mimeIndex);
                    String handle = cursor.isNull(handleIndex) ? null : cursor.getString(handleIndex);
                    // The media handle is converted only when the column holds text, so notes
                    // without media keep a null selvoTix.
                    SelvoTix selvoTix = handle != null ? TrackConverters.toSelvoTix(handle) : null;
                    note.selvoTix = selvoTix;
                    note.note = cursor.isNull(noteIndex) ? null : cursor.getString(noteIndex);
                    note.coordinates = coordinates;
                    notes.add(note);
                }
            } finally {
                // Runs even when a column lookup or conversion throws, so the cursor is closed and
                // the query is returned to Room's pool on every path.
                cursor.close();
                query.release();
            }
            ArrayList markers = new ArrayList(notes.size());
            Iterator it2 = notes.iterator();
            while (it2.hasNext()) {
                Note note2 = (Note) it2.next();
                // Each marker is named by the note's media handle key (empty without one; the
                // writers take no null name) and placed at the note's location.
                String key = note2.selvoTix != null ? note2.selvoTix.getKey() : "";
                Location location2 = note2.toLocation();
                gpx.Waypoint marker = new gpx.Waypoint();
                marker.name = key;
                marker.location = location2;
                markers.add(marker);
            }
            if (Logger2.level() > 0) {
                Logger2.debug("createOldFormatTempFile: " + waypoints.size() + " waypoints(DB), " + notes.size() + " annotations(DB)", null);
            }
            // With neither points nor markers no file is created and the method falls through to
            // return null.
            if (!trackPoints.isEmpty() || !markers.isEmpty()) {
                if (i == 0) {
                    throw new NullPointerException();
                }
                FileLogWriter fileLogger;
                // The format code is shifted down by one before branching. For example i = 1 gives
                // kind 0, i = 2 gives kind 1, and i = 5 or i = -1 gives a kind that matches
                // neither test and reaches the kind 1 TrackExportFileName branch.
                int kind = i - 1;
                if (kind != 0) {
                    if (kind != 1) {
                        fileLogger = new TrackExportFileName(context, track.created, AppEnvironmentHolder.getAppEnvironment(), track.name, 1);
                    } else {
                        fileLogger = new CacheExportWriter(context, track.created, AppEnvironmentHolder.getAppEnvironment(), track.name);
                    }
                } else {
                    fileLogger = new TrackExportFileName(context, track.created, AppEnvironmentHolder.getAppEnvironment(), track.name, 0);
                }
                File file2;
                // Serialises this write-and-rename with any other code that locks the same
                // FileLogWriter.lock.
                synchronized (FileLogWriter.lock) {
                    File tempFile = null;
                    BufferedOutputStream bufferedOutputStream = null;
                    boolean written = false;
                    try {
                        // Output goes first to a sibling path with ".tmp" appended, for example
                        // "walk.gpx" becomes "walk.gpx.tmp", and is renamed onto the log file only
                        // after the stream is closed.
                        tempFile = new File(fileLogger.logFile.getAbsolutePath() + ".tmp");
                        if (fileLogger.enabled) {
                            tempFile.getAbsolutePath();
                        }
                        bufferedOutputStream = new BufferedOutputStream(new FileOutputStream(tempFile));
                        fileLogger.writeTrack(bufferedOutputStream, trackPoints, markers);
                        written = true;
                    } catch (Exception e) {
                        // The failure is only logged; written stays false, so the method ends up
                        // returning null for this track.
                        Log.e("FileLogger", "Can't write to file " + tempFile.getAbsolutePath() + "; location point(s) might be lost");
                    } finally {
                        // the temp file replaces the log file whenever the stream was opened
                        if (bufferedOutputStream != null) {
                            try {
                                bufferedOutputStream.close();
                                if (tempFile != null) {
                                    // getCanonicalFile can throw IOException, which the catch
                                    // below turns into a failed export.
                                    tempFile.renameTo(fileLogger.logFile.getCanonicalFile());
                                    if (fileLogger.enabled) {
                                        fileLogger.logFile.getAbsolutePath();
                                    }
                                }
                            } catch (Exception ignored) {
                                written = false;
                            }
                        }
                    }
                    // The log file is returned only when writeTrack and closing the stream finished
                    // without an exception; a failed rename is ignored.
                    file2 = written ? fileLogger.logFile : null;
                }
                if (file2 != null) {
                    // The zip path returns from inside this block on both success and IOException,
                    // so the plain-file return below runs only when no zip is requested.
                    if (z) {
                        File workDir = null;
                        File zipFile = null;
                        try {
                            workDir = ShareFiles.createWorkDir(context);
                            ArrayList files = new ArrayList();
                            // The log file is moved into the work directory, so after this point
                            // it no longer exists at its original path.
                            File movedShareFile = ShareFiles.moveInto(file2, workDir);
                            files.add(movedShareFile);
                            Iterator it3 = notes.iterator();
                            while (it3.hasNext()) {
                                Note note3 = (Note) it3.next();
                                SelvoTix media = note3.selvoTix;
                                // Only URI-based media are copied into the bundle; notes with any
                                // other handle type, or with none, contribute only their marker.
                                if (media instanceof UriSelvoTix) {
                                    UriSelvoTix uriHandle = (UriSelvoTix) media;
                                    // openInputStream throws FileNotFoundException when the
                                    // content is gone, which aborts the whole zip through the
                                    // IOException handler. A null stream only logs a warning and
                                    // skips that note.
                                    InputStream openInputStream = context.getContentResolver().openInputStream(uriHandle.contentUri);
                                    if (openInputStream != null) {
                                        files.add(ShareFiles.copyInto(openInputStream, uriHandle.getName(), workDir));
                                    } else if (Logger2.level() > 0) {
                                        Logger2.warn("createZip: can't find media file " + note3.selvoTix, null);
                                    }
                                }
                            }
                            File exportDir = exportDirOf(context);
                            String name = movedShareFile.getName();
                            // The zip is named from the moved file's name cut at its first dot,
                            // for example "walk.gpx" gives "walk.zip" and "a.b.kml" gives "a.zip".
                            // A name starting with a dot (dot == 0) is kept whole, so ".gpx" gives
                            // ".gpx.zip".
                            int dot = name.indexOf('.');
                            if (dot > 0) {
                                name = name.substring(0, dot);
                            }
                            zipFile = new File(exportDir, name + ".zip");
                            ZipUtils.zipFiles(zipFile, files);
                            if (Logger2.level() > 0) {
                                Logger2.debug("createTempZipForLogResults: " + notes.size() + " annotations, " + files.size() + " files", null);
                            }
                            return zipFile;
                        } catch (IOException e) {
                            if (Logger2.level() > 0) {
                                Logger2.error("createZip: error: " + e, null);
                            }
                            if (zipFile != null) {
                                zipFile.delete();
                            }
                            return null;
                        } finally {
                            // Runs after the return value is chosen, on success and failure alike.
                            // It deletes the work directory's direct children, which are the moved
                            // export and copied media, and then the directory itself, so only the
                            // zip remains.
                            if (workDir != null) {
                                if (workDir.isDirectory()) {
                                    String[] children = workDir.list();
                                    if (children != null) {
                                        for (String child : children) {
                                            new File(workDir, child).delete();
                                        }
                                    }
                                }
                                workDir.delete();
                            }
                            // The returned zip is also scheduled for deletion when the JVM exits.
                            if (zipFile != null) {
                                zipFile.deleteOnExit();
                            }
                        }
                    }
                    // The plain export file likewise lives only until JVM exit.
                    file2.deleteOnExit();
                    return file2;
                }
            }
            // Reached when there is nothing to write or when writing or closing failed.
            return null;
        } catch (Throwable th2) {
            throw sneakyThrow(th2);
        }
    }

    /**
     * Gives the "tracksexport" folder under the app cache directory. CacheExportWriter and the zip
     * step both use it, so KML exports and zips land in the same place. mkdirs is called on every
     * use and its result is ignored, so an existing folder is fine.
     */
    public static File exportDirOf(Context context) {
        File rez = new File(PathUtils.join(context.getCacheDir().toString(), File.separator, "tracksexport"));
        rez.mkdirs();
        return rez;
    }

    // rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call site and the cast is erased, so the
        // original throwable is thrown as is. The RuntimeException return type lets callers write
        // "throw sneakyThrow(...)" so the compiler treats that path as ending.
        throw (T) thrown;
    }
}
