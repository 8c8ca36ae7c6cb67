package app.shutter;

import android.content.Context;
import android.location.Location;

import app.playback.AudioRecording;
import app.selvotix.LocationParcelable;
import app.selvotix.UriSelvoTix;
import app.track.Note;
import media.MediaItem;

/**
 * Turns a stored track annotation into the item shown for it: a photo (MediaItem) or a voice
 * note (AudioRecording) at the note's position.
 */
public final class NoteConverter {

    private NoteConverter() {
    }

    /**
     * Null when the note has no content handle, its file can no longer be read, or its MIME type is
     * neither an image nor audio.
     */
    public static LocationParcelable toLocation(Context context, Note note) {
        if (!(note.selvoTix instanceof UriSelvoTix)) {
            return null;
        }
        UriSelvoTix handle = (UriSelvoTix) note.selvoTix;
        if (!handle.isReadable(context)) {
            return null;
        }
        String mime = note.mime != null ? note.mime : handle.mimeType;
        if (mime == null) {
            return null;
        }
        Location location = note.toLocation();
        if (mime.startsWith("image/")) {
            MediaItem item = new MediaItem(handle, location);
            item.timestamp = note.created != null ? note.created.getTime() : null;
            return item;
        }
        if (mime.startsWith("audio/")) {
            return new AudioRecording(handle, location);
        }
        return null;
    }
}
