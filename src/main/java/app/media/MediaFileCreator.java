/*
 * Creates new entries in the Android media store for photos, audio and video, returns a handle to
 * each, and maps a handle back to a file path. A static table picks the collection URI for each
 * MediaType, choosing the volume by Android version. createSelvoTix derives a MIME type and
 * extension from the type (and, for audio, the format), builds a timestamped name, and fills
 * ContentValues that differ before and from Android 10. It then inserts the row and wraps the
 * canonical or raw URI together with the MIME type. getFilePath reads the path column for a URI
 * handle.
 */
package app.media;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;


import app.selvotix.UriSelvoTix;

import logging.Logger2;

import app.playback.AudioRecording;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.Map;

import kotlin.Pair;

import kotlin.collections.MapsKt;

public final class MediaFileCreator {
    /**
     * Shared instance; createSelvoTix is synchronized on it, so concurrent creations through it
     * run one at a time.
     */
    public static final MediaFileCreator INSTANCE = new MediaFileCreator();

    /**
     * Built once at class load with one collection URI for each of PHOTO, AUDIO and VIDEO, and
     * only read afterwards.
     */
    public static final Map uriByType;

    static {
        Map map;
        // From Android 10 the collections on the primary external volume are used; older versions
        // use the classic EXTERNAL_CONTENT_URI constants.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            Uri audioUri = MediaStore.Audio.Media.getContentUri("external_primary");
            Uri imagesUri = MediaStore.Images.Media.getContentUri("external_primary");
            Uri videoUri = MediaStore.Video.Media.getContentUri("external_primary");
            map = MapsKt.mapOf(new Pair[]{new Pair(MediaType.AUDIO, audioUri), new Pair(MediaType.PHOTO, imagesUri), new Pair(MediaType.VIDEO, videoUri)});
        } else {
            Uri audioUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
            Uri imagesUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            Uri videoUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
            map = MapsKt.mapOf(new Pair[]{new Pair(MediaType.AUDIO, audioUri), new Pair(MediaType.PHOTO, imagesUri), new Pair(MediaType.VIDEO, videoUri)});
        }

        uriByType = map;
    }

    /**
     * The timestamp is in milliseconds: it is formatted into the name and divided by 1000 for
     * date_added. The format is read only for AUDIO. Any failure reaches the caller unchanged
     * through sneakyThrow.
     */
    public final synchronized UriSelvoTix createSelvoTix(Context context, MediaType type, long timestamp, int format) {
        try {
            ContentResolver resolver = context.getContentResolver();
            Uri collectionUri = (Uri) uriByType.get(type);
            // The table covers all three enum constants, so this guards a key that has no
            // collection entry.
            if (collectionUri == null) {
                throw new Exception("Don't know mediaType " + type);
            }

            String mime;
            // Ordinals 0, 1 and 2 are PHOTO, AUDIO and VIDEO. An audio format not in mimeByFormat
            // gives an empty MIME type.
            switch (type.ordinal()) {
                case 0:
                    mime = "image/jpeg";
                    break;
                case 1:
                    mime = (String) AudioRecording.mimeByFormat.get(format);
                    if (mime == null) {
                        mime = "";
                    }
                    break;
                case 2:
                    mime = "video/mp4";
                    break;
                default:
                    throw new kotlin.NoWhenBranchMatchedException();
            }

            // The pattern yyyyMMddHHmmss-SSS uses the default time zone and locale; the
            // millisecond suffix gives different names to timestamps even one millisecond apart.
            String timestampFormatted = new SimpleDateFormat("yyyyMMddHHmmss-SSS", Locale.getDefault()).format(Long.valueOf(timestamp));
            String ext;
            switch (type.ordinal()) {
                case 0:
                    ext = "jpg";
                    break;
                case 1:
                    // An audio format missing from extensionByFormat leaves the name ending in a
                    // bare dot.
                    ext = (String) AudioRecording.extensionByFormat.get(format);
                    if (ext == null) {
                        ext = "";
                    }
                    break;
                case 2:
                    ext = "mp4";
                    break;
                default:
                    throw new kotlin.NoWhenBranchMatchedException();
            }

            // Both names share the stamp T and the extension, e.g. "Mediacorder Recorded T.jpg"
            // for display and "Mediacorder-Recorded-T.jpg" as title and file name.
            String displayName = "Mediacorder Recorded " + timestampFormatted + "." + ext;
            String fn = "Mediacorder-Recorded-" + timestampFormatted + "." + ext;
            ContentValues values = new ContentValues();
            values.put("title", fn);
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                // Before Android 10 an absolute path is stored in _data, under the app's external
                // Music directory for every media type.
                values.put("_data", context.getExternalFilesDir(Environment.DIRECTORY_MUSIC) + "/" + fn);
            }

            values.put("_display_name", displayName);
            // date_added is in seconds, so 1234567 ms becomes 1234.
            values.put("date_added", Integer.valueOf((int) (timestamp / 1000)));
            values.put("mime_type", mime);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // From Android 10, relative_path places the file under the type's folder instead
                // of a _data path.
                values.put("relative_path", type.folder);
            }

            if (Logger2.level() > 0) {
                Logger2.debug("constructNewUniqueSelvoTix: insert uri=" + collectionUri + ", fn=" + fn + ", mime=" + mime, null);
            }

            // insert returns null when the provider cannot create the row, which becomes an
            // exception below.
            Uri inserted = resolver.insert(collectionUri, values);
            if (inserted == null) {
                throw new Exception("Can't create media file " + fn + " (display=" + displayName);
            }

            // canonicalize returns null when the provider does not support it, so the raw inserted
            // URI is kept.
            Uri canonical = resolver.canonicalize(inserted);
            UriSelvoTix handle = new UriSelvoTix(canonical != null ? canonical : inserted, mime);
            if (Logger2.level() > 0) {
                Logger2.debug("constructNewUniqueSelvoTix: MH=" + handle, null);
            }

            return handle;
        } catch (Throwable thrown) {
            // Both the checked Exceptions thrown above and runtime failures propagate as the
            // original throwable, without a throws clause.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased at runtime, so it cannot fail.
        throw (T) thrown;
    }

    /**
     * The file behind a media handle: a legacy handle is the path itself, a content handle is
     * looked up in the media store. Null when the store holds no path for it.
     */
    public static String getFilePath(Context context, app.selvotix.SelvoTix handle) {
        if (handle instanceof app.selvotix.LegacySelvoTix) {
            return ((app.selvotix.LegacySelvoTix) handle).handle;
        }
        // Any handle that is not legacy must be a UriSelvoTix, or the cast throws
        // ClassCastException.
        Uri uri = ((UriSelvoTix) handle).contentUri;
        // try-with-resources closes the cursor; only the first row's DATA column is read.
        try (android.database.Cursor cursor = context.getContentResolver().query(uri,
                new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
            // A null cursor or an empty result falls through to the null return.
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(0);
            }
        }
        return null;
    }
}
